package app.util2;

import android.view.View;

/**
 * Util for {@link View} states.
 */
public class ViewStateUtils {
    /**
     * With false, this view's state is not saved or restored when it is recreated.
     */
    public static void setSaveEnabled(View view, boolean saveEnabled) {
        view.setSaveEnabled(saveEnabled);
    }
}
