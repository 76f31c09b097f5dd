/*
 * Checkbox whose checked state is set only by code. Taps reach toggle, which is overridden to do
 * nothing, so the user cannot flip it while it still shows the state it was given.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class NoninteractiveCheckBox extends AppCompatCheckBox {
    public NoninteractiveCheckBox(Context context) {
        super(context);
    }

    public NoninteractiveCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoninteractiveCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Ignores toggling by the user; the state only changes through setChecked.
    @Override
    public void toggle() {
    }
}
