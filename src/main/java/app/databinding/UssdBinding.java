/*
 * Abstract data-binding holder for a USSD screen with title and content texts, an input field, a
 * send view, a cancel button, a tip, a code text and a loading indicator. It is bound to a
 * UssdViewModel, which a subclass receives through setViewModel and keeps in mViewModel.
 */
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

public abstract class UssdBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView wordCode;

  @NonNull
  public final TPTextField ussdInputField;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final TPLoadingIndicator waitSend;

  @NonNull
  public final TPTextView contentText;

  @NonNull
  public final TPTextView titleText;

  protected UssdViewModel mViewModel;

  /**
   * Views arrive in a different order from the field declarations, with titleText and contentText
   * first and wordCode last. Subclasses must follow this parameter order, and each view is stored
   * unchanged.
   */
  protected UssdBinding(Object _bindingComponent, View _root, int _localFieldCount, TPTextView titleText,
      TPTextView contentText, Button cancelButton, TextView sendButton, TextView tip,
      TPTextField ussdInputField, TPLoadingIndicator waitSend, TextView wordCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentText = contentText;
    this.cancelButton = cancelButton;
    this.sendButton = sendButton;
    this.tip = tip;
    this.ussdInputField = ussdInputField;
    this.waitSend = waitSend;
    this.wordCode = wordCode;
  }

  public abstract void setViewModel(@Nullable UssdViewModel viewModel);
}
