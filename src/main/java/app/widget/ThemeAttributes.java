package app.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Resolves theme attributes to their typed values.
 */
public final class ThemeAttributes {

    /**
     * Static helpers only; no instances are made.
     */
    private ThemeAttributes() {
    }

    /**
     * The attribute's value in the context's theme, or null when the theme does not set it.
     */
    public static TypedValue resolve(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, an attribute that points at a resource gives that resource's
        // value rather than the reference.
        if (context.getTheme().resolveAttribute(attributeResId, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Like resolve, but a theme without the attribute is an error naming the component that
     * needs it.
     */
    public static TypedValue resolveOrThrow(Context context, int attributeResId, String errorMessageComponent) {
        TypedValue typedValue = resolve(context, attributeResId);
        if (typedValue == null) {
            // The message holds the component and the attribute's full resource name. An id the
            // resources do not know makes getResourceName throw instead.
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme.",
                    errorMessageComponent, context.getResources().getResourceName(attributeResId)));
        }
        return typedValue;
    }

    public static TypedValue resolveViewOrThrow(View componentView, int attributeResId) {
        // getCanonicalName is null for anonymous classes, and the message then shows "null".
        return resolveOrThrow(componentView.getContext(), attributeResId, componentView.getClass().getCanonicalName());
    }
}
