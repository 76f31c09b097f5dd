/*
 * Abstract holder for a layout with start and end time pickers, three two-line items and the
 * picker container. It also carries a FlowstatViewModel variable that a concrete subclass binds
 * through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.picker.TPTimePickerView;

public abstract class TimePickersBinding extends ViewDataBinding {

    protected com.jaltatia.tpmifi.viewmodel.FlowstatViewModel mViewModel;

    public final TPTimePickerView startPicker;
    public final TPTimePickerView endPicker;
    public final TPTwoLineItemView firstItem;
    public final TPTwoLineItemView secondItem;
    public final TPTwoLineItemView thirdItem;
    public final LinearLayout pickerLayout;

    /**
     * Subclasses pass the views in this order, which matches the field order; _localFieldCount
     * sets how many observed slots the base binding reserves.
     */
    protected TimePickersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TPTimePickerView startPicker
        , TPTimePickerView endPicker
        , TPTwoLineItemView firstItem
        , TPTwoLineItemView secondItem
        , TPTwoLineItemView thirdItem
        , LinearLayout pickerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startPicker = startPicker;
        this.endPicker = endPicker;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.pickerLayout = pickerLayout;
    }

    public abstract void setViewModel(@Nullable com.jaltatia.tpmifi.viewmodel.FlowstatViewModel VM);
}
