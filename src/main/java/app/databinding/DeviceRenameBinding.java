/*
 * Maps a layout that holds a rename text field, an included header and an arrow item, but binds no
 * data. localFieldCount is 0, setViewModel only stores the ClientRenameViewModel in the base's
 * viewModel field, and executeBindings only clears the dirty flags. Callers reach the text field
 * through the base's public field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.R;

import app.devicedetail.ClientRenameViewModel;

public class DeviceRenameBinding extends SingleTextFieldBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The text field is found by its id, not by a tag, and is placed in slot 3; the
        // constructor passes it to the base as the base's only view.
        sViewsWithIds.put(R.id.device_rename_tf, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    private final IncludedHeaderBinding mboundView1;
    private final android.widget.LinearLayout mboundView0;
    private final ArrowItemBinding mboundView2;

    public DeviceRenameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root layout, 1 the header include, 2 the arrow include and 3 the
        // text field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceRenameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.jaltatia.design.text.TPTextField) bindings[3]
            );
        this.mboundView1 = bindings[1] != null ? IncludedHeaderBinding.bind((View) bindings[1]) : null;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Null-checked like the header, so a missing included view leaves its binding null.
        this.mboundView2 = bindings[2] != null ? ArrowItemBinding.bind((View) bindings[2]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit used; it only makes hasPendingBindings report true until the
                // first executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (46 == variableId) {
                setViewModel((ClientRenameViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(ClientRenameViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, since executeBindings reads nothing from
        // the model.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
