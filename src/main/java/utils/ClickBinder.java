package utils;

import android.view.View;

/**
 * Gives a view the shared accessibility delegate of the design widgets.
 */
public final class ClickBinder {

    private ClickBinder() {
    }

    public static Binder of(View view) {
        return new Binder(view);
    }

    public static final class Binder {
        private final View view;

        Binder(View view) {
            this.view = view;
        }

        public void apply() {
            accessibility.ClickBinder.bind(view).asButton();
        }
    }
}
