/*
 * Abstract data-binding holder for a form row with a two-line item view, two text fields, a
 * message text and a confirm button, bound to a WifiSettingViewModel. Subclasses implement the
 * setters and keep the click listener, the focus listener and the item in the protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.design.text.TPTextView;
import app.vm.network.WifiSettingViewModel;

public abstract class TwoLineFieldBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TPTextField inputField;

  @NonNull
  public final TPTwoLineItemView itemName;

  @NonNull
  public final TPTextView messageText;

  @NonNull
  public final TPTextField secondaryInputField;

  protected View.OnClickListener mClickHandler;

  protected WifiSettingViewModel mItem;

  protected View.OnFocusChangeListener mFocusHandler;

  /**
   * The constructor's view order differs from the field order: itemName comes first and
   * messageText last, so subclasses must pass views in this parameter order. Each argument is
   * stored unchanged.
   */
  protected TwoLineFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TPTwoLineItemView itemName, Button confirmButton, TPTextField inputField,
      TPTextField secondaryInputField, TPTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemName = itemName;
    this.confirmButton = confirmButton;
    this.inputField = inputField;
    this.secondaryInputField = secondaryInputField;
    this.messageText = messageText;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  public abstract void setItem(@Nullable WifiSettingViewModel item);
}
