/*
 * Keeps a Wi-Fi settings screen's item views in step with a WifiSettingsViewModel and a shared
 * click listener. Each observed field change, setter call or invalidateAll ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the mask under the
 * object lock, rereads only the fields whose bits are set, re-registers them as local fields 0 to
 * 4, and writes titles, a value, visibilities and listeners to the items. onFieldChange maps each
 * local id back to the handler that sets that field's bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.util2.BindingAdapters;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.R;
import wifi.settings.WifiSettingsViewModel;

public class WifiSettingsBinding extends TwoLineItemsBinding {
    /**
     * No included layouts are passed to mapBindings; slots 5 and 6 are bound by hand in the
     * constructor.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Puts the view with id wifi_settings_hide_ssid_lv into slot 7.
     */
    private static final SparseIntArray sViewsWithIds;
    private final StatusBarBinding includedStatusBar;
    private final LinearLayout rootLayout;
    private final ToolbarBinding includedCard;
    /**
     * Bits: 0x1 bandLabel, 0x2 passwordInput, 0x4 passwordOptionVisible, 0x8 apIsolationVisible,
     * 0x10 ssidInput, 0x20 click listener, 0x40 view model, 0x80 full invalidation. Outside the
     * constructor it is touched only under this object's lock.
     */
    private long mDirtyFlags;

    static {
        includes = null;
        SparseIntArray sparsearray = new SparseIntArray();
        sViewsWithIds = sparsearray;
        sparsearray.put(R.id.wifi_settings_hide_ssid_lv, 7);
    }

    /**
     * Hands five item views to the superclass, including the id-mapped one in slot 7, and declares
     * 5 observable fields to match registration ids 0 to 4.
     */
    private WifiSettingsBinding(DataBindingComponent component, View view, Object bindings[]) {
        super(component, view, 5, (TPTwoLineItemView)bindings[2], (TPTwoLineItemView)bindings[1], (TPTwoLineItemView)bindings[3], (TPTwoLineItemView)bindings[7], (TPTwoLineItemView)bindings[4]);
        // Overwritten with 0x80 by invalidateAll at the end.
        mDirtyFlags = -1L;
        Object includedView = bindings[5];
        StatusBarBinding statusbarbinding;
        // The included status bar in slot 5 is optional; if present, it must contain
        // R.id.status_bar or bind throws.
        if(includedView != null)
            statusbarbinding = StatusBarBinding.bind((View)includedView);
        else
            statusbarbinding = null;
        includedStatusBar = statusbarbinding;
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        includedView = bindings[6];
        ToolbarBinding toolbarbinding;
        // Same handling for the toolbar include in slot 6.
        if(includedView != null)
            toolbarbinding = ToolbarBinding.bind((View)includedView);
        else
            toolbarbinding = null;
        includedCard = toolbarbinding;
        // Tags are cleared on the four items this binding writes to; the slot-7 item is not among
        // them.
        firstItem.setTag(null);
        secondItem.setTag(null);
        thirdItem.setTag(null);
        fifthItem.setTag(null);
        setRootTag(view);
        // Queues the first full pass.
        invalidateAll();
    }

    public WifiSettingsBinding(DataBindingComponent component, View view) {
        // Eight slots: the root in 0, items in 1 to 4, includes in 5 and 6, and the id-mapped item
        // in 7.
        this(component, view, mapBindings(component, view, 8, includes, sViewsWithIds));
    }

    /**
     * Local field 2 is passwordOptionVisible; bit 0x4 drives thirdItem's visibility. Only fieldId
     * 0 counts as a change.
     */
    private boolean onChangeHideSsidModel(ObservableBoolean observableboolean, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 0 is bandLabel; bit 0x1 refreshes thirdItem's value.
     */
    private boolean onChangeSsidModel(ObservableField<String> observableField, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 3 is apIsolationVisible; bit 0x8 drives fifthItem's visibility.
     */
    private boolean onChangeSsidEnabledModel(ObservableBoolean observableboolean, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 8L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 1 is passwordInput; bit 0x2 refreshes firstItem's title.
     */
    private boolean onChangePasswordModel(ObservableField<String> observableField, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 4 is ssidInput; bit 0x10 refreshes secondItem's title.
     */
    private boolean onChangeTitleModel(ObservableField<String> observableField, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Snapshotting and clearing under the lock lets changes made during the pass queue the next
     * one. A value computed here reaches a view only in the update block with the same mask, so
     * the null and 0 defaults of skipped branches are never applied.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener onClickListener = mClickListener;
        WifiSettingsViewModel wifisettingsviewmodel = mViewModel;
        String bandText;
        String ssidText;
        int apIsolationVisibility;
        String passwordText;
        int passwordOptionVisibility;
        // 0xdf leaves out only the listener bit, so a listener-only pass skips the model.
        if ((0xdfL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xc1L) != 0L) {
                ObservableField<String> bandField = null;
                if (wifisettingsviewmodel != null) {
                    bandField = wifisettingsviewmodel.bandLabel;
                }
                updateRegistration(0, bandField);
                if (bandField != null) {
                    bandText = bandField.get();
                } else {
                    bandText = null;
                }
            } else {
                bandText = null;
            }

            if ((dirtyFlags & 0xc2L) != 0L) {
                ObservableField<String> passwordField = null;
                if (wifisettingsviewmodel != null) {
                    passwordField = wifisettingsviewmodel.passwordInput;
                }
                updateRegistration(1, passwordField);

                if (passwordField != null) {
                    passwordText = passwordField.get();
                } else {
                    passwordText = null;
                }
            } else {
                passwordText = null;
            }

            // Example: passwordOptionVisible true gives 0 (View.VISIBLE) and shows thirdItem;
            // false, or a null model, gives 8 (View.GONE).
            long passwordOptionFlags = dirtyFlags & 0xc4L;
            if (passwordOptionFlags != 0L) {
                ObservableBoolean observableboolean1 = null;
                boolean flag = false;
                if (wifisettingsviewmodel != null) {
                    observableboolean1 = wifisettingsviewmodel.passwordOptionVisible;
                }
                updateRegistration(2, observableboolean1);

                if (observableboolean1 != null) {
                    flag = observableboolean1.get();
                }
                if (passwordOptionFlags != 0L) {
                    dirtyFlags |= flag ? 512L : 256L;
                }
                if (!flag) {
                    passwordOptionVisibility = 8;
                } else {
                    passwordOptionVisibility = 0;
                }
            } else {
                passwordOptionVisibility = 0;
            }

            // Same rule for apIsolationVisible and fifthItem.
            long apIsolationFlags = dirtyFlags & 0xc8L;
            if (apIsolationFlags != 0L) {
                ObservableBoolean observableboolean2 = null;
                boolean flag1 = false;
                if (wifisettingsviewmodel != null) {
                    observableboolean2 = wifisettingsviewmodel.apIsolationVisible;
                }
                updateRegistration(3, observableboolean2);

                if (observableboolean2 != null) {
                    flag1 = observableboolean2.get();
                }

                if (apIsolationFlags != 0L) {
                    if (flag1) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }

                if (flag1) {
                    apIsolationVisibility = 0;
                } else {
                    apIsolationVisibility = 8;
                }
            } else {
                apIsolationVisibility = 0;
            }

            if ((dirtyFlags & 0xd0L) != 0L) {
                ObservableField<String> ssidField = null;
                if (wifisettingsviewmodel != null) {
                    ssidField = wifisettingsviewmodel.ssidInput;
                }
                updateRegistration(4, ssidField);

                if (ssidField != null) {
                    ssidText = ssidField.get();
                } else {
                    ssidText = null;
                }
            } else {
                ssidText = null;
            }
        } else {
            apIsolationVisibility = 0;
            ssidText = null;
            passwordOptionVisibility = 0;
            passwordText = null;
            bandText = null;
        }

        // The password text becomes firstItem's title and the SSID text becomes secondItem's
        // title; null values are passed to BindingAdapters as they are.
        if ((dirtyFlags & 0xc2L) != 0L) {
            BindingAdapters.setItemTitle(firstItem, passwordText);
        }

        // One listener serves all three items and is reattached only on a new listener or a full
        // invalidation; the handler has to tell items apart by the clicked view.
        if ((0xa0L & dirtyFlags) != 0L) {
            firstItem.setOnClickListener(onClickListener);
            secondItem.setOnClickListener(onClickListener);
            thirdItem.setOnClickListener(onClickListener);
        }

        if ((0xd0L & dirtyFlags) != 0L) {
            BindingAdapters.setItemTitle(secondItem, ssidText);
        }

        // thirdItem gets its visibility and its value from separate fields, bits 0x4 and 0x1, so
        // either can change without the other being rewritten.
        if ((0xc4L & dirtyFlags) != 0L) {
            thirdItem.setVisibility(passwordOptionVisibility);
        }

        if ((dirtyFlags & 0xc1L) != 0L) {
            BindingAdapters.setItemValue(thirdItem, bandText);
        }

        if ((dirtyFlags & 0xc8L) != 0L) {
            fifthItem.setVisibility(apIsolationVisibility);
        }
    }

    /**
     * Any set bit means a pass is pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L)
                return false;
            return true;
        }
    }

    /**
     * 0x80 is in every mask tested, so the next pass rereads all five fields and reattaches the
     * listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Unknown local ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
            case 0:
                return onChangeSsidModel((ObservableField)obj, fieldId);
            case 1:
                return onChangePasswordModel((ObservableField)obj, fieldId);
            case 2:
                return onChangeHideSsidModel((ObservableBoolean)obj, fieldId);
            case 3:
                return onChangeSsidEnabledModel((ObservableBoolean)obj, fieldId);
            case 4:
                return onChangeTitleModel((ObservableField)obj, fieldId);
        }
    }

    /**
     * Handles ids 1 and 46 only; a wrongly typed obj fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object obj) {
        boolean flag = true;
        if(1 == variableId)
            setClickListener((View.OnClickListener)obj);
        else
        if(46 == variableId)
            setViewModel((WifiSettingsViewModel)obj);
        else
            flag = false;
        return flag;
    }

    /**
     * Bit 0x20 reruns only the listener block.
     */
    @Override
    public void setClickListener(View.OnClickListener onclicklistener) {
        mClickListener = onclicklistener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 0x40 sits in every value mask, so all fields are reread and re-registered against the
     * new model. A null model hides thirdItem and fifthItem and passes null texts.
     */
    @Override
    public void setViewModel(WifiSettingsViewModel wifisettingsviewmodel) {
        mViewModel = wifisettingsviewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
