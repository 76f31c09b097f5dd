/*
 * Extends a Material button so it can act either as a text link or as a plain button with an
 * optional underline. Three flags, read from XML or set through setters (underlineEnabled, bold,
 * underlineDefault), drive refreshAppearance, which runs after every setText and every setter. In
 * link mode the text becomes a spannable whose single clickable span calls performClick. The view
 * then reports itself to accessibility as a TextView, and its spoken description adds a clicked
 * state after a click. Otherwise the button uses the theme link color and turns the paint
 * underline flag on or off.
 */
package com.jaltatia.design.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import accessibility.ClickBinder;
import accessibility.NodeInfoBuilder;

import androidx.core.content.ContextCompat;

import app.resources.Attrs;

import app.resources2.ResourceIds;
import app.resources2.Strings;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import screenreader.ScreenReaderState;

public class TPUnderlineButton extends MaterialButton {
    private boolean bold;
    private boolean clicked;
    private boolean underlineDefault;
    private boolean underlineEnabled;

    /**
     * Colors the spanned text and can underline it. On each redraw the pressed flag chooses
     * pressedColor over normalColor.
     */
    abstract static class BaseSpan extends ClickableSpan {
        private boolean pressed;
        private final int pressedColor;
        private final int normalColor;

        public BaseSpan(int normalColor, int pressedColor, boolean underline) {
            this.normalColor = normalColor;
            this.pressedColor = pressedColor;
            this.underline = underline;
        }

