/*
 * Starts and stops PAG animations on a PAGView through one shared, stateless controller. A view is
 * first filled and started from an asset file, and later stopped with its cache freed.
 */
package app.pag;

import android.content.Context;

import org.libpag.PAGFile;
import org.libpag.PAGView;

import kotlin.jvm.internal.Intrinsics;

public final class PagViewHelper {

    /**
     * The private constructor makes this the only instance, reached from outside as
     * PagViewHelper.companion.
     */
    public static final PagController companion = new PagController();

    public static final class PagController {

        private PagController() {
        }

        public final void stopAndRelease(PAGView pagView) {
            Intrinsics.checkNotNullParameter(pagView, "pagView");
            pagView.stop();
            // Stops playback before freeing the cache, so no frame is drawn from memory that has
            // been released.
            pagView.freeCache();
        }

        public final void playFromAssets(String fileName, PAGView pagView, Context context) {
            Intrinsics.checkNotNullParameter(fileName, "fileName");
            Intrinsics.checkNotNullParameter(pagView, "pagView");
            Intrinsics.checkNotNullParameter(context, "context");
            PAGFile load = PAGFile.Load(context.getAssets(), fileName);
            // Integer.MAX_VALUE as the repeat count makes the animation loop with no practical end
            // until it is stopped.
            pagView.setRepeatCount(Integer.MAX_VALUE);
            pagView.setComposition(load);
            pagView.play();
        }

    }

}
