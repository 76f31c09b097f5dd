/*
 * Declares a data-binding class for a form with two single-line items and two text fields. It
 * exposes those views as final references and requires subclasses to accept a RateLimitViewModel
 * through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.viewmodel.clients.RateLimitViewModel;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.text.TPTextField;

public abstract class SingleLineFormBinding extends ViewDataBinding {
  public final TPTextField inputField;

  public final TPSingleLineItemView topItem;

  public final TPSingleLineItemView bottomItem;

  public final TPTextField secondInputField;

  protected RateLimitViewModel mViewModel;

  /**
   * Passes the component, root and observable-slot count to ViewDataBinding before storing the
   * four views, which stay fixed for the binding's life.
   */
  protected SingleLineFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TPTextField inputField, TPSingleLineItemView topItem, TPSingleLineItemView bottomItem,
      TPTextField secondInputField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.topItem = topItem;
    this.bottomItem = bottomItem;
    this.secondInputField = secondInputField;
  }

  public abstract void setViewModel(RateLimitViewModel viewModel);

}
