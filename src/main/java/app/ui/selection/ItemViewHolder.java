/*
 * Inflates a layout into a given ConstraintLayout row, wires up its child views, and configures
 * them from styled attributes. The children are the selection controls, icons, divider, label and
 * background layer. bindAttributes reads every attribute into locals, recycles the arrays, and
 * only then applies the values through the public setters. setSelectionType runs before setChecked
 * because both route on selectionType. The selection type decides which one of radio button,
 * checkbox, switch or loading indicator is visible; for the three toggles the control is made
 * non-clickable and a single row click listener forwards to it. The background is either a tinted
 * rounded shape with an optional overlay or a plain color plus an optional drawable resource.
 */
package app.ui.selection;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import com.jaltatia.design.checkbox.TPCheckbox;
import com.jaltatia.design.divider.MaterialDivider;
import com.jaltatia.design.indicator.TPLoadingIndicator;
import com.jaltatia.design.radio.TPRadioButton;
import com.jaltatia.design.switchmaterial.TPSwitch;
import com.jaltatia.design.text.TPTextView;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import app.resources2.ColorRes;
import app.resources2.DefaultIds;
import app.resources2.DimenRes;
import app.resources2.DrawableRes;
import app.resources2.ResourceIds;
import app.resources2.ViewIds;

import d.ViewAttrs;

import androidx.appcompat.content.res.AppCompatResources;

