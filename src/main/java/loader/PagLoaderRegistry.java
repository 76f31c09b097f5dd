package loader;

import android.content.Context;

import org.libpag.PAGFile;

/**
 * An optional loader that PagLoader asks first for an animation file; none is registered, so the
 * file comes from the assets.
 */
public final class PagLoaderRegistry {

    public interface Loader {
        /**
         * The animation, or null to fall back to the assets.
         */
        PAGFile load(Context context, String fileName);
    }

    /**
     * Volatile so any thread sees the latest value; with no setter in this class, getLoader always
     * returns null.
     */
    private static volatile Loader loader;

    private PagLoaderRegistry() {
    }

    public static Loader getLoader() {
        return loader;
    }
}
