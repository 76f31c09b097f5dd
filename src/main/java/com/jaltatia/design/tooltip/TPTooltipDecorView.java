/*
 * A ConstraintLayout that keeps its own key listener and calls it for each key event reaching
 * dispatchKeyEvent, ignoring the listener's return value, so the listener observes keys but cannot
 * consume them and normal dispatch always follows.
 */
package com.jaltatia.design.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class TPTooltipDecorView extends ConstraintLayout {

    @Nullable
    private View.OnKeyListener keyListener;

    public TPTooltipDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Let the listener see every key before normal dispatch continues
        if (keyListener != null) {
            keyListener.onKey(this, event.getKeyCode(), event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setOnKeyListener(@Nullable View.OnKeyListener l) {
        // super is not called, so the framework's own listener slot stays unset and does not
        // invoke this listener a second time during dispatch.
        this.keyListener = l;
    }
}
