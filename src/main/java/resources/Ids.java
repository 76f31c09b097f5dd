package resources;

import com.jaltatia.tpmifi.R;

/**
 * Resource identifiers of the design widgets, named as the widget code reads them.
 */
public final class Ids {

    public static final int loadingImage = R.id.loadingImage;
    public static final int loadingText = R.id.loadingText;
    /**
     * Ids of views in the loading indicator layout.
     */
    public static final int loadingPag = R.id.loadingPag;

    private Ids() {
    }
}
