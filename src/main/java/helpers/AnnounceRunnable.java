package helpers;

import android.view.View;

/**
 * Posted to a view to have accessibility services speak a text.
 */
public final class AnnounceRunnable implements Runnable {
    private final View view;
    private final CharSequence text;

    public AnnounceRunnable(View view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        // Runs when posted, on the view's thread; nothing is spoken while no accessibility service
        // is on.
        view.announceForAccessibility(text);
    }
}
