/*
 * Binds a device usage-limit settings layout to a DeviceDetailViewModel and a click listener by
 * observing ten LiveData fields of the view model. Each field owns one bit from 0x1 to 0x200 in
 * dirtyFlags; the click listener owns 0x400, the view model 0x1000 and a full invalidation 0x2000.
 * setClickListener, setViewHandler and the onChange handlers OR in bits, and executeBindings
 * snapshots and clears them, reads the fields whose masks match and writes the affected views.
 * updateLiveDataRegistration links each field to a local id, so a posted value reaches
 * onFieldChange and then the handler that sets that field's bit. Boolean fields drive view
 * visibility and clickability, and string fields become item titles through BindingAdapters.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.util2.BindingAdapters;
import app.devicedetail.DeviceDetailViewModel;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.R;

public class UsageLimitBinding2 extends SettingsBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps untagged view ids to binding slots 12–18: the scroll view, three single-line items and
     * three text fields, all passed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View divider;
    private final IncludedHeaderBinding includedSwitch;
    private final ArrowItemBinding includedCheck;
    private final LinearLayout downloadContainer;
    private final LinearLayout limitContainer;
    private final LinearLayout uploadContainer;
    private final LinearLayout usageContainer;
    // Bit set of bound values that still have to be applied to the views
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tp_nest_scroll_view, 12);
        sViewsWithIds.put(R.id.usage_limit_lv, 13);
        sViewsWithIds.put(R.id.usage_limit_tf, 14);
        sViewsWithIds.put(R.id.limit_download_rate_lv, 15);
        sViewsWithIds.put(R.id.download_limit_tf, 16);
        sViewsWithIds.put(R.id.limit_upload_rate_lv, 17);
        sViewsWithIds.put(R.id.upload_limit_tf, 18);
    }

    public UsageLimitBinding2(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a 19-slot array; slots 10 and 11 hold the roots of included layouts
        // and the others hold individual views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    private UsageLimitBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 10 is the count of local observable slots, matching the LiveData registration ids
        // 0–9.
        super(bindingComponent, view, 10
                , (TPTwoLineItemView) bindings[1]
                , (TPTextField) bindings[16]
                , (TPSingleLineItemView) bindings[15]
                , (TPSingleLineItemView) bindings[17]
                , (TPTwoLineItemView) bindings[2]
                , (TPTwoLineItemView) bindings[3]
                , (ScrollView) bindings[12]
                , (TPTextField) bindings[18]
                , (TPSingleLineItemView) bindings[13]
                , (TPTextField) bindings[14]
                , (LinearLayout) bindings[6]
                , (TPTwoLineItemView) bindings[7]
        );
        this.twoLineItemOne.setTag(null);
        this.twoLineItemTwo.setTag(null);
        // An included layout gets its own binding only if mapBindings found its root; otherwise
        // the field stays null.
        this.includedSwitch = bindings[10] != null ? IncludedHeaderBinding.bind((View) bindings[10]) : null;
        this.usageContainer = (LinearLayout) bindings[0];
        this.usageContainer.setTag(null);
        this.includedCheck = bindings[11] != null ? ArrowItemBinding.bind((View) bindings[11]) : null;
        this.divider = (View) bindings[4];
        this.divider.setTag(null);
        this.downloadContainer = (LinearLayout) bindings[5];
        this.downloadContainer.setTag(null);
        this.uploadContainer = (LinearLayout) bindings[8];
        this.uploadContainer.setTag(null);
        this.limitContainer = (LinearLayout) bindings[9];
        this.limitContainer.setTag(null);
        this.twoLineItemThree.setTag(null);
        this.contentLayout.setTag(null);
        this.twoLineItemFour.setTag(null);
        // setRootTag ties the root to this binding, and invalidateAll swaps the all-ones start
        // value for 0x2000, which every view mask contains, so the first pass writes every bound
        // view.
        setRootTag(view);
        invalidateAll();
    }

    private boolean onChangeDeviceInfo(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId){
        // Responds only to field id 0, the whole-value change reported for a LiveData value; bit
        // 0x2 is in the 0x3002 mask that rewrites twoLineItemTwo's title.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMacName(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId){
        // Bit 0x80 belongs to the 0x3080 mask that sets twoLineItemOne's title.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDownloadLimitEnabled(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId){
        // Bit 0x100 is in the 0x3100 mask, which sets uploadContainer's visibility from
        // downloadLimitEnabled.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOnlineTimeVisible(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId){
        // Bit 0x40 hides or shows the divider and twoLineItemThree together.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOnlineTime(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId){
        // Bit 0x20 rewrites twoLineItemThree's title with the online time text.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    /**
     * This handler alone takes the MutableLiveData type, matching the cast in case 4 of
     * onFieldChange.
     */
    private boolean onChangeClientRenameSupported(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId){
        // Bit 0x10 is in both 0x3010 (background and action view of twoLineItemOne) and 0x3410
        // (its click binding).
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadSettingsFlag(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId){
        // Bit 0x1 feeds the 0x3001 mask that sets downloadContainer's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUploadLimitEnabled(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId){
        // Bit 0x200 feeds the 0x3200 mask for limitContainer's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUsageLimitEnabled(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId){
        // Bit 0x4 feeds the 0x3004 mask for contentLayout's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUsedFlow(androidx.lifecycle.MutableLiveData<String> LiveData, int fieldId){
        // Bit 0x8 feeds the 0x3008 mask for twoLineItemFour's title.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags under the lock lets a value posted during the pass set new
        // bits for a further pass rather than being cleared.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        DeviceDetailViewModel viewModel = this.viewModel;
        int loadSettingsVisibility;
        int usageLimitVisibility;
        Boolean clientRenameSupported;
        Drawable itemBackground;
        String onlineTime;
        int downloadLimitVisibility;
        String macName;
        int uploadLimitVisibility;
        int onlineTimeVisibility;
        String deviceInfo;
        boolean clientRenameSupportedValue;
        String usedFlow;
        // 0x37ff covers the ten field bits, the listener bit, the view-model bit and the
        // invalidate bit. With none of them set, each local keeps its null, false or 0 default and
        // no view is written, since every later mask needs one of these bits.
        if ((0x37ffL & dirtyFlags) != 0L) {
            long loadSettingsDirty = dirtyFlags & 0x3001L;
            if (loadSettingsDirty != 0L) {
                LiveData loadSettingsFlag;
                if (viewModel != null) {
                    loadSettingsFlag = viewModel.loadSettingsFlag;
                } else {
                    loadSettingsFlag = null;
                }
                // Registers loadSettingsFlag under local id 0, or drops that registration when the
                // view model is null, so later values reach onChangeLoadSettingsFlag.
                updateLiveDataRegistration(0, loadSettingsFlag);
                // safeUnbox turns a null view model, a null LiveData or a null value into false,
                // which makes downloadContainer GONE (8); only true gives VISIBLE (0).
                boolean loadSettingsFlagValue = ViewDataBinding.safeUnbox(loadSettingsFlag != null ? (Boolean) loadSettingsFlag.getValue() : null);
                if (loadSettingsDirty != 0L) {
                    dirtyFlags |= loadSettingsFlagValue ? 2097152L : 1048576L;
                }
                if (!loadSettingsFlagValue) {
                    loadSettingsVisibility = 8;
                } else {
                    loadSettingsVisibility = 0;
                }
            } else {
                loadSettingsVisibility = 0;
            }
            if ((dirtyFlags & 0x3002L) != 0L) {
                LiveData deviceInfoData;
                if (viewModel != null) {
                    deviceInfoData = viewModel.deviceInfo;
                } else {
                    deviceInfoData = null;
                }
                // Keeps slot 1 observing the current view model's deviceInfo; a null string is
                // passed on to setItemTitle unchanged.
                updateLiveDataRegistration(1, deviceInfoData);
                if (deviceInfoData != null) {
                    deviceInfo = (String) deviceInfoData.getValue();
                } else {
                    deviceInfo = null;
                }
            } else {
                deviceInfo = null;
            }
            long usageLimitDirty = dirtyFlags & 0x3004L;
            if (usageLimitDirty != 0L) {
                LiveData usageLimitEnabled;
                if (viewModel != null) {
                    usageLimitEnabled = viewModel.usageLimitEnabledLive;
                } else {
                    usageLimitEnabled = null;
                }
                updateLiveDataRegistration(2, usageLimitEnabled);
                // Same null-to-false rule: usageLimitEnabledLive true shows contentLayout and
                // anything else hides it.
                boolean usageLimitEnabledValue = ViewDataBinding.safeUnbox(usageLimitEnabled != null ? (Boolean) usageLimitEnabled.getValue() : null);
                if (usageLimitDirty != 0L) {
                    dirtyFlags |= usageLimitEnabledValue ? 8388608L : 4194304L;
                }
                if (!usageLimitEnabledValue) {
                    usageLimitVisibility = 8;
                } else {
                    usageLimitVisibility = 0;
                }
            } else {
                usageLimitVisibility = 0;
            }
            if ((dirtyFlags & 0x3008L) != 0L) {
                LiveData usedFlowData;
                if (viewModel != null) {
                    usedFlowData = viewModel.usedFlow;
                } else {
                    usedFlowData = null;
                }
                updateLiveDataRegistration(3, usedFlowData);
                if (usedFlowData != null) {
                    usedFlow = (String) usedFlowData.getValue();
                } else {
                    usedFlow = null;
                }
            } else {
                usedFlow = null;
            }
            // Entered for 0x3410 so that a new click listener also recomputes
            // clientRenameSupportedValue, which decides whether twoLineItemOne is clickable.
            if ((dirtyFlags & 0x3410L) != 0L) {
                LiveData clientRenameSupportedData;
                if (viewModel != null) {
                    clientRenameSupportedData = viewModel.clientRenameSupported;
                } else {
                    clientRenameSupportedData = null;
                }
                updateLiveDataRegistration(4, clientRenameSupportedData);
                if (clientRenameSupportedData != null) {
                    clientRenameSupported = (Boolean) clientRenameSupportedData.getValue();
                } else {
                    clientRenameSupported = null;
                }
                clientRenameSupportedValue = ViewDataBinding.safeUnbox(clientRenameSupported);
                if ((dirtyFlags & 0x3010L) != 0L) {
                    dirtyFlags |= clientRenameSupportedValue ? 33554432L : 16777216L;
                }
                // The drawable is reloaded only when the value itself, the view model or
                // invalidation is dirty, not for a listener change; true picks item_press_bg, and
                // false or null picks item_no_press_bg, resolved with twoLineItemOne's context.
                if ((dirtyFlags & 0x3010L) != 0L) {
                    itemBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.twoLineItemOne.getContext(), clientRenameSupportedValue ? R.drawable.item_press_bg : R.drawable.item_no_press_bg);
                } else {
                    itemBackground = null;
                }
            } else {
                clientRenameSupported = null;
                clientRenameSupportedValue = false;
                itemBackground = null;
            }
            if ((dirtyFlags & 0x3020L) != 0L) {
                LiveData onlineTimeData;
                if (viewModel != null) {
                    onlineTimeData = viewModel.onlineTime;
                } else {
                    onlineTimeData = null;
                }
                updateLiveDataRegistration(5, onlineTimeData);
                if (onlineTimeData != null) {
                    onlineTime = (String) onlineTimeData.getValue();
                } else {
                    onlineTime = null;
                }
            } else {
                onlineTime = null;
            }
            // onlineTimeVisible false or missing gives 8, hiding both the divider and
            // twoLineItemThree.
            long onlineTimeVisibleDirty = dirtyFlags & 0x3040L;
            if (onlineTimeVisibleDirty != 0L) {
                LiveData onlineTimeVisible;
                if (viewModel != null) {
                    onlineTimeVisible = viewModel.onlineTimeVisible;
                } else {
                    onlineTimeVisible = null;
                }
                updateLiveDataRegistration(6, onlineTimeVisible);
                boolean onlineTimeVisibleValue = ViewDataBinding.safeUnbox(onlineTimeVisible != null ? (Boolean) onlineTimeVisible.getValue() : null);
                if (onlineTimeVisibleDirty != 0L) {
                    dirtyFlags |= onlineTimeVisibleValue ? 131072L : 65536L;
                }
                if (!onlineTimeVisibleValue) {
                    onlineTimeVisibility = 8;
                } else {
                    onlineTimeVisibility = 0;
                }
            } else {
                onlineTimeVisibility = 0;
            }
            if ((dirtyFlags & 0x3080L) != 0L) {
                LiveData macNameData;
                if (viewModel != null) {
                    macNameData = viewModel.macName;
                } else {
                    macNameData = null;
                }
                updateLiveDataRegistration(7, macNameData);
                if (macNameData != null) {
                    macName = (String) macNameData.getValue();
                } else {
                    macName = null;
                }
            } else {
                macName = null;
            }
            // downloadLimitEnabled decides uploadContainer's visibility below; for example true
            // gives 0 and the container is shown.
            long downloadLimitDirty = dirtyFlags & 0x3100L;
            if (downloadLimitDirty != 0L) {
                LiveData downloadLimitEnabled;
                if (viewModel != null) {
                    downloadLimitEnabled = viewModel.downloadLimitEnabled;
                } else {
                    downloadLimitEnabled = null;
                }
                updateLiveDataRegistration(8, downloadLimitEnabled);
                boolean downloadLimitEnabledValue = ViewDataBinding.safeUnbox(downloadLimitEnabled != null ? (Boolean) downloadLimitEnabled.getValue() : null);
                if (downloadLimitDirty != 0L) {
                    dirtyFlags |= downloadLimitEnabledValue ? 32768L : 16384L;
                }
                if (!downloadLimitEnabledValue) {
                    downloadLimitVisibility = 8;
                } else {
                    downloadLimitVisibility = 0;
                }
            } else {
                downloadLimitVisibility = 0;
            }
            // uploadLimitEnabled decides limitContainer's visibility; false or missing gives 8.
            long uploadLimitDirty = dirtyFlags & 0x3200L;
            if (uploadLimitDirty != 0L) {
                LiveData uploadLimitEnabled;
                if (viewModel != null) {
                    uploadLimitEnabled = viewModel.uploadLimitEnabled;
                } else {
                    uploadLimitEnabled = null;
                }
                updateLiveDataRegistration(9, uploadLimitEnabled);
                boolean uploadLimitEnabledValue = ViewDataBinding.safeUnbox(uploadLimitEnabled != null ? (Boolean) uploadLimitEnabled.getValue() : null);
                if (uploadLimitDirty != 0L) {
                    dirtyFlags |= uploadLimitEnabledValue ? 524288L : 262144L;
                }
                uploadLimitVisibility = uploadLimitEnabledValue ? 0 : 8;
            } else {
                uploadLimitVisibility = 0;
            }
        } else {
            onlineTimeVisibility = 0;
            downloadLimitVisibility = 0;
            uploadLimitVisibility = 0;
            loadSettingsVisibility = 0;
            clientRenameSupportedValue = false;
            usageLimitVisibility = 0;
            macName = null;
            clientRenameSupported = null;
            deviceInfo = null;
            itemBackground = null;
            onlineTime = null;
            usedFlow = null;
        }
        if ((dirtyFlags & 0x3010L) != 0L) {
            // The background uses the unboxed value, while setActionViewVisible receives the raw
            // Boolean, which may be null.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.twoLineItemOne, itemBackground);
            BindingAdapters.setActionViewVisible(this.twoLineItemOne, clientRenameSupported);
        }
        if ((dirtyFlags & 0x3080L) != 0L) {
            BindingAdapters.setItemTitle(this.twoLineItemOne, macName);
        }
        if ((dirtyFlags & 0x3410L) != 0L) {
            // setOnClick installs the listener and sets clickable to clientRenameSupportedValue,
            // so twoLineItemOne ignores taps when renaming is not supported.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.twoLineItemOne, clickListener, clientRenameSupportedValue);
        }
        if ((dirtyFlags & 0x3002L) != 0L) {
            BindingAdapters.setItemTitle(this.twoLineItemTwo, deviceInfo);
        }
        if ((0x3040L & dirtyFlags) != 0L) {
            // The divider and twoLineItemThree share one visibility value, so they appear and
            // disappear together.
            this.divider.setVisibility(onlineTimeVisibility);
            this.twoLineItemThree.setVisibility(onlineTimeVisibility);
        }
        if ((dirtyFlags & 0x3001L) != 0L) {
            this.downloadContainer.setVisibility(loadSettingsVisibility);
        }
        if ((0x3100L & dirtyFlags) != 0L) {
            this.uploadContainer.setVisibility(downloadLimitVisibility);
        }
        if ((0x3200L & dirtyFlags) != 0L) {
            this.limitContainer.setVisibility(uploadLimitVisibility);
        }
        if ((dirtyFlags & 0x3020L) != 0L) {
            BindingAdapters.setItemTitle(this.twoLineItemThree, onlineTime);
        }
        if ((dirtyFlags & 0x3004L) != 0L) {
            this.contentLayout.setVisibility(usageLimitVisibility);
        }
        // twoLineItemFour's listener depends on no view-model value, so its mask holds only the
        // listener and invalidate bits, and it is set with plain setOnClickListener without a
        // clickable flag.
        if ((0x2400L & dirtyFlags) != 0L) {
            this.twoLineItemFour.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x3008L) != 0L) {
            BindingAdapters.setItemTitle(this.twoLineItemFour, usedFlow);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // Reports pending work while any bit remains set.
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 alone triggers a full refresh because every view mask includes it.
            this.dirtyFlags = 8192;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoadSettingsFlag((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeDeviceInfo((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeUsageLimitEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onChangeUsedFlow((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangeClientRenameSupported((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onChangeOnlineTime((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 6:
                return onChangeOnlineTimeVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7:
                return onChangeMacName((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 8:
                return onChangeDownloadLimitEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 9:
                return onChangeUploadLimitEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (5 == variableId) {
            setCheckedChangeListener((CompoundButton.OnCheckedChangeListener) variable);
        } else if (46 == variableId) {
            setViewHandler((DeviceDetailViewModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override // app.databinding.SettingsBindingBase
    public void setClickListener(View.OnClickListener onClickListener) {
        // Bit 0x400 appears only in 0x3410 and 0x2400, so a new listener rebinds just the clicks
        // of twoLineItemOne and twoLineItemFour.
        this.clickListener = onClickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x400;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // app.databinding.SettingsBindingBase
    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // executeBindings never reads this listener, so it sets no dirty bit and requests no
        // rebind.
        this.checkedChangeListener = onCheckedChangeListener;
    }

    @Override // app.databinding.SettingsBindingBase
    public void setViewHandler(DeviceDetailViewModel deviceDetailViewModel) {
        // Bit 0x1000 (4096) is in every mask except twoLineItemFour's click mask, so a new view
        // model, or null, causes all ten LiveData fields to be re-read and re-registered on the
        // next pass.
        this.viewModel = deviceDetailViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4096;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
