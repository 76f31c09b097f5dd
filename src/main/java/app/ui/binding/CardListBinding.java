/*
 * Gives typed access to the child views of the card-list layout. The inflate overloads load the
 * layout resource, optionally add it to a parent, and pass the root to bind. bind finds each
 * required child by id in a fixed order and wraps the included toolbar view in its own
 * ToolbarBinding2. The first id that finds no view ends the search, and bind throws with that id's
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.ResourceIds;
import app.resid.ViewIds;

import com.jaltatia.design.card.TPConstraintCardView;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;

import app.databinding.ToolbarBinding2;

public final class CardListBinding implements ViewBinding {
    private final @NonNull ConstraintLayout rootView;

    public final @NonNull TPConstraintCardView firstCard;

    public final @NonNull TPTwoLineItemView twoLineItem;

    public final @NonNull TPConstraintCardView secondCard;

    public final @NonNull TPSingleLineItemView singleLineItem;

    public final @NonNull ToolbarBinding2 includedBinding;

    /**
     * Private, so instances are built only by bind after every view has been found, which is what
     * backs the non-null annotations on the public fields.
     */
    private CardListBinding(@NonNull ConstraintLayout rootView,
            @NonNull TPConstraintCardView firstCard, @NonNull TPTwoLineItemView twoLineItem,
            @NonNull TPConstraintCardView secondCard,
            @NonNull TPSingleLineItemView singleLineItem,
            @NonNull ToolbarBinding2 includedBinding) {
        this.rootView = rootView;
        this.firstCard = firstCard;
        this.twoLineItem = twoLineItem;
        this.secondCard = secondCard;
        this.singleLineItem = singleLineItem;
        this.includedBinding = includedBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the caller must place the returned root into
        // a view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false because inflate with true returns the parent instead of the
        // layout root, and bind must receive the layout root; the parent only supplies layout
        // params here.
        View root = inflater.inflate(ResourceIds.cardList, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardListBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the id that
        // found nothing; the return inside is reached only when all five lookups succeed.
        missingId: {
            id = ViewIds.cardListFirstCard;
            TPConstraintCardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = ViewIds.cardListTwoLineItem;
            TPTwoLineItemView twoLineItem = ViewBindings.findChildViewById(rootView, id);
            if (twoLineItem == null) {
                break missingId;
            }

            id = ViewIds.cardListSecondCard;
            TPConstraintCardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = ViewIds.cardListSingleLineItem;
            TPSingleLineItemView singleLineItem = ViewBindings.findChildViewById(rootView, id);
            if (singleLineItem == null) {
                break missingId;
            }

            id = ViewIds.includedLayout;
            // Fetched as a plain View and handed to ToolbarBinding2.bind, which builds the nested
            // binding for the included layout's root.
            View includedView = ViewBindings.findChildViewById(rootView, id);
            if (includedView == null) {
                break missingId;
            }
            ToolbarBinding2 includedBinding = ToolbarBinding2.bind(includedView);

            // The cast requires the layout's top element to be a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new CardListBinding((ConstraintLayout) rootView, firstCard, twoLineItem,
                    secondCard, singleLineItem, includedBinding);
        }
        // For example, if twoLineItem is absent, id holds ViewIds.cardListTwoLineItem and
        // getResourceName yields its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
