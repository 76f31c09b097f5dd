/*
 * Builds a section header from an inflated layout that holds a title, two loading indicators and a
 * Material action button. The constructor reads the title, the indicator icon and the button
 * settings from styled attributes. It then reads the indicators' text and mode from a second
 * attribute read, resolved against the loadingStyle style. Last, setupButton configures the
 * button. The button shows either text or an icon: setButtonText clears the icon, setIconDrawable
 * clears the text, and each makes the button visible. Clicks on the button are forwarded to the
 * clickListener field when one is set.
 */
package com.jaltatia.design.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import accessibility.ClickBinder;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.internal.ViewUtils;
import com.jaltatia.design.indicator.TPLoadingIndicator;

import androidx.appcompat.content.res.AppCompatResources;

import app.resources2.AttrRes;
import app.resources2.IdRes;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.resources2.StyleRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("RestrictedApi")
public class TPListSectionView extends ConstraintLayout {
    private final TextView titleView;
    private final TPLoadingIndicator loadingIndicator;
    private final com.jaltatia.design.indicator.TPLoadingIndicator secondaryLoading;
    private final MaterialButton actionButton;
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * The action text color. setTextColorList replaces it only with a non-null list.
     */
    private ColorStateList textColor;
    /**
     * The text appearance resource that setupButton applies to the action button; 0 skips it.
     */
    private int tintResId;
    /**
     * The icon tint mode, which is SRC_IN when the attribute is absent.
     */
    private PorterDuff.Mode tintMode;
    private ColorStateList tintList;

