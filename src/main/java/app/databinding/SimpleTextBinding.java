/*
 * Shows a HomeViewModel's deviceTitle in one TextView and keeps it current. Setting the view
 * model, or a change of the observed field, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings takes and clears the mask, re-registers deviceTitle as local field 0 and writes
 * its text.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.home.HomeViewModel;

public class SimpleTextBinding extends SingleTextBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout rootLayout;
    /**
     * Bits: 0x1 deviceTitle changed, 0x4 view model set, 0x8 full invalidation.
     */
    private long mDirtyFlags;

    /**
     * Only fieldId 0 marks bit 0x1; other property ids return false.
     */
    private boolean onChangeTextModel(ObservableField<String> observableField, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HomeViewModel homeviewmodel = mViewModel;
        // 0xd covers all three bits, so any of them rereads the title. A null view model or a null
        // field sets the text to null.
        long textFlags = dirtyFlags & 0xdL;
        String text = null;
        if(textFlags != 0L) {
            ObservableField<String> titleField = null;
            if(homeviewmodel != null) {
                titleField = homeviewmodel.deviceTitle;
            }
            // Moves the observer to the current model's field so later changes come back as local
            // field 0.
            updateRegistration(0, titleField);
            if(titleField != null) {
                text = titleField.get();
            }
        }

        if(textFlags != 0L) {
            TextViewBindingAdapter.setText(textView, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L)
                return false;
            return true;
        }
    }

    /**
     * 0x8 lies inside the 0xd mask, so a full pass always rewrites the text.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if(localFieldId == 0)
            return onChangeTextModel((ObservableField)obj, fieldId);
        else
            return false;
    }

    /**
     * Only ids 1 and 46 are handled; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object obj) {
        boolean flag = true;
        if(1 == variableId)
            setClickListener((View.OnClickListener)obj);
        else
        if(46 == variableId)
            setViewModel((HomeViewModel)obj);
        else
            flag = false;
        return flag;
    }

    /**
     * Stores the listener only: it sets no dirty bit and requests no rebind.
     */
    public void setClickListener(View.OnClickListener onclicklistener) {
        mClickListener = onclicklistener;
    }

    public void setViewModel(HomeViewModel homeviewmodel) {
        mViewModel = homeviewmodel;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Slot 1 is the text view passed to the superclass and slot 0 is the root; localFieldCount 1
     * matches the deviceTitle registration.
     */
    private SimpleTextBinding(DataBindingComponent component, View view, Object bindings[]) {
        super(component, view, 1, (TextView)bindings[1]);
        mDirtyFlags = -1L;
        textView.setTag(null);
        rootLayout = (RelativeLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public SimpleTextBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 2, includes, sViewsWithIds));
    }
}
