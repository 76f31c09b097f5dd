/*
 * Binds a layout made of a root LinearLayout, a header include, a title-bar include and a
 * TPTextField, with one variable holding an error-text LiveData. setErrorText stores the LiveData
 * without registering it, setting a dirty bit or requesting a rebind, and executeBindings only
 * clears the dirty bits, so this binding writes to no view. onChangeInputText answers for local
 * field 0 by setting bit 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.R;

public class TextFieldBinding extends BaseTextFieldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Gives the titlebar include slot 2 and the text field slot 3; slot 0 is the root and slot 1
     * the header include, four slots in all.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Bit 1 belongs to the error-text LiveData and bit 2 to full invalidation; -1 keeps the
     * binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final IncludedHeaderBinding titleBar;

    public TextFieldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private TextFieldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single case in onFieldChange; each include is
        // bound only when its view was found, otherwise a null is passed or stored.
        super(bindingComponent, root, 1, (TPTextField)bindings[3], bindings[2] != null ? TitleBarBinding.bind((View)bindings[2]) : null);
        this.titleBar = bindings[1] != null ? IncludedHeaderBinding.bind((View)bindings[1]) : null;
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
        // Only id 10 is accepted; a value that is not a MutableLiveData throws ClassCastException,
        // and other ids return false.
        if (10 == variableId) {
            this.setErrorText((MutableLiveData<String>)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setErrorText(@Nullable MutableLiveData<String> InputText) {
        this.errorText = InputText;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeInputText((MutableLiveData)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeInputText(MutableLiveData<String> LiveDataString, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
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
        viewsWithIds.put(R.id.titlebar, 2);
        viewsWithIds.put(R.id.tf_battery_time_value_edit, 3);
    }
}
