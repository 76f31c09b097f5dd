/*
 * Holds typed references to the five text-field sub-bindings of an account-editing layout, plus a
 * slot for an AccountModifyViewModel, and leaves setViewModel to a subclass. The constructor hands
 * the binding component, root view and local field count to ViewDataBinding, then stores each
 * sub-binding unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.viewmodel.AccountModifyViewModel;

public abstract class AccountModifyBinding extends ViewDataBinding {

    @NonNull
    public final TextFieldBinding2 itemConfirm;
    @NonNull
    public final TextFieldBinding2 itemEmail;
    @NonNull
    public final TextFieldBinding2 itemPassword;
    @NonNull
    public final TextFieldBinding2 itemPhone;
    @NonNull
    public final TextFieldBinding2 itemUsername;
    protected AccountModifyViewModel mViewModel;

    /**
     * All five view arguments are TextFieldBinding2, so a swapped pair still compiles. Callers
     * must pass them in the order confirm, email, password, phone, username.
     */
    protected AccountModifyBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull
          TextFieldBinding2 itemConfirm, @NonNull TextFieldBinding2 itemEmail, @NonNull TextFieldBinding2
                                       itemPassword,
                                   @NonNull TextFieldBinding2 itemPhone, @NonNull TextFieldBinding2 itemUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemConfirm = itemConfirm;
        this.itemEmail = itemEmail;
        this.itemPassword = itemPassword;
        this.itemPhone = itemPhone;
        this.itemUsername = itemUsername;
    }

    public abstract void setViewModel(@Nullable AccountModifyViewModel viewModel);
}
