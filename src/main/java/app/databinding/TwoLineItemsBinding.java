/*
 * Abstract data-binding base that keeps five TPTwoLineItemView rows as public final fields,
 * together with the bound WifiSettingsViewModel and click listener, which subclasses supply
 * through the abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;

import wifi.settings.WifiSettingsViewModel;

public abstract class TwoLineItemsBinding extends ViewDataBinding {

  public final TPTwoLineItemView firstItem;

  public final TPTwoLineItemView secondItem;

  public final TPTwoLineItemView thirdItem;

  public final TPTwoLineItemView fourthItem;

  public final TPTwoLineItemView fifthItem;

  protected WifiSettingsViewModel mViewModel;

  protected View.OnClickListener mClickListener;

  /**
   * Calls the ViewDataBinding constructor before any field is assigned, as Java requires, then
   * stores the five items in argument order.
   */
  protected TwoLineItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TPTwoLineItemView firstItem, TPTwoLineItemView secondItem, TPTwoLineItemView thirdItem,
      TPTwoLineItemView fourthItem, TPTwoLineItemView fifthItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
  }

  public abstract void setViewModel(WifiSettingsViewModel viewModel);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