    public TPListSectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, AttrRes.listSectionViewStyle, StyleRes.ListSectionView);
    }

    private void setupButton(final String buttonText, final int buttonIconId) {
        actionButton.setTextAlignment(TEXT_ALIGNMENT_CENTER);

        final int resId = tintResId;
        // The appearance is applied before the color, so an explicit actionTextColor overrides any
        // color the appearance sets.
        if (resId > 0) TextViewCompat.setTextAppearance(actionButton, resId);

        setTextColorList(textColor);
        actionButton.setIconTintMode(tintMode);
        actionButton.setIconPadding(0);
        // An icon size of 0 makes MaterialButton use the drawable's intrinsic size.
        actionButton.setIconSize(0);

        setIconTint(tintList);

        // Non-empty text wins. Without text, an icon id other than -1 is shown. With neither, the
        // button is GONE.
        if (buttonText == null || buttonText.length() == 0) {
            if (buttonIconId != -1) {
                setIconResource(buttonIconId);
            } else {
                actionButton.setVisibility(GONE);
            }
        } else {
            setButtonText(buttonText);
        }

        // The listener reads clickListener at click time, so a listener assigned after
        // construction still receives clicks.
        actionButton.setOnClickListener(view1 -> onButtonClick(this, view1));
    }

    private static final void onButtonClick(final TPListSectionView this$0, final View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        View.OnClickListener clickListener = this$0.clickListener;
        if (clickListener != null) {
            Intrinsics.checkNotNull(clickListener);

            // Receives the clicked view, which is the action button, not this section view.
            clickListener.onClick(view);
        }
    }

    public void setIconResource(@DrawableRes int iconResId) {
        // -1 is this class's marker for no icon. It yields null, which setIconDrawable ignores, so
        // the button keeps its current content.
        Drawable drawable = iconResId != -1 ? AppCompatResources.getDrawable(context, iconResId) : null;
        setIconDrawable(drawable);
    }

    public final void setIconDrawable(Drawable iconDrawable) {
        if (iconDrawable == null) return;

        if (actionButton.getVisibility() != VISIBLE) {
            actionButton.setVisibility(VISIBLE);
        }
        actionButton.setIcon(iconDrawable);
        // Clearing the text keeps the button icon-only.
        actionButton.setText("");
    }

    public final void setIconTint(@Nullable final ColorStateList colorStateList) {
        tintList = colorStateList;
        actionButton.setIconTint(colorStateList);
    }

    public final void setButtonText(@Nullable final String buttonText) {
        // Null or empty text is ignored rather than clearing the button, so the current icon or
        // text stays.
        if (buttonText == null || buttonText.length() == 0)  return;

        if (actionButton.getVisibility() != VISIBLE) {
            actionButton.setVisibility(VISIBLE);
        }

        actionButton.setText(buttonText);
        actionButton.setIcon(null);
    }

    public final void setTextColorList(final ColorStateList colorStateList) {
        // A null list is ignored, so both the field and the button keep their previous color.
        if (colorStateList == null) return;

        textColor = colorStateList;

        actionButton.setTextColor(colorStateList);
    }

    // Kotlin default-arguments constructor: bits 2, 4 and 8 of mask select the defaults.
    public TPListSectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? AttrRes.listSectionViewStyle : defStyleAttr, (mask & 8) != 0 ? StyleRes.ListSectionView : defStyleRes);
    }

    public TPListSectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The context is wrapped so that a theme overlay from the attributes or style applies to
        // the inflated children as well.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes);

        this.context = context;

        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.context = context2;

        // The lookups below rely on this inflation; each null check throws if an id is missing
        // from the layout.
        inflate(getContext(), LayoutRes.listSectionView, this);

        View findViewTitle = findViewById(IdRes.listSectionTitle);
        Intrinsics.checkNotNullExpressionValue(findViewTitle, "findViewById(...)");
        titleView = (TextView) findViewTitle;

        View findLoading = findViewById(IdRes.listSectionLoading);
        Intrinsics.checkNotNullExpressionValue(findLoading, "findViewById(...)");
        loadingIndicator = (TPLoadingIndicator) findLoading;

        View findSecondary = findViewById(IdRes.listSectionLoadingSecondary);
        Intrinsics.checkNotNullExpressionValue(findSecondary, "findViewById(...)");
        secondaryLoading = (TPLoadingIndicator) findSecondary;

        View findButton = findViewById(IdRes.listSectionAction);
        Intrinsics.checkNotNullExpressionValue(findButton, "findViewById(...)");
        actionButton = (MaterialButton) findButton;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.TPListSectionView, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
        // hasValue tells an absent loadingIcon apart from one that is present. The indicators'
        // icons are changed only when the attribute is present.
        final boolean hasIcon = typedArray.hasValue(ResourceIds.TPListSectionView_loadingIcon);
        final int iconResId = typedArray.getResourceId(ResourceIds.TPListSectionView_loadingIcon, -1);
        final Drawable iconDrawable = iconResId != -1 ? AppCompatResources.getDrawable(getContext(), iconResId) : null;

        // This style supplies the defaults for the second attribute read below; it falls back to
        // ListSectionLoading.
        final int secondaryDefStyleRes = typedArray.getResourceId(ResourceIds.TPListSectionView_loadingStyle, StyleRes.ListSectionLoading);
        final String primaryText = typedArray.getString(ResourceIds.TPListSectionView_title);
        final ColorStateList primaryTextColor = typedArray.getColorStateList(ResourceIds.TPListSectionView_titleTextColor);
        final int primaryTextApperance = typedArray.getResourceId(ResourceIds.TPListSectionView_titleTextAppearance, 0);
        final String secondaryText = typedArray.getString(ResourceIds.TPListSectionView_actionText);

        textColor = typedArray.getColorStateList(ResourceIds.TPListSectionView_actionTextColor);
        tintResId = typedArray.getResourceId(ResourceIds.TPListSectionView_actionTextAppearance, 0);
        tintList = typedArray.getColorStateList(ResourceIds.TPListSectionView_actionIconTint);

        // When the attribute is absent, -1 makes parseTintMode return its fallback, SRC_IN.
        tintMode = ViewUtils.parseTintMode(typedArray.getInt(ResourceIds.TPListSectionView_actionIconTintMode, -1), PorterDuff.Mode.SRC_IN);
        Intrinsics.checkNotNullExpressionValue(tintMode, "parseTintMode(...)");

        int secondaryIconResId = typedArray.getResourceId(ResourceIds.TPListSectionView_actionIcon, -1);
        // Every value is copied out before recycling; setupButton later works from the fields set
        // here.
        typedArray.recycle();

        if (hasIcon) {
            secondaryLoading.setIconDrawable(iconDrawable);
            loadingIndicator.setIconDrawable(iconDrawable);
        }

        // Uses the same attrs, read against the TPLoadingIndicator set with defStyleAttr 0, so the
        // loadingStyle resource provides the defaults for text and mode.
        final TypedArray secondaryTypedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.TPLoadingIndicator, 0, secondaryDefStyleRes);
        Intrinsics.checkNotNullExpressionValue(secondaryTypedArray, "obtainStyledAttributes(...)");
        final String secondaryText1 = secondaryTypedArray.getString(ResourceIds.TPLoadingIndicator_text);
        final int unit = secondaryTypedArray.getInt(ResourceIds.TPLoadingIndicator_mode, 0);
        secondaryTypedArray.recycle();

        // Both indicators receive the same text and mode.
        secondaryLoading.setItemsText(secondaryText1);
        secondaryLoading.setMode(unit);
        loadingIndicator.setItemsText(secondaryText1);
        loadingIndicator.setMode(unit);

        // The check skips the 0 default, which means no appearance was given.
        if (primaryTextApperance > 0) {
            TextViewCompat.setTextAppearance(titleView, primaryTextApperance);
        }
        if (primaryTextColor != null) {
            titleView.setTextColor(primaryTextColor);
        }
        titleView.setText(primaryText);

        // This runs after the attribute fields are set, because setupButton reads textColor,
        // tintResId, tintMode and tintList.
        setupButton(secondaryText, secondaryIconResId);

        // ClickBinder is bound to the title view only, not to the section view itself.
        ClickBinder.of(titleView)
                .bind();
    }
}
