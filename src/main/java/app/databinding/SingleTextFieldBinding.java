package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.devicedetail.ClientRenameViewModel;
import com.jaltatia.design.text.TPTextField;

/**
 * Base binding for the client rename page: one text field for the new name.
 */
public abstract class SingleTextFieldBinding extends ViewDataBinding {

    public final TPTextField textField;

    /**
     * Null until the subclass stores a view model.
     */
    protected ClientRenameViewModel viewModel;

    /**
     * The text field arrives already looked up and stays the same object.
     */
    protected SingleTextFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TPTextField textField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textField = textField;
    }

    public abstract void setViewModel(ClientRenameViewModel viewModel);
}
