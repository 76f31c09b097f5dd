/*
 * Holds the views of a list screen: an outer container, an item container, a two-line item view
 * and a recycler view. It also keeps a carrier view model and click and checked-change listener
 * variables for a subclass to apply.
 */
package app.databinding;

import android.view.View;

public abstract class RecyclerListBinding extends androidx.databinding.ViewDataBinding {

    protected com.jaltatia.tpmifi.viewmodel.CarrierViewModel viewModel;
    // listeners
    protected android.view.View.OnClickListener clickListener;
    protected android.widget.CompoundButton.OnCheckedChangeListener checkedChangeListener;
    // views
    public final android.widget.LinearLayout container;
    public final android.widget.LinearLayout itemContainer;
    public final com.jaltatia.design.list.TPTwoLineItemView twoLineItemView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Parameters arrive as container, recyclerView, itemContainer, twoLineItemView, which is not
     * the field order; a subclass must pass its views in this order.
     */
    protected RecyclerListBinding(java.lang.Object _bindingComponent, View _root,
            int _localFieldCount, android.widget.LinearLayout container,
            androidx.recyclerview.widget.RecyclerView recyclerView,
            android.widget.LinearLayout itemContainer,
            com.jaltatia.design.list.TPTwoLineItemView twoLineItemView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.itemContainer = itemContainer;
        this.twoLineItemView = twoLineItemView;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(com.jaltatia.tpmifi.viewmodel.CarrierViewModel ViewModel);
}
