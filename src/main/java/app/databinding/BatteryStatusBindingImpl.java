/*
 * Keeps a battery screen's views in step with a battery view model whose values sit in LiveData
 * fields. Each observed LiveData has a local field id. A change reaches onFieldChange, which sets
 * that id's bit in mDirtyFlags, and requestRebind later runs executeBindings. That method takes
 * and clears the flags, then recomputes and writes only the values whose bits are set. Setting a
 * new view model or calling invalidateAll marks bits that rerun every block and re-register each
 * LiveData against the current model. Clicks on the two toggle rows come back through onClick and
 * are passed on to the view model's onClick.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.BindingClickListener;
import androidx.appcompat.content.res.AppCompatResources;
import app.util2.BindingAdapters;
import com.jaltatia.tpmifi.R;

/**
 * Implements ClickActionListener so the two BindingClickListener instances can call back into
 * onClick, each with its own source id, 1 or 2.
 */
public class BatteryStatusBindingImpl extends BatteryStatusBinding implements BindingClickListener.ClickActionListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound values, mapped to slots 16 to 23 of the array that
     * mapBindings fills; the superclass constructor then picks them from those slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.frameLayout, 16);
        sViewsWithIds.put(R.id.linearLayout2, 17);
        sViewsWithIds.put(R.id.linearLayout, 18);
        sViewsWithIds.put(R.id.ll_battery_power, 19);
        sViewsWithIds.put(R.id.textView2, 20);
        sViewsWithIds.put(R.id.tl_battery_power_saving_entry, 21);
        sViewsWithIds.put(R.id.wifi_range_title_tv, 22);
        sViewsWithIds.put(R.id.wifi_auto_disable_time_title_tv, 23);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final IncludedHeaderBinding mboundView13;
    private final SecondaryIncludeBgBinding mboundView15;
    private final android.widget.ImageView batteryIcon2;
    private final android.widget.TextView percentText;
    private final android.widget.TextView percentTextAlt;
    // one bit per observed LiveData (0x1-0x200), 0x400 for the view model, 0x800 for a full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the tree under root and fills a 24-slot array, placing views listed in
     * sViewsWithIds at their mapped slots, then passes the array to the private constructor.
     */
    public BatteryStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes,
                sViewsWithIds));
    }
    /**
     * Created once in the constructor and never replaced, which is why executeBindings attaches
     * them only on a full rebind; mCallback1 reports source id 1 and goes on detailContainer,
     * mCallback2 reports id 2 and goes on statusContainer.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    private BatteryStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // The 10 is the count of local field ids, 0 to 9, used by onFieldChange and
        // updateLiveDataRegistration. Each cast takes a view from a fixed slot, so the slot order
        // here must match the superclass constructor's parameter order.
        super(bindingComponent, root, 10
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.FrameLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[18]
                , (android.view.View) bindings[17]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (com.jaltatia.design.list.TPTwoLineItemView) bindings[21]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[22]
        );
        this.batteryIcon.setTag(null);
        this.levelContainer.setTag(null);
        this.levelText.setTag(null);
        this.chargeContainer.setTag(null);
        this.wifiContainer.setTag(null);
        this.statusContainer.setTag(null);
        this.statusText.setTag(null);
        this.detailContainer.setTag(null);
        this.detailText.setTag(null);
        // The included header gets its own binding only when slot 14 holds a view; otherwise the
        // field stays null.
        this.mboundView13 = bindings[14] != null ? IncludedHeaderBinding.bind((View) bindings[14]) : null;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // As above, for the included layout in slot 15.
        this.mboundView15 = bindings[15] != null ? SecondaryIncludeBgBinding.bind((View) bindings[15]) : null;
        this.batteryIcon2 = (android.widget.ImageView) bindings[3];
        this.batteryIcon2.setTag(null);
        this.percentText = (android.widget.TextView) bindings[5];
        this.percentText.setTag(null);
        this.percentTextAlt = (android.widget.TextView) bindings[7];
        this.percentTextAlt.setTag(null);
        // Links the root view to this binding so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        // Until this call mDirtyFlags is -1, which hasPendingBindings already reports as pending;
        // invalidateAll replaces it with 0x800 and schedules the first executeBindings, so every
        // view is written and every LiveData registered once.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the change handlers and executeBindings use; any set
        // bit, the full-rebind bit included, counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x800 alone reruns every block in executeBindings:
            // every mask tested there contains it.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a LiveData change by the local field id given to updateLiveDataRegistration. An
        // id outside 0 to 9 returns false, and a false result asks for no rebind.
        switch (localFieldId) {
            case 0:
                return onRemainingMinutesChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onChargingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onBatteryPercentChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3:
                return onPluggedInChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onStatusTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5:
                return onPowerSaveChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            // Ids 6 and 7 set bits 0x40 and 0x80, although their handlers below appear in the
            // opposite order.
            case 6:
                return onEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7:
                return onDisplayChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8:
                return onSavingModeChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9:
                return onEntryTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Bit 0x1 belongs to remainingTime. Only fieldId 0 marks it and returns true; any other field
     * id is ignored.
     */
    private boolean onRemainingMinutesChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> RemainingMinutes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 belongs to powerSavingToggleState.
     */
    private boolean onChargingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Charging, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 belongs to batteryLevel.
     */
    private boolean onBatteryPercentChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> BatteryPercent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 belongs to batteryCharging.
     */
    private boolean onPluggedInChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PluggedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 belongs to autoDisableTimeText.
     */
    private boolean onStatusTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> StatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 belongs to powerSavingStatus.
     */
    private boolean onPowerSaveChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PowerSave, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 belongs to supportStandbyTime, registered under id 7.
     */
    private boolean onDisplayChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Display, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 belongs to switchChecked, registered under id 6.
     */
    private boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 belongs to supportRemainingTime, registered under id 8.
     */
    private boolean onSavingModeChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SavingMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 belongs to powerLevelText.
     */
    private boolean onEntryTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> EntryText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, and the rest of the pass works from the
        // copy. A change that arrives mid-pass sets a fresh bit and asks for another pass instead
        // of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every block in this pass reads from the same model.
        com.jaltatia.tpmifi.viewmodel.BatteryViewModel batteryViewModel = this.batteryViewModel;
        // These defaults stand whenever a block is skipped or the view model is null; safeUnbox
        // also turns a null LiveData value into 0 or false.
        float batteryLevelHeight = 0.0F;
        int remainingMinutesInt = 0;
        boolean remainingMinutesInt60 = false;
        boolean powerSavingToggleVisible = false;
        java.lang.String batteryLevelText = null;
        android.graphics.drawable.Drawable batteryStateDrawable = null;
        java.lang.String autoDisableTimeValue = null;
        boolean powerSavingStatusVisible = false;
        boolean switchEnabled = false;
        boolean supportRemainingTime = false;
        boolean notSupportRemainingTime = false;
        java.lang.String powerLevelValue = null;

        // 0xfff covers bits 0x1 through 0x800. Bits from 0x1000 upward are not set by the
        // handlers; they are added to the local copy below to record derived choices.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Each mask joins one LiveData's own bit with 0x400 (new view model) and 0x800 (full
            // rebind); here 0xc01 is 0x800, 0x400 and 0x1.
            if ((dirtyFlags & 0xc01L) != 0) {
                // read batteryViewModel.remainingTime
                LiveData<java.lang.Integer> BatteryViewModelRemainingTime = null;
                if (batteryViewModel != null) {
                    BatteryViewModelRemainingTime = batteryViewModel.remainingTime;
                }
                // Registers this LiveData under id 0 and replaces any earlier registration, so
                // after a model change only the new model's field is observed; a null LiveData
                // leaves id 0 unobserved.
                updateLiveDataRegistration(0, BatteryViewModelRemainingTime);
                // A null LiveData or value gives 0 minutes, which later shows as "0m".
                remainingMinutesInt = ViewDataBinding.safeUnbox(
                        BatteryViewModelRemainingTime != null ? BatteryViewModelRemainingTime.getValue() : null);
                // Records which text form is needed: 0x20000 for 60 minutes or more (hours and
                // minutes), 0x10000 for less (minutes only).
                remainingMinutesInt60 = remainingMinutesInt >= 60;
                if (remainingMinutesInt60) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }

            if ((dirtyFlags & 0xc02L) != 0) {
                // read batteryViewModel.powerSavingToggleState
                LiveData<java.lang.Boolean> BatteryViewModelPowerSavingToggleState = null;
                if (batteryViewModel != null) {
                    BatteryViewModelPowerSavingToggleState = batteryViewModel.powerSavingToggleState;
                }
                updateLiveDataRegistration(1, BatteryViewModelPowerSavingToggleState);
                // A null value unboxes to false, which hides both toggle rows.
                powerSavingToggleVisible = ViewDataBinding.safeUnbox(BatteryViewModelPowerSavingToggleState != null
                        ? BatteryViewModelPowerSavingToggleState.getValue() : null);
            }

            if ((dirtyFlags & 0xc04L) != 0) {
                // read batteryViewModel.batteryLevel
                LiveData<java.lang.Integer> BatteryViewModelBatteryLevel = null;
                if (batteryViewModel != null) {
                    BatteryViewModelBatteryLevel = batteryViewModel.batteryLevel;
                }
                updateLiveDataRegistration(2, BatteryViewModelBatteryLevel);
                int batteryLevelInt = ViewDataBinding.safeUnbox(
                        BatteryViewModelBatteryLevel != null ? BatteryViewModelBatteryLevel.getValue() : null);
                // Plain number with no unit: a level of 50 gives "50", written to both percent
                // texts.
                batteryLevelText = java.lang.String.valueOf(batteryLevelInt);
                // The icon height grows linearly with the level: 50 gives 40.0, 100 gives 80.0,
                // then the value is passed to setHeightDp.
                batteryLevelHeight = 0.8F * batteryLevelInt;
            }

            if ((dirtyFlags & 0xc08L) != 0) {
                // read batteryViewModel.batteryCharging
                LiveData<java.lang.Boolean> BatteryViewModelBatteryCharging = null;
                if (batteryViewModel != null) {
                    BatteryViewModelBatteryCharging = batteryViewModel.batteryCharging;
                }
                updateLiveDataRegistration(3, BatteryViewModelBatteryCharging);
                boolean charging = ViewDataBinding.safeUnbox(
                        BatteryViewModelBatteryCharging != null ? BatteryViewModelBatteryCharging.getValue() : null);
                if (charging) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
                // The drawable is resolved with batteryIcon2's context each time the charging
                // block runs.
                batteryStateDrawable = AppCompatResources.getDrawable(batteryIcon2.getContext(),
                        charging ? R.drawable.battery_charging : R.drawable.battery_uncharging);
            }

            if ((dirtyFlags & 0xc10L) != 0) {
                // read batteryViewModel.autoDisableTimeText
                LiveData<java.lang.String> BatteryViewModelAutoDisableTimeText = null;
                if (batteryViewModel != null) {
                    BatteryViewModelAutoDisableTimeText = batteryViewModel.autoDisableTimeText;
                }
                updateLiveDataRegistration(4, BatteryViewModelAutoDisableTimeText);
                // Text values are passed through unchanged; a null LiveData or value leaves the
                // text null.
                if (BatteryViewModelAutoDisableTimeText != null) {
                    autoDisableTimeValue = BatteryViewModelAutoDisableTimeText.getValue();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                // read batteryViewModel.powerSavingStatus
                LiveData<java.lang.Boolean> BatteryViewModelPowerSavingStatus = null;
                if (batteryViewModel != null) {
                    BatteryViewModelPowerSavingStatus = batteryViewModel.powerSavingStatus;
                }
                updateLiveDataRegistration(5, BatteryViewModelPowerSavingStatus);
                powerSavingStatusVisible = ViewDataBinding.safeUnbox(
                        BatteryViewModelPowerSavingStatus != null ? BatteryViewModelPowerSavingStatus.getValue() : null);
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                // read batteryViewModel.switchChecked
                LiveData<java.lang.Boolean> BatteryViewModelSwitchChecked = null;
                if (batteryViewModel != null) {
                    BatteryViewModelSwitchChecked = batteryViewModel.switchChecked;
                }
                updateLiveDataRegistration(6, BatteryViewModelSwitchChecked);
                switchEnabled = ViewDataBinding.safeUnbox(
                        BatteryViewModelSwitchChecked != null ? BatteryViewModelSwitchChecked.getValue() : null);
            }
            // Reruns when supportRemainingTime's bit 0x100 changes and also when
            // supportStandbyTime's bit 0x80 changes, because the container visibility below needs
            // both values and this block decides whether the second is read.
            if ((dirtyFlags & 0xd80L) != 0) {
                // read batteryViewModel.supportRemainingTime
                LiveData<java.lang.Boolean> BatteryViewModelSupportRemainingTime = null;
                if (batteryViewModel != null) {
                    BatteryViewModelSupportRemainingTime = batteryViewModel.supportRemainingTime;
                }
                updateLiveDataRegistration(8, BatteryViewModelSupportRemainingTime);
                supportRemainingTime = ViewDataBinding.safeUnbox(BatteryViewModelSupportRemainingTime != null
                        ? BatteryViewModelSupportRemainingTime.getValue() : null);
                // 0x8000 and 0x1000 are both set exactly when remaining time is supported; either
                // one later causes supportStandbyTime to be read.
                if (supportRemainingTime) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }

                // read !batteryViewModel.supportRemainingTime
                notSupportRemainingTime = !supportRemainingTime;
                if (notSupportRemainingTime) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                // read batteryViewModel.powerLevelText
                LiveData<java.lang.String> BatteryViewModelPowerLevelText = null;
                if (batteryViewModel != null) {
                    BatteryViewModelPowerLevelText = batteryViewModel.powerLevelText;
                }
                updateLiveDataRegistration(9, BatteryViewModelPowerLevelText);
                if (BatteryViewModelPowerLevelText != null) {
                    powerLevelValue = BatteryViewModelPowerLevelText.getValue();
                }
            }
        }

        // remaining time reads "Xh Ym" from one hour on, otherwise "Ym"
        java.lang.String hoursText = null;
        // Built only on the 60-minutes-or-more path: 135 minutes gives "2h ".
        if ((dirtyFlags & 0x20000L) != 0) {
            hoursText = remainingMinutesInt / 60 + "h ";
        }
        java.lang.String minutesText = null;
        java.lang.String hoursMinutesText = null;
        // Worked through: 135 gives remainder 15 and "2h 15m"; 45 gives "45m".
        if ((dirtyFlags & 0x30000L) != 0) {
            int remainingMinutesMod60 = remainingMinutesInt % 60;
            if ((dirtyFlags & 0x10000L) != 0) {
                minutesText = remainingMinutesMod60 + "m";
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                hoursMinutesText = hoursText + remainingMinutesMod60 + "m";
            }
        }

        boolean supportStandbyTime = false;
        boolean notSupportStandbyTime = false;
        // supportStandbyTime is read and registered only when remaining time is supported. When it
        // is not, its value cannot change the outcome, and the registration under id 7 is left as
        // it was.
        if ((dirtyFlags & 0x9000L) != 0) {
            // read batteryViewModel.supportStandbyTime
            LiveData<java.lang.Boolean> BatteryViewModelSupportStandbyTime = null;
            if (batteryViewModel != null) {
                BatteryViewModelSupportStandbyTime = batteryViewModel.supportStandbyTime;
            }
            updateLiveDataRegistration(7, BatteryViewModelSupportStandbyTime);
            supportStandbyTime = ViewDataBinding.safeUnbox(
                    BatteryViewModelSupportStandbyTime != null ? BatteryViewModelSupportStandbyTime.getValue() : null);
            // 0x1000 is set only when remaining time is supported, so the negation is needed only
            // on that path.
            if ((dirtyFlags & 0x1000L) != 0) {
                notSupportStandbyTime = !supportStandbyTime;
            }
        }

        boolean chargeContainerVisible = false;
        boolean wifiContainerVisible = false;
        if ((dirtyFlags & 0xd80L) != 0) {
            // Exactly one container ends up visible. If remaining time is unsupported, the wifi
            // container shows. If remaining time is supported and standby is unsupported, the wifi
            // container also shows. The charge container shows only when both are supported.
            wifiContainerVisible = notSupportRemainingTime ? true : notSupportStandbyTime;
            chargeContainerVisible = supportRemainingTime ? supportStandbyTime : false;
        }

        java.lang.String remainingTimeText = null;
        if ((dirtyFlags & 0xc01L) != 0) {
            // Uses the same 60-minute test that chose which string was built above.
            remainingTimeText = remainingMinutesInt60 ? hoursMinutesText : minutesText;
        }

        if ((dirtyFlags & 0xc04L) != 0) {
            // Level height and both percent texts come from the same batteryLevel value.
            BindingAdapters.setHeightDp(batteryIcon, batteryLevelHeight);
            TextViewBindingAdapter.setText(percentText, batteryLevelText);
            TextViewBindingAdapter.setText(percentTextAlt, batteryLevelText);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            BindingAdapters.setVisible(levelContainer, powerSavingStatusVisible);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(levelText, remainingTimeText);
        }
        if ((dirtyFlags & 0xd80L) != 0) {
            BindingAdapters.setVisible(chargeContainer, chargeContainerVisible);
            BindingAdapters.setVisible(wifiContainer, wifiContainerVisible);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // Both toggle rows are enabled or disabled together from switchChecked.
            statusContainer.setEnabled(switchEnabled);
            detailContainer.setEnabled(switchEnabled);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Attached only on a full rebind because the callback objects never change.
            statusContainer.setOnClickListener(mCallback2);
            detailContainer.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // Visibility for both rows also comes from a single value, powerSavingToggleState.
            BindingAdapters.setVisible(statusContainer, powerSavingToggleVisible);
            BindingAdapters.setVisible(detailContainer, powerSavingToggleVisible);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(statusText, autoDisableTimeValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            TextViewBindingAdapter.setText(detailText, powerLevelValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(batteryIcon2, batteryStateDrawable);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // Source 1 comes from detailContainer and source 2 from statusContainer. Both forward the
        // clicked view to the same onClick. A null view model drops the click, and an unknown
        // source id does nothing.
        switch (sourceId) {
            case 1: {
                // batteryViewModel::onClick
                com.jaltatia.tpmifi.viewmodel.BatteryViewModel batteryViewModel = this.batteryViewModel;
                if (batteryViewModel != null) {
                    batteryViewModel.onClick(view);
                }
                break;
            }
            case 2: {
                // batteryViewModel::onClick
                com.jaltatia.tpmifi.viewmodel.BatteryViewModel batteryViewModel1 = batteryViewModel;
                if (batteryViewModel1 != null) {
                    batteryViewModel1.onClick(view);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than 45 and leaves the binding unchanged in that case.
        boolean variableSet = true;
        // 45 is the binding id of the batteryViewModel variable
        if (45 == variableId) {
            setBatteryViewModel((com.jaltatia.tpmifi.viewmodel.BatteryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBatteryViewModel(com.jaltatia.tpmifi.viewmodel.BatteryViewModel BatteryViewModel) {
        // Bit 0x400 reruns every LiveData block so each one re-registers against the new model.
        // notifyPropertyChanged(45) reports the variable change to observers of this binding.
        this.batteryViewModel = BatteryViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
}
