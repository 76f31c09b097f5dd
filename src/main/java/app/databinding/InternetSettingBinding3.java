/*
 * Declares the views of an internet settings screen (a title and seven two-line items) together
 * with a checked-change listener, a click listener and the settings view model that a subclass
 * binds onto them. Views are assigned by name, so the constructor's argument order differing from
 * the field order has no effect.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.viewmodel.internetsetting.InternetSettingViewModel;

public abstract class InternetSettingBinding3 extends ViewDataBinding {

    /**
     * Listener for checkable items, stored by the subclass's setter.
     */
    protected CompoundButton.OnCheckedChangeListener checkedListener;

    protected View.OnClickListener clickListener;

    public final TPTwoLineItemView carrierItem;

    public final TPTwoLineItemView networkRoamingItem;

    public final TPTwoLineItemView networkBandItem;

    public final TPTwoLineItemView networkDataItem;

    public final TPTwoLineItemView pinSettingsItem;

    public final TPTwoLineItemView networkModeItem;

    public final TextView title;

    public final TPTwoLineItemView apnSettingsItem;

    protected InternetSettingViewModel viewModel;

    /**
     * A subclass passes the views in this argument order; swapping two arguments of the same type
     * would still compile and bind the wrong items.
     */
    protected InternetSettingBinding3(Object _bindingComponent, View _root, int _localFieldCount,
         TextView title,
         TPTwoLineItemView networkRoamingItem,
         TPTwoLineItemView networkDataItem,
         TPTwoLineItemView apnSettingsItem,
         TPTwoLineItemView networkBandItem,
         TPTwoLineItemView carrierItem,
         TPTwoLineItemView networkModeItem,
         TPTwoLineItemView pinSettingsItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.networkRoamingItem = networkRoamingItem;
        this.networkDataItem = networkDataItem;
        this.apnSettingsItem = apnSettingsItem;
        this.networkBandItem = networkBandItem;
        this.carrierItem = carrierItem;
        this.networkModeItem = networkModeItem;
        this.pinSettingsItem = pinSettingsItem;
    }

    public abstract void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener);

    public abstract void setViewModel(InternetSettingViewModel viewModel);
}
