package app.resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class AttrIds {

    /**
     * A renamed or removed attr fails to compile here, not at lookup.
     */
    public static final int collapsingToolbarLayoutStyle = R.attr.collapsingToolbarLayoutStyle;

    private AttrIds() {
    }
}
