/*
 * Binds two text fields, plus an included header and an arrow item, to a WifiInputViewModel.
 * setViewModel and the ssidMode LiveData callback only set dirty bits and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, reads the model, and updates
 * only the views whose bits were set. Bit 0x1 marks a ssidMode change, 0x2 a new model and 0x4 a
 * full refresh, so a ssidMode change on its own updates visibility but not the input filters.
 */
package app.databinding;

import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.jaltatia.design.text.TPTextField;

import app.util2.BindingAdapters;
import wifi.settings.WifiInputViewModel;

public class CredentialFieldsBinding extends DualTextFieldBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces this with just the
     * 0x4 full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    // views
    private final IncludedHeaderBinding mboundView3;
    private final android.widget.LinearLayout mboundView0;
    private final ArrowItemBinding mboundView4;

    public CredentialFieldsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Maps the root into five slots: 0 is the root layout, 1 and 2 are the text fields, and 3
        // and 4 are the included header and arrow views; the base is built with one observed local
        // field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CredentialFieldsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is reversed: slot 2 becomes firstField and slot 1 becomes secondField.
        super(bindingComponent, root, 1
            , (com.jaltatia.design.text.TPTextField) bindings[2]
            , (com.jaltatia.design.text.TPTextField) bindings[1]
            );
        // An included layout is bound only when its view was found; otherwise the reference stays
        // null.
        this.mboundView3 = bindings[3] != null ? IncludedHeaderBinding.bind((View) bindings[3]) : null;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = bindings[4] != null ? ArrowItemBinding.bind((View) bindings[4]) : null;
        this.firstField.setTag(null);
        this.secondField.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, so the fields get their visibility and filters before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone is enough: both masks that
                // executeBindings tests, 0x7 and 0x6, contain it.
                mDirtyFlags = 0x4L;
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
            // Variable id 46 is the only one this layout accepts; any other id leaves the binding
            // untouched and returns false.
            if (46 == variableId) {
                setViewModel((WifiInputViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(WifiInputViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings read both ssidMode and the two filter arrays.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ssidMode LiveData that executeBindings registers; no other
                // slot exists because the base was built with a count of one.
                return onChangeViewModelVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisibility, int fieldId) {
        // Only field id 0 marks ssidMode dirty; any other id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and zeroes the flags in one locked step, so a change that arrives during the
            // rebind sets new bits and is handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        WifiInputViewModel viewModel = mViewModel;
        long visibilityDirty = dirtyFlags & 0x7L;
        android.text.InputFilter[] viewModelPasswordFilters = null;
        int firstFieldVisibility = 0;
        int secondFieldVisibility;
        android.text.InputFilter[] viewModelSsidFilters;
        // The mode value shows exactly one of the two fields.
        if (visibilityDirty != 0) {
            LiveData viewModelVisibility;
            if (viewModel != null) {
                viewModelVisibility = viewModel.getSsidMode();
            } else {
                viewModelVisibility = null;
            }
            // Registering on each pass ties the observation to whatever LiveData the current model
            // returns, so later ssidMode changes reach onFieldChange with local id 0.
            updateLiveDataRegistration(0, viewModelVisibility);
            // A null model, a null LiveData or a null value all unbox to false.
            boolean viewModelVisibilityGetValueSafeUnbox = ViewDataBinding.safeUnbox(viewModelVisibility != null ? (java.lang.Boolean) viewModelVisibility.getValue() : null);
            if (visibilityDirty != 0) {
                dirtyFlags |= viewModelVisibilityGetValueSafeUnbox ? 80L : 40L;
            }
            int hiddenWhenSet;
            // Worked case: ssidMode true gives firstField 8 (View.GONE) and secondField 0
            // (View.VISIBLE), after the swap in the branch below; false gives the reverse.
            if (viewModelVisibilityGetValueSafeUnbox) {
                hiddenWhenSet = 8;
            } else {
                hiddenWhenSet = 0;
            }
            if (!viewModelVisibilityGetValueSafeUnbox) {
                firstFieldVisibility = 8;
            }
            // The filter arrays are read only when the model bit or the full-refresh bit is set;
            // with a null model both arrays stay null.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                viewModelSsidFilters = viewModel.ssidFilters;
                viewModelPasswordFilters = viewModel.passwordFilters;
                secondFieldVisibility = firstFieldVisibility;
                firstFieldVisibility = hiddenWhenSet;
            } else {
                viewModelSsidFilters = null;
                secondFieldVisibility = firstFieldVisibility;
                firstFieldVisibility = hiddenWhenSet;
            }
        } else {
            // Reached only when none of the three bits is set, and then neither apply block below
            // runs; these values only satisfy definite assignment.
            viewModelSsidFilters = null;
            secondFieldVisibility = 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.firstField.setVisibility(firstFieldVisibility);
            this.secondField.setVisibility(secondFieldVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // firstField gets the password filters and secondField the SSID filters, so when
            // ssidMode is true the visible secondField carries the SSID filters.
            BindingAdapters.setTextFieldFilters(this.firstField, viewModelPasswordFilters);
            BindingAdapters.setTextFieldFilters(this.secondField, viewModelSsidFilters);
        }
    }
}
