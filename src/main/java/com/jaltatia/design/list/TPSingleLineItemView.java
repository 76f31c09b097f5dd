/*
 * A selectable list row with an extra description line, built on SelectableItemView and an
 * ItemViewHolder tied to the singleLineItemView layout. The constructor binds the holder's
 * attributes first, then looks up the description view. It then reads the description text, color,
 * appearance and the descriptionInLayer flag, and calls setDividerVisible2. That method adds the
 * description id to the row's Layer helper or removes it. getDescription builds a spoken
 * description from the row text, adding a state string while the row is loading or while one of
 * its controls is blocked, locked or animating.
 */
package com.jaltatia.design.list;

import accessibility.ClickBinder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;

import app.ui.selection.ItemViewHolder;
import app.ui.selection.SelectableItemView;

import java.util.Arrays;

import app.resources2.AttrRes;
import app.resources2.IdRes;
import app.resources2.LayoutRes;
import app.resources2.StringRes;
import app.resources2.ResourceIds;
import app.resources2.StyleRes;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class TPSingleLineItemView extends SelectableItemView {
    private final TextView descriptionView;
    /**
     * Whether the description id should be part of the layer. It is set from descriptionInLayer
     * and updated by setDividerVisible2 when the layer changes.
     */
    private boolean selected;
    /**
     * Created on the first getItemHolder call, which the constructor makes before anything else.
     */
    private final Lazy itemHelper = LazyKt.lazy(new Function0<ItemViewHolder>() {
        @Override
        public final ItemViewHolder invoke() {
            return new ItemViewHolder(TPSingleLineItemView.this, LayoutRes.singleLineItemView);
        }
    });

    public TPSingleLineItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, AttrRes.singleLineItemViewStyle, StyleRes.SingleLineItemView);
    }

    @NonNull
    @Override
    public String getDescription() {
        // Starts empty and gains the row text only when getTextOrDescription returns something.
        String content = "";
        CharSequence text = getTextOrDescription(getTextView());
        if (text != null) {
            String text2 = text.toString();
            if (text2 != null) content = ClickBinder.joinText(new String[]{content, text2}, true);
        }
        // If any one of these busy or blocked states holds, the itemStateDescription string is
        // appended after the text.
        if (getLoadingIndicator().getVisibility() == VISIBLE || getCheckBox().isClickBlocked() || getRadioButton().isLocked() || getSwitchButton().isAnimating()) {
            final String[] strArr = new String[2];
            strArr[0] = content;

            String string = getContext().getString(StringRes.itemStateDescription);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            strArr[1] = string;
            content = ClickBinder.joinWithSeparator(strArr, null, 2, null);
        }
        return content;
    }

    @NonNull
    @Override
    public final ItemViewHolder getItemHolder() {
        return (ItemViewHolder) this.itemHelper.getValue();
    }

    public final void setDescriptionText(@Nullable String text) {
        this.descriptionView.setText(text);

        // Null or empty text sets the view to GONE so that it takes no space.
        descriptionView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void setDividerVisible2(boolean isTintChecked) {
        // When tint is disabled, the layer is left exactly as it is.
        if (!isTintEnabled()) {
            return;
        }

        View findLayer = findViewById(IdRes.itemLayer);
        Intrinsics.checkNotNullExpressionValue(findLayer, "findViewById(...)");
        Layer layerView = (Layer) findLayer;

        int[] references = layerView.getReferencedIds();
        int size = references.length;
        int[] newReferences = new int[size];
        int newIndex = 0;

        // Copy the layer's ids without the description view, noting whether it was present.
        boolean dividerFound = false;
        for (int r: references) {
            if (r == IdRes.itemDescription) {
                dividerFound = true;
            } else {
                // Once the description id has been seen, later ids shift back one slot. Example:
                // ids [a, desc, b] give [a, b, 0], and the trailing slot is trimmed below.
                newReferences[dividerFound ? newIndex - 1 : newIndex] = r;
            }
            newIndex++;
        }

        // Nothing changes when the layer already matches the request, and the selected field is
        // left untouched as well.
        if (isTintChecked == dividerFound) return;

        selected = isTintChecked;

        if (dividerFound) {
            // Drops the unused last slot left behind by the skipped id.
            newReferences = Arrays.copyOf(newReferences, size - 1);
            Intrinsics.checkNotNullExpressionValue(newReferences, "copyOf(...)");
        } else {
            // Appends the description id after the existing ids, starting from the untouched
            // original array.
            newReferences = Arrays.copyOf(references, size + 1);
            Intrinsics.checkNotNullExpressionValue(newReferences, "copyOf(...)");
            newReferences[size] = IdRes.itemDescription;
        }

        layerView.setReferencedIds(newReferences);
        // Requests a layout so the Layer recomputes its bounds around the new set of ids.
        layerView.requestLayout();
    }

    // Kotlin default-arguments constructor: bits 2, 4 and 8 of mask select the defaults.
    public TPSingleLineItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? AttrRes.singleLineItemViewStyle : defStyleAttr, (mask & 8) != 0 ? StyleRes.SingleLineItemView : defStyleRes);
    }

    public TPSingleLineItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        getItemHolder().bindAttributes(attrs, defStyleAttr, defStyleRes);

        View findDescription = findViewById(IdRes.itemDescription);

        Intrinsics.checkNotNullExpressionValue(findDescription, "findViewById(...)");
        this.descriptionView = (TextView) findDescription;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.TPSingleLineItemView, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
        final String descriptionText = typedArray.getString(ResourceIds.TPSingleLineItemView_description);
        final ColorStateList textColor = typedArray.getColorStateList(ResourceIds.TPSingleLineItemView_descriptionTextColor);
        final int descriptionAppearance = typedArray.getResourceId(ResourceIds.TPSingleLineItemView_descriptionTextAppearance, 0);
        // Stored in the field here, then passed to setDividerVisible2 at the end of the
        // constructor.
        this.selected = typedArray.getBoolean(ResourceIds.TPSingleLineItemView_descriptionInLayer, false);
        typedArray.recycle();

        if (descriptionAppearance > 0) {
            androidx.core.widget.TextViewCompat.setTextAppearance(descriptionView, descriptionAppearance);
        }
        if (textColor != null) {
            descriptionView.setTextColor(textColor);
        }
        // Hides the description when the attribute is missing or empty.
        setDescriptionText(descriptionText);
        // Because of the early return, the layer is edited only when the layout's ids disagree
        // with the flag.
        setDividerVisible2(selected);
    }
}
