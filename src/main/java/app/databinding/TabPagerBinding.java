/*
 * Holds handles to the twelve views of a tabbed screen: a frame, a tab layout, a view pager with
 * no scrolling, three image views and six linear layouts. It also keeps a StatusViewModel under
 * the name mTabPresenter and a click listener, both applied by a subclass through their setters.
 * The constructor only stores each view and passes the binding component, root and local field
 * count to the superclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.status.StatusViewModel;
import com.jaltatia.design.image.TPImageView;
import com.jaltatia.design.tablayout.TPTabLayout;
import com.jaltatia.tpmifi.libcontrol.RtlNoScrollViewPager;

public abstract class TabPagerBinding extends ViewDataBinding {

    /**
     * Holds a StatusViewModel, set through setTabPresenter.
     */
    protected StatusViewModel mTabPresenter;
    protected View.OnClickListener clickListener;
    // views
    public final FrameLayout frameLayout;
    public final TPTabLayout tabLayout;
    public final RtlNoScrollViewPager viewPager;
    public final TPImageView imageView;
    public final LinearLayout linearLayout;
    public final TPImageView imageView2;
    public final TPImageView imageView3;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout4;
    public final LinearLayout linearLayout5;
    public final LinearLayout linearLayout6;

    /**
     * View parameters come in field order, so a subclass passes its views in that order; swapping
     * two linear layouts would still compile but bind the wrong view.
     */
    protected TabPagerBinding(java.lang.Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout frameLayout, TPTabLayout tabLayout,
            RtlNoScrollViewPager viewPager, TPImageView imageView, LinearLayout linearLayout,
            TPImageView imageView2, TPImageView imageView3, LinearLayout linearLayout2,
            LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5,
            LinearLayout linearLayout6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
    }

    /**
     * A subclass decides which of the views receive this listener.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setTabPresenter(StatusViewModel tabPresenter);
}
