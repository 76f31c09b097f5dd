/*
 * A MaterialToolbar that finds its title and subtitle TextViews by matching child text against
 * getTitle() and getSubtitle(), then reapplies zoom tooltips, heading marking and title layout
 * whenever the title or subtitle changes. Tooltips are set only when the helper's flag is on and
 * the font scale is above 1. Otherwise they are cleared, and a posted check restores them if the
 * view was marked as a heading. Menu item tooltips are applied in a posted pass that each
 * getMenu() call schedules. The helper must load its attributes before any of these steps run.
 */
package com.jaltatia.design.topbar;

import accessibility.ClickBinder;
import accessibility.HeadingDelegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tooltips.BaseViewModel;

import com.jaltatia.tpmifi.ui.custom.TPToolbarHelper;

import resources.Attrs;
import designresources.Dimens;

/**
 *
 * A TPMaterialToolBar is a ViewGroup that can be used as a horizontal toolbar. It can contain: navigation button
 * (aka. Home button)、title and subtitle、menu items.
 * <p>
 * When the font scale is above 1, the title, subtitle and menu items can show their text as a tooltip.
 */
public class TPMaterialToolBar extends MaterialToolbar {
    /**
     * Both caches hold the title bottom margin read at construction. When a subtitle is visible,
     * adjustTitleLayout uses cachedTitleHeight as the top margin and cachedHeight as the bottom
     * margin.
     */
    private int cachedHeight;
    private int cachedTitleHeight;
    private final TPToolbarHelper zoomTipHelper = new TPToolbarHelper(this);

