/*
 * Makes a loading indicator that inflates a layout holding an icon, a label and a PAG animation
 * view. It shows either the rotating icon or a PAG file picked at random from a comma-separated
 * path list. The constructor only reads the styled attributes and stores mode and paths. Display
 * starts on attach, when visibility becomes VISIBLE, or on setMode, and stops on detach or any
 * other visibility. Setting a label also fills an empty content description.
 */
package com.jaltatia.design.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.libpag.PAGView;

import app.pag.PagViewHelper;

import resources.Attrs;
import resources.Ids;
import resources.Layouts;
import resources.Styleables;
import resources.Styles;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class TPLoadingIndicator extends ConstraintLayout {
    /**
     * Replaced in the constructor by the themed context from getContext(), which resource lookups
     * here use.
     */
    private Context hostContext;
    /**
     * Candidate asset paths. It is refilled from itemsText on each PAG start when itemsText is
     * set, and otherwise keeps its previous entries.
     */
    private final ArrayList<String> items;
    private ImageView indicatorImage;
    private TextView label;
    /**
     * 1 selects PAG playback; any other value selects the spinning icon.
     */
    private int mode;
    private String itemsText;
    /**
     * One animation instance, shared across starts and reset in stopDisplay.
     */
    private final Lazy rotateAnimationLazy = LazyKt.lazy(SpinAnimation.INSTANCE);
    private PAGView pagView;

    private final Animation getRotateAnimation() {
        return (Animation) this.rotateAnimationLazy.getValue();
    }

    private final void showSpinner() {
        setSpinnerVisible(true);
        CharSequence text = this.label.getText();
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        // The label is shown only if it has text, so an empty label stays hidden while spinning.
        setLabelVisible(text.length() > 0);
        this.indicatorImage.startAnimation(getRotateAnimation());
    }

    private final void setSpinnerVisible(boolean spinnerVisible) {
        if (spinnerVisible) {
            // The icon and the PAG view are always toggled together, so exactly one of them is
            // visible.
            this.indicatorImage.setVisibility(View.VISIBLE);
            this.pagView.setVisibility(View.GONE);
        } else {
            this.indicatorImage.setVisibility(View.GONE);
            this.pagView.setVisibility(View.VISIBLE);
        }
    }

    private final void playRandomPag() {
        setSpinnerVisible(false);
        // The label is hidden in PAG mode even when it has text.
        setLabelVisible(false);
        ArrayList<String> list = this.items;
        String text = this.itemsText;
        if (text != null) {
            list.clear();
            // Splitting keeps empty pieces. For example, "a.pag,,b.pag" gives three entries, the
            // middle one empty.
            list.addAll(StringsKt.split(text, new String[]{","}, false, 0));
        }
        if (!this.items.isEmpty()) {
            // Math.random() is below 1, so the index stays in range. For example, with 3 entries
            // and 0.7, 2.1 truncates to index 2.
            int index = (int) (Math.random() * this.items.size());
            String path = this.items.get(index);
            Intrinsics.checkNotNullExpressionValue(path, "get(...)");
            // An empty path chosen at random starts nothing, leaving the PAG view visible but
            // idle.
            if (Intrinsics.areEqual(path, "")) {
                return;
            }
            PagViewHelper.companion.playFromAssets(path, this.pagView, this.hostContext);
        }
    }

    private final void startDisplay() {
        if (this.mode == 1) {
            playRandomPag();
        } else {
            showSpinner();
        }
    }

    private final void stopDisplay() {
        // Clears and resets the spin, and stops and releases the PAG view, whichever mode was
        // active.
        this.indicatorImage.clearAnimation();
        getRotateAnimation().reset();
        PagViewHelper.companion.stopAndRelease(this.pagView);
    }

    public final void setContentDescriptionRes(int resId) {
        setContentDescription(this.hostContext.getString(resId));
    }

    public final void setContentDescriptionText(CharSequence charSequence) {
        setContentDescription(charSequence);
    }

    public final void setImageResourceId(int resId) {
        this.indicatorImage.setImageResource(resId);
    }

    public final void setIconDrawable(Drawable drawable) {
        this.indicatorImage.setImageDrawable(drawable);
    }

    public void setIconTintRes(int resId) {
        ColorStateList colorStateList = AppCompatResources.getColorStateList(this.hostContext, resId);
        this.indicatorImage.setImageTintList(colorStateList);
    }

    public void setIconTint(ColorStateList tint) {
        this.indicatorImage.setImageTintList(tint);
    }

    public final void setLabelResource(int resId) {
        this.label.setText(resId);
        CharSequence text = this.label.getText();
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        boolean noDescription = true;
        // Visibility follows the resolved text, so an empty string resource hides the label.
        setLabelVisible(text.length() > 0);
        CharSequence contentDescription = getContentDescription();
        if (contentDescription != null && contentDescription.length() != 0) {
            noDescription = false;
        }
        // The label becomes the description only if none is set yet, so an existing description is
        // kept.
        if (noDescription) {
            setContentDescriptionRes(resId);
        }
    }

    public final void setLabelText(CharSequence text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.label.setText(text);
        CharSequence labelText = this.label.getText();
        Intrinsics.checkNotNullExpressionValue(labelText, "getText(...)");
        boolean noDescription = true;
        setLabelVisible(labelText.length() > 0);
        CharSequence contentDescription = getContentDescription();
        if (contentDescription != null && contentDescription.length() != 0) {
            noDescription = false;
        }
        if (noDescription) {
            setContentDescriptionText(text);
        }
    }

    public final void setLabelTextAppearance(int resId) {
        TextViewCompat.setTextAppearance(this.label, resId);
    }

    public void setLabelTextColor(ColorStateList color) {
        Intrinsics.checkNotNullParameter(color, "color");
        this.label.setTextColor(color);
    }

    public final void setLabelVisible(boolean visible) {
        // 0 is VISIBLE and 8 is GONE, so a hidden label takes no layout space.
        this.label.setVisibility(visible ? 0 : 8);
    }

    /**
     * Starts the chosen display at once, even if the view is not yet attached or visible.
     */
    public final void setMode(int mode) {
        this.mode = mode;
        if (mode == 1) {
            playRandomPag();
        } else {
            showSpinner();
        }
    }

    public final void setItemsText(String text) {
        // Only stored here; the split into paths happens on the next PAG start.
        this.itemsText = text;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startDisplay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopDisplay();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every non-VISIBLE value, INVISIBLE as well as GONE, stops the display.
        if (visibility == View.VISIBLE) {
            startDisplay();
        } else {
            stopDisplay();
        }
    }

    public TPLoadingIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 0, 12, (DefaultConstructorMarker) null);
    }

    public /* synthetic */ TPLoadingIndicator(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        // Mask 12 sets bits 4 and 8, so the two-argument constructor uses the
        // loadingIndicatorStyle attribute and the loadingIndicator style.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? Attrs.loadingIndicatorStyle : defStyleAttr, (mask & 8) != 0 ? Styles.loadingIndicator : defStyleRes);
    }

    public TPLoadingIndicator(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(MaterialThemeOverlay.wrap(context, attributeSet, defStyleAttr, defStyleRes), attributeSet, defStyleAttr, defStyleRes);
        this.hostContext = context;
        this.items = new ArrayList<>();
        // After super, getContext() returns the overlay-wrapped context, which is used for
        // inflation and attributes.
        Context themedContext = getContext();
        Intrinsics.checkNotNullExpressionValue(themedContext, "getContext(...)");
        this.hostContext = themedContext;
        // Inflation attaches the layout to this view, so lookups on the returned view find the
        // child views.
        View inflate = View.inflate(themedContext, Layouts.loadingIndicator, this);
        View imageView = inflate.findViewById(Ids.loadingImage);
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
        this.indicatorImage = (ImageView) imageView;
        View textView = inflate.findViewById(Ids.loadingText);
        Intrinsics.checkNotNullExpressionValue(textView, "findViewById(...)");
        this.label = (TextView) textView;
        View foundPagView = inflate.findViewById(Ids.loadingPag);
        Intrinsics.checkNotNullExpressionValue(foundPagView, "findViewById(...)");
        this.pagView = (PAGView) foundPagView;
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, Styleables.LoadingIndicator, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullExpressionValue(attributes, "obtainStyledAttributes(...)");
        int iconIndex = Styleables.LoadingIndicator_icon;
        boolean labelVisible = false;
        int iconRes = attributes.getResourceId(iconIndex, 0);
        int iconTintRes = attributes.getResourceId(Styleables.LoadingIndicator_iconTint, 0);
        int textAppearanceRes = attributes.getResourceId(Styleables.LoadingIndicator_textAppearance, 0);
        int textColorRes = attributes.getResourceId(Styleables.LoadingIndicator_textColor, 0);
        int textRes = attributes.getResourceId(Styleables.LoadingIndicator_text, 0);
        int modeValue = attributes.getInt(Styleables.LoadingIndicator_mode, 0);
        String pagPaths = attributes.getString(Styleables.LoadingIndicator_pagPaths);
        CharSequence description = attributes.getText(Styleables.LoadingIndicator_contentDescription);
        // All values are read before recycling, since the TypedArray cannot be used afterwards.
        attributes.recycle();
        // A resource id of 0 means the attribute is absent, and that setter is skipped.
        if (iconRes != 0) {
            setImageResourceId(iconRes);
        }
        if (iconTintRes != 0) {
            setIconTintRes(iconTintRes);
        }
        if (textAppearanceRes != 0) {
            setLabelTextAppearance(textAppearanceRes);
        }
        if (textColorRes != 0) {
            ColorStateList colorStateList = AppCompatResources.getColorStateList(getContext(), textColorRes);
            Intrinsics.checkNotNullExpressionValue(colorStateList, "getColorStateList(...)");
            setLabelTextColor(colorStateList);
        }
        // setLabelResource runs before the explicit description, so that description, if given,
        // replaces the one copied from the label.
        if (textRes != 0) {
            setLabelResource(textRes);
        }
        if (description != null) {
            setContentDescriptionText(description);
        }
        CharSequence labelText = this.label.getText();
        Intrinsics.checkNotNullExpressionValue(labelText, "getText(...)");
        // The label is shown only when it ended up with text; otherwise labelVisible stays false.
        boolean showLabel = labelText.length() > 0 ? true : labelVisible;
        setLabelVisible(showLabel);
        // Mode and paths are only stored here; nothing plays until attach or a visibility change.
        this.mode = modeValue;
        this.itemsText = pagPaths;
    }

}
