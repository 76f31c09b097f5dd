package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class DimenIds {

    /**
     * trackElevation reads the switch thumb elevation dimen, so track and thumb share one value.
     */
    public static final int trackElevation = R.dimen.mtrl_switch_thumb_elevation;

    private DimenIds() {
    }
}
