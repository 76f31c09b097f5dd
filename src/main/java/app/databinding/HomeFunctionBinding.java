/*
 * Fills a home screen whose three sections are included child bindings. It shows a device title
 * and download and upload speed texts, and toggles one layout's visibility from a HomeViewModel.
 * sIncludes tells mapBindings which child layouts to inflate into slots 8 to 10, and the
 * constructor links those children. Every later pass, refresh, pending check and lifecycle owner
 * change is forwarded to the children. Observable fields in slots 0 to 3 and child changes in
 * slots 4 to 6 set bits in dirtyFlags. executeBindings reads only the values whose bits are set,
 * sets labels and listeners, then runs the children's own bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.home.HomeViewModel;

import com.jaltatia.tpmifi.R;

public class HomeFunctionBinding extends MainMenuBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Each entry names the parent slot that contains an include and the slot its child binding
        // fills: slot 1 holds the function entries in slot 10, slot 2 the network status in slot
        // 8, and slot 4 the traffic entry in slot 9.
        sIncludes.setIncludes(1, new String[]{"new_function_entries"}, new int[]{10}, new int[]{R.layout.new_function_entries});
        sIncludes.setIncludes(2, new String[]{"new_main_network_status"}, new int[]{8}, new int[]{R.layout.new_main_network_status});
        sIncludes.setIncludes(4, new String[]{"new_main_traffic_entry"}, new int[]{9}, new int[]{R.layout.new_main_traffic_entry});
        // With no id map, every other view is found through its binding tag.
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 traffic visibility, 0x2 download text, 0x4 device title, 0x8 upload text, 0x10 to
     * 0x40 the three children, 0x80 click listener, 0x100 model, 0x200 full refresh; 0x400/0x800
     * record the visibility value during a pass. Starting at -1 marks every bit dirty.
     */
    private long dirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout;
    private final ConstraintLayout contentLayout;

    public HomeFunctionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long _dirtyFlags = 0;
        synchronized (this) {
            _dirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        ObservableBoolean viewModelTrafficDetailsVisible = null;
        int ipvProgressCardVISIBLEINVISIBLE = 0;
        boolean viewModelTrafficDetailsVisibleGet = false;
        ObservableField<String> viewModelDownloadSpeedText = null;
        String viewModelDownloadSpeedText_ = null;
        ObservableField<String> viewModelDeviceTitle = null;
        String viewModelDeviceTitle_ = null;
        HomeViewModel mViewModel = this.mViewModel;
        ObservableField<String> viewModelUploadSpeedText = null;
        String viewModelUploadSpeedText_ = null;
        View.OnClickListener mClickListener = this.mClickListener;

        // 0x30f is any of the four field bits, the model bit or the refresh bit; each inner mask
        // pairs one field bit with model and refresh, for example 0x302 for the download text.
        if ((_dirtyFlags & 0x30fL) != 0) {
            if ((_dirtyFlags & 0x301L) != 0) {
                // read viewModel.trafficDetailsVisible
                viewModelTrafficDetailsVisible = (mViewModel != null) ? mViewModel.trafficDetailsVisible : null;
                // Slot 0 must stay the visibility field; registering null drops any observer on an
                // earlier model's field.
                updateRegistration(0, viewModelTrafficDetailsVisible);

                // read viewModel.trafficDetailsVisible.get()
                viewModelTrafficDetailsVisibleGet = viewModelTrafficDetailsVisible != null ? viewModelTrafficDetailsVisible.get() : false;
                // Records which visibility branch was taken: 0x800 when shown, 0x400 when hidden.
                if ((_dirtyFlags & 0x301L) != 0) {
                    if (viewModelTrafficDetailsVisibleGet) {
                        _dirtyFlags |= 0x800L;
                    }
                    else {
                        _dirtyFlags |= 0x400L;
                    }
                }

                // read viewModel.trafficDetailsVisible.get() ? View.VISIBLE : View.INVISIBLE
                ipvProgressCardVISIBLEINVISIBLE = ((viewModelTrafficDetailsVisibleGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // Example: a new download text sets only 0x2; 0x30f passes, this block alone runs, and
            // later only secondLabel is updated.
            if ((_dirtyFlags & 0x302L) != 0) {
                // read viewModel.downloadSpeedText
                viewModelDownloadSpeedText = (mViewModel != null) ? mViewModel.downloadSpeedText : null;
                updateRegistration(1, viewModelDownloadSpeedText);
                // If the model or its field is null the text stays null, and setText below clears
                // the label.
                if (viewModelDownloadSpeedText != null) {
                    // read viewModel.downloadSpeedText.get()
                    viewModelDownloadSpeedText_ = viewModelDownloadSpeedText.get();
                }
            }
            if ((_dirtyFlags & 0x304L) != 0) {
                // read viewModel.deviceTitle
                viewModelDeviceTitle = (mViewModel != null) ? mViewModel.deviceTitle : null;
                updateRegistration(2, viewModelDeviceTitle);

                // read viewModel.deviceTitle.get()
                viewModelDeviceTitle_ = viewModelDeviceTitle != null ? viewModelDeviceTitle.get() : null;
            }
            if ((_dirtyFlags & 0x308L) != 0) {
                // read viewModel.uploadSpeedText
                viewModelUploadSpeedText = (mViewModel != null) ? mViewModel.uploadSpeedText : null;
                updateRegistration(3, viewModelUploadSpeedText);
                if (viewModelUploadSpeedText != null) {
                    // read viewModel.uploadSpeedText.get()
                    viewModelUploadSpeedText_ = viewModelUploadSpeedText.get();
                }
            }
        }
        // Views are written only for the bits that changed, so a speed update does not touch the
        // title or the listeners.
        if ((_dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.firstLabel, viewModelDeviceTitle_);
        }
        if ((_dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.secondLabel, viewModelDownloadSpeedText_);
        }
        // 0x280 is the listener bit or refresh; the same listener goes to all three children, with
        // secondItem taking it through its click-handler setter.
        if ((_dirtyFlags & 0x280L) != 0) {
            this.firstItem.setClickListener(mClickListener);
            this.secondItem.setClickHandler(mClickListener);
            this.thirdItem.setClickListener(mClickListener);
        }
        // A new model is handed to every child so their own bindings read from it.
        if ((_dirtyFlags & 0x300L) != 0) {
            this.firstItem.setViewModel(mViewModel);
            this.secondItem.setViewModel(mViewModel);
            this.thirdItem.setViewModel(mViewModel);
        }
        if ((_dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.thirdLabel, viewModelUploadSpeedText_);
        }
        if ((_dirtyFlags & 0x301L) != 0) {
            // INVISIBLE keeps the layout's space while hidden, so neighbouring views do not shift.
            this.secondLayout.setVisibility(ipvProgressCardVISIBLEINVISIBLE);
        }
        // Runs each child's pending bindings after the parent has pushed its values, so a new
        // model or listener reaches the child views in this same pass.
        executeBindingsOn(secondItem);
        executeBindingsOn(thirdItem);
        executeBindingsOn(firstItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while any child still has work, even when the parent's own
        // flags are clear.
        if (this.secondItem.hasPendingBindings()) {
            return true;
        }
        if (this.thirdItem.hasPendingBindings()) {
            return true;
        }
        if (this.firstItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x200L;
        }
        // The children are refreshed too, so a full refresh covers their views as well as the
        // parent's.
        this.secondItem.invalidateAll();
        thirdItem.invalidateAll();
        this.firstItem.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slots 0 to 3 must match the updateRegistration calls in executeBindings(); 4 to 6 are
            // the included bindings.
            case 0 :
                return onChangeViewModelTrafficDetailsVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelDownloadSpeedText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelDeviceTitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelUploadSpeedText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeIncludeFunctionEntries((FunctionEntriesBinding) object, fieldId);
            case 5 :
                return onChangeFlowstatLayout((ProgressCardBinding) object, fieldId);
            case 6 :
                return onChangeNewStatusEntry((TextItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTrafficDetailsVisible(ObservableBoolean viewModelTrafficDetailsVisible, int fieldId) {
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

    private boolean onChangeViewModelDownloadSpeedText(ObservableField<String> viewModelDownloadSpeedText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelDeviceTitle(ObservableField<String> viewModelDeviceTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelUploadSpeedText(ObservableField<String> viewModelUploadSpeedText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIncludeFunctionEntries(FunctionEntriesBinding includeFunctionEntries, int fieldId) {
        // Sets bit 0x10, but executeBindings() tests no mask with it; the child updates through
        // executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFlowstatLayout(ProgressCardBinding flowstatLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeNewStatusEntry(TextItemBinding newStatusEntry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the children observe LiveData with the same owner as the parent.
        this.secondItem.setLifecycleOwner(lifecycleOwner);
        thirdItem.setLifecycleOwner(lifecycleOwner);
        this.firstItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the click listener and 46 the model; any other id returns false.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x80 is tested only by the listener mask, so setting a listener re-sends it to the
            // children without re-reading the model's fields.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x100 is in every field mask, so a new model re-reads all four fields and moves
            // their observers to it.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    private HomeFunctionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed slots the base class sets up, each handled by a case in
        // onFieldChange.
        super(bindingComponent, root, 7, (TextView) bindings[3], (TextView) bindings[7],
                (FunctionEntriesBinding) bindings[10], (TextItemBinding) bindings[8], (ProgressCardBinding) bindings[9],
                (LinearLayout) bindings[4], (TextView) bindings[6], (LinearLayout) bindings[5], (LinearLayout) bindings[2]);
        firstLabel.setTag(null);
        secondLabel.setTag(null);
        // Registers each included child as contained in this binding; this constructor's
        // invalidateAll and later passes then drive them.
        setContainedBinding(firstItem);
        setContainedBinding(secondItem);
        setContainedBinding(thirdItem);
        firstLayout.setTag(null);
        thirdLabel.setTag(null);
        secondLayout.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        contentLayout = (ConstraintLayout) bindings[1];
        contentLayout.setTag(null);
        thirdLayout.setTag(null);
        setRootTag(root);
        // Sets the refresh bit, refreshes the children and schedules the first pass, so labels,
        // listeners and visibility start from the model.
        invalidateAll();
    }
}
