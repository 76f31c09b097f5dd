package util;

import android.view.View;

/**
 * Posted to the search view to have accessibility services speak a text; the view reposts the
 * same task with a new text instead of queueing another one.
 */
public final class SearchFilterTask implements Runnable {
    private final View view;
    private CharSequence text;

    public SearchFilterTask(View view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    /**
     * Changing the text of a task already posted changes what it speaks, because run reads the
     * text only when it runs.
     */
    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    public void run() {
        view.announceForAccessibility(text);
    }
}
