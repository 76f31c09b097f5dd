/*
 * Abstract holder for three two-line items, plus an AutoUnlockViewModel, a click listener and a
 * checked-change listener that a concrete subclass binds.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;

public abstract class TwoLineItemsBinding2 extends ViewDataBinding {

    protected com.jaltatia.tpmifi.viewmodel.AutoUnlockViewModel mViewModel;

    public final TPTwoLineItemView pinAutoUnlockItem;
    public final TPTwoLineItemView pinEnableItem;
    public final TPTwoLineItemView pinModifyItem;

    protected View.OnClickListener mClickListener;

    /**
     * Held for the concrete binding to apply; setCheckedListener below is the abstract setter that
     * fills it.
     */
    protected CompoundButton.OnCheckedChangeListener mCheckedListener;

    /**
     * Items arrive as auto-unlock, enable, then modify, which is the field order; _localFieldCount
     * sets the observed slots reserved.
     */
    protected TwoLineItemsBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TPTwoLineItemView pinAutoUnlockItem
        , TPTwoLineItemView pinEnableItem
        , TPTwoLineItemView pinModifyItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pinAutoUnlockItem = pinAutoUnlockItem;
        this.pinEnableItem = pinEnableItem;
        this.pinModifyItem = pinModifyItem;
    }

    public abstract void setViewModel(@Nullable com.jaltatia.tpmifi.viewmodel.AutoUnlockViewModel VM);

    public abstract void setCheckedListener(@Nullable CompoundButton.OnCheckedChangeListener CL);
}
