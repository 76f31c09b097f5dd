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

    public final @NonNull TPSingleLineItemView itemView;

    public final @NonNull TPConstraintCardView topCard;

    public final @NonNull TPConstraintCardView bottomCard;

    public final @NonNull TextView titleText;

    public final @NonNull TPTwoLineItemView twoLineItem;

    public final @NonNull ConstraintLayout contentLayout;

    public final @NonNull Slider slider;

    public final @NonNull ToolbarBinding2 includedBinding;

    public final @NonNull TextView valueText;

    public final @NonNull TextView labelText;

    public final @NonNull TextView hintText;

    public final @NonNull TPUnderlineButton actionButton;

    private SliderPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull TPSingleLineItemView itemView, @NonNull TPConstraintCardView topCard,
            @NonNull TPConstraintCardView bottomCard, @NonNull TextView titleText,
            @NonNull TPTwoLineItemView twoLineItem, @NonNull ConstraintLayout contentLayout,
            @NonNull Slider slider, @NonNull ToolbarBinding2 includedBinding,
            @NonNull TextView valueText, @NonNull TextView labelText, @NonNull TextView hintText,
            @NonNull TPUnderlineButton actionButton) {
        this.rootView = rootView;
        this.itemView = itemView;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.titleText = titleText;
        this.twoLineItem = twoLineItem;
        this.contentLayout = contentLayout;
        this.slider = slider;
        this.includedBinding = includedBinding;
        this.valueText = valueText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SliderPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SliderPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.sliderPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SliderPanelBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        missingId: {
            id = ViewIds.sliderItemView;
            TPSingleLineItemView itemView = ViewBindings.findChildViewById(rootView, id);
            if (itemView == null) {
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
            TPTwoLineItemView twoLineItem = ViewBindings.findChildViewById(rootView, id);
            if (twoLineItem == null) {
                break missingId;
            }

            id = ViewIds.sliderContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.sliderSlider;
            Slider slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = ViewIds.includedLayout;
            View includedView = ViewBindings.findChildViewById(rootView, id);
            if (includedView == null) {
                break missingId;
            }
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
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.sliderActionButton;
            TPUnderlineButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            return new SliderPanelBinding((ConstraintLayout) rootView, itemView, topCard,
                    bottomCard, titleText, twoLineItem, contentLayout, slider, includedBinding,
                    valueText, labelText, hintText, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