    public TPMaterialToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, Attrs.toolbarStyle);
    }

    public TPMaterialToolBar(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper must read its attributes first, because judgeShowZoomToolTip queries its
        // flags and texts.
        zoomTipHelper.loadFromAttributes(attrs, defStyleAttr, 0);
        cachedHeight = getTitleMarginBottom();
        cachedTitleHeight = getTitleMarginBottom();
        // Order matters: tooltips are decided first, heading marking follows, and the posted
        // heading checks then see the marking.
        judgeShowZoomToolTip();
        markTitleAsHeader();
        adjustTitleLayout();
        applyTextMinWidths();
    }

    private void judgeShowZoomToolTip() {
        TPToolbarHelper tipHelper = zoomTipHelper;
        // Field initializers run only after super() returns. Any setTitle or setSubtitle call made
        // from the superclass constructor therefore reaches this method while zoomTipHelper is
        // still null, and the method returns early.
        if (tipHelper == null) {
            return;
        }
        // With fontScale 1.3 and the flag on, the tooltip is the helper's text, or the title
        // itself if the helper returns null. With fontScale 1.0 the else branch clears it.
        if (tipHelper.shouldAddZoomToolTipForTitle()
                && (getContext().getResources().getConfiguration().fontScale > 1f)) {
            CharSequence zoomText = zoomTipHelper.getTitleZoomToolTipText();
            BaseViewModel.setTooltip(getTitleTextView(this), zoomText == null ? getTitle() : zoomText);
        } else {
            BaseViewModel.setTooltip(getTitleTextView(this), null);
            // Once laid out, restore the tooltip if the title view is marked as a heading.
            TextView titleTextView = getTitleTextView(this);
            if (titleTextView != null) {
                // Posting defers the check until after markTitleAsHeader has run in the same call
                // sequence, so ClickBinder.isHeading sees the final heading state.
                titleTextView.post(() -> refreshTitleZoomTip(titleTextView, this));
            }
        }
        if (zoomTipHelper.shouldAddZoomToolTipForSubTitle()
                && (getContext().getResources().getConfiguration().fontScale > 1f)) {
            CharSequence subtitleZoomText = zoomTipHelper.getSubTitleZoomToolTipText();
            BaseViewModel.setTooltip(getSubtitleTextView(this), subtitleZoomText == null ? getSubtitle() : subtitleZoomText);
        } else {
            BaseViewModel.setTooltip(getSubtitleTextView(this), null);
            // Once laid out, restore the tooltip if the subtitle view is marked as a heading.
            TextView subTitleTextView = getSubtitleTextView(this);
            if (subTitleTextView != null) {
                subTitleTextView.post(() -> refreshSubtitleZoomTip(subTitleTextView, this));
            }
        }
    }

    /**
     * Each view found by text matching is marked through its HeadingDelegate, if ClickBinder
     * supplies one. Views without a delegate are left as they are.
     */
    private void markTitleAsHeader() {
        TextView titleTextView = getTitleTextView(this);
        if (titleTextView != null) {
            HeadingDelegate headingDelegate = ClickBinder.getHeadingDelegate(titleTextView);
            if (headingDelegate != null) {
                headingDelegate.markAsHeading();
            }
        }

        TextView subTitleTextView = getSubtitleTextView(this);
        if (subTitleTextView != null) {
            HeadingDelegate headingDelegate = ClickBinder.getHeadingDelegate(subTitleTextView);
            if (headingDelegate != null) {
                headingDelegate.markAsHeading();
            }
        }
    }

    /**
     * Adjusts toolbar title TextView layout: sets gravity/minHeight and margins based on subtitle visibility.
     */
    private void adjustTitleLayout() {
        TextView subTitleTextView = getSubtitleTextView(this);
        // A subtitle counts only if a child's text matches it and that child is VISIBLE.
        boolean hasSubTitle = subTitleTextView != null && subTitleTextView.getVisibility() == VISIBLE;
        TextView titleTextView = getTitleTextView(this);

        if (titleTextView != null) {
            titleTextView.setGravity(Gravity.CENTER_VERTICAL);
            // With a subtitle, the minimum height is 0 and the cached margins apply. Without one,
            // the title gets Dimens.minSize as its minimum height and zero vertical margins.
            titleTextView.setMinHeight(hasSubTitle ? 0 : getContext().getResources().getDimensionPixelSize(Dimens.minSize));
        }
        if (hasSubTitle) {
            setTitleMargin(getTitleMarginStart(), cachedTitleHeight, getTitleMarginEnd(), cachedHeight);
        } else {
            setTitleMargin(getTitleMarginStart(), 0, getTitleMarginEnd(), 0);
        }
    }

    @Nullable
    private TextView getSubtitleTextView(@NonNull Toolbar toolbar) {
        List<TextView> textViewList = getTextViewsWithText(toolbar, toolbar.getSubtitle());
        Comparator<View> subtitleTopComparator = (viewOneObject, viewTwoObject) -> viewOneObject.getTop() - viewTwoObject.getTop();
        // When several children match, the subtitle takes the lowest one (greatest top) and the
        // title takes the highest. For example, if title and subtitle are both "Inbox" with tops
        // 10 and 40, the title view is at 10 and the subtitle view is at 40. Before layout every
        // top is 0, and Collections.max and min then return the first matching child.
        return textViewList.isEmpty() ? null : Collections.max(textViewList, subtitleTopComparator);
    }

    @Nullable
    private TextView getTitleTextView(@NonNull Toolbar toolbar) {
        List<TextView> textViewList = getTextViewsWithText(toolbar, toolbar.getTitle());
        Comparator<View> titleTopComparator = (viewOneObject, viewTwoObject) -> viewOneObject.getTop() - viewTwoObject.getTop();
        return textViewList.isEmpty() ? null : Collections.min(textViewList, titleTopComparator);
    }

    @NonNull
    private List<TextView> getTextViewsWithText(@NonNull Toolbar toolbar, @Nullable CharSequence charSequence) {
        List<TextView> textViewList = new ArrayList<>();
        // Check all children for a matching text
        for (int childViewList = 0, n = toolbar.getChildCount(); childViewList < n; childViewList++) {
            View childView = toolbar.getChildAt(childViewList);
            if (childView instanceof TextView) {
                TextView childTextView = (TextView) childView;
                // TextUtils.equals compares character content, so a styled title still matches a
                // plain CharSequence with the same characters.
                if (TextUtils.equals(childTextView.getText(), charSequence)) {
                    textViewList.add(childTextView);
                }
            }
        }
        return textViewList;
    }

    /**
     * Make title and subtitle views vertically centered and give them a minimum width.
     */
    private void applyTextMinWidths() {
        TextView titleTextView = getTitleTextView(this);
        if (titleTextView != null) {
            titleTextView.setGravity(Gravity.CENTER_VERTICAL);
            // The same minimum width applies to both title and subtitle. Unlike adjustTitleLayout,
            // this runs only from the constructor.
            titleTextView.setMinWidth(getContext().getResources().getDimensionPixelSize(Dimens.minSize));
        }
        TextView subTitleTextView = getSubtitleTextView(this);
        if (subTitleTextView != null) {
            subTitleTextView.setGravity(Gravity.CENTER_VERTICAL);
            subTitleTextView.setMinWidth(getContext().getResources().getDimensionPixelSize(Dimens.minSize));
        }
    }

    public final void judgeMenuToolTip() {
        // Nothing is scheduled unless the helper enables menu tooltips and the font scale is
        // strictly above 1.
        if (!zoomTipHelper.shouldAddZoomToolTipForActionMenu() || (getContext().getResources().getConfiguration().fontScale <= 1f)) {
            return;
        }
        // set tooltip text on the menu item views once they are laid out
        post(this::addMenuItemTooltips);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Insets are requested only while attached, since a detached view has no window to
        // dispatch them.
        if (isAttachedToWindow()) {
            ViewCompat.requestApplyInsets(this);
        }
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        super.setSubtitle(subtitle);
        judgeShowZoomToolTip();
        markTitleAsHeader();
        adjustTitleLayout();
    }

    @Override
    public void setSubtitleTextAppearance(@NonNull Context context, int resId) {
        super.setSubtitleTextAppearance(context, resId);
        // The helper learns the new appearance before the tooltips are recomputed. Heading marking
        // and layout are not rerun here.
        zoomTipHelper.setSubTitleTextAppearance(context, resId);
        judgeShowZoomToolTip();
    }

    @Override
    public Menu getMenu() {
        Menu menu = super.getMenu();
        // Each getMenu() call schedules another pass. Repeated calls reapply the same tooltips.
        judgeMenuToolTip();
        return menu;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        judgeShowZoomToolTip();
        markTitleAsHeader();
        adjustTitleLayout();
    }

    @Override
    public void setTitleTextAppearance(@NonNull Context context, int resId) {
        super.setTitleTextAppearance(context, resId);
        // The helper is updated before judgeShowZoomToolTip, so the recomputed tooltip uses the
        // new appearance.
        zoomTipHelper.setTitleTextAppearance(context, resId);
        judgeShowZoomToolTip();
    }

    @SuppressLint("RestrictedApi")
    private void addMenuItemTooltips() {
        try {
            // The scan covers ActionMenuItemViews that are direct children of ActionMenuViews,
            // which are themselves direct children of this toolbar. Any Throwable ends the pass
            // silently, leaving items already processed with their tooltips.
            for (int i = 0, actionBarCount = getChildCount(); i < actionBarCount; i++) {
                View child = getChildAt(i);
                if (child instanceof ActionMenuView) {
                    ActionMenuView actionMenuView = (ActionMenuView) child;
                    for (int k = 0, menuCount = actionMenuView.getChildCount(); k < menuCount; k++) {
                        View childAt = actionMenuView.getChildAt(k);
                        if (childAt instanceof ActionMenuItemView) {
                            // On API 26 and later, the item's tooltip text wins, then its text,
                            // then "". For example, an icon-only item with tooltip "Search" gets
                            // "Search", and an item with neither gets "".
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                CharSequence contentDesc = ((ActionMenuItemView) childAt).getTooltipText();
                                if (contentDesc == null) {
                                    contentDesc = ((ActionMenuItemView) childAt).getText();
                                }
                                BaseViewModel.setTooltip(childAt, contentDesc == null ? "" : contentDesc);
                            } else {
                                CharSequence contentDesc = ((ActionMenuItemView) childAt).getText();
                                BaseViewModel.setTooltip(childAt, contentDesc == null ? "" : contentDesc);
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            //do nothing
        }
    }

    /**
     * These helpers run from the posted runnables. They restore a tooltip only if the captured
     * view is a heading.
     */
    private static void refreshTitleZoomTip(@NonNull TextView titleView, TPMaterialToolBar toolBar) {
        if (ClickBinder.isHeading(titleView)) {
            CharSequence zoomText = toolBar.zoomTipHelper.getTitleZoomToolTipText();
            // The title view is looked up again instead of reusing titleView, so the tooltip goes
            // to whichever child matches the title at run time.
            BaseViewModel.setTooltip(toolBar.getTitleTextView(toolBar), zoomText == null ? toolBar.getTitle() : zoomText);
        }
    }

    private static void refreshSubtitleZoomTip(
            @NonNull TextView subTitleView,
            TPMaterialToolBar toolBar) {
        if (ClickBinder.isHeading(subTitleView)) {
            CharSequence zoomText = toolBar.zoomTipHelper.getSubTitleZoomToolTipText();
            // The subtitle view is looked up again in the same way, falling back to getSubtitle()
            // when the helper gives no text.
            BaseViewModel.setTooltip(toolBar.getSubtitleTextView(toolBar), zoomText == null ? toolBar.getSubtitle() : zoomText);
        }
    }
}
