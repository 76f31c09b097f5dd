package tint;

import android.content.res.ColorStateList;

/**
 * A view whose text color can be overridden by a tint.
 */
public interface TextTintable {
    /**
     * A single abstract method, so a lambda or method reference can implement it.
     */
    void applyTextColorTint(ColorStateList list);
}
