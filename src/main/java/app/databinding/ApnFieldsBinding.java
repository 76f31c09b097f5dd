/*
 * Holds typed references to three text fields for a data-binding subclass, together with the
 * PinModifyViewModel and focus-change listener that the subclass stores through the two abstract
 * setters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.viewmodel.PinModifyViewModel;

public abstract class ApnFieldsBinding extends ViewDataBinding {
  /**
   * Fields are stored in argument order: profile, username, then password. The int is
   * ViewDataBinding's count of local observable fields.
   */
  protected ApnFieldsBinding(Object paramObject, View paramView, int paramInt, TPTextField paramTPTextField1, TPTextField paramTPTextField2, TPTextField paramTPTextField3) {
    super(paramObject, paramView, paramInt);
    this.profileField = paramTPTextField1;
    this.usernameField = paramTPTextField2;
    this.passwordField = paramTPTextField3;
  }
  
  public final TPTextField profileField;
  
  public final TPTextField usernameField;
  
  public final TPTextField passwordField;
  
  protected PinModifyViewModel viewModel;
  
  protected View.OnFocusChangeListener focusListener;
  
  public abstract void setFocusListener(View.OnFocusChangeListener paramOnFocusChangeListener);
  
  public abstract void setViewModel(PinModifyViewModel paramPinModifyViewModel);
}
