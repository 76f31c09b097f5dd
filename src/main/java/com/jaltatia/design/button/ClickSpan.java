/*
 * Makes a clickable text span that passes each click to the given listener. The base span sets the
 * text color and underline.
 */
package com.jaltatia.design.button;

import android.view.View;

public final class ClickSpan extends TPUnderlineButton.BaseSpan {
    final View.OnClickListener listener;

    /**
     * Package-private, so only this package builds it. The listener must not be null, because
     * onClick calls it directly.
     */
    ClickSpan(boolean underline, View.OnClickListener onClickListener, int normalColor, int pressedColor) {
        super(normalColor, pressedColor, underline);
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        this.listener.onClick(view);
    }
}
