/*
 * Base binding for a form with PUK, new PIN and confirm PIN fields and a submit button, holding a
 * PukUnlockViewModel and a click listener as bindable fields. PinFormBindingImpl passes the views
 * in by slot and implements both setters, each of which stores its value and schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.viewmodel.PukUnlockViewModel;

public abstract class PinFormBinding extends ViewDataBinding {
  @NonNull
  public final TPTextField confirmPinField;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TPTextField newPinField;

  @NonNull
  public final TPTextField pukField;

  @Bindable
  protected PukUnlockViewModel mViewModel;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The text field parameters arrive in the order confirm, new, PUK, and because they share one
   * type a subclass must keep that order.
   */
  protected PinFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TPTextField confirmPinField, Button submitButton, TPTextField newPinField,
      TPTextField pukField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPinField = confirmPinField;
    this.submitButton = submitButton;
    this.newPinField = newPinField;
    this.pukField = pukField;
  }

  public abstract void setViewModel(@Nullable PukUnlockViewModel viewModel);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
