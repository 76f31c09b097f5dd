/*
 * Gives typed access to the views of a scrolling layout whose root is itself a NestedScrollView,
 * holding two PAGView views and six text views. Only bind is offered, so the caller inflates the
 * layout and passes in its root. Children are found by id one at a time, and the first id that
 * matches no view makes bind throw a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.ViewIds;

import com.jaltatia.design.text.TPTextView;

import org.libpag.PAGView;

public final class ScrollPagBinding implements ViewBinding {
    private final @NonNull NestedScrollView rootView;

    /**
     * Refers to the same object as the root view, since the root is the scroll view itself and is
     * not looked up as a child.
     */
    public final @NonNull NestedScrollView scrollView;

    public final @NonNull PAGView firstPag;

    public final @NonNull PAGView secondPag;

    public final @NonNull TextView titleText;

    public final @NonNull TextView subtitleText;

    public final @NonNull TextView footerText;

    public final @NonNull TPTextView valueText;

    public final @NonNull TPTextView unitText;

    public final @NonNull TPTextView noteText;

    private ScrollPagBinding(@NonNull NestedScrollView rootView,
            @NonNull NestedScrollView scrollView, @NonNull PAGView firstPag,
            @NonNull PAGView secondPag, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView footerText,
            @NonNull TPTextView valueText, @NonNull TPTextView unitText,
            @NonNull TPTextView noteText) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.firstPag = firstPag;
        this.secondPag = secondPag;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.noteText = noteText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollPagBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // A break from this labeled block leaves id holding the id that found no view; only a full
        // set of eight children reaches the return inside.
        missingId: {
            // Cast directly rather than searched for, so a root of another type fails with
            // ClassCastException before any child lookup, and the root can never be the missing
            // id.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = ViewIds.scrollFirstPag;
            PAGView firstPag = ViewBindings.findChildViewById(rootView, id);
            if (firstPag == null) {
                break missingId;
            }

            id = ViewIds.scrollSecondPag;
            PAGView secondPag = ViewBindings.findChildViewById(rootView, id);
            if (secondPag == null) {
                break missingId;
            }

            id = ViewIds.scrollTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.scrollSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.scrollFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.scrollValueText;
            // findChildViewById is generic, so the result is cast at this assignment; a view with
            // this id that is not a TPTextView throws ClassCastException instead of reaching the
            // null check.
            TPTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.scrollUnitText;
            TPTextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = ViewIds.scrollNoteText;
            TPTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            // The same root instance is passed twice, as both the root and the scrollView field.
            return new ScrollPagBinding((NestedScrollView) rootView, scrollView, firstPag,
                    secondPag, titleText, subtitleText, footerText, valueText, unitText, noteText);
        }
        // For example, a layout lacking the footer view stops at ViewIds.scrollFooterText, and
        // that id's resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
