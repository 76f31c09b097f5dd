/*
 * Declares two text field views and a message view model slot for a two-field layout; a subclass
 * implements setViewModel and binds them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.viewmodel.MessageViewModel;

public abstract class TwoFieldBinding extends ViewDataBinding {

    public final TPTextField firstField;

    public final TPTextField secondField;

    protected MessageViewModel viewModel;

    protected TwoFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
         TPTextField firstField,
         TPTextField secondField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstField = firstField;
        this.secondField = secondField;
    }

    /**
     * A subclass stores the model in viewModel; the fields are assigned only in the constructor.
     */
    public abstract void setViewModel(MessageViewModel viewModel);
}
