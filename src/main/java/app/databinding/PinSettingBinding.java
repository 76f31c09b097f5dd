/*
 * Shows or hides one list item of a PIN settings screen from the autoUnlockEnabled
 * ObservableBoolean of an AutoUnlockViewModel. It also holds a click handler and a checked
 * listener for the rest of the layout. setViewModel and changes of the observed boolean set bits
 * in dirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * re-registers the boolean in slot 0 and sets the item to VISIBLE or GONE.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.AutoUnlockViewModel;

public class PinSettingBinding extends TwoLineItemsBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with these ids fill slots 4 and 5; slots 2 and 3 hold included layout roots that
        // the constructor wraps.
        sViewsWithIds.put(R.id.tl_pin, 4);
        sViewsWithIds.put(R.id.tl_pin_modify_entry, 5);
    }

    /**
     * Bits: 0x1 the boolean changed, 0x8 model set, 0x10 full refresh; 0x20/0x40 record false or
     * true during a pass. Starting at -1 marks every bit dirty.
     */
    private long dirtyFlags = -1L;

    // views
    private final LinearLayout rootLayout;
    private final ArrowItemBinding includeItemText;
    private final IncludedHeaderBinding includeSwitchRow;

    public PinSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long _dirtyFlags = 0;
        synchronized (this) {
            _dirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        ObservableBoolean autoUnlockEnabled = null;
        int mboundView1VISIBLEGONE = 0;
        boolean autoUnlockEnabledGet = false;
        AutoUnlockViewModel mViewModel = this.mViewModel;

        // 0x19 is any of the three input bits. Example: after setViewModel with the value true,
        // the flags hold 0x8, the value is read, 0x40 is recorded and the item becomes visible.
        if ((_dirtyFlags & 0x19L) != 0) {
            if (mViewModel != null) {
                // read viewModel.autoUnlockEnabled
                autoUnlockEnabled = mViewModel.autoUnlockEnabled;
            }
            // This runs even with a null model, so registering null drops the observer on an
            // earlier model's boolean.
            updateRegistration(0, autoUnlockEnabled);

            if (autoUnlockEnabled != null) {
                // read viewModel.autoUnlockEnabled.get()
                autoUnlockEnabledGet = autoUnlockEnabled.get();
            }
            if ((_dirtyFlags & 0x19L) != 0) {
                if (autoUnlockEnabledGet) {
                    _dirtyFlags |= 0x40L;
                } else {
                    _dirtyFlags |= 0x20L;
                }
            }

            // read viewModel.autoUnlockEnabled.get() ? View.VISIBLE : View.GONE
            mboundView1VISIBLEGONE = ((autoUnlockEnabledGet) ? (View.VISIBLE) : (View.GONE));
        }
        // GONE removes the item from the layout, so the following rows move up.
        if ((_dirtyFlags & 0x19L) != 0) {
            this.pinAutoUnlockItem.setVisibility(mboundView1VISIBLEGONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnabled(ObservableBoolean Enabled, int fieldId) {
        // Only a change reported with field id 0 marks the bit and returns true; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1, 2 and 46 map to the click handler, checked listener and model; any other id
        // returns false.
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setCheckedListener((CompoundButton.OnCheckedChangeListener) variable);
        }
        else if (46 == variableId) {
            setViewModel((AutoUnlockViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCheckedListener(CompoundButton.OnCheckedChangeListener CheckedListener) {
        // Stored without setting a dirty bit or requesting a rebind; executeBindings does not read
        // it.
        this.mCheckedListener = CheckedListener;
    }

    @Override
    public void setViewModel(AutoUnlockViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    public void setClickHandler(View.OnClickListener ClickHandler) {
        // Like the checked listener, this is only stored, with no pass scheduled.
        this.mClickListener = ClickHandler;
    }

    private PinSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots, matching the single registration in
        // executeBindings().
        super(bindingComponent, root, 1, (TPTwoLineItemView) bindings[1], (TPTwoLineItemView) bindings[4],
                (TPTwoLineItemView) bindings[5]);
        Object switchRowView = bindings[2];
        // Each included root is wrapped in its own binding only when present in the layout;
        // otherwise the field stays null.
        includeSwitchRow = switchRowView != null ? IncludedHeaderBinding.bind((View) switchRowView) : null;
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        Object itemTextView = bindings[3];
        includeItemText = itemTextView != null ? ArrowItemBinding.bind((View) itemTextView) : null;
        pinAutoUnlockItem.setTag(null);
        setRootTag(root);
        // Sets the refresh bit and schedules the first pass, so the item's visibility follows the
        // model from the start.
        invalidateAll();
    }
}
