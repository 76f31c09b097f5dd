package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.indicator.TPLoadingIndicator;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.viewmodel.UssdViewModel;

/**
 * Binding base for a USSD screen with a title, content, input with a counter, hint and error text,
 * a loading indicator and an action button.
 */
public abstract class UssdBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TPTextField inputField;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TPLoadingIndicator loadingIndicator;

  @NonNull
  public final TPTextView contentText;

  @NonNull
  public final TPTextView titleText;

  protected UssdViewModel mViewModel;

  /**
   * The parameter order is fixed by the generated subclass; a view passed in the wrong slot would
   * sit under the wrong field with no error.
   */
  protected UssdBinding(Object _bindingComponent, View _root, int _localFieldCount, TPTextView titleText,
      TPTextView contentText, Button actionButton, TextView hintText, TextView counterText,
      TPTextField inputField, TPLoadingIndicator loadingIndicator, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentText = contentText;
    this.actionButton = actionButton;
    this.hintText = hintText;
    this.counterText = counterText;
    this.inputField = inputField;
    this.loadingIndicator = loadingIndicator;
    this.errorText = errorText;
  }

  /**
   * The subclass stores the model in mViewModel and requests a rebind.
   */
  public abstract void setViewModel(@Nullable UssdViewModel viewModel);
}
