/*
 * Binds a layout whose only exposed view is a FrameLayout container, and carries a
 * QuickSetupViewModel kept in mPresenter, which a concrete subclass stores through the abstract
 * setPresenter. The constructor forwards the binding component, root and observed-field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.vm.network.QuickSetupViewModel;

public abstract class BaseContainerBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    @Nullable
    protected QuickSetupViewModel mPresenter;

    protected BaseContainerBinding(@NonNull Object _bindingComponent, @NonNull View _root,
            int _localFieldCount, @NonNull FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setPresenter(@Nullable QuickSetupViewModel presenter);
}
