// Stand-in for libpag's PAGFile (native renderer, not runnable on the JVM): only the members the app calls.
package org.libpag;

import android.content.res.AssetManager;

public class PAGFile {

    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    /**
     * Nothing is read from the assets and null is never returned, whereas libpag returns null when
     * loading fails.
     */
    public static PAGFile Load(AssetManager manager, String path) {
        return new PAGFile(path);
    }
}
