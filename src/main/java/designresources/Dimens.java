package designresources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Dimens {

    /**
     * Material's minimum touch target size.
     */
    public static final int minSize = R.dimen.mtrl_min_touch_target_size;

    private Dimens() {
    }
}
