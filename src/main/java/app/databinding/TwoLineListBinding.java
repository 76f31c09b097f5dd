/*
 * Base binding for three two-line item views with a bindable DeviceInfoViewModel. The constructor
 * stores the views that a subclass passes in, and that subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.viewmodel.about.DeviceInfoViewModel;

public abstract class TwoLineListBinding extends ViewDataBinding {
  @NonNull
  public final TPTwoLineItemView itemOne;

  @NonNull
  public final TPTwoLineItemView itemTwo;

  @NonNull
  public final TPTwoLineItemView itemThree;

  @Bindable
  protected DeviceInfoViewModel mViewModel;

  /**
   * All three items share one type, so a subclass must pass them in this order to keep each field
   * on its own view.
   */
  protected TwoLineListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TPTwoLineItemView itemOne, TPTwoLineItemView itemTwo, TPTwoLineItemView itemThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
  }

  public abstract void setViewModel(@Nullable DeviceInfoViewModel viewModel);
}
