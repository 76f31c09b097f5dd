/*
 * Configures and builds a modal ListPopupWindow anchored to a view. Setters store options in
 * fields and return the builder for chaining. build() copies them onto one lazily created popup
 * and sizes its width to the widest adapter row. It also wraps the click listener so the popup is
 * dismissed first and the caller's listener runs after the style's exit transition. show() builds
 * and then displays that same popup, so repeated calls reconfigure one instance rather than
 * creating new ones.
 */
package app.popup;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Locale;

import app.resources2.Dimens;
import app.resources2.Styles;

import theme.Attrs;

import kotlin.jvm.internal.Ref;

/**
 * 用于创建锚定在View上的ListPopupWindow的Builder.
 */
public final class PopupBuilder {
    /**
     * 创建ListPopupWindow
     */
    private final Lazy<ListPopupWindow> popup;

    private final Context context;
    private final View anchor;
    private ListAdapter adapter;
    private int gravity;
    private int horizontalOffset;
    private int animationStyle = Attrs.popupAnimationStyle;
    private int defStyleAttr = Styles.popupStyle;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemSelectedListener itemSelectedListener;
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Create a PopupBuilder object.
     *
     * @param context The Context
     * @param anchor The View the popup is anchored to.
     */
    public PopupBuilder(@NonNull Context context, @NonNull View anchor) {
        this.context = context;
        this.anchor = anchor;
        // Creation waits until the first getPopup() call, so animationStyle and defStyleAttr are
        // read then; neither has a setter here, so their initial values are the ones used.
        this.popup = LazyKt.lazy(() ->
                new ListPopupWindow(context, null, animationStyle, defStyleAttr)
        );
    }

    private ListPopupWindow getPopup() {
        return popup.getValue();
    }

    /**
     * Returns the widest measured row, never less than the popupMinWidth dimension, or that
     * minimum for an empty adapter. Each row is measured with no constraint. One view is recycled
     * across consecutive rows of the same view type and dropped when the type changes, and a
     * single FrameLayout serves as the parent for every row.
     */
    private int measureContentWidth(@NonNull ListAdapter adapter) {
        int maxWidth = context.getResources().getDimensionPixelSize(Dimens.popupMinWidth);
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        View itemView = null;
        int itemType = 0;
        FrameLayout parentView = null;
        for (int i = 0; i < count; i++) {
            int positionType = adapter.getItemViewType(i);
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            if (parentView == null) {
                parentView = new FrameLayout(context);
            }
            itemView = adapter.getView(i, itemView, parentView);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            int measuredWidth = itemView.getMeasuredWidth();
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth;
            }
        }
        return maxWidth;
    }

    public ListPopupWindow build() {
        getPopup().setAnchorView(anchor);
        getPopup().setAdapter(adapter);
        // Without an adapter the content width is left at the popup's own setting.
        if (adapter != null) {
            getPopup().setContentWidth(measureContentWidth(adapter));
        }

        // A holder is used because the click lambda below captures it. Its element stays null when
        // the style has no exit transition or has an empty TransitionSet, and then clicks are
        // delivered at once.
        Ref.ObjectRef<Long> exitTransitionDuration = new Ref.ObjectRef<>();
        // Read the exit transition from the popup style
        TypedArray a = context.obtainStyledAttributes(defStyleAttr,
                new int[]{android.R.attr.popupExitTransition});
        int exitAnimResId = a.getResourceId(0, 0);
        a.recycle();
        // A missing attribute yields 0, and the platform no_transition resource is treated the
        // same way, so neither adds a delay.
        if (exitAnimResId != 0 && exitAnimResId != android.R.transition.no_transition) {
            // Set the transition time based on popup exit transition
            Transition transition = TransitionInflater.from(context).inflateTransition(exitAnimResId);
            if (transition != null
                    && (!(transition instanceof TransitionSet) || ((TransitionSet) transition).getTransitionCount() != 0)) {
                exitTransitionDuration.element = transition.getDuration();
            }
        }

        getPopup().setDropDownGravity(gravity);

        // The popup is dismissed before the caller hears the click. The itemClickListener field is
        // read when the click happens, not when build() runs.
        getPopup().setOnItemClickListener((parent, view1, position, id) -> {
            getPopup().dismiss();
            // With a duration of, for example, 250 ms, the click reaches the caller 260 ms later
            // through the anchor's message queue; otherwise it is delivered synchronously.
            if (exitTransitionDuration.element != null) {
                // Deliver the click once the exit transition has finished
                anchor.postDelayed(() -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(parent, view1, position, id);
                    }
                }, exitTransitionDuration.element + 10);
            } else {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view1, position, id);
                }
            }
        });
        getPopup().setOnItemSelectedListener(itemSelectedListener);
        getPopup().setOnDismissListener(dismissListener);
        // Zero leaves the popup's default horizontal offset untouched.
        if (horizontalOffset != 0) {
            getPopup().setHorizontalOffset(horizontalOffset);
        }
        // Modal, so while it is shown the popup receives touch and key input.
        getPopup().setModal(true);

        return getPopup();
    }

    public PopupBuilder setAdapter(@Nullable ListAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * Sets the gravity passed to the popup window.
     */
    public PopupBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * @param offset 水平方向上的偏移量
     * @return This PopupBuilder so additional setters may be called.
     */
    public PopupBuilder setHorizontalOffset(int offset) {
        // The sign is fixed when this setter runs, using the default locale's direction. Under an
        // RTL locale an offset of 16 is stored as -16.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        this.horizontalOffset = isRtl ? -offset : offset;
        return this;
    }

    public PopupBuilder setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /**
     * @return The popup object
     */
    public ListPopupWindow show() {
        ListPopupWindow popupMenu = build();
        popupMenu.show();
        return getPopup();
    }
}
