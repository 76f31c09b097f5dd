/*
 * Base binding that holds a root LinearLayout and one two-line item view, with a bindable
 * ItemObservables view model and click listener. A subclass supplies both views through the
 * constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import app.devicedetail.ItemObservables;

public abstract class ItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TPTwoLineItemView itemView;

  @Bindable
  protected ItemObservables mViewModel;

  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TPTwoLineItemView itemView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.itemView = itemView;
  }

  public abstract void setViewModel(@Nullable ItemObservables viewModel);
}
