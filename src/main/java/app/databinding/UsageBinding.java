/*
 * Base binding for a layout with one usage text field and a bindable UsageLimitViewModel, whose
 * subclass supplies the field and implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.viewmodel.clients.UsageLimitViewModel;

public abstract class UsageBinding extends ViewDataBinding {
  @NonNull
  public final TPTextField usageField;

  @Bindable
  protected UsageLimitViewModel mViewModel;

  protected UsageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TPTextField usageField) {
    // UsageBindingImpl passes 0 here because it registers no observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.usageField = usageField;
  }

  public abstract void setViewModel(@Nullable UsageLimitViewModel viewModel);
}
