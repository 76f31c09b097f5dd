/*
 * Abstract base for a binding that holds a single-line item view and a text field, plus two
 * bindable variables: a checked-change listener and a UsageLimitViewModel presenter. Subclasses
 * supply setPresenter and the binding logic; the constructor only forwards the component, root and
 * local field count to ViewDataBinding and stores the two views.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.viewmodel.clients.UsageLimitViewModel;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.text.TPTextField;

public abstract class SingleLineFieldBinding extends ViewDataBinding  {

    @Bindable
    protected CompoundButton.OnCheckedChangeListener mCheckedChangeListener;
    @Bindable
    protected UsageLimitViewModel mPresenter;
    @NonNull
    public final TPSingleLineItemView itemView;
    @NonNull
    public final TPTextField inputField;

    protected SingleLineFieldBinding(Object _bindingComponent, View _root, int _localFieldCount, TPSingleLineItemView itemView, TPTextField inputField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemView = itemView;
        this.inputField = inputField;
    }

    public abstract void setPresenter(@Nullable UsageLimitViewModel presenter);
}
