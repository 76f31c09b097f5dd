/*
 * Binds a BandSettingViewModel and a click listener to a band-setting screen. Four LiveData values
 * (selectionLocked, hasBands, saveEnabled, searching) are observed as local fields 0 to 3, and
 * their changes, like the two setters, only set bits in mDirtyFlags. When the base class runs
 * executeBindings, it snapshots and clears those bits, re-reads just the LiveData the bits call
 * for, derives visibility flags and writes text, visibility and the listener to the views. Several
 * outputs combine values, so bits added during a pass decide when a value whose own bit is clear
 * must still be fetched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util2.BindingAdapters;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.internetsetting.BandSettingViewModel;

public class NetworkBandBinding extends SettingsBaseBinding {

    /**
     * Layout tables handed to mapBindings: no included layouts are declared, and sViewsWithIds
     * maps one view id to its slot in the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Bindings for the included header and toolbar layouts; each is null when its slot in the
     * mapped bindings array is null.
     */
    private final IncludedHeaderBinding includedHeader;
    private final ToolbarBinding includedToolbar;
    private final TextView subtitleText2;
    private final TPTextView bandTipText;
    private final ConstraintLayout contentLayout;
    private final TextView statusText;
    // Bits 0x1-0x8: the four LiveData fields, 0x10: click listener, 0x20: view model, 0x40: full rebind
    private long mDirtyFlags;

    public NetworkBandBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and collects 12 views into an array indexed by slot,
        // which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * Handles local field 1, the hasBands LiveData: a fieldId of 0 marks bit 0x2 and returns true
     * so the base class schedules a rebind; any other fieldId is ignored and returns false.
     */
    private boolean onChangeViewModelInUse(MutableLiveData<Boolean> inMusic, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern for local field 0, the selectionLocked LiveData, marking bit 0x1.
     */
    private boolean onChangeViewModelEnabled(MutableLiveData<Boolean> enabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern for local field 2, the saveEnabled LiveData, marking bit 0x4.
     */
    private boolean onChangeViewModelSelected(MutableLiveData<Boolean> selected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Same pattern for local field 3, the searching LiveData, marking bit 0x8.
     */
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> loading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives mid-pass sets a fresh bit
        // and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        View.OnClickListener listener = this.clickListener;
        BandSettingViewModel viewModel = this.viewModel;
        LiveData viewModelEnabled;
        Boolean viewModelEnabledValue;
        boolean notEnabled;
        LiveData viewModelInUse;
        Boolean viewModelInUseValue;
        boolean inUseIsNull;
        LiveData viewModelSelected;
        Boolean viewModelSelectedValue;
        String bandTipString;
        boolean loading;
        boolean contentLayoutVisible;
        boolean enabled;
        boolean selected;
        // 0x6f is every input bit except 0x10, so a change to the click listener alone skips all
        // LiveData reads and leaves every derived value false or null.
        if ((dirtyFlags & 0x6fL) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                if (viewModel != null) {
                    viewModelEnabled = viewModel.getSelectionLocked();
                } else {
                    viewModelEnabled = null;
                }
                // Registers the current LiveData as local field 0, so its later changes reach
                // onChangeViewModelEnabled.
                updateLiveDataRegistration(0, viewModelEnabled);
                if (viewModelEnabled != null) {
                    viewModelEnabledValue = (Boolean) viewModelEnabled.getValue();
                } else {
                    viewModelEnabledValue = null;
                }
                // safeUnbox turns null into false, so a missing model or unset value gives enabled
                // false and contentLayoutVisible true.
                enabled = safeUnbox(viewModelEnabledValue);
                notEnabled = !enabled;
                contentLayoutVisible = safeUnbox(notEnabled);
            } else {
                enabled = false;
                notEnabled = false;
                contentLayoutVisible = false;
                viewModelEnabled = null;
                viewModelEnabledValue = null;
            }
            // hasBands is also read on a selectionLocked change (0x1) because bandTipVisible
            // combines the two; inUseIsNull keeps null apart from false.
            if ((dirtyFlags & 0x63L) != 0L) {
                if (viewModel != null) {
                    viewModelInUse = viewModel.getHasBands();
                } else {
                    viewModelInUse = null;
                }
                updateLiveDataRegistration(1, viewModelInUse);
                if (viewModelInUse != null) {
                    viewModelInUseValue = (Boolean) viewModelInUse.getValue();
                } else {
                    viewModelInUseValue = null;
                }
                inUseIsNull = viewModelInUseValue == null;
                if ((dirtyFlags & 0x463L) != 0L) {
                    if (inUseIsNull) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x62L) != 0L) {
                    if (inUseIsNull) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                viewModelInUse = null;
                viewModelInUseValue = null;
                inUseIsNull = false;
            }
            // saveEnabled picks the tip text: true gives network_band_tip_in_use, while false or
            // null gives network_band_tip_select.
            long selectedFlags = dirtyFlags & 0x64L;
            if (selectedFlags != 0L) {
                if (viewModel != null) {
                    viewModelSelected = viewModel.getSaveEnabled();
                } else {
                    viewModelSelected = null;
                }
                updateLiveDataRegistration(2, viewModelSelected);
                if (viewModelSelected != null) {
                    viewModelSelectedValue = (Boolean) viewModelSelected.getValue();
                } else {
                    viewModelSelectedValue = null;
                }
                selected = safeUnbox(viewModelSelectedValue);
                if (selectedFlags != 0L) {
                    if (selected) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                bandTipString = this.bandTipText.getResources()
                        .getString(selected ? R.string.network_band_tip_in_use : R.string.network_band_tip_select);
            } else {
                bandTipString = null;
                viewModelSelected = null;
                viewModelSelectedValue = null;
                selected = false;
            }
            // searching is read when field 1, 2 or 3 changed (0x6e) because subtitleVisible
            // depends on all three; bit 0x400 records that it is true.
            long loadingFlags = dirtyFlags & 0x6eL;
            if (loadingFlags != 0L) {
                LiveData viewModelLoading;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getSearching();
                } else {
                    viewModelLoading = null;
                }
                updateLiveDataRegistration(3, viewModelLoading);
                loading = safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null);
                if (loadingFlags != 0L) {
                    if (loading) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            } else {
                loading = false;
            }
        } else {
            viewModelEnabled = null;
            viewModelInUse = null;
            bandTipString = null;
            contentLayoutVisible = false;
            loading = false;
            viewModelSelected = null;
            viewModelSelectedValue = null;
            viewModelEnabledValue = null;
            enabled = false;
            notEnabled = false;
            viewModelInUseValue = null;
            inUseIsNull = false;
            selected = false;
        }
        // With searching true, loadingAndInUse needs hasBands even when only field 2 or 3 changed,
        // so it is fetched and registered here as well.
        if ((dirtyFlags & 0x400L) != 0L) {
            if (viewModel != null) {
                viewModelInUse = viewModel.getHasBands();
            }
            updateLiveDataRegistration(1, viewModelInUse);
            if (viewModelInUse != null) {
                viewModelInUseValue = (Boolean) viewModelInUse.getValue();
            }
            inUseIsNull = viewModelInUseValue == null;
            if ((dirtyFlags & 0x463L) != 0L) {
                if (inUseIsNull) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                dirtyFlags |= inUseIsNull ? 0x10000L : 0x8000L;
            }
        }
        boolean inUse;
        // 0x463 covers the hasBands block and the searching-true case; a null hasBands counts as
        // false, and bit 0x100 marks hasBands true.
        if ((dirtyFlags & 0x463L) != 0L) {
            if (inUseIsNull) {
                inUse = false;
            } else {
                inUse = viewModelInUseValue.booleanValue();
            }
            if ((dirtyFlags & 0x63L) != 0L) {
                if (inUse) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            inUse = false;
        }
        // Null is treated as true before negating: hasBands true gives notInUse false and inUse
        // true, false gives true and false, and null gives false and false, hiding both statusText
        // and recyclerList.
        boolean notInUse = (dirtyFlags & 0x62L) != 0L
                ? !(inUseIsNull ? true : viewModelInUseValue.booleanValue()) : false;
        long loadingInUseFlags = dirtyFlags & 0x6eL;
        boolean loadingAndInUse;
        // True only when searching and hasBands are both true; bit 0x40000 records this for the
        // subtitle block below.
        if (loadingInUseFlags != 0L) {
            if (loading) {
                loadingAndInUse = inUse;
            } else {
                loadingAndInUse = false;
            }
            if (loadingInUseFlags != 0L) {
                if (loadingAndInUse) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        } else {
            loadingAndInUse = false;
        }
        boolean bandTipVisible;
        // With hasBands true, bandTipVisible needs notEnabled even if only field 1 changed and the
        // selectionLocked block was skipped, so selectionLocked is fetched here, falling back to
        // any value already read.
        if ((dirtyFlags & 0x100L) != 0L) {
            if (viewModel != null) {
                viewModelEnabled = viewModel.getSelectionLocked();
            }
            bandTipVisible = false;
            updateLiveDataRegistration(0, viewModelEnabled);
            enabled = safeUnbox(viewModelEnabled != null ? (Boolean) viewModelEnabled.getValue() : viewModelEnabledValue);
            notEnabled = !enabled;
        } else {
            bandTipVisible = false;
        }
        boolean subtitleVisible;
        // Likewise, when searching and hasBands are both true, saveEnabled must be known even if
        // only field 1 or 3 changed.
        if ((dirtyFlags & 0x40000L) != 0L) {
            if (viewModel != null) {
                viewModelSelected = viewModel.getSaveEnabled();
            }
            updateLiveDataRegistration(2, viewModelSelected);
            selected = safeUnbox(viewModelSelected != null ? (Boolean) viewModelSelected.getValue() : viewModelSelectedValue);
            if ((dirtyFlags & 0x64L) != 0L) {
                dirtyFlags |= selected ? 0x1000L : 0x800L;
            }
            subtitleVisible = !selected;
        } else {
            subtitleVisible = false;
        }
        long inUseFlags = dirtyFlags & 0x63L;
        if (inUseFlags != 0L) {
            // The tip shows only when hasBands is true and selectionLocked is not true; for
            // example, hasBands true with selectionLocked null gives notEnabled true and a visible
            // tip.
            bandTipVisible = !inUse ? false : notEnabled;
        }
        long loadingFlags = dirtyFlags & 0x6eL;
        // Any pass in which searching and hasBands are not both true hides the subtitle, so
        // subtitleText shows only for searching true, hasBands true and saveEnabled false or null.
        if (loadingFlags == 0L || !loadingAndInUse) {
            subtitleVisible = false;
        }
        // selectionLocked true shows subtitleText2 and hides contentLayout; false or null does the
        // reverse.
        if ((dirtyFlags & 0x61L) != 0L) {
            BindingAdapters.setVisible(this.subtitleText2, enabled);
            BindingAdapters.setVisible(this.contentLayout, contentLayoutVisible);
        }
        // saveEnabled sets the tip text and shows actionButton and titleText only when true.
        if ((dirtyFlags & 0x64L) != 0L) {
            TextViewBindingAdapter.setText(this.bandTipText, bandTipString);
            BindingAdapters.setVisible(this.actionButton, selected);
            BindingAdapters.setVisible(this.titleText, selected);
        }
        if (inUseFlags != 0L) {
            BindingAdapters.setVisible(this.bandTipText, bandTipVisible);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            BindingAdapters.setVisible(this.statusText, notInUse);
            BindingAdapters.setVisible(this.recyclerList, inUse);
        }
        // 0x50 is the listener bit plus full rebind, so setting a new view model alone does not
        // reapply the listener.
        if ((dirtyFlags & 0x50L) != 0L) {
            this.actionButton.setOnClickListener(listener);
        }
        if (loadingFlags != 0L) {
            BindingAdapters.setVisible(this.subtitleText, subtitleVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelEnabled((MutableLiveData) object, fieldId);
            case 1:
                return this.onChangeViewModelInUse((MutableLiveData) object, fieldId);
            case 2:
                return this.onChangeViewModelSelected((MutableLiveData) object, fieldId);
            case 3:
                return this.onChangeViewModelLoading((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
        } else {
            if (46 != variableId) {
                variableSet = false;
            } else {
                this.setViewModel((BandSettingViewModel) variable);
            }
        }

        return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setViewModel(BandSettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Passes 4 local fields, one per observed LiveData, and five mapped views to the base class.
     * Slots 9 and 10 are included layouts bound through their own bind methods. Each setTag(null)
     * clears the tag mapBindings used to find that view. The closing invalidateAll overwrites the
     * -1 flags with 0x40 and requests the first pass.
     */
    private NetworkBandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (Button) bindings[7], (TextView) bindings[8], (TextView) bindings[5], (TPSingleLineItemView) bindings[11], (RecyclerView) bindings[4]);
        this.mDirtyFlags = -1L;
        Object tmp = bindings[9];
        this.includedHeader = tmp != null ? IncludedHeaderBinding.bind((View) tmp) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        tmp = bindings[10];
        this.includedToolbar = tmp != null ? ToolbarBinding.bind((View) tmp) : null;
        this.subtitleText2 = (TextView) bindings[1];
        this.subtitleText2.setTag(null);
        this.bandTipText = (TPTextView) bindings[2];
        this.bandTipText.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.statusText = (TextView) bindings[6];
        this.statusText.setTag(null);
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.recyclerList.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 11 is a view located only by its id; the constructor passes it to the base class as
        // the TPSingleLineItemView.
        sViewsWithIds.put(R.id.network_data_toggle_lv, 11);
    }
}
