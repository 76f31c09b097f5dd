/*
 * Base binding for a screen of six two-line items, four text views and an action button, tied to a
 * TrafficFreeDataViewModel and a click listener. A subclass passes every view into the
 * constructor, which stores each one in a public final field, and it implements the two abstract
 * setters that fill mViewModel and mClickListener.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextView;
import app.vm.network.TrafficFreeDataViewModel;

public abstract class ListItemsBinding extends ViewDataBinding {
  @NonNull
  public final TPTwoLineItemView itemOne;

  @NonNull
  public final TPTextView textOne;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TPTwoLineItemView itemTwo;

  @NonNull
  public final TPTextView textTwo;

  @NonNull
  public final TPTwoLineItemView itemThree;

  @NonNull
  public final TPTextView textThree;

  @NonNull
  public final TPTwoLineItemView itemFour;

  @NonNull
  public final TPTwoLineItemView itemFive;

  @NonNull
  public final TPTextView textFour;

  @NonNull
  public final TPTwoLineItemView itemSix;

  @Bindable
  protected TrafficFreeDataViewModel mViewModel;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Several parameters share a type, so a subclass must pass views in exactly this order; swapping
   * two item views would compile but attach each field to the wrong view.
   */
  protected ListItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TPTwoLineItemView itemOne, TPTextView textOne, Button actionButton,
      TPTwoLineItemView itemTwo, TPTextView textTwo, TPTwoLineItemView itemThree,
      TPTextView textThree, TPTwoLineItemView itemFour, TPTwoLineItemView itemFive,
      TPTextView textFour, TPTwoLineItemView itemSix) {
    // _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemOne = itemOne;
    this.textOne = textOne;
    this.actionButton = actionButton;
    this.itemTwo = itemTwo;
    this.textTwo = textTwo;
    this.itemThree = itemThree;
    this.textThree = textThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.textFour = textFour;
    this.itemSix = itemSix;
  }

  public abstract void setViewModel(@Nullable TrafficFreeDataViewModel viewModel);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
