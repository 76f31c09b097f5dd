/*
 * Callbacks that a card implementation uses to read a card's options and background and to set its
 * background and shadow padding.
 */
package com.jaltatia.design.card;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface CardDelegate {
    Drawable getCardBackground();

    View getCardView();

    boolean getPreventCornerOverlap();

    boolean getUseCompatPadding();

    void setCardBackground(Drawable drawable);

    void setShadowPadding(int left, int top, int right, int bottom);
}
