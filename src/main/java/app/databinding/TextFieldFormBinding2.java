/*
 * Binds a two-line item, a confirm button and two text fields to a WifiSettingViewModel and a
 * click handler. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind; executeBindings later takes and clears those bits under the lock and updates only the
 * views whose masks match. The bits are 0x1 for a band-switch change, 0x2 for a band-text change,
 * 0x8 for the click handler, 0x10 for the item and 0x20 for full invalidation. Observable slots 0
 * and 1 track the item's bandSwitchDisabled and bandText, so a later set on either reaches
 * onFieldChange.
 */
package app.databinding;

import android.text.InputFilter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import app.util2.BindingAdapters;
import app.vm.network.WifiSettingViewModel;

import com.jaltatia.tpmifi.R;

public class TextFieldFormBinding2 extends TwoLineFieldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the title view to slot 6 of the seven-entry bindings array so mapBindings can find
        // it by id; nothing is bound to it here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 6);
    }
    // views
    @Nullable
    private final app.databinding.ToolbarBinding2 mboundView5;
    @NonNull
    private final LinearLayout mboundView0;

    public TextFieldFormBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 2 as the observable-slot count, matching the two registrations made in
     * executeBindings, and casts the mapped array entries to the superclass's view fields.
     */
    private TextFieldFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.jaltatia.design.list.TPTwoLineItemView) bindings[1]
            , (android.widget.Button) bindings[4]
            , (com.jaltatia.design.text.TPTextField) bindings[3]
            , (com.jaltatia.design.text.TPTextField) bindings[2]
            , (com.jaltatia.design.text.TPTextView) bindings[6]
            );
        // Clears the layout tag that mapBindings used to find this view; the same is done for each
        // bound view below.
        this.itemName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The included toolbar is bound only when slot 5 was found in the layout; otherwise the
        // field stays null.
        this.mboundView5 = (bindings[5] != null) ? app.databinding.ToolbarBinding2.bind((android.view.View) bindings[5]) : null;
        this.confirmButton.setTag(null);
        this.inputField.setTag(null);
        this.secondaryInputField.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x20, which every mask in executeBindings
        // includes, so the first pass sets up every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    /**
     * Accepts only ids 13, 1 and 46 and returns false for any other, so the caller knows the value
     * was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setFocusChangeListener((android.view.View.OnFocusChangeListener) variable);
        }
        else if (1 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setItem((WifiSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFocusChangeListener(@Nullable android.view.View.OnFocusChangeListener FocusChangeListener) {
        this.mFocusHandler = FocusChangeListener;
    }
    /**
     * Sets bit 0x8. For example, a new handler matches masks 0x39 and 0x28, so the next pass
     * re-reads the band switch, re-applies the item click and updates the confirm button, while
     * the title and filters are skipped.
     */
    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets bit 0x10, which falls in every mask that reads from the item, so replacing or clearing
     * the item refreshes the title, visibility, click state and filters.
     */
    @Override
    public void setItem(@Nullable WifiSettingViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the observable slots registered in executeBindings to their dirty bits. fieldId 0
        // is the whole-object notification an observable raises on set, and returning true makes
        // the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemBandSwitchDisabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemBandText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemBandSwitchDisabled(androidx.databinding.ObservableBoolean ItemBandSwitchDisabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBandText(androidx.databinding.ObservableField<java.lang.String> ItemBandText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = mClickHandler;
        WifiSettingViewModel item = mItem;
        // Covers bits 0x1, 0x8, 0x10 and 0x20. The band-switch value feeds both visibility and the
        // item's click binding, so a new click handler also forces it to be read.
        long bandSwitchDirtyFlags = dirtyFlags & 0x39L;
        boolean itemBandSwitchDisabledGet = false;
        InputFilter[] itemFilterSsid;
        InputFilter[] itemFilterPswd;
        java.lang.String itemBandTextGet;

        if ((dirtyFlags & 0x3bL) != 0) {
            // The filters are plain fields, not observables, so they are re-read only when the
            // item changes or everything is invalidated.
            if ((dirtyFlags & 0x30L) != 0 && item != null) {
                // read item.filterSsid, item.filterPswd
                itemFilterSsid = item.ssidFilters;
                itemFilterPswd = item.passwordFilters;
            }
            else {
                itemFilterSsid = null;
                itemFilterPswd = null;
            }
            if (bandSwitchDirtyFlags != 0) {
                ObservableBoolean itemBandSwitchDisabled;
                if (item != null) {
                    // read item.bandSwitchDisabled
                    itemBandSwitchDisabled = item.bandSwitchDisabled;
                }
                else {
                    itemBandSwitchDisabled = null;
                }
                // Moves slot 0's listener to the current observable, or drops it when the item is
                // null, so changes on a replaced item no longer reach this binding.
                updateRegistration(0, itemBandSwitchDisabled);
                if (itemBandSwitchDisabled != null) {
                    itemBandSwitchDisabledGet = itemBandSwitchDisabled.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<java.lang.String> itemBandText;
                if (item != null) {
                    // read item.bandText
                    itemBandText = item.bandText;
                }
                else {
                    itemBandText = null;
                }
                updateRegistration(1, itemBandText);
                if (itemBandText != null) {
                    itemBandTextGet = itemBandText.get();
                }
                else {
                    itemBandTextGet = null;
                }
            }
            else {
                itemBandTextGet = null;
            }
        }
        else {
            itemFilterSsid = null;
            itemBandTextGet = null;
            itemFilterPswd = null;
        }
        if ((dirtyFlags & 0x32L) != 0) {
            BindingAdapters.setItemTitle(this.itemName, itemBandTextGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setVisible(this.itemName, itemBandSwitchDisabledGet);
        }
        if (bandSwitchDirtyFlags != 0) {
            // Attaches the handler to the item and sets its clickability from the same band-switch
            // flag.
            ViewBindingAdapter.setOnClick(this.itemName, clickHandler, itemBandSwitchDisabledGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.confirmButton.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The password filters go to inputField and the SSID filters to secondaryInputField;
            // with a null item both fields receive null.
            BindingAdapters.setTextFieldFilters(this.inputField, itemFilterPswd);
            BindingAdapters.setTextFieldFilters(this.secondaryInputField, itemFilterSsid);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
