/*
 * Binds a device control screen to a DeviceControlViewModel and to click and checked-change
 * listeners. The screen has two radio buttons, two text views, a radio group and an included
 * status bar. Five view model observables are registered in slots 0 to 4: editable,
 * showEmptyState, editText, editChecked and selectAllText. Their change callbacks, the three
 * setters and invalidateAll each set one bit in mDirtyFlags. executeBindings re-reads an
 * observable only when its own bit, the view model bit 0x80 or the full bit 0x100 is set. The
 * radio buttons are two-way: inverse listeners copy their checked state back into the view model,
 * whose callbacks then schedule a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.devicedetail.DeviceControlViewModel;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libcontrol.RtlNoScrollViewPager;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

public class DevicePagerBinding extends NavigationBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final StatusBarBinding mIncludedLayout;

    private final LinearLayout mRoot;
    /**
     * Bit layout: 0x1 editable, 0x2 showEmptyState, 0x4 editText, 0x8 editChecked, 0x10
     * selectAllText, 0x20 checked listener, 0x40 click listener, 0x80 view model, 0x100 full
     * invalidation; 0x200 and 0x400 are set only inside executeBindings. Starts with all bits set
     * until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        // Slots 7 to 9 hold views with ids but no binding expressions, in the 10-slot array that
        // mapBindings fills, where slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.toolbar_title, 8);
        sViewsWithIds.put(R.id.device_pager, 9);
    }

    public DevicePagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DevicePagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable registration slots, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (RadioButton) bindings[5]
            , (TextView) bindings[2]
            , (RtlNoScrollViewPager) bindings[9]
            , (RadioGroup) bindings[3]
            , (RadioButton) bindings[4]
            , (TextView) bindings[1]
            , (TPToolbar) bindings[7]
            , (TextView) bindings[8]
            );
        this.firstRadio.setTag(null);
        this.firstText.setTag(null);
        this.radioGroup.setTag(null);
        // The included status bar gets its own binding only when its view was found; otherwise the
        // field stays null.
        this.mIncludedLayout = (bindings[6] != null) ? StatusBarBinding.bind((View) bindings[6]) : null;
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.secondRadio.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Every callback below follows the same pattern: a fieldId of 0 means the whole observable
     * changed, so its bit is set and true is returned to ask for a rebind; other field ids are
     * ignored.
     */
    private boolean onChangeModelB(ObservableBoolean ModelB, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelA(ObservableBoolean ModelA, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextD(ObservableField<String> ModelTextD, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelE(ObservableBoolean ModelE, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTextC(ObservableField<String> ModelTextC, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so these cases
        // must match those slots: 0 editable, 1 showEmptyState, 2 editText, 3 editChecked, 4
        // selectAllText.
        switch (localFieldId) {
            case 0 :
                return onChangeModelA((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelB((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelTextC((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeModelE((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelTextD((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RadioGroup.OnCheckedChangeListener checkedListener = mCheckedListener;
        View.OnClickListener clickListener = mClickListener;
        DeviceControlViewModel viewModel = mViewModel;

        boolean modelAget;
        boolean modelBget;
        String modelTextDget;
        String modelTextCget;
        int secondTextVisibility;

        // 0x19f combines the five observable bits with the view model and full bits. When none of
        // them is set, every local gets its default and only the listener bits can cause work
        // below.
        if ((dirtyFlags & 0x19fL) != 0) {
            // Each mask here is one observable bit plus 0x180. Example: setViewModel sets 0x80,
            // 0x80 & 0x181 is nonzero, so editable is re-read and re-registered; a change to
            // editText alone sets 0x4 and only the third block runs.
            if ((dirtyFlags & 0x181L) != 0) {
                ObservableBoolean modelA = (viewModel != null) ? viewModel.editable : null;
                // Re-registering slot 0 drops tracking of a previous view model's field. With a
                // null view model the value falls back to false.
                updateRegistration(0, modelA);
                modelAget = (modelA != null) ? modelA.get() : false;
            } else {
                modelAget = false;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                ObservableBoolean modelB = (viewModel != null) ? viewModel.showEmptyState : null;
                updateRegistration(1, modelB);
                modelBget = (modelB != null) ? modelB.get() : false;
            } else {
                modelBget = false;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<String> modelTextC = (viewModel != null) ? viewModel.editText : null;
                updateRegistration(2, modelTextC);
                modelTextCget = (modelTextC != null) ? modelTextC.get() : null;
            } else {
                modelTextCget = null;
            }
            long visibilityFlags = dirtyFlags & 0x188L;
            if (visibilityFlags != 0) {
                ObservableBoolean modelE = (viewModel != null) ? viewModel.editChecked : null;
                updateRegistration(3, modelE);
                boolean modelEget = (modelE != null) ? modelE.get() : false;
                // record which branch of the visibility expression was taken
                if (visibilityFlags != 0) {
                    dirtyFlags |= modelEget ? 0x400L : 0x200L;
                }
                // editChecked true shows the second text; false hides it with GONE, which also
                // removes it from the layout.
                secondTextVisibility = modelEget ? View.VISIBLE : View.GONE;
            } else {
                // 0 equals View.VISIBLE, but it is applied only when 0x188 is set, and in that
                // case the branch above computed the value.
                secondTextVisibility = 0;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                ObservableField<String> modelTextD = (viewModel != null) ? viewModel.selectAllText : null;
                updateRegistration(4, modelTextD);
                modelTextDget = (modelTextD != null) ? modelTextD.get() : null;
            } else {
                modelTextDget = null;
            }
        } else {
            modelTextDget = null;
            modelAget = false;
            modelBget = false;
            secondTextVisibility = 0;
            modelTextCget = null;
        }
            // Each view write is guarded by the same mask that computed its value, so a default
            // never reaches a view whose inputs did not change.
            if ((dirtyFlags & 0x182L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.firstRadio, modelBget);
            }
            // The inverse listeners are attached only on full invalidation; they read mViewModel
            // when called, so a new view model needs no re-attachment.
            if ((dirtyFlags & 0x100L) != 0) {
                CompoundButtonBindingAdapter.setListeners(this.firstRadio, (android.widget.CompoundButton.OnCheckedChangeListener)null, firstRadioListener);
                CompoundButtonBindingAdapter.setListeners(this.secondRadio, (android.widget.CompoundButton.OnCheckedChangeListener)null, secondRadioListener);
            }
            // Bit 0x40 comes from setClickListener; both text views share that one listener.
            if ((dirtyFlags & 0x140L) != 0) {
                this.firstText.setOnClickListener(clickListener);
                this.secondText.setOnClickListener(clickListener);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                TextViewBindingAdapter.setText(this.firstText, modelTextCget);
            }
            // A null inverse listener means the group's selection is not written back; only the
            // two radio buttons are two-way.
            if ((dirtyFlags & 0x120L) != 0) {
                RadioGroupBindingAdapter.setListeners(this.radioGroup, checkedListener, (InverseBindingListener)null);
            }
            if ((dirtyFlags & 0x181L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.secondRadio, modelAget);
            }
            if ((dirtyFlags & 0x190L) != 0) {
                TextViewBindingAdapter.setText(this.secondText, modelTextDget);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                this.secondText.setVisibility(secondTextVisibility);
            }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 is inside every mask tested in
                // executeBindings and so rebinds everything alone.
                mDirtyFlags = 0x100L;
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
        // Ids 5, 1 and 46 select the checked listener, click listener and view model; any other id
        // returns false and changes nothing.
        if (5 == variableId) {
            setCheckedListener((RadioGroup.OnCheckedChangeListener) variable);
        }
        else if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setViewModel((DeviceControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckedListener(RadioGroup.OnCheckedChangeListener CheckedListener) {
        // notifyPropertyChanged tells observers of this binding about the new variable, and
        // requestRebind schedules executeBindings, where bit 0x20 re-attaches the group listener.
        this.mCheckedListener = CheckedListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(DeviceControlViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    // writes the first radio button's checked state back into the view model
    private InverseBindingListener firstRadioListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Writing showEmptyState fires onChangeModelB, which sets bit 0x2 so the next pass
            // applies the state to firstRadio again. With a null view model or field, the change
            // is not stored.
            boolean ModelBTrue = firstRadio.isChecked();
            DeviceControlViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean modelB = viewModel.showEmptyState;
                if (modelB != null) {
                    modelB.set(ModelBTrue);
                }
            }
        }
    };
    // writes the second radio button's checked state back into the view model
    private InverseBindingListener secondRadioListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Mirrors the first listener: secondRadio feeds editable, which is slot 0 and bit 0x1.
            boolean ModelATrue = secondRadio.isChecked();
            DeviceControlViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableBoolean modelA = viewModel.editable;
                if (modelA != null) {
                    modelA.set(ModelATrue);
                }
            }
        }
    };
}
