/*
 * Abstract data-binding base for a login form that keeps six views as public final fields: a
 * container, a logo, a login button, an underlined text view, and username and password
 * TPTextFields. It also holds the bound LoginViewModel and click listener, which subclasses set
 * through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.design.text.UnderlineTextView;
import com.jaltatia.tpmifi.viewmodel.LoginViewModel;

public abstract class LoginBinding extends ViewDataBinding {

  public final LinearLayout container;

  public final ImageView logo;

  public final Button loginButton;

  public final UnderlineTextView underlineText;

  public final TPTextField usernameField;

  public final TPTextField passwordField;

  protected LoginViewModel mViewModel;

  protected View.OnClickListener mClickListener;

  /**
   * Passes the binding component, root and observable slot count up to ViewDataBinding before
   * storing each view in its field.
   */
  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView logo, Button loginButton, UnderlineTextView underlineText,
      TPTextField usernameField, TPTextField passwordField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.logo = logo;
    this.loginButton = loginButton;
    this.underlineText = underlineText;
    this.usernameField = usernameField;
    this.passwordField = passwordField;
  }

  public abstract void setViewModel(LoginViewModel viewModel);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
