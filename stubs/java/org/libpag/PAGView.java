// Stand-in for libpag's PAGView (native renderer, not runnable on the JVM): a plain View that keeps the calls' state.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {

    private PAGFile composition;
    private int repeatCount;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(PAGFile file) {
        this.composition = file;
    }

    public void setRepeatCount(int count) {
        this.repeatCount = count;
    }

    /**
     * Only sets a flag, whereas libpag plays and renders the animation.
     */
    public void play() {
        playing = composition != null;
    }

    public void stop() {
        playing = false;
    }

    public void freeCache() {
    }
}
