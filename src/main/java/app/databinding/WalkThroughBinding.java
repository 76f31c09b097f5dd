/*
 * Holds handles to a walk-through screen's container, button, pager and page indicator, plus an
 * ApplicationViewModel kept as mPageAdapter and a click listener, both set by a subclass.
 */
package app.databinding;

import android.view.View;

import app.status.ApplicationViewModel;

public abstract class WalkThroughBinding extends androidx.databinding.ViewDataBinding {

    protected ApplicationViewModel mPageAdapter;
    // listeners
    protected android.view.View.OnClickListener clickListener;
    // views
    public final android.widget.Button button;
    public final android.widget.LinearLayout container;
    public final com.jaltatia.tpmifi.ui.custom.WalkThroughIndicator walkThroughIndicator;
    public final androidx.viewpager2.widget.ViewPager2 walkThroughPager;

    /**
     * Parameters arrive as container, button, walkThroughPager, walkThroughIndicator, which
     * differs from the field order; a subclass must pass its views in this order.
     */
    protected WalkThroughBinding(java.lang.Object _bindingComponent, View _root,
            int _localFieldCount, android.widget.LinearLayout container,
            android.widget.Button button,
            androidx.viewpager2.widget.ViewPager2 walkThroughPager,
            com.jaltatia.tpmifi.ui.custom.WalkThroughIndicator walkThroughIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.container = container;
        this.walkThroughIndicator = walkThroughIndicator;
        this.walkThroughPager = walkThroughPager;
    }

    /**
     * Stores the ApplicationViewModel in mPageAdapter for the subclass to use when binding.
     */
    public abstract void setPageAdapter(ApplicationViewModel pageAdapter);

    public abstract void setClickListener(android.view.View.OnClickListener clickListener);
}
