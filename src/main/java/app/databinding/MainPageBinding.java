/*
 * Binds a home-screen view model and one click listener to the views of the main page layout,
 * redoing only the view updates whose inputs changed. Each of fourteen observables in the view
 * model is watched through a numbered registration slot. When one fires, onFieldChange routes it
 * to a handler that sets that slot's bit in dirtyFlags, and the library's requestRebind later runs
 * executeBindings. executeBindings takes and clears the bits under the instance lock and re-reads
 * only the observables whose bit, the view-model bit or the invalidate-all bit is set. It then
 * writes text, visibility, icon height and click listeners to the matching views. setViewModel,
 * setClickListener and invalidateAll feed the same bitmask, so every path to the views goes
 * through executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util2.BindingAdapters;
import com.jaltatia.tpmifi.R;
import app.home.HomeViewModel;

/**
 * Concrete binding for the main page. View fields written here without a declaration, such as
 * wifiKeyTextView or batteryLayout, and the clickListener and viewModel variables are inherited.
 * This class adds the root layout, the three icons and its own dirty bitmask.
 */
public class MainPageBinding extends FunctionEntriesBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array indices 15 to 23, for the views mapBindings reaches by id.
     * Indices 0 to 14 are filled from the layout's tagged views, which is why the array is sized
     * 24.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_battery_icon, 15);
        sViewsWithIds.put(R.id.main_battery_ll, 16);
        sViewsWithIds.put(R.id.main_sms_ll, 17);
        sViewsWithIds.put(R.id.main_wifi_sharing_ll, 18);
        sViewsWithIds.put(R.id.wifi_sharing_title, 19);
        sViewsWithIds.put(R.id.main_sd_sharing_ll, 20);
        sViewsWithIds.put(R.id.sd_sharing_title, 21);
        sViewsWithIds.put(R.id.main_system_ll, 22);
        sViewsWithIds.put(R.id.system_tools_title, 23);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Filled from binding index 3. Its visibility follows chargingFlag in executeBindings.
     */
    @NonNull
    private final ImageView smsIcon;
    // dirtyFlags
    private long dirtyFlags = -1;

    /**
     * mapBindings walks the view tree under root once and returns the 24-slot array. The private
     * constructor then casts each slot to its view type.
     */
    public MainPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24,
                sIncludes, sViewsWithIds));
    }

    /**
     * The 14 passed up is the local field count, one per observable slot 0 to 13 used by
     * updateRegistration and onFieldChange. Each cast assumes the layout puts that view type at
     * that index; a mismatch throws ClassCastException while the binding is being built.
     */
    private MainPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 14
                , (TextView) bindings[14]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[5]
                , (ImageView) bindings[15]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[12]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[17]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[18]
                , (TextView) bindings[21]
                , (TextView) bindings[23]
                , (TextView) bindings[19]
                , (TextView) bindings[10]
        );
        // Clears the tags that mapBindings used to locate each bound view, which leaves those
        // views' tags free for other use.
        this.wifiKeyTextView.setTag(null);
        this.batteryLayout.setTag(null);
        this.batteryTextView.setTag(null);
        this.sdCardLayout.setTag(null);
        this.sdCardTextView.setTag(null);
        this.smsLayout.setTag(null);
        this.smsCountText.setTag(null);
        this.unreadSmsCountView.setTag(null);
        this.wifiKeyLayout.setTag(null);
        this.wifiLayout.setTag(null);
        // Index 0 is the root LinearLayout of the inflated layout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.batteryIcon = (ImageView) bindings[2];
        this.batteryIcon.setTag(null);
        this.smsIcon = (ImageView) bindings[3];
        this.smsIcon.setTag(null);
        this.sharingIcon = (ImageView) bindings[4];
        this.sharingIcon.setTag(null);
        this.wifiSsidView.setTag(null);
        // setRootTag links this binding to root so it can be found from the view. invalidateAll
        // must come after every view field is assigned, because it requests the first pass that
        // writes to all of them.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Slot 0, bit 0x1. Every handler below follows the same pattern. A fieldId of 0, the id these
     * observables report when their whole value changes, sets the slot's bit under the lock and
     * returns true, which tells the library to request a rebind. Any other fieldId is ignored and
     * returns false.
     */
    private boolean onChangeViewModelNetworkInfoVisible(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, bit 0x2. The flag this slot watches decides which of two rows is shown.
     */
    private boolean onChangeViewModelLegacyModelFlag(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelWifiKeyText(ObservableField<String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLowBatteryVisible(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSmsText(ObservableField<String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSdCardText(ObservableField<String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6, bit 0x40. This is the only float observable, and its value sets the battery icon's
     * height.
     */
    private boolean onChangeViewModelBatteryLevelBar(ObservableFloat viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSmsRowVisible(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelWifiSsid(ObservableField<String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBatteryVisible(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBatteryText(ObservableField<String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelChargingFlag(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSmsVisible(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13, bit 0x2000, the highest observable bit. A fifteenth observable would collide with
     * 0x4000, which the click listener already uses, so adding one means renumbering the bits and
     * every mask in executeBindings.
     */
    private boolean onChangeViewModelUnreadSmsCount(ObservableField<String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any set bit counts, whether a handler, a setter or invalidateAll set it. The check takes the
     * same lock as those writers.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Assigns rather than ORs, because 0x10000 appears in every mask that executeBindings tests.
     * One pass therefore re-reads every observable, re-registers every slot and rewrites every
     * view, which makes any bits already set redundant.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot number that executeBindings passes to updateRegistration, so case n
     * here must stay paired with slot n there. The unchecked casts rely on that pairing. An
     * unknown slot returns false, and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNetworkInfoVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelLegacyModelFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelWifiKeyText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelLowBatteryVisible((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelSmsText((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelSdCardText((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelBatteryLevelBar((ObservableFloat) object, fieldId);
            case 7:
                return onChangeViewModelSmsRowVisible((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModelWifiSsid((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeViewModelBatteryVisible((ObservableBoolean) object, fieldId);
            case 10:
                return onChangeViewModelBatteryText((ObservableField<String>) object, fieldId);
            case 11:
                return onChangeViewModelChargingFlag((ObservableBoolean) object, fieldId);
            case 12:
                return onChangeViewModelSmsVisible((ObservableBoolean) object, fieldId);
            case 13:
                return onChangeViewModelUnreadSmsCount((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Reads changed inputs first and writes views second, so each view gets one update per pass,
     * even when several of its inputs changed together.
     */
    @Override
    protected void executeBindings() {
        // Copies the bits and zeroes the field in one locked step. A change that arrives while
        // this pass runs sets a fresh bit and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads both variables once, so the whole pass works with one consistent listener and view
        // model even if a setter runs meanwhile.
        android.view.View.OnClickListener clickListener = this.clickListener;
        HomeViewModel viewModel = this.viewModel;

        int viewModelIsLegacyModelFlagViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableBoolean viewModelLegacyModelFlag = null;
        androidx.databinding.ObservableField<String> viewModelWifiKeyText = null;
        java.lang.String viewModelWifiKeyTextString = null;
        androidx.databinding.ObservableField<String> viewModelUnreadSmsCount = null;
        java.lang.String viewModelUnreadSmsCountString = null;
        androidx.databinding.ObservableBoolean viewModelNetworkInfoVisible = null;
        androidx.databinding.ObservableField<String> viewModelBatteryText = null;
        java.lang.String viewModelBatteryTextString = null;
        int viewModelIsLegacyModelFlagViewVISIBLEViewGONE = 0;
        int viewModelIsLowBatteryVisibleViewVISIBLEViewGONE = 0;
        int viewModelIsSmsVisibleViewVISIBLEViewINVISIBLE = 0;
        androidx.databinding.ObservableField<String> viewModelSdCardText = null;
        java.lang.String viewModelSdCardTextString = null;
        androidx.databinding.ObservableFloat viewModelBatteryLevelBar = null;
        float viewModelBatteryLevelBarFloat = 0f;
        androidx.databinding.ObservableBoolean viewModelChargingFlag = null;
        androidx.databinding.ObservableField<String> viewModelSmsText = null;
        java.lang.String viewModelSmsTextString = null;
        androidx.databinding.ObservableField<String> viewModelWifiSsid = null;
        java.lang.String viewModelWifiSsidString = null;
        androidx.databinding.ObservableBoolean viewModelSmsRowVisible = null;
        androidx.databinding.ObservableBoolean viewModelLowBatteryVisible = null;
        androidx.databinding.ObservableBoolean viewModelBatteryVisible = null;
        androidx.databinding.ObservableBoolean viewModelSmsVisible = null;
        int viewModelIsChargingFlagViewVISIBLEViewGONE = 0;

        // the view model is only read when one of its observables or the view model itself changed
        if ((dirtyFlags & 0x1bfffL) != 0) {


            // Mask 0x18001 is invalidate-all 0x10000, plus view model 0x8000, plus slot bit 0x1. A
            // networkInfoVisible change gives 0x1 & 0x18001 = 0x1, so this block runs. A change to
            // the click listener alone (0x4000) skips the whole outer block, because 0x4000 &
            // 0x1bfff = 0.
            if ((dirtyFlags & 0x18001L) != 0) {
                // read viewModel.networkInfoVisible
                viewModelNetworkInfoVisible = viewModel != null ? viewModel.networkInfoVisible : null;
                // read viewModel.networkInfoVisible.get()
                boolean viewModelNetworkInfoVisibleBoolean = false;
                // Points slot 0 at the current view model's observable. With a null view model it
                // passes null, so the slot stops listening to the old model's observable.
                updateRegistration(0, viewModelNetworkInfoVisible);
                viewModelNetworkInfoVisibleBoolean = viewModelNetworkInfoVisible != null ? viewModelNetworkInfoVisible.get() : false;
                if ((dirtyFlags & 0x18001L) != 0) {
                    if (viewModelNetworkInfoVisibleBoolean) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            }
            // The legacy flag drives two opposite visibilities. True shows sdCardLayout and hides
            // wifiKeyLayout with GONE, and false does the reverse. With no view model the flag
            // reads false, so the Wi-Fi key row shows.
            if ((dirtyFlags & 0x18002L) != 0) {

                // read viewModel.legacyModelFlag
                viewModelLegacyModelFlag = viewModel != null ? viewModel.legacyModelFlag : null;
                // read viewModel.legacyModelFlag.get()
                boolean viewModelLegacyModelFlagBoolean = false;
                updateRegistration(1, viewModelLegacyModelFlag);
                viewModelLegacyModelFlagBoolean = viewModelLegacyModelFlag != null ? viewModelLegacyModelFlag.get() : false;
                if ((dirtyFlags & 0x18002L) != 0) {
                    if (viewModelLegacyModelFlagBoolean) {
                        dirtyFlags |= 0x10100000L;
                    } else {
                        dirtyFlags |= 0x8080000L;
                    }
                }

                // read viewModel.legacyModelFlag.get() ? View.VISIBLE : View.GONE
                viewModelIsLegacyModelFlagViewVISIBLEViewGONE = viewModelLegacyModelFlagBoolean ? View.VISIBLE : View.GONE;
                // read viewModel.legacyModelFlag.get() ? View.GONE : View.VISIBLE
                viewModelIsLegacyModelFlagViewGONEViewVISIBLE = viewModelLegacyModelFlagBoolean ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x18004L) != 0) {

                // read viewModel.wifiKeyText
                viewModelWifiKeyText = viewModel != null ? viewModel.wifiKeyText : null;
                // read viewModel.wifiKeyText.get()
                updateRegistration(2, viewModelWifiKeyText);
                // A null view model or null field yields a null string, which is passed on to
                // TextViewBindingAdapter.setText.
                viewModelWifiKeyTextString = viewModelWifiKeyText != null ? viewModelWifiKeyText.get() : null;
            }
            // The boolean becomes sharingIcon's visibility, with GONE when false, so the icon
            // takes no space.
            if ((dirtyFlags & 0x18008L) != 0) {

                // read viewModel.lowBatteryVisible
                viewModelLowBatteryVisible = viewModel != null ? viewModel.lowBatteryVisible : null;
                // read viewModel.lowBatteryVisible.get()
                boolean viewModelLowBatteryVisibleBoolean = false;
                updateRegistration(3, viewModelLowBatteryVisible);
                viewModelLowBatteryVisibleBoolean = viewModelLowBatteryVisible != null ? viewModelLowBatteryVisible.get() : false;
                if ((dirtyFlags & 0x18008L) != 0) {
                    if (viewModelLowBatteryVisibleBoolean) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }

                // read viewModel.lowBatteryVisible.get() ? View.VISIBLE : View.GONE
                viewModelIsLowBatteryVisibleViewVISIBLEViewGONE = viewModelLowBatteryVisibleBoolean ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x18010L) != 0) {

                // read viewModel.smsText
                viewModelSmsText = viewModel != null ? viewModel.smsText : null;
                // read viewModel.smsText.get()
                updateRegistration(4, viewModelSmsText);
                viewModelSmsTextString = viewModelSmsText != null ? viewModelSmsText.get() : null;
            }
            if ((dirtyFlags & 0x18020L) != 0) {

                // read viewModel.sdCardText
                viewModelSdCardText = viewModel != null ? viewModel.sdCardText : null;
                // read viewModel.sdCardText.get()
                updateRegistration(5, viewModelSdCardText);
                viewModelSdCardTextString = viewModelSdCardText != null ? viewModelSdCardText.get() : null;
            }
            // The float stays 0f when the view model or its observable is null, and setHeightDp
            // then receives 0.
            if ((dirtyFlags & 0x18040L) != 0) {

                // read viewModel.batteryLevelBar
                viewModelBatteryLevelBar = viewModel != null ? viewModel.batteryLevelBar : null;
                // read viewModel.batteryLevelBar.get()
                updateRegistration(6, viewModelBatteryLevelBar);
                if (viewModelBatteryLevelBar != null) {
                    viewModelBatteryLevelBarFloat = viewModelBatteryLevelBar.get();
                }
            }
            if ((dirtyFlags & 0x18080L) != 0) {

                // read viewModel.smsRowVisible
                viewModelSmsRowVisible = viewModel != null ? viewModel.smsRowVisible : null;
                // read viewModel.smsRowVisible.get()
                boolean viewModelSmsRowVisibleBoolean = false;
                updateRegistration(7, viewModelSmsRowVisible);
                viewModelSmsRowVisibleBoolean = viewModelSmsRowVisible != null ? viewModelSmsRowVisible.get() : false;
                if ((dirtyFlags & 0x18080L) != 0) {
                    if (viewModelSmsRowVisibleBoolean) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            }
            if ((dirtyFlags & 0x18100L) != 0) {

                // read viewModel.wifiSsid
                viewModelWifiSsid = viewModel != null ? viewModel.wifiSsid : null;
                // read viewModel.wifiSsid.get()
                updateRegistration(8, viewModelWifiSsid);
                viewModelWifiSsidString = viewModelWifiSsid != null ? viewModelWifiSsid.get() : null;
            }
            if ((dirtyFlags & 0x18200L) != 0) {

                // read viewModel.batteryVisible
                viewModelBatteryVisible = viewModel != null ? viewModel.batteryVisible : null;
                // read viewModel.batteryVisible.get()
                boolean viewModelBatteryVisibleBoolean = false;
                updateRegistration(9, viewModelBatteryVisible);
                viewModelBatteryVisibleBoolean = viewModelBatteryVisible != null ? viewModelBatteryVisible.get() : false;
                if ((dirtyFlags & 0x18200L) != 0) {
                    if (viewModelBatteryVisibleBoolean) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x18400L) != 0) {

                // read viewModel.batteryText
                viewModelBatteryText = viewModel != null ? viewModel.batteryText : null;
                // read viewModel.batteryText.get()
                updateRegistration(10, viewModelBatteryText);
                viewModelBatteryTextString = viewModelBatteryText != null ? viewModelBatteryText.get() : null;
            }
            // chargingFlag feeds smsIcon's visibility as VISIBLE or GONE.
            if ((dirtyFlags & 0x18800L) != 0) {

                // read viewModel.chargingFlag
                viewModelChargingFlag = viewModel != null ? viewModel.chargingFlag : null;
                // read viewModel.chargingFlag.get()
                boolean viewModelChargingFlagBoolean = false;
                updateRegistration(11, viewModelChargingFlag);
                viewModelChargingFlagBoolean = viewModelChargingFlag != null ? viewModelChargingFlag.get() : false;
                if ((dirtyFlags & 0x18800L) != 0) {
                    if (viewModelChargingFlagBoolean) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }

                // read viewModel.chargingFlag.get() ? View.VISIBLE : View.GONE
                viewModelIsChargingFlagViewVISIBLEViewGONE = viewModelChargingFlagBoolean ? View.VISIBLE : View.GONE;
            }
            // Here false maps to INVISIBLE rather than GONE, so unreadSmsCountView keeps its space
            // in the layout while hidden.
            if ((dirtyFlags & 0x19000L) != 0) {

                // read viewModel.smsVisible
                viewModelSmsVisible = viewModel != null ? viewModel.smsVisible : null;
                // read viewModel.smsVisible.get()
                boolean viewModelSmsVisibleBoolean = false;
                updateRegistration(12, viewModelSmsVisible);
                viewModelSmsVisibleBoolean = viewModelSmsVisible != null ? viewModelSmsVisible.get() : false;
                if ((dirtyFlags & 0x19000L) != 0) {
                    if (viewModelSmsVisibleBoolean) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }

                // read viewModel.smsVisible.get() ? View.VISIBLE : View.INVISIBLE
                viewModelIsSmsVisibleViewVISIBLEViewINVISIBLE = viewModelSmsVisibleBoolean ? View.VISIBLE : View.INVISIBLE;
            }
            // Bit 0x2000 is separate from smsVisible's 0x1000. A new unread count therefore
            // updates only the text, and a visibility change updates only the visibility.
            if ((dirtyFlags & 0x1a000L) != 0) {

                // read viewModel.unreadSmsCount
                viewModelUnreadSmsCount = viewModel != null ? viewModel.unreadSmsCount : null;
                // read viewModel.unreadSmsCount.get()
                updateRegistration(13, viewModelUnreadSmsCount);
                viewModelUnreadSmsCountString = viewModelUnreadSmsCount != null ? viewModelUnreadSmsCount.get() : null;
            }
        }
        // Each write below tests the same mask as the read block that fills its local, so a view
        // is written only in a pass that computed its value. Changing one mask without the other
        // would write a default null or 0 to the view.
        if ((dirtyFlags & 0x18004L) != 0) {

            TextViewBindingAdapter.setText(this.wifiKeyTextView, viewModelWifiKeyTextString);
        }
        // Mask 0x14000 covers a listener change and invalidate-all, but not a view-model change.
        // One listener serves all five rows, so it must tell them apart by the View it receives.
        if ((dirtyFlags & 0x14000L) != 0) {

            this.batteryLayout.setOnClickListener(clickListener);
            this.sdCardLayout.setOnClickListener(clickListener);
            this.smsLayout.setOnClickListener(clickListener);
            this.wifiKeyLayout.setOnClickListener(clickListener);
            this.wifiLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x18400L) != 0) {

            TextViewBindingAdapter.setText(this.batteryTextView, viewModelBatteryTextString);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            // shown whatever viewModel.batteryVisible says
            this.batteryTextView.setVisibility(View.VISIBLE);
        }
        // Both visibilities come from the single legacyModelFlag read, so exactly one of the two
        // rows is VISIBLE after the pass.
        if ((dirtyFlags & 0x18002L) != 0) {

            this.sdCardLayout.setVisibility(viewModelIsLegacyModelFlagViewVISIBLEViewGONE);
            this.wifiKeyLayout.setVisibility(viewModelIsLegacyModelFlagViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            TextViewBindingAdapter.setText(this.sdCardTextView, viewModelSdCardTextString);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            // shown whatever viewModel.networkInfoVisible says
            this.sdCardTextView.setVisibility(View.VISIBLE);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            TextViewBindingAdapter.setText(this.smsCountText, viewModelSmsTextString);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            // shown whatever viewModel.smsRowVisible says
            this.smsCountText.setVisibility(View.VISIBLE);
        }
        // A null string from a missing view model or observable is passed straight to setText.
        if ((dirtyFlags & 0x1a000L) != 0) {

            TextViewBindingAdapter.setText(this.unreadSmsCountView, viewModelUnreadSmsCountString);
        }
        if ((dirtyFlags & 0x19000L) != 0) {

            this.unreadSmsCountView.setVisibility(viewModelIsSmsVisibleViewVISIBLEViewINVISIBLE);
        }
        // The icon's height follows batteryLevelBar through BindingAdapters.setHeightDp.
        if ((dirtyFlags & 0x18040L) != 0) {

            BindingAdapters.setHeightDp(this.batteryIcon, viewModelBatteryLevelBarFloat);
        }
        if ((dirtyFlags & 0x18800L) != 0) {

            this.smsIcon.setVisibility(viewModelIsChargingFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            this.sharingIcon.setVisibility(viewModelIsLowBatteryVisibleViewVISIBLEViewGONE);
        }
        // wifiSsid's text goes to wifiSsidView and is rewritten only on bit 0x100, a new view
        // model or invalidate-all.
        if ((dirtyFlags & 0x18100L) != 0) {

            TextViewBindingAdapter.setText(this.wifiSsidView, viewModelWifiSsidString);
        }
    }

    /**
     * Stores the listener, marks bit 0x4000 and schedules a pass that reattaches it to the five
     * rows. No view-model bit is set, so no observable is re-read.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 0x8000 is in every read mask, so the next pass re-reads all fourteen observables of the
     * new model and re-points each slot at them. That stops updates from the previous model's
     * observables.
     */
    @Override
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Returns false for any other id, which tells a generic caller the variable doesn't belong to
     * this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 1 is the click listener's binding id, 46 the view model's
        if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (46 == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Filled from binding index 2. Its height tracks batteryLevelBar.
     */
    @NonNull
    private final ImageView batteryIcon;
    /**
     * Filled from binding index 4. Its visibility tracks lowBatteryVisible.
     */
    @NonNull
    private final ImageView sharingIcon;
}
