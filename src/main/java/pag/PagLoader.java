/*
 * Loads a PAG composition from assets, using a night variant when night mode is on and the file
 * name contains a directory. Otherwise a registered custom loader gets the first try. The plain
 * asset path is the fallback in both cases.
 */
package pag;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.res.AssetManager;

import org.libpag.PAGFile;

import loader.PagLoaderRegistry;
import kotlin.jvm.internal.Intrinsics;

public final class PagLoader {

    public static final PAGFile loadComposition(Context context, String fileName) {
        PAGFile load;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        AssetManager assets = context.getResources().getAssets();
        int uiMode = context.getResources().getConfiguration().uiMode;
        int slashIndex = fileName.lastIndexOf('/');
        // 48 is the night-mode mask and 32 means night mode is on. The check also needs a slash,
        // so a bare file name never gets a night variant.
        if ((uiMode & 48) == 32 && slashIndex != -1) {
            // Replaces the last slash with "-night/", turning "anim/intro.pag" into
            // "anim-night/intro.pag".
            load = PAGFile.Load(assets, StringsKt.replaceRange(fileName, slashIndex, slashIndex + 1, "-night/").toString());
            if (load == null) {
                load = PAGFile.Load(assets, fileName);
            }
            // Throws if neither the night nor the plain asset could be loaded.
            Intrinsics.checkNotNull(load);
        } else {
            PagLoaderRegistry.Loader customLoader = PagLoaderRegistry.getLoader();
            // In night mode this branch is skipped, so the custom loader is only consulted in the
            // day path.
            if (customLoader == null || (load = customLoader.load(context, fileName)) == null) {
                load = PAGFile.Load(assets, fileName);
            }
            Intrinsics.checkNotNull(load);
        }
        return load;
    }
}
