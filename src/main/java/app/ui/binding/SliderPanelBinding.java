/*
 * Gives typed access to the slider panel layout: two cards, list items, a Material Slider, text
 * views, an underline button, a nested ConstraintLayout and an included toolbar. The inflate
 * overloads load the layout, optionally add it to a parent, and pass the root to bind. bind looks
 * up twelve children by id in a fixed order, binds the included toolbar through ToolbarBinding2
 * partway through, and throws a NullPointerException naming the first id that finds no view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.ResourceIds;
import app.resid.ViewIds;

import com.google.android.material.slider.Slider;
import com.jaltatia.design.button.TPUnderlineButton;
import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;

import app.databinding.ToolbarBinding2;

public final class SliderPanelBinding implements ViewBinding {
    private final @NonNull ConstraintLayout rootView;

    public final @NonNull TPSingleLineItemView customSliv;

    public final @NonNull TPConstraintCardView topCard;

    public final @NonNull TPConstraintCardView bottomCard;

    public final @NonNull TextView titleText;

    public final @NonNull TPTwoLineItemView followSystemTliv;

    /**
     * A ConstraintLayout found as a child by id, distinct from the root ConstraintLayout returned
     * by getRoot.
     */
    public final @NonNull ConstraintLayout contentLayout;

    public final @NonNull Slider slider;

    public final @NonNull ToolbarBinding2 includedBinding;

    public final @NonNull TextView valueText;

    public final @NonNull TextView labelText;

    public final @NonNull TextView toolTip;

    public final @NonNull TPUnderlineButton tvTip;

    private SliderPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull TPSingleLineItemView customSliv, @NonNull TPConstraintCardView topCard,
            @NonNull TPConstraintCardView bottomCard, @NonNull TextView titleText,
            @NonNull TPTwoLineItemView followSystemTliv, @NonNull ConstraintLayout contentLayout,
            @NonNull Slider slider, @NonNull ToolbarBinding2 includedBinding,
            @NonNull TextView valueText, @NonNull TextView labelText, @NonNull TextView toolTip,
            @NonNull TPUnderlineButton tvTip) {
        this.rootView = rootView;
        this.customSliv = customSliv;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.titleText = titleText;
        this.followSystemTliv = followSystemTliv;
        this.contentLayout = contentLayout;
        this.slider = slider;
        this.includedBinding = includedBinding;
        this.valueText = valueText;
        this.labelText = labelText;
        this.toolTip = toolTip;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SliderPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; the caller must add the returned root to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SliderPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, because inflate with true returns the
        // parent, and bind needs the inflated layout root; the parent only supplies layout params
        // here.
        View root = inflater.inflate(ResourceIds.sliderPanel, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SliderPanelBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // Each break leaves id at the lookup that found nothing; the constructor call inside runs
        // only after all twelve lookups succeed, which is what backs the non-null field
        // annotations.
        missingId: {
            // Field names and id names differ in places: customSliv comes from sliderItemView,
            // toolTip from sliderHintText and tvTip from sliderActionButton.
            id = ViewIds.sliderItemView;
            TPSingleLineItemView customSliv = ViewBindings.findChildViewById(rootView, id);
            if (customSliv == null) {
                break missingId;
            }

            id = ViewIds.sliderTopCard;
            TPConstraintCardView topCard = ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = ViewIds.sliderBottomCard;
            TPConstraintCardView bottomCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }

            id = ViewIds.sliderTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.sliderTwoLineItem;
            TPTwoLineItemView followSystemTliv = ViewBindings.findChildViewById(rootView, id);
            if (followSystemTliv == null) {
                break missingId;
            }

            id = ViewIds.sliderContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.sliderSlider;
            // The Slider's type is checked only by the cast at this assignment; a view of another
            // type with this id throws ClassCastException rather than reaching the null check.
            Slider slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = ViewIds.includedLayout;
            View includedView = ViewBindings.findChildViewById(rootView, id);
            if (includedView == null) {
                break missingId;
            }
            // The nested bind runs before the last four lookups, so any failure it raises surfaces
            // before a missing valueText, labelText, toolTip or tvTip would be reported.
            ToolbarBinding2 includedBinding = ToolbarBinding2.bind(includedView);

            id = ViewIds.sliderValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.sliderLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.sliderHintText;
            TextView toolTip = ViewBindings.findChildViewById(rootView, id);
            if (toolTip == null) {
                break missingId;
            }

            id = ViewIds.sliderActionButton;
            TPUnderlineButton tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's top element must be one.
            return new SliderPanelBinding((ConstraintLayout) rootView, customSliv, topCard,
                    bottomCard, titleText, followSystemTliv, contentLayout, slider, includedBinding,
                    valueText, labelText, toolTip, tvTip);
        }
        // For example, if the slider is absent, lookups stop at ViewIds.sliderSlider and the
        // message ends with that id's resource name; the views after it are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
