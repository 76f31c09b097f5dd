/*
 * Binds a layout whose root LinearLayout holds a FrameLayout with id container, and accepts a
 * QuickSetupViewModel presenter that no binding expression reads. The constructor maps the views
 * into two slots, passes the FrameLayout to the base class and calls invalidateAll, which requests
 * a rebind. executeBindings then only clears the dirty bits, so a rebind finishes without writing
 * to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.vm.network.QuickSetupViewModel;
import com.jaltatia.tpmifi.R;

public class ContainerBinding extends BaseContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps R.id.container to binding slot 1 for mapBindings; slot 0 is the root LinearLayout,
     * which is why two slots are requested.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Starts with every bit set so the binding counts as pending; the constructor's invalidateAll
     * then replaces this with bit 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public ContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private ContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout)bindings[1]);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 46 is accepted; any other id returns false so the caller knows this
        // binding has no such variable.
        if (46 == variableId) {
            this.setPresenter((QuickSetupViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable QuickSetupViewModel Presenter) {

        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }


    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.container, 1);
    }
}
