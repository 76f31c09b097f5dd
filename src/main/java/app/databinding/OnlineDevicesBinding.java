/*
 * Binds a device-control panel, made of a RecyclerView found by id and several tagged linear
 * layouts, to a DeviceControlViewModel and a click listener. Four ObservableBoolean fields of the
 * model, showMore, limitsEnabled, showDeviceList and showBlockedList, are registered as local
 * fields 0 to 3 and set dirty bits 0x1, 0x2, 0x4 and 0x8 through onFieldChange. The click listener
 * sets 0x10, the model 0x20 and invalidateAll 0x40. executeBindings swaps the flags out under the
 * lock, reads only the fields whose masks are dirty, and applies alpha, visibility and click
 * state. showMore sets the panel's alpha and decides whether the toggle and option rows take
 * clicks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;

import app.devicedetail.DeviceControlViewModel;

public class OnlineDevicesBinding extends RecyclerPanelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The RecyclerView is the only view found by id, and it goes in slot 6 of seven.
        sViewsWithIds.put(R.id.online_devices_rv, 6);
    }
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView2;

    public OnlineDevicesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OnlineDevicesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields, one for each ObservableBoolean read in executeBindings; slot
        // 2 is passed to the base and is also kept here as mboundView2, the panel whose alpha
        // follows showMore.
        super(bindingComponent, root, 4
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.toggleLayout.setTag(null);
        this.hintLayout.setTag(null);
        this.firstOptionLayout.setTag(null);
        this.secondOptionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in each of the masks 0x79, 0x61, 0x62, 0x64, 0x69 and 0x71, so this one
                // bit makes every read and view update run.
                mDirtyFlags = 0x40L;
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
            // Id 1 is the click listener and id 46 the model; the model goes through setAdapter,
            // which stores it in the base's viewModel field.
            if (1 == variableId) {
                setClickListener((android.view.View.OnClickListener) variable);
            }
            else if (46 == variableId) {
                setAdapter((DeviceControlViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // 0x10 is only in the click masks 0x79 and 0x71, so a new listener rewires the three
            // click handlers without changing any alpha or visibility.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setAdapter(DeviceControlViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every mask that reads the model, so a new model re-reads showMore,
            // limitsEnabled and showDeviceList, and also showBlockedList when showMore is true,
            // and re-registers each of them.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the order of registration in executeBindings: 0 is showMore, 1
        // limitsEnabled, 2 showDeviceList and 3 showBlockedList.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowMore((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLimitsEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelShowDeviceList((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelShowBlockedList((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowMore(androidx.databinding.ObservableBoolean ViewModelShowMore, int fieldId) {
        // Only field id 0 counts as a change; other ids return false and cause no rebind. The
        // three handlers below follow the same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLimitsEnabled(androidx.databinding.ObservableBoolean ViewModelLimitsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowDeviceList(androidx.databinding.ObservableBoolean ViewModelShowDeviceList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowBlockedList(androidx.databinding.ObservableBoolean ViewModelShowBlockedList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The listener and model are read into locals once, after the flags are taken, so the
        // whole pass uses the values present at its start.
        android.view.View.OnClickListener clickListener = this.clickListener;
        DeviceControlViewModel viewModel = this.viewModel;
        // 0x79 covers showMore, showBlockedList, the listener, the model and a full refresh: every
        // input that needs the showMore value.
        long enabledDirty = dirtyFlags & 0x79L;
        float defaultAlpha = 1.0F;
        boolean viewModelEnabled;
        float panelAlpha;
        int optionsVisibility;
        int hintVisibility;
        // Disabled parts are dimmed to 0.3 alpha and stop reacting to clicks.
        if ((dirtyFlags & 0x7fL) != 0L) {
            if (enabledDirty != 0L) {
                ObservableBoolean enabledField;
                if (viewModel != null) {
                    enabledField = viewModel.showMore;
                } else {
                    enabledField = null;
                }
                // Registration 0 follows the current model's showMore, so later changes to it
                // arrive in onChangeViewModelShowMore.
                updateRegistration(0, enabledField);
                if (enabledField != null) {
                    viewModelEnabled = enabledField.get();
                } else {
                    viewModelEnabled = false;
                }
                if (enabledDirty != 0L) {
                    dirtyFlags |= viewModelEnabled ? 256L : 128L;
                }
                if ((dirtyFlags & 0x61L) != 0L) {
                    dirtyFlags |= viewModelEnabled ? 16384L : 8192L;
                }
                if ((dirtyFlags & 0x69L) != 0L) {
                    if (viewModelEnabled) {
                        // Both this bit and the 256 set above mean showMore is true, and the
                        // 0x40100 test below reads showBlockedList only when one of them is set.
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x61L) != 0L) {
                    panelAlpha = viewModelEnabled ? 1.0F : 0.3F;
                } else {
                    panelAlpha = 0.0F;
                }
            } else {
                viewModelEnabled = false;
                panelAlpha = 0.0F;
            }
            // 0x62 covers limitsEnabled, the model or a full refresh; the result drives both
            // option rows, 0 (View.VISIBLE) when true and 8 (View.GONE) when false.
            long optionsDirty = dirtyFlags & 0x62L;
            int gone = 8;
            if (optionsDirty != 0L) {
                ObservableBoolean optionsField;
                if (viewModel != null) {
                    optionsField = viewModel.limitsEnabled;
                } else {
                    optionsField = null;
                }
                updateRegistration(1, optionsField);
                boolean optionsShown;
                if (optionsField != null) {
                    optionsShown = optionsField.get();
                } else {
                    optionsShown = false;
                }
                if (optionsDirty != 0L) {
                    dirtyFlags |= optionsShown ? 65536L : 32768L;
                }
                if (!optionsShown) {
                    optionsVisibility = 8;
                } else {
                    optionsVisibility = 0;
                }
            } else {
                optionsVisibility = 0;
            }
            // 0x64 covers showDeviceList, the model or a full refresh; hintLayout is visible only
            // while that field is true.
            long hintDirty = dirtyFlags & 0x64L;
            if (hintDirty != 0L) {
                ObservableBoolean hintField;
                if (viewModel != null) {
                    hintField = viewModel.showDeviceList;
                } else {
                    hintField = null;
                }
                updateRegistration(2, hintField);
                boolean hintShown;
                if (hintField != null) {
                    hintShown = hintField.get();
                } else {
                    hintShown = false;
                }
                if (hintDirty != 0L) {
                    dirtyFlags |= hintShown ? 1024L : 512L;
                }
                hintVisibility = hintShown ? 0 : gone;
            } else {
                hintVisibility = 0;
            }
        } else {
            // No input bit is set here, so every apply block below is skipped and these defaults
            // are never applied.
            panelAlpha = 0.0F;
            viewModelEnabled = false;
            hintVisibility = 0;
            optionsVisibility = 0;
        }
        boolean toggleClickable;
        float toggleAlpha;
        // Reached only when showMore is true, so a false showMore leaves showBlockedList unread
        // and the toggle not clickable.
        if ((dirtyFlags & 0x40100L) != 0L) {
            ObservableBoolean toggleField;
            if (viewModel != null) {
                toggleField = viewModel.showBlockedList;
            } else {
                toggleField = null;
            }
            updateRegistration(3, toggleField);
            if (toggleField != null) {
                toggleClickable = toggleField.get();
            } else {
                toggleClickable = false;
            }
            if ((dirtyFlags & 0x40000L) != 0L) {
                dirtyFlags |= toggleClickable ? 4096L : 2048L;
            }
            // With showMore true, showBlockedList true gives 1.0 and false gives 0.3; the 0.0 only
            // fills the case where this alpha is not applied.
            toggleAlpha = (dirtyFlags & 0x40000L) != 0L ? toggleClickable ? 1.0F : 0.3F : 0.0F;
        } else {
            toggleAlpha = 0.0F;
            toggleClickable = false;
        }
        long clickDirty = dirtyFlags & 0x79L;
        // The toggle takes clicks only when showMore and showBlockedList are both true; in every
        // other case the listener is passed with clickable false.
        if (clickDirty == 0L || !viewModelEnabled) {
            toggleClickable = false;
        }
        long toggleAlphaDirty = dirtyFlags & 0x69L;
        // Worked case: showMore false gives the toggle row full alpha 1.0 while it ignores clicks;
        // showMore true with showBlockedList false gives 0.3.
        float toggleLayoutAlpha = toggleAlphaDirty != 0L ? viewModelEnabled ? toggleAlpha : defaultAlpha : 0.0F;
        // setAlpha needs API level 11, so each alpha update is guarded by a build check.
        if ((dirtyFlags & 0x61L) != 0L && getBuildSdkInt() >= 11) {
            this.mboundView2.setAlpha(panelAlpha);
        }
        if (toggleAlphaDirty != 0L && getBuildSdkInt() >= 11) {
            this.toggleLayout.setAlpha(toggleLayoutAlpha);
        }
        if (clickDirty != 0L) {
            // setOnClick assigns the listener and sets the view's clickable state from the flag,
            // so a disabled row keeps its listener but is not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.toggleLayout, clickListener, toggleClickable);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            this.hintLayout.setVisibility(hintVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            this.firstOptionLayout.setVisibility(optionsVisibility);
            this.secondOptionLayout.setVisibility(optionsVisibility);
        }
        if ((dirtyFlags & 0x71L) != 0L) {
            // Both option rows take clicks only while showMore is true; their visibility comes
            // separately from limitsEnabled.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.firstOptionLayout, clickListener, viewModelEnabled);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.secondOptionLayout, clickListener, viewModelEnabled);
        }
    }
}