import switchmaterial.MaterialUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder {
    public static final Companion Companion = new Companion(null);
    /**
     * Loaded from tintResId on the first applyTint and then reused, so a later change of tintResId
     * does not reload it.
     */
    private ColorStateList tintList;
    private final ConstraintLayout itemView;
    private final int layoutResId;
    private final TPRadioButton radioButton;
    private final TPCheckbox checkBox;
    private final TPSwitch switchButton;
    private final TPLoadingIndicator loadingIndicator;
    private final ImageView leadingIcon;
    private final ImageView trailingIcon;
    private final MaterialDivider divider;
    private final TPTextView textView;
    private final Layer backgroundLayer;
    /**
     * 1 radio button, 2 checkbox, 3 switch, 4 loading indicator; 0 and any other value show none
     * of them, and setSelectionType clamps negative input to 0.
     */
    private int selectionType;
    private boolean tintEnabled;
    /**
     * Color state list resource for the tinted background; -1 until bindAttributes supplies the
     * attribute or its default tint.
     */
    private int tintResId;
    /**
     * 0 means updateBackground sets no row background drawable.
     */
    private int backgroundResId;

    /**
     * Inflates layoutResId with itemView as parent so the children attach to it directly, then
     * looks up each child by id. Every lookup is null-checked and cast, so a layout lacking one of
     * these ids or holding the wrong view type fails here with an exception rather than later.
     */
    public ItemViewHolder(ConstraintLayout itemView, int layoutResId) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.itemView = itemView;
        this.layoutResId = layoutResId;
        this.tintResId = -1;
        View.inflate(itemView.getContext(), layoutResId, itemView);
        View radioButtonView = itemView.findViewById(ViewIds.radio_button);
        Intrinsics.checkNotNullExpressionValue(radioButtonView, "findViewById(...)");
        this.radioButton = (TPRadioButton) radioButtonView;
        View checkBoxView = itemView.findViewById(ViewIds.checkbox);
        Intrinsics.checkNotNullExpressionValue(checkBoxView, "findViewById(...)");
        this.checkBox = (TPCheckbox) checkBoxView;
        View switchView = itemView.findViewById(ViewIds.switch_button);
        Intrinsics.checkNotNullExpressionValue(switchView, "findViewById(...)");
        this.switchButton = (TPSwitch) switchView;
        View indicatorView = itemView.findViewById(ViewIds.loading_indicator);
        Intrinsics.checkNotNullExpressionValue(indicatorView, "findViewById(...)");
        this.loadingIndicator = (TPLoadingIndicator) indicatorView;
        View leadingIconView = itemView.findViewById(ViewIds.leading_icon);
        Intrinsics.checkNotNullExpressionValue(leadingIconView, "findViewById(...)");
        this.leadingIcon = (ImageView) leadingIconView;
        View trailingIconView = itemView.findViewById(ViewIds.trailing_icon);
        Intrinsics.checkNotNullExpressionValue(trailingIconView, "findViewById(...)");
        this.trailingIcon = (ImageView) trailingIconView;
        View dividerView = itemView.findViewById(ViewIds.divider);
        Intrinsics.checkNotNullExpressionValue(dividerView, "findViewById(...)");
        this.divider = (MaterialDivider) dividerView;
        View labelView = itemView.findViewById(ViewIds.text_view);
        Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");
        this.textView = (TPTextView) labelView;
        View backgroundLayerView = itemView.findViewById(ViewIds.background_layer);
        Intrinsics.checkNotNullExpressionValue(backgroundLayerView, "findViewById(...)");
        this.backgroundLayer = (Layer) backgroundLayerView;
    }

    /**
     * With tinting on, the row takes the tinted shape and backgroundResId is ignored. Otherwise
     * the background layer gets the plain item color, and the row gets the drawable only when
     * backgroundResId is nonzero.
     */
    private final void updateBackground() {
        if (this.tintEnabled) {
            applyTint();
            return;
        }
        this.backgroundLayer.setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), ColorRes.item_background));
        if (this.backgroundResId != 0) {
            ConstraintLayout constraintLayout = this.itemView;
            constraintLayout.setBackground(AppCompatResources.getDrawable(constraintLayout.getContext(), this.backgroundResId));
        }
    }

    private final void applyTint() {
        // The list is resolved only while still null; if resolution yields null, no tinted
        // background is applied and the next call tries again.
        if (this.tintList == null) {
            this.tintList = ContextCompat.getColorStateList(this.itemView.getContext(), this.tintResId);
        }
        ColorStateList colorStateList = this.tintList;
        if (colorStateList != null) {
            applyTintedBackground(colorStateList);
        }
    }

    private final void applyTintedBackground(ColorStateList colorStateList) {
        Context context = this.itemView.getContext();
        // Corner family 0 is rounded in the Material shape library, so all four corners get the
        // corner_radius dimension in pixels.
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(ShapeAppearanceModel.builder().setAllCorners(0, context.getResources().getDimension(DimenRes.corner_radius)).build());
        shapeDrawable.setFillColor(colorStateList);
        Drawable overlay = AppCompatResources.getDrawable(context, DrawableRes.item_overlay);
        Drawable drawable = shapeDrawable;
        // When the overlay resolves, it is stacked above the filled shape in a LayerDrawable;
        // otherwise the shape alone is used.
        if (overlay != null) {
            drawable = new LayerDrawable(new Drawable[]{shapeDrawable, overlay});
        }
        this.backgroundLayer.setBackground(drawable);
        // The row itself gets the plain item color beneath the tinted layer.
        this.itemView.setBackgroundColor(ContextCompat.getColor(context, ColorRes.item_background));
    }

    private final void setupClickListener() {
        // Installs the forwarding listener once; if the row already has any click listener,
        // including one set by a caller, none is added.
        if (!this.itemView.hasOnClickListeners()) {
            this.itemView.setOnClickListener(v -> onClick(ItemViewHolder.this, v));
        }
    }

    // 将整行点击转发给当前可见的选择控件
    private static final void onClick(ItemViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // Routes a row click to the control matching selectionType, and only when that control is
        // enabled; types 0 and 4 and any other value do nothing. For example, with type 2 and an
        // enabled checkbox, the checkbox's performClick runs as though it were tapped.
        switch (holder.selectionType) {
            case 1:
                if (holder.radioButton.isEnabled()) {
                    holder.radioButton.performClick();
                    return;
                }
                return;
            case 2:
                if (holder.checkBox.isEnabled()) {
                    holder.checkBox.performClick();
                    return;
                }
                return;
            case 3:
                if (holder.switchButton.isEnabled()) {
                    holder.switchButton.performClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final TPCheckbox getCheckBox() {
        return this.checkBox;
    }

    public final TPLoadingIndicator getLoadingIndicator() {
        return this.loadingIndicator;
    }

    public final TPRadioButton getRadioButton() {
        return this.radioButton;
    }

    public final TPSwitch getSwitchButton() {
        return this.switchButton;
    }

    public final ImageView getTrailingIcon() {
        return this.trailingIcon;
    }

    public final TPTextView getTextView() {
        return this.textView;
    }

    public final boolean isTintEnabled() {
        return this.tintEnabled;
    }

    public final void setTextRes(int resId) {
        this.textView.setText(resId);
    }

    public final void setText(String text) {
        this.textView.setText(text);
    }

    public final void setDividerVisible(boolean visible) {
        // Uses INVISIBLE (4) rather than GONE (8), so the divider keeps its layout space when
        // hidden.
        this.divider.setVisibility(visible ? 0 : 4);
    }

    public final void bindAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Reads the ItemView attributes with the given default style attribute and resource. Every
        // value is copied into a local so the array can be recycled before any setter runs.
        TypedArray obtainStyledAttributes = this.itemView.getContext().obtainStyledAttributes(attrs, ResourceIds.ItemView, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
        this.selectionType = obtainStyledAttributes.getInt(ResourceIds.ItemView_selectionType, 0);
        this.tintEnabled = obtainStyledAttributes.getBoolean(ResourceIds.ItemView_tintEnabled, false);
        this.tintResId = obtainStyledAttributes.getResourceId(ResourceIds.ItemView_tint, ColorRes.default_tint);
        // -1 marks an absent height, in which case the row's minimum height is left unchanged.
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(ResourceIds.ItemView_height, -1);
        // Presence is kept apart from the id. An attribute that is present but not a resource
        // gives id -1 and still reaches setButtonIcon(null), while an absent one leaves the
        // controls' own icons alone.
        boolean hasValue = obtainStyledAttributes.hasValue(ResourceIds.ItemView_buttonIcon);
        int resourceId = obtainStyledAttributes.getResourceId(ResourceIds.ItemView_buttonIcon, -1);
        Drawable drawable = null;
        Drawable buttonIcon = resourceId != -1 ? AppCompatResources.getDrawable(this.itemView.getContext(), resourceId) : null;
        boolean buttonFlag = obtainStyledAttributes.getBoolean(ResourceIds.ItemView_buttonFlag, false);

        // Style resource used below as the default style for the loading indicator's own attribute
        // read.
        int indicatorStyleRes = obtainStyledAttributes.getResourceId(ResourceIds.ItemView_indicatorStyle, DefaultIds.Widget_LoadingIndicator);
        boolean checked = obtainStyledAttributes.getBoolean(ResourceIds.ItemView_checked, false);
        int leadingIconResId = obtainStyledAttributes.getResourceId(ResourceIds.ItemView_leadingIcon, -1);
        Drawable leadingDrawable = leadingIconResId != -1 ? AppCompatResources.getDrawable(this.itemView.getContext(), leadingIconResId) : null;
        // Tints and tint modes stay null when absent, so the icon setters receive null for them.
        ColorStateList leadingTint = obtainStyledAttributes.hasValue(ResourceIds.ItemView_leadingIconTint) ? obtainStyledAttributes.getColorStateList(ResourceIds.ItemView_leadingIconTint) : null;
        PorterDuff.Mode leadingTintMode = obtainStyledAttributes.hasValue(ResourceIds.ItemView_leadingIconTintMode) ? MaterialUtils.toPorterDuffMode(obtainStyledAttributes.getInt(ResourceIds.ItemView_leadingIconTintMode, -1), null) : null;
        int trailingIconResId = obtainStyledAttributes.getResourceId(ResourceIds.ItemView_trailingIcon, -1);
        if (trailingIconResId != -1) {
            drawable = AppCompatResources.getDrawable(this.itemView.getContext(), trailingIconResId);
        }
        ColorStateList trailingTint = obtainStyledAttributes.hasValue(ResourceIds.ItemView_trailingIconTint) ? obtainStyledAttributes.getColorStateList(ResourceIds.ItemView_trailingIconTint) : null;
        PorterDuff.Mode trailingTintMode = obtainStyledAttributes.hasValue(ResourceIds.ItemView_trailingIconTintMode) ? MaterialUtils.toPorterDuffMode(obtainStyledAttributes.getInt(ResourceIds.ItemView_trailingIconTintMode, -1), null) : null;
        // The divider shows unless the attribute turns it off.
        boolean dividerVisible = obtainStyledAttributes.getBoolean(ResourceIds.ItemView_dividerVisible, true);
        String string = obtainStyledAttributes.getString(ResourceIds.ItemView_text);
        ColorStateList textColor = obtainStyledAttributes.getColorStateList(ResourceIds.ItemView_textColor);
        ColorStateList secondaryTextColor = obtainStyledAttributes.getColorStateList(ResourceIds.ItemView_secondaryTextColor);
        // 0 means no text appearance; only positive ids are applied below.
        int textAppearance = obtainStyledAttributes.getResourceId(ResourceIds.ItemView_textAppearance, 0);
        // The platform background attribute is kept as a resource id for updateBackground to load;
        // when it is absent, backgroundResId keeps its current value.
        if (obtainStyledAttributes.hasValue(ViewAttrs.View_background)) {
            this.backgroundResId = obtainStyledAttributes.getResourceId(ViewAttrs.View_background, 0);
        }
        // Recycled before any value is applied; the array must not be read after this.
        obtainStyledAttributes.recycle();
        if (dimensionPixelSize != -1) {
            this.itemView.setMinHeight(dimensionPixelSize);
        }
        // Runs first so visibility and click forwarding are in place, and because setChecked below
        // routes by selectionType.
        setSelectionType(this.selectionType);
        updateBackground();
        // The same flag goes to all three toggles through setEnabled.
        setEnabled(buttonFlag);
        if (hasValue) {
            setButtonIcon(buttonIcon);
        }
        // A second read with no default style attribute and indicatorStyleRes as the default
        // style, so the indicator's text and mode come from the item's attrs or from that style.
        TypedArray indicatorAttributes = this.itemView.getContext().obtainStyledAttributes(attrs, ResourceIds.LoadingIndicator, 0, indicatorStyleRes);
        Intrinsics.checkNotNullExpressionValue(indicatorAttributes, "obtainStyledAttributes(...)");
        String indicatorText = indicatorAttributes.getString(ResourceIds.LoadingIndicator_text);
        int indicatorMode = indicatorAttributes.getInt(ResourceIds.LoadingIndicator_mode, 0);
        indicatorAttributes.recycle();
        this.loadingIndicator.setItemsText(indicatorText);
        this.loadingIndicator.setMode(indicatorMode);
        // With selectionType 0 or 4 the checked value is dropped, since setChecked has no control
        // to set.
        setChecked(checked);
        setLeadingIconRes(leadingDrawable);
        setLeadingIconTint(leadingTint);
        setLeadingIconTintMode(leadingTintMode);
        setTrailingIcon(drawable);
        setTrailingIconTint(trailingTint);
        setTrailingIconTintMode(trailingTintMode);
        setDividerVisible(dividerVisible);
        this.textView.setText((CharSequence) string);
        // Applied after the text and before the colors, so an explicit textColor or
        // secondaryTextColor overrides colors from the appearance.
        if (textAppearance > 0) {
            TextViewCompat.setTextAppearance(this.textView, textAppearance);
        }
        applyTextColors(this.textView, textColor, secondaryTextColor);
        // Keeps the row focusable, since for types 1 to 3 the visible toggle is made
        // non-focusable.
        this.itemView.setFocusable(true);
    }

    public final void setChecked(boolean checked) {
        // Only the control matching the current type is set, so setSelectionType must come first;
        // hidden controls keep their checked state.
        switch (this.selectionType) {
            case 1:
                this.radioButton.setChecked(checked);
                return;
            case 2:
                this.checkBox.setChecked(checked);
                return;
            case 3:
                this.switchButton.setChecked(checked);
                return;
            default:
                return;
        }
    }

    public final void setEnabled(boolean enabled) {
        // Passes the same flag to each toggle, whichever is visible.
        this.radioButton.setLocked(enabled);
        this.checkBox.setHelperFlag(enabled);
        this.switchButton.setPreviewEnabled(enabled);
    }

    public final void setButtonIcon(Drawable drawable) {
        // The drawable goes to all four controls, so a later change of type keeps the same icon.
        this.radioButton.applyButtonDrawable(drawable);
        this.checkBox.setCustomDrawable(drawable);
        this.switchButton.setSwitchDrawable(drawable);
        this.loadingIndicator.setIconDrawable(drawable);
    }

    public final void setSelectionType(int type) {
        // Negative types become 0. For example, -3 gives 0 and hides all four controls, while 5
        // passes the clamp and also hides them.
        this.selectionType = Math.max(0, type);
        int clampedType = this.selectionType;
        if (clampedType != 1) {
            if (clampedType != 2) {
                if (clampedType != 3) {
                    if (clampedType != 4) {
                        this.radioButton.setVisibility(8);
                        this.checkBox.setVisibility(8);
                        this.switchButton.setVisibility(8);
                        this.loadingIndicator.setVisibility(8);
                        return;
                    }
                    this.radioButton.setVisibility(8);
                    this.checkBox.setVisibility(8);
                    this.switchButton.setVisibility(8);
                    this.loadingIndicator.setVisibility(0);
                    return;
                }
                this.radioButton.setVisibility(8);
                this.checkBox.setVisibility(8);
                this.switchButton.setVisibility(0);
                this.loadingIndicator.setVisibility(8);
                // The visible toggle is made non-clickable and non-focusable so taps land on the
                // row and reach it through onClick instead.
                this.switchButton.setClickable(false);
                this.switchButton.setFocusable(false);
                setupClickListener();
                return;
            }
            this.radioButton.setVisibility(8);
            this.checkBox.setVisibility(0);
            this.switchButton.setVisibility(8);
            this.loadingIndicator.setVisibility(8);
            this.checkBox.setClickable(false);
            this.checkBox.setFocusable(false);
            setupClickListener();
            return;
        }
        this.radioButton.setVisibility(0);
        this.checkBox.setVisibility(8);
        this.switchButton.setVisibility(8);
        this.loadingIndicator.setVisibility(8);
        this.radioButton.setClickable(false);
        this.radioButton.setFocusable(false);
        setupClickListener();
    }

    public final void setTrailingIconRes(int resId) {
        this.trailingIcon.setImageResource(resId);
        ImageView icon = this.trailingIcon;
        // Visibility follows whatever drawable the resource produced, so an id that yields no
        // drawable hides the icon with GONE.
        icon.setVisibility(icon.getDrawable() == null ? 8 : 0);
    }

    public final void setTrailingIcon(Drawable drawable) {
        this.trailingIcon.setImageDrawable(drawable);
        // A null drawable hides the icon with GONE.
        this.trailingIcon.setVisibility(drawable == null ? 8 : 0);
    }

    public final void setTrailingIconTint(ColorStateList colorStateList) {
        ImageViewCompat.setImageTintList(this.trailingIcon, colorStateList);
    }

    public final void setTrailingIconTintMode(PorterDuff.Mode mode) {
        ImageViewCompat.setImageTintMode(this.trailingIcon, mode);
    }

    public final void setLeadingIconRes(Drawable drawable) {
        this.leadingIcon.setImageDrawable(drawable);
        // As with the trailing icon, a null drawable hides the leading icon.
        this.leadingIcon.setVisibility(drawable == null ? 8 : 0);
    }

    public final void setLeadingIconTint(ColorStateList colorStateList) {
        ImageViewCompat.setImageTintList(this.leadingIcon, colorStateList);
    }

    public final void setLeadingIconTintMode(PorterDuff.Mode mode) {
        ImageViewCompat.setImageTintMode(this.leadingIcon, mode);
    }

    public final void applyTextColors(TPTextView target, ColorStateList textColor, ColorStateList secondaryTextColor) {
        Intrinsics.checkNotNullParameter(target, "textView");
        // A null color leaves the current one, such as a color from the text appearance,
        // untouched.
        if (textColor != null) {
            target.setTextColor(textColor);
        }
        if (secondaryTextColor != null) {
            target.setSecondaryTextColor(secondaryTextColor);
        }
    }

    /**
     * Has no members beyond its constructors.
     */
    public static final class Companion {
        private Companion() {
        }

        public  Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
