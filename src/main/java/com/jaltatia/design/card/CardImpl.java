/*
 * Strategy for how a card looks. initialize receives the card's colors, radius and elevations, the
 * getters read color, elevation, radius and minimum size back through the delegate, updatePadding
 * recomputes padding, and initStatic does class-wide setup.
 */
package com.jaltatia.design.card;

import android.content.Context;
import android.content.res.ColorStateList;

public interface CardImpl {
    ColorStateList getBackgroundColor(CardDelegate cardDelegate);

    float getElevation(CardDelegate cardDelegate);

    float getMaxElevation(CardDelegate cardDelegate);

    float getMinHeight(CardDelegate cardDelegate);

    float getMinWidth(CardDelegate cardDelegate);

    float getRadius(CardDelegate cardDelegate);

    void initStatic();

    void initialize(CardDelegate cardDelegate, Context context, ColorStateList backgroundColor, ColorStateList secondaryColor, float radius, float elevation, float maxElevation);

    void updatePadding(CardDelegate cardDelegate);
}
