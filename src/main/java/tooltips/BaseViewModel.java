package tooltips;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

/**
 * Tooltip helper of the design widgets: sets a view's tooltip text; a view that is not there (a
 * toolbar without a title or subtitle) is passed over.
 */
public final class BaseViewModel {
    private BaseViewModel() {
    }

    public static void setTooltip(View view, CharSequence text) {
        if (view != null) {
            TooltipCompat.setTooltipText(view, text);
        }
    }
}
