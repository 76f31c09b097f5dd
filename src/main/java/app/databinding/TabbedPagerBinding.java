/*
 * Abstract data-binding base for a tabbed pager screen. It holds final references to 19 views: a
 * RtlNoScrollViewPager, a TPTabLayout with two TabItem entries, a toolbar with its title, and
 * header, footer and action sections with their texts, icons and a button. Protected slots for an
 * SdShareViewModel2 and a click listener are filled by a subclass through the two abstract
 * setters. This class itself only stores what it is handed and reads none of it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.velrero.SdShareViewModel2;

import com.google.android.material.tabs.TabItem;
import com.jaltatia.design.tablayout.TPTabLayout;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.libcontrol.RtlNoScrollViewPager;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

public abstract class TabbedPagerBinding extends ViewDataBinding {
    public final TPTextView titleView;
    public final LinearLayout tabsContainer;
    protected android.view.View.OnClickListener mClickListener;
    protected SdShareViewModel2 mViewModel;
    public final RtlNoScrollViewPager viewPager;
    public final TPTabLayout tabLayout;
    public final ConstraintLayout contentLayout;
    public final LinearLayout headerLayout;
    public final TabItem firstTab;
    public final TabItem secondTab;
    public final TPTextView tabTitle;
    public final ImageView iconView;
    public final TPTextView subtitleText;
    public final LinearLayout footerLayout;
    public final TPTextView footerText;
    public final ImageView footerIcon;
    public final TPTextView actionText;
    public final LinearLayout actionLayout;
    public final TPToolbar toolbar;
    public final TPTextView toolbarTitle;
    public final Button actionButton;

    /**
     * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding. The remaining
     * arguments are assigned one to one in parameter order, so a caller must pass the views in
     * exactly this order; several share a type, such as the TPTextView and LinearLayout ones, so a
     * swap would compile and bind the wrong view. Nothing is checked here.
     */
    protected TabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TPTextView titleView, LinearLayout tabsContainer
            , RtlNoScrollViewPager viewPager, TPTabLayout tabLayout, ConstraintLayout contentLayout
            , LinearLayout headerLayout, TabItem firstTab, TabItem secondTab, TPTextView tabTitle
            , ImageView iconView, TPTextView subtitleText, LinearLayout footerLayout, TPTextView footerText
            , ImageView footerIcon, TPTextView actionText, LinearLayout actionLayout, TPToolbar toolbar
            , TPTextView toolbarTitle, Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.tabsContainer = tabsContainer;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.tabTitle = tabTitle;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.footerIcon = footerIcon;
        this.actionText = actionText;
        this.actionLayout = actionLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.actionButton = actionButton;
    }

    /**
     * Subclasses decide how the view model and click listener reach the views; the base stores
     * neither value itself.
     */
    public abstract void setViewModel(SdShareViewModel2 viewModel);

    public abstract void setClickListener(android.view.View.OnClickListener clickListener);
}
