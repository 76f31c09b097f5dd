/*
 * Abstract data-binding base holding a single TextView, plus protected slots for a HomeViewModel
 * and a click listener; it declares no setters of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;

public abstract class SingleTextBinding extends ViewDataBinding {

  public final TextView textView;

  protected HomeViewModel mViewModel;

  protected View.OnClickListener mClickListener;

  protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
