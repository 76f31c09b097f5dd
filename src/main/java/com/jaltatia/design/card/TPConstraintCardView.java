package com.jaltatia.design.card;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The card that the list screens group their rows in: a ConstraintLayout (the bindings only find
 * it by id).
 */
public class TPConstraintCardView extends ConstraintLayout {

    public TPConstraintCardView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor, so it must stay for the card to be
     * used in XML.
     */
    public TPConstraintCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
