package app.transition;

import android.content.Context;

/**
 * The tab strip that an indicator transition moves over.
 */
public interface TransitionHost {
    // True when the indicator spans the whole tab rather than its content.
    boolean isFlat();

    /**
     * A tab view that reports the size of its content.
     */
    interface HostChildView {
        /**
         * The size of the content, as opposed to the bounds from getLeft to getBottom.
         */
        int contentWidth();

        int contentHeight();

        Context getContext();

        int getLeft();

        int getTop();

        int getRight();

        int getBottom();
    }
}