        private final boolean underline;

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setColor(this.pressed ? this.pressedColor : this.normalColor);
            textPaint.setUnderlineText(this.underline);
        }
    }

    // Spoken description: the explicit content description (or the text) plus the clicked state.
    private final class DescriptionProvider extends Lambda<String> implements Function0<String> {
        DescriptionProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            CharSequence contentDescription = TPUnderlineButton.this.getContentDescription();
            String description;
            // Falls back to the visible text when no content description is set.
            if (contentDescription == null || (description = contentDescription.toString()) == null) {
                description = TPUnderlineButton.this.getText().toString();
            }
            return ClickBinder.join(new String[]{description, TPUnderlineButton.this.buildClickText()}, null, 2, null);
        }
    }

    /**
     * Supplies the localized link label that is bound in link mode.
     */
    private final class LabelProvider extends Lambda<String> implements Function0<String> {
        LabelProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            String string = TPUnderlineButton.this.getContext().getString(Strings.linkLabel);
            return string;
        }
    }

    public TPUnderlineButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, Attrs.buttonStyle);
    }

    /**
     * Wraps str in a SpannableString and marks start..end in one of three ways: a ClickSpan with
     * resolved colors when a listener is given, otherwise an UnderlineSpan if underline is true,
     * otherwise nothing. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end is
     * not covered by the span.
     */
    private final SpannableString buildSpannableText(Context context, String str, int start, int end, boolean underline, int normalColorRes, int pressedColorRes, final View.OnClickListener onClickListener) {
        SpannableString spannableString = new SpannableString(str);
        if (onClickListener != null) {
            int colorById = getColorById(normalColorRes);
            int colorById2 = getColorById(pressedColorRes);
            spannableString.setSpan(new ClickSpan(underline, onClickListener, colorById, colorById2), start, end, 33);
        } else if (underline) {
            spannableString.setSpan(new UnderlineSpan(), start, end, 33);
        }
        return spannableString;
    }

    /**
     * Empty unless a click happened in link mode since the last refresh, so only then does the
     * description carry the clicked-state string.
     */
    private final String buildClickText() {
        String string;
        if (this.clicked) {
            string = getContext().getString(Strings.clickedState);
        } else {
            string = "";
        }
        return string;
    }

    /**
     * With a screen reader on, underlining follows underlineDefault; otherwise it follows bold.
     */
    private final boolean shouldUnderline() {
        return ScreenReaderState.INSTANCE.isEnabled() ? this.underlineDefault : this.bold;
    }

    private final void refreshAppearance() {
        CharSequence text = getText();
        // Null or empty text leaves the current appearance unchanged, including any earlier spans
        // or paint flags.
        if (text == null || text.length() == 0) {
            return;
        }
        if (this.underlineEnabled) {
            // Link mode: the whole text becomes a clickable span and is announced as plain text.
            Context context = getContext();
            // Calls super.setText rather than this.setText, because the override would call
            // refreshAppearance again and recurse without end. Both span colors are the resource
            // id resolved from the theme's textColorLink.
            super.setText(buildSpannableText(context, getText().toString(), 0, getText().length(), true, resolveColorAttr(android.R.attr.textColorLink), resolveColorAttr(android.R.attr.textColorLink), new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TPUnderlineButton.onSpanClick(TPUnderlineButton.this, view);
                }
            }), TextView.BufferType.NORMAL);
            // New link text clears the clicked state, so the description stops announcing it.
            this.clicked = false;
            // Binds the accessibility description and label providers and reports the class as
            // TextView.
            NodeInfoBuilder builder = ClickBinder.bind(this).description(new DescriptionProvider()).label(new LabelProvider());
            String name = TextView.class.getName();
            builder.className(name);
            return;
        }
        // Plain mode: colors the text with the theme's link color state list.
        setTextColor(getLinkColorStateList());
        // Bit 8 is Paint.UNDERLINE_TEXT_FLAG. OR sets that bit, and AND with -9 clears only that
        // bit, leaving the other paint flags intact.
        setPaintFlags(shouldUnderline() ? getPaintFlags() | 8 : getPaintFlags() & (-9));
    }

    /**
     * Target of the span's listener, so a tap on the link text goes through performClick and the
     * view's normal click listeners.
     */
    private static final void onSpanClick(TPUnderlineButton tPUnderlineButton, View view) {
        tPUnderlineButton.performClick();
    }

    /**
     * Resolves a theme attribute, following references, and returns the resource id it ends at.
     * getColorById and getLinkColorStateList then load that id.
     */
    protected final int resolveColorAttr(int attr) {
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    protected int getColorById(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    protected ColorStateList getLinkColorStateList() {
        return ContextCompat.getColorStateList(getContext(), resolveColorAttr(android.R.attr.textColorLink));
    }

    public final void setUnderlineEnabled(boolean underlineEnabled) {
        this.underlineEnabled = underlineEnabled;
        refreshAppearance();
    }

    /**
     * Changes the typeface. Outside link mode with no screen reader, it also decides whether the
     * text is underlined.
     */
    public final void setBold(boolean bold) {
        this.bold = bold;
        setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        refreshAppearance();
    }

    /**
     * Affects underlining only while a screen reader is on and link mode is off.
     */
    public final void setUnderlineDefault(boolean underlineDefault) {
        this.underlineDefault = underlineDefault;
        refreshAppearance();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // In link mode the view reports the TextView class name instead of the button's own.
        if (this.underlineEnabled) {
            String name = TextView.class.getName();
            return name;
        }
        CharSequence accessibilityClassName = super.getAccessibilityClassName();
        return accessibilityClassName;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        // Set again after super, so the event carries the same class name that
        // getAccessibilityClassName returns.
        accessibilityEvent.setClassName(getAccessibilityClassName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // Same override for the node info, keeping it consistent with events.
        accessibilityNodeInfo.setClassName(getAccessibilityClassName());
    }

    @Override
    public boolean performClick() {
        if (this.underlineEnabled) {
            // Set before super runs the click listeners, and cleared again by the next refresh in
            // link mode.
            this.clicked = true;
        }
        return super.performClick();
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        // Every text change, including one made by the superclass constructor, refreshes spans,
        // colors and underline.
        super.setText(charSequence, bufferType);
        refreshAppearance();
    }

    public TPUnderlineButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Set before the attributes are read, so this flag is true if reading throws.
        this.underlineDefault = true;
        Resources.Theme theme = context.getTheme();
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attributeSet, ResourceIds.UnderlineButtonAttrs, defStyleAttr, 0);
        try {
            this.underlineEnabled = obtainStyledAttributes.getBoolean(ResourceIds.UnderlineButtonAttrs_underlineEnabled, false);
            this.bold = obtainStyledAttributes.getBoolean(ResourceIds.UnderlineButtonAttrs_bold, false);
            this.underlineDefault = obtainStyledAttributes.getBoolean(ResourceIds.UnderlineButtonAttrs_underlineDefault, true);
            setTypeface(this.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Runs again here because any refresh triggered during the superclass constructor saw
            // all three flags still false.
            refreshAppearance();
        } finally {
            // Recycled even if reading or refreshing throws.
            obtainStyledAttributes.recycle();
        }
    }
}
