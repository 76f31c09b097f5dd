/*
 * Binds a Wi-Fi range screen to PowerSavingViewModel2. executeBindings reads the integer
 * powerSavingState LiveData and selects one of three signal icons. Three buttons send clicks back
 * through onClick, which sets that state to 0, 1 or 2. State changes set bit 0x1 and setViewModel
 * sets 0x2, each asking for a rebind. The constructor builds the click listeners and then calls
 * invalidateAll so that the first pass attaches them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.BindingClickListener;
import app.util2.BindingAdapters;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.PowerSavingViewModel2;

public class WifiSignalBinding extends ToolbarStatusBinding implements BindingClickListener.OnClickActionListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titlebar, 8);
        sViewsWithIds.put(R.id.wifi_range_large, 9);
        sViewsWithIds.put(R.id.wifi_range_medium, 10);
        sViewsWithIds.put(R.id.wifi_range_small, 11);
        sViewsWithIds.put(R.id.view21, 12);
        sViewsWithIds.put(R.id.view22, 13);
        sViewsWithIds.put(R.id.view23, 14);
        sViewsWithIds.put(R.id.view24, 15);
    }

    // views
    private final LinearLayout rootLayout;
    private final ImageView signalIconStrong;
    private final ImageView signalIconMedium;
    private final ImageView signalIconWeak;
    private final StatusBarBinding includedBinding;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;

    public WifiSignalBinding(DataBindingComponent bindingComponent, View root) {
        // 16 slots cover indexes 0 to 15. Indexes 8 to 15 come from sViewsWithIds and the rest
        // from binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        com.jaltatia.tpmifi.viewmodel.PowerSavingViewModel2 viewModel = mViewModel;
        // 0x7 is all three bits, so a state change, a new view model or a full rebind all re-read
        // the state.
        long powerSavingStateFlags = dirtyFlags & 0x7L;
        boolean viewModelWifiStateValuePowerSavingStateGetViewModelWifiState0 = false;
        boolean viewModelWifiStateValuePowerSavingStateGetViewModelWifiState1;
        boolean viewModelWifiStateValue;

        if (powerSavingStateFlags != 0L) {
                Integer noState = null;
                LiveData<Integer> viewModelPowerSavingState;
                if (viewModel != null) {
                    // read viewModel.powerSavingState
                    viewModelPowerSavingState = viewModel.powerSavingState;
                } else {
                    viewModelPowerSavingState = null;
                }
                // Slot 0 follows the current powerSavingState object. LiveData updates only arrive
                // while a lifecycle owner is set on this binding.
                updateLiveDataRegistration(0, viewModelPowerSavingState);

                // read viewModel.powerSavingState.getValue()
                int viewModelWifiState = ViewDataBinding.safeUnbox(
                        viewModelPowerSavingState != null ? viewModelPowerSavingState.getValue() : noState);
                // safeUnbox turns a null model, field or value into 0, so a missing state selects
                // the strong icon. Example: state 1 makes only the medium flag true, and a value
                // outside 0 to 2 leaves all three false.
                viewModelWifiStateValue = viewModelWifiState == 2;
                viewModelWifiStateValuePowerSavingStateGetViewModelWifiState0 = viewModelWifiState == 0;
                viewModelWifiStateValuePowerSavingStateGetViewModelWifiState1 = viewModelWifiState == 1;
        } else {
                viewModelWifiStateValuePowerSavingStateGetViewModelWifiState1 = false;
                viewModelWifiStateValue = false;
        }
        if (powerSavingStateFlags != 0L) {
            // For states 0, 1 and 2, exactly one icon is selected: strong, medium or weak in that
            // order.
            this.signalIconStrong.setSelected(viewModelWifiStateValuePowerSavingStateGetViewModelWifiState0);
            this.signalIconMedium.setSelected(viewModelWifiStateValuePowerSavingStateGetViewModelWifiState1);
            this.signalIconWeak.setSelected(viewModelWifiStateValue);
        }
        // Listeners are attached only on full rebind, because the callbacks read mViewModel when
        // clicked and so a new view model needs no re-attach.
        if ((dirtyFlags & 0x4L) != 0L) {
            // buttonFirst gets the listener built with id 1, buttonSecond id 2 and buttonThird id
            // 3. Through onClick they set states 0, 1 and 2, matching strong, medium and weak.
            this.buttonFirst.setOnClickListener(mCallback3);
            this.buttonSecond.setOnClickListener(mCallback2);
            this.buttonThird.setOnClickListener(mCallback1);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x4 lies inside 0x7, so one pass refreshes the icons and
                // attaches the listeners.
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
        // Only variable id 45 is accepted. Any other id returns false.
        if (45 == variableId) {
            setViewModel((PowerSavingViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PowerSavingViewModel2 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 only reaches the icon block, because the listeners do not depend on which view
            // model is set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable. Change id 0 sets 0x1 and returns true
                // to request a rebind.
                return onChangeViewModelPowerSavingState((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPowerSavingState(androidx.lifecycle.MutableLiveData<Integer> ViewModelPowerSavingState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public final void onClick(int sourceLocalId, View callbackArg_0) {
        switch(sourceLocalId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PowerSavingViewModel2 viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setPowerSavingState(0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PowerSavingViewModel2 viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setPowerSavingState(1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PowerSavingViewModel2 viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setPowerSavingState(2);
                }
                break;
            }
        }
    }
    private WifiSignalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot is reserved for powerSavingState. The title bar at index 8 is bound as
        // an included layout, or passed as null when absent.
        super(bindingComponent, root, 1
            , bindings[8] != null ? TitleBarBinding.bind((View) bindings[8]) : null
            , (View) bindings[1]
            , (View) bindings[2]
            , (View) bindings[3]
            , (View) bindings[12]
            , (View) bindings[13]
            , (View) bindings[14]
            , (View) bindings[15]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        // The included status bar sits at index 7 and is null when absent.
        Object statusBar = bindings[7];
        this.includedBinding = statusBar != null ? StatusBarBinding.bind((View) statusBar) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signalIconStrong = (ImageView) bindings[4];
        this.signalIconStrong.setTag(null);
        this.signalIconMedium = (ImageView) bindings[5];
        this.signalIconMedium.setTag(null);
        this.signalIconWeak = (ImageView) bindings[6];
        this.signalIconWeak.setTag(null);
        this.buttonFirst.setTag(null);
        this.buttonSecond.setTag(null);
        this.buttonThird.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 3);
        mCallback3 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        // Queues the first full pass, which attaches the listeners created just above.
        invalidateAll();
    }
    // dirty flag: 0x1 power saving state, 0x2 view model, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
