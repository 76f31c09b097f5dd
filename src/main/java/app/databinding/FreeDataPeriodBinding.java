/*
 * Shows or hides two time pickers and two list items of a free-data period screen from three
 * Boolean LiveData values of a FlowstatViewModel. setViewModel and the LiveData callbacks in
 * onFieldChange set bits in dirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock, reads only the values whose bits are set, re-registers observers in
 * slots 0 to 2, and updates visibility through BindingAdapters.setVisible. The two list items
 * follow the enable value alone, while each picker shows only when its own value and the enable
 * value are both true.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.util2.BindingAdapters;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.picker.TPTimePickerView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.FlowstatViewModel;

public class FreeDataPeriodBinding extends TimePickersBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 7 and 8 of the nine-entry array that mapBindings returns;
        // the other slots come from binding tags.
        sViewsWithIds.put(R.id.traffic_free_data_period_content, 7);
        sViewsWithIds.put(R.id.tl_free_data_peroid, 8);
    }

    /**
     * Bits: 0x1 enable changed, 0x2 end changed, 0x4 start changed, 0x8 model set, 0x10 full
     * refresh; 0x20/0x40 and 0x80/0x100 record whether end and start were false or true during a
     * pass. Starting at -1 marks every bit dirty.
     */
    private long dirtyFlags = -1L;

    // views
    private final LinearLayout rootLayout;
    private final IncludedHeaderBinding includeSwitchRow;
    private final TitleBarBinding includeLockRow;

    public FreeDataPeriodBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long _dirtyFlags = 0;
        synchronized (this) {
            _dirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        FlowstatViewModel mViewModel = this.mViewModel;
        boolean startPickerVisible = false;
        Boolean viewModelEnableStateValue;
        boolean viewModelEndStateGet;
        boolean viewModelStartStateGet;
        LiveData viewModelEnableState;
        boolean viewModelEnableStateGet;
        // 0x1f covers the five input bits; the masks below pick the inputs each value depends on,
        // for example 0x19 is enable, model or refresh.
        if ((0x1fL & _dirtyFlags) != 0L) {
            if ((_dirtyFlags & 0x19L) != 0L) {
                // read viewModel.enableState
                if (mViewModel != null) {
                    viewModelEnableState = mViewModel.enableState;
                } else {
                    viewModelEnableState = null;
                }
                // Registering null in slot 0 drops the observer on an earlier model's LiveData, so
                // a cleared or replaced model stops driving rebinds.
                updateLiveDataRegistration(0, viewModelEnableState);
                if (viewModelEnableState != null) {
                    viewModelEnableStateValue = (Boolean) viewModelEnableState.getValue();
                } else {
                    viewModelEnableStateValue = null;
                }
                // safeUnbox turns a null LiveData value into false, so a missing model or unset
                // value hides the items.
                viewModelEnableStateGet = ViewDataBinding.safeUnbox(viewModelEnableStateValue);
            } else {
                viewModelEnableStateGet = false;
                viewModelEnableState = null;
                viewModelEnableStateValue = null;
            }
            // 0x1b is enable, end, model or refresh, the inputs the end picker depends on.
            long endFlags = _dirtyFlags & 0x1bL;
            if (endFlags != 0L) {
                // read viewModel.endState
                LiveData viewModelEndState;
                if (mViewModel != null) {
                    viewModelEndState = mViewModel.endState;
                } else {
                    viewModelEndState = null;
                }
                updateLiveDataRegistration(1, viewModelEndState);
                viewModelEndStateGet = ViewDataBinding.safeUnbox(viewModelEndState != null ? (Boolean) viewModelEndState.getValue() : null);
                if (endFlags != 0L) {
                    // Records the branch taken, 0x40 when the end value is true and 0x20 when
                    // false, for the enable re-read below.
                    _dirtyFlags |= viewModelEndStateGet ? 64L : 32L;
                }
            } else {
                viewModelEndStateGet = false;
            }
            // 0x1d likewise covers enable, start, model or refresh, the inputs of the start
            // picker.
            long startFlags = _dirtyFlags & 0x1dL;
            if (startFlags != 0L) {
                // read viewModel.startState
                LiveData viewModelStartState;
                if (mViewModel != null) {
                    viewModelStartState = mViewModel.startState;
                } else {
                    viewModelStartState = null;
                }
                updateLiveDataRegistration(2, viewModelStartState);
                viewModelStartStateGet = ViewDataBinding.safeUnbox(viewModelStartState != null ? (Boolean) viewModelStartState.getValue() : null);
                if (startFlags != 0L) {
                    _dirtyFlags |= viewModelStartStateGet ? 256L : 128L;
                }
            } else {
                viewModelStartStateGet = false;
            }
        } else {
            viewModelStartStateGet = false;
            viewModelEndStateGet = false;
            viewModelEnableStateGet = false;
            viewModelEnableState = null;
            viewModelEnableStateValue = null;
        }
        // the pickers also depend on viewModel.enableState
        if ((_dirtyFlags & 0x140L) != 0L) {
            if (mViewModel != null) {
                viewModelEnableState = mViewModel.enableState;
            }
            updateLiveDataRegistration(0, viewModelEnableState);
            viewModelEnableStateGet = ViewDataBinding.safeUnbox(viewModelEnableState != null ? (Boolean) viewModelEnableState.getValue() : viewModelEnableStateValue);
        }
        long endFlags = _dirtyFlags & 0x1bL;
        // Example after invalidateAll with enable true, end true and start false: the flags become
        // 0x10|0x40|0x80, so the end picker shows, the start picker hides and both items show.
        boolean endPickerVisible = endFlags != 0L && viewModelEndStateGet ? viewModelEnableStateGet : false;
        long startFlags = 0x1dL & _dirtyFlags;
        if (startFlags != 0L && viewModelStartStateGet) {
            startPickerVisible = viewModelEnableStateGet;
        }
        if (endFlags != 0L) {
            BindingAdapters.setVisible(this.endPicker, endPickerVisible);
        }
        if (startFlags != 0L) {
            BindingAdapters.setVisible(this.startPicker, startPickerVisible);
        }
        // The items depend only on enable, so they are skipped when just end or start changed.
        if ((_dirtyFlags & 0x19L) != 0L) {
            BindingAdapters.setVisible(this.secondItem, viewModelEnableStateGet);
            BindingAdapters.setVisible(this.firstItem, viewModelEnableStateGet);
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
            // 0x10 alone satisfies every mask in executeBindings, so the next pass reads all three
            // values.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers must match the updateLiveDataRegistration calls in
                // executeBindings(): 0 enable, 1 end, 2 start.
                return onChangeEnableState((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeEndState((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeStartState((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnableState(androidx.lifecycle.MutableLiveData<Boolean> enableState, int fieldId) {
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

    private boolean onChangeEndState(androidx.lifecycle.MutableLiveData<Boolean> endState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStartState(androidx.lifecycle.MutableLiveData<Boolean> startState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 45 is accepted here; any other id returns false.
        if (45 == variableId) {
            setViewModel((FlowstatViewModel) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(FlowstatViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every input mask, so a new model causes all three values to be re-read
            // and their observers moved to the new model's LiveData.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    private FreeDataPeriodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed slots, one per LiveData registered in executeBindings.
        super(bindingComponent, root, 3, (TPTimePickerView) bindings[4], (TPTimePickerView) bindings[2],
                (TPTwoLineItemView) bindings[8], (TPTwoLineItemView) bindings[3], (TPTwoLineItemView) bindings[1],
                (LinearLayout) bindings[7]);
        endPicker.setTag(null);
        Object switchRowView = bindings[5];
        // Slots 5 and 6 hold included layout roots; each is wrapped in its own binding only when
        // present, otherwise the field stays null.
        includeSwitchRow = switchRowView != null ? IncludedHeaderBinding.bind((View) switchRowView) : null;
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        Object lockRowView = bindings[6];
        includeLockRow = lockRowView != null ? TitleBarBinding.bind((View) lockRowView) : null;
        startPicker.setTag(null);
        secondItem.setTag(null);
        firstItem.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit and asks for the first pass, so the views start in a state
        // derived from the model.
        invalidateAll();
    }
}
