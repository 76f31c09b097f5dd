package accessibility;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Marks one view as a heading for screen readers.
 */
public final class HeadingDelegate {
    private final View view;

    HeadingDelegate(View view) {
        this.view = view;
    }

    public void markAsHeading() {
        // Sets the heading flag directly; no accessibility delegate is installed.
        ViewCompat.setAccessibilityHeading(view, true);
    }
}
