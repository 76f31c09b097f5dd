/*
 * Binds the mobile data settings screen to an InternetSettingViewModel, where five observables
 * read from the model drive a row's visibility, the title text, and two list items' titles and
 * visibility. Setting the model, or any observable raising a change, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock and updates
 * only the views whose masks overlap them. Local ids 0 to 4 tie each registration in
 * executeBindings to a handler in onFieldChange, so the numbering must match in both places.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.util2.BindingAdapters;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.internetsetting.InternetSettingViewModel;

public class MobileDataSettingsBinding extends InternetSettingBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the array built by mapBindings, so slots 7 to 11 are filled by id
     * lookup and the remaining slots come from view tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_mobile_data, 7);
        sViewsWithIds.put(R.id.tl_data_roaming, 8);
        sViewsWithIds.put(R.id.tl_network_apn_mgmt_setting_entry, 9);
        sViewsWithIds.put(R.id.tl_network_pin_mgmt_setting_entry, 10);
        sViewsWithIds.put(R.id.tl_network_carrier_entry, 11);
    }

    private final LinearLayout rootLayout;

    private final LinearLayout mobileDataRow;

    private final ArrowItemBinding includedFooter;

    private final IncludedHeaderBinding includedRow;

    // Bits 0x1-0x10: observed fields, 0x80: view model, 0x100: full rebind
    private long mDirtyFlags = -1L;

    public MobileDataSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve is the size of the bindings array, covering slots 0 to 11 read in the
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private MobileDataSettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the number of observed local fields, ids 0 to 4, which matches the five branches
        // in onFieldChange.
        super(bindingComponent, root, 5, (TextView) bindings[4], (TPTwoLineItemView) bindings[8], (TPTwoLineItemView) bindings[7], (TPTwoLineItemView) bindings[9], (TPTwoLineItemView) bindings[2], (TPTwoLineItemView) bindings[11], (TPTwoLineItemView) bindings[1], (TPTwoLineItemView) bindings[10]);
        final Object includedRow = bindings[5];
        // An include slot may be null, in which case the nested binding field stays null rather
        // than bound.
        this.includedRow = (includedRow != null ? IncludedHeaderBinding.bind((View) includedRow) : null);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag drops the binding marker mapBindings found on this view.
        this.rootLayout.setTag(null);
        final Object includedFooter = bindings[6];
        this.includedFooter = (includedFooter != null ? ArrowItemBinding.bind((View) includedFooter) : null);
        this.mobileDataRow = (LinearLayout) bindings[3];
        this.mobileDataRow.setTag(null);
        this.title.setTag(null);
        this.networkBandItem.setTag(null);
        this.networkModeItem.setTag(null);
        // Tags the root with this binding so later lookups on the root view return it.
        setRootTag(root);
        // Sets the full rebind bit so the first pass fills every view, even before a view model is
        // set.
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing it under the lock means a change raised while views are
        // updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        InternetSettingViewModel viewModel = this.viewModel;
        ObservableBoolean dataEnabled = null;
        int mobileDataVisibility = 0;
        boolean roamingEnabled = false;
        androidx.databinding.ObservableField<String> apnName = null;
        androidx.databinding.ObservableField<String> pinState = null;
        androidx.databinding.ObservableField<String> carrierName = null;
        // 0x19f is the union of the five observed bits, 0x80 and 0x100, and if none is set no
        // observable is reread.
        if ((0x19fL & dirtyFlags) != 0L) {
            // 0x181 is bit 0x1 plus the view model and full rebind bits, so a new model or
            // invalidateAll also rereads this observable. For example, if only 0x4 is set, then
            // 0x4 & 0x181 = 0 and the row's visibility is left alone.
            if ((dirtyFlags & 0x181L) != 0L) {
                if (viewModel != null) {
                    dataEnabled = viewModel.getDisconnectReasonVisible();
                }
                // Registers the observable under local id 0, so its later changes come back
                // through onFieldChange as id 0.
                updateRegistration(0, dataEnabled);
                final boolean dataOn = dataEnabled != null && dataEnabled.get();
                if ((dirtyFlags & 0x181L) != 0L) {
                    dirtyFlags = dirtyFlags | (dataOn ? 1024L : 512L);
                }
                // 8 and 0 are View.GONE and View.VISIBLE, so the row hides when the flag is false
                // or when the model or its observable is null.
                mobileDataVisibility = (!dataOn ? 8 : 0);
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                ObservableBoolean roaming = null;
                if (viewModel != null) {
                    roaming = viewModel.getBandSelectVisible();
                }
                updateRegistration(1, roaming);
                // A null model or null observable reads as false before being passed to
                // BindingAdapters.setVisible.
                roamingEnabled = (roaming != null && roaming.get());
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                if (viewModel != null) {
                    apnName = viewModel.getDisconnectReasonText();
                }
                updateRegistration(2, apnName);
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                if (viewModel != null) {
                    pinState = viewModel.getPreferredModeText();
                }
                updateRegistration(3, pinState);
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                if (viewModel != null) {
                    carrierName = viewModel.getBandSelectionText();
                }
                updateRegistration(4, carrierName);
            }
        }
        // Views are touched only after all reads, and only where a mask overlaps the snapshot.
        if ((dirtyFlags & 0x181L) != 0L) {
            this.mobileDataRow.setVisibility(mobileDataVisibility);
        }
        if ((0x184L & dirtyFlags) != 0L) {
            // The title view shows the text from getDisconnectReasonText, and a null observable
            // passes null to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, apnName != null ? apnName.get() : null);
        }
        if ((0x190L & dirtyFlags) != 0L) {
            BindingAdapters.setItemTitle(this.networkBandItem, carrierName != null ? carrierName.get() : null);
        }
        if ((0x182L & dirtyFlags) != 0L) {
            // networkBandItem takes its title under mask 0x190 and its visibility under mask
            // 0x182, so this one item reacts to two separate observables.
            BindingAdapters.setVisible(this.networkBandItem, roamingEnabled);
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            BindingAdapters.setItemTitle(this.networkModeItem, pinState != null ? pinState.get() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100, the full rebind bit. Assigning it rather than OR-ing replaces earlier
            // bits, which changes nothing because every mask in executeBindings includes 0x100.
            this.mDirtyFlags = 256L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onMobileDataChanged((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 1) {
            return onRoamingChanged((ObservableBoolean) object, fieldId);
        }
        if (localFieldId == 2) {
            return onApnChanged((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        if (localFieldId == 3) {
            return onPinStateChanged((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        if (localFieldId == 4) {
            return onCarrierNameChanged((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onMobileDataChanged(ObservableBoolean mobileDataEnabled, int fieldId) {
        // fieldId 0 is the whole-object change an observable reports when its value is set, and
        // other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onRoamingChanged(ObservableBoolean roamingEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onApnChanged(androidx.databinding.ObservableField<String> apnName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onPinStateChanged(androidx.databinding.ObservableField<String> pinState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onCarrierNameChanged(androidx.databinding.ObservableField<String> carrierName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 1, 4 and 46 route to the typed setters, and any other id returns false so the caller
        // can tell the variable does not belong here. A value of the wrong type throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
        } else if (4 == variableId) {
            this.setCheckedListener((CompoundButton.OnCheckedChangeListener) variable);
        } else if (46 == variableId) {
            this.setViewModel((InternetSettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the listener, without setting a dirty bit or requesting a rebind.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    @Override
    public void setViewModel(InternetSettingViewModel viewModel) {
        // The field is assigned before the bit is set, so the pass requested here reads the new
        // model and re-registers all five observables against it.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that variable 46 changed.
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
