/*
 * Extends the toolbar with tooltips for the title, the subtitle and the action menu items, and
 * marks the title and subtitle as accessibility headers. Tooltip settings live in TPToolbarHelper,
 * which is filled from the view's attributes in the constructor and from the zoom tooltip setters.
 * Each setter for the title, the subtitle, their text appearance or their zoom tooltip text reruns
 * judgeShowZoomToolTip, and the title and subtitle setters also rerun markTitleAsHeader. Every
 * getMenu call posts a pass over the menu items. The title and subtitle views are found by
 * scanning the toolbar's direct children for a TextView showing the same text.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.jaltatia.tpmifi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import accessibility.ClickBinder;
import accessibility.HeaderBinder;

import androidx.appcompat.widget.TooltipCompat;

public final class TPToolbar extends Toolbar {
    /**
     * Field initializers run only after the Toolbar constructor returns, so an overridden method
     * called from that constructor sees this field as null.
     */
    private final TPToolbarHelper toolbarHelper = new TPToolbarHelper((Toolbar)this);

    private final TextView getSubtitleTextView(Toolbar toolbar) {
        List<TextView> children = this.getTextViewsWithText(toolbar, toolbar.getSubtitle());
        // Picks the lowest matching view. When the title and subtitle show the same text, both
        // views match; with tops of 10 and 40, this lookup takes the one at 40 while
        // getTitleTextView takes the one at 10.
        return children.isEmpty() ? null : Collections.max(children, (Comparator<TextView>)(new Comparator<TextView>() {
            public int compare(TextView v1, TextView v2) {
                return v1.getTop() - v2.getTop();
            }
        }));
    }

    /**
     * Looks only at direct children and compares text with TextUtils.equals, so the result can
     * hold several views, or none when the text is not shown.
     */
    private final List<TextView> getTextViewsWithText(Toolbar toolbar, CharSequence text) {
        List<TextView> outViews = (List<TextView>)(new ArrayList());
        int viewCount = toolbar.getChildCount();

        for(int i = 0; i < viewCount; ++i) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && TextUtils.equals(((TextView)child).getText(), text)) {
                outViews.add((TextView)child);
            }
        }

        return outViews;
    }

    private final TextView getTitleTextView(Toolbar toolbar) {
        List<TextView> children = this.getTextViewsWithText(toolbar, toolbar.getTitle());
        return children.isEmpty() ? null : Collections.min(children, (Comparator<TextView>)(new Comparator<TextView>() {
            public int compare(TextView v1, TextView v2) {
                return v1.getTop() - v2.getTop();
            }
        }));
    }

    @SuppressLint("RestrictedApi")
    private final void judgeMenuToolTip() {
        // Runs only when the helper asks for menu tooltips and the font scale is above 1.0; at the
        // default scale of 1.0 nothing is posted.
        if (this.toolbarHelper.shouldAddZoomToolTipForActionMenu() && !((double)this.getContext().getResources().getConfiguration().fontScale <= (double)1.0F)) {
            // Posted so the scan runs after the current work on the UI thread, by which time menu
            // items added by getMenu's caller have item views.
            this.post(() -> {
                try {
                    int childCount = this.getChildCount();

                    for (int i = 0; i < childCount; ++i) {
                        View actionMenuView = this.getChildAt(i);
                        if (actionMenuView instanceof ActionMenuView) {
                            int itemCount = ((ActionMenuView)actionMenuView).getChildCount();

                            for (int j = 0; j < itemCount; ++j) {
                                View itemView = ((ActionMenuView)actionMenuView).getChildAt(j);
                                if (itemView instanceof ActionMenuItemView) {
                                    // getTooltipText on View exists from API 26. From that level
                                    // an existing tooltip is kept, falling back to the item text
                                    // and then to an empty string.
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        CharSequence toolTipText = ((ActionMenuItemView)itemView).getTooltipText();
                                        if (toolTipText == null) {
                                            toolTipText = ((ActionMenuItemView)itemView).getText();
                                        }
                                        if (toolTipText == null) {
                                            toolTipText = (CharSequence)"";
                                        }

                                        TooltipCompat.setTooltipText(itemView, toolTipText);
                                    } else {
                                        // Below API 26 the item text becomes the tooltip, or an
                                        // empty string when it is null.
                                        CharSequence itemText = ((ActionMenuItemView)itemView).getText();
                                        if (itemText == null) {
                                            itemText = (CharSequence)"";
                                        }

                                        TooltipCompat.setTooltipText(itemView, itemText);
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // menu tooltips are best effort
                }

            });
        }

    }

    private final void judgeShowZoomToolTip() {
        TPToolbarHelper toolbarHelper = this.toolbarHelper;
        // Null only while the Toolbar constructor is still running.
        if (toolbarHelper == null) {
            return;
        }

        // With the helper flag set and a font scale above 1.0, for example 1.3, the tooltip is set
        // at once to the helper text, or to the title when that text is null.
        if (toolbarHelper.shouldAddZoomToolTipForTitle() && !((double)this.getContext().getResources().getConfiguration().fontScale <= (double)1.0F)) {
            CharSequence titleZoomToolTipText = toolbarHelper.getTitleZoomToolTipText();
            TextView zoomTitleView = this.getTitleTextView(this);
            if (zoomTitleView != null) {
                TooltipCompat.setTooltipText(zoomTitleView, titleZoomToolTipText == null ? this.getTitle() : titleZoomToolTipText);
            }
        } else {
            // Otherwise the tooltip is cleared and set again only if the title turns out truncated
            // once laid out, which the posted check tests.
            TextView titleTextView = this.getTitleTextView((Toolbar)this);
            if (titleTextView != null) {
                TooltipCompat.setTooltipText(titleTextView, (CharSequence)null);
                titleTextView.post(() -> {
                    if (ClickBinder.isTextTruncated(titleTextView)) {
                        CharSequence titleText = this.toolbarHelper.getTitleZoomToolTipText();
                        // Looks up the title view again because it may have changed by the time
                        // the posted check runs.
                        TooltipCompat.setTooltipText(this.getTitleTextView((Toolbar)this), titleText == null ? this.getTitle() : titleText);
                    }

                });
            }
        }

        // Same rule for the subtitle, with the subtitle text as the fallback.
        if (this.toolbarHelper.shouldAddZoomToolTipForSubTitle() && !((double)this.getContext().getResources().getConfiguration().fontScale <= (double)1.0F)) {
            CharSequence subTitleZoomToolTipText = this.toolbarHelper.getSubTitleZoomToolTipText();
            TextView zoomSubTitleView = this.getSubtitleTextView(this);
            if (zoomSubTitleView != null) {
                TooltipCompat.setTooltipText(zoomSubTitleView, subTitleZoomToolTipText == null ? this.getSubtitle() : subTitleZoomToolTipText);
            }
        } else {
            TextView subTitleView = this.getSubtitleTextView((Toolbar)this);
            if (subTitleView != null) {
                TooltipCompat.setTooltipText(subTitleView, (CharSequence)null);
                subTitleView.post(() -> {
                    if (ClickBinder.isTextTruncated(subTitleView)) {
                        TooltipCompat.setTooltipText(this.getSubtitleTextView((Toolbar)this), (CharSequence)(this.toolbarHelper.getSubTitleZoomToolTipText() == null ? this.getSubtitle() : this.toolbarHelper.getSubTitleZoomToolTipText()));
                    }

                });
            }
        }

    }

    /**
     * Marks whichever of the title and subtitle views exist as headers.
     */
    private final void markTitleAsHeader() {
        HeaderBinder headerBinder;
        TextView textView = this.getTitleTextView((Toolbar)this);
        if (textView != null) {
            headerBinder = ClickBinder.with(textView);
            if (headerBinder != null) {
                headerBinder.markAsHeader();
            }
        }

        textView = this.getSubtitleTextView((Toolbar)this);
        if (textView != null) {
            headerBinder = ClickBinder.with(textView);
            if (headerBinder != null) {
                headerBinder.markAsHeader();
            }
        }

    }

    @Override
    public Menu getMenu() {
        Menu menu = super.getMenu();
        this.judgeMenuToolTip();
        return menu;
    }

    public final void setSubTitleZoomToolTipText(String text) {
        this.toolbarHelper.setSubTitleZoomToolTipText(text);
        this.judgeShowZoomToolTip();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        // The superclass setter runs first, so the lookups by text find the view showing the new
        // subtitle.
        super.setSubtitle(subtitle);
        this.judgeShowZoomToolTip();
        this.markTitleAsHeader();
    }

    @Override
    public void setSubtitleTextAppearance(Context context, int resId) {
        super.setSubtitleTextAppearance(context, resId);
        TPToolbarHelper toolbarHelper = this.toolbarHelper;
        // The helper gets the appearance too, and then the tooltip rule is evaluated again.
        toolbarHelper.setSubTitleTextAppearance(context, resId);
        this.judgeShowZoomToolTip();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        this.judgeShowZoomToolTip();
        this.markTitleAsHeader();
    }

    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        super.setTitleTextAppearance(context, resId);
        TPToolbarHelper toolbarHelper = this.toolbarHelper;
        toolbarHelper.setTitleTextAppearance(context, resId);
        this.judgeShowZoomToolTip();
    }

    public final void setTitleZoomToolTipText(String text) {
        this.toolbarHelper.setTitleZoomToolTipText(text);
        this.judgeShowZoomToolTip();
    }

    public TPToolbar(Context context) {
        // Uses the toolbarStyle theme attribute as the default style, as the two-argument form
        // does.
        this(context, (AttributeSet)null, R.attr.toolbarStyle);
    }

    public TPToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public TPToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Loads the helper from the same attributes, then runs the tooltip and header passes now
        // that the helper is ready.
        this.toolbarHelper.loadFromAttributes(attrs, defStyleAttr, 0);
        this.judgeShowZoomToolTip();
        this.markTitleAsHeader();
    }
}
