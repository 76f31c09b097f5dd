/*
 * Keeps the views of a tab-layout screen in step with a DeviceControlViewModel and a click
 * listener by means of a bit mask of dirty flags. Setters and observable callbacks OR bits into
 * mDirtyFlags under the object lock and then ask for a rebind. executeBindings takes and clears
 * the mask in one step, re-reads and re-registers only the observables whose bits are set in slots
 * 0 to 2, and applies text, content descriptions, listeners and visibility to firstText and
 * secondText. The constructor has to finish with invalidateAll so that the first pass applies
 * everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.jaltatia.tpmifi.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.devicedetail.DeviceControlViewModel;

/**
 * The view fields and the listener and handler fields assigned here come from TabLayoutBinding;
 * this class only decides when and how they are refreshed.
 */
public class DeviceListBindingImpl extends TabLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 to 2 are the root and the tagged
        // views, so these start at 3, and the array size passed to mapBindings is 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.toolbar_title, 4);
        sViewsWithIds.put(R.id.client_tab, 5);
        sViewsWithIds.put(R.id.online_device_tab, 6);
        sViewsWithIds.put(R.id.blocked_device_tab, 7);
        sViewsWithIds.put(R.id.device_pager, 8);
    }
    @NonNull
    private final LinearLayout rootLayout;
    // 0x1 clientTitle, 0x2 blockedFlag, 0x4 clientText, 0x10 clickListener, 0x20 pagerHandler, 0x40 rebind all
    private long mDirtyFlags = -1L;

    public DeviceListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array from the inflated tree, and the private constructor
        // casts each slot to its view type; slot 0 must be the LinearLayout root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DeviceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching the three cases handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.tabs.TabItem) bindings[7]
            , (com.jaltatia.design.text.TPTextView) bindings[2]
            , (com.jaltatia.design.tablayout.TPTabLayout) bindings[5]
            , (com.jaltatia.tpmifi.libcontrol.RtlNoScrollViewPager) bindings[8]
            , (com.google.android.material.tabs.TabItem) bindings[6]
            , (com.jaltatia.design.text.TPTextView) bindings[1]
            , (com.jaltatia.tpmifi.ui.custom.TPToolbar) bindings[3]
            , (com.jaltatia.design.text.TPTextView) bindings[4]
            );
        // The tags used by mapBindings are cleared once the views are captured, and setRootTag
        // then stores this binding on the root view.
        this.firstText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the rebind-all bit; every mask tested in executeBindings includes 0x40,
                // so all views are refreshed.
                this.mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings zeroes the mask, and becomes true
            // again after any setter or observable change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of each updateRegistration call in executeBindings;
        // an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeClientTitle((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeBlockedFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeClientText((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClientTitle(androidx.databinding.ObservableField<String> ClientTitle, int fieldId) {
        // Only fieldId 0 marks the title dirty; any other id leaves the flags alone and reports no
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlockedFlag(androidx.databinding.ObservableBoolean BlockedFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClientText(androidx.databinding.ObservableField<String> ClientText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 5, 1 and 46 route to the three setters, and any other id returns false to say that
        // the variable is not part of this layout.
        if (5 == variableId) {
            setCheckedChangeListener((android.widget.RadioGroup.OnCheckedChangeListener) variable);
        }
        else if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setPagerHandler((DeviceControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheckedChangeListener(@Nullable android.widget.RadioGroup.OnCheckedChangeListener CheckedChangeListener) {
        this.mPageChangeListener = CheckedChangeListener;
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x10 matches only mask 0x50 in executeBindings, so a new listener is reattached
            // without re-reading any text or visibility.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of property 1 before scheduling the rebind with requestRebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPagerHandler(@Nullable DeviceControlViewModel PagerHandler) {
        this.mPagerHandler = PagerHandler;
        synchronized(this) {
            // Bit 0x20 lies in masks 0x61, 0x62 and 0x64, so a new handler re-reads and
            // re-registers all three observables, which replaces the registrations held for the
            // old handler.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask in one locked step means that a change arriving during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults mean that a missing handler or observable leaves both texts null and
        // secondText GONE.
        androidx.databinding.ObservableField<String> clientTitleText = null;
        boolean blockedFlagValue = false;
        java.lang.String clientTextText = null;
        android.view.View.OnClickListener clickListener = this.mClickListener;
        DeviceControlViewModel pagerHandler = this.mPagerHandler;
        int blockedFlagVisibility = 0;
        androidx.databinding.ObservableBoolean blockedFlag = null;
        java.lang.String clientTitleTextC = null;
        androidx.databinding.ObservableField<String> clientText = null;

        // 0x67 is the union of the three read masks. For example, dirtyFlags 0x10 from
        // setClickListener skips every read and reaches only the listener branch.
        if ((dirtyFlags & 0x67L) != 0) {


                if ((dirtyFlags & 0x61L) != 0) {
                    if (pagerHandler != null) {
                        // read pagerHandler.clientTitle
                        clientTitleText = pagerHandler.editText;
                    }
                    // This runs even when clientTitleText is null, so slot 0 stops following the
                    // previous handler's field; later changes to the new field arrive as
                    // onFieldChange(0, ...).
                    updateRegistration(0, clientTitleText);

                    if (clientTitleText != null) {
                        // read ClientTitle.get()
                        clientTitleTextC = clientTitleText.get();
                    }
                }


                // Example: blockedFlag fires with fieldId 0 and sets 0x2, which matches 0x62, so
                // only this block and the visibility update at the end run.
                if ((dirtyFlags & 0x62L) != 0) {
                    if (pagerHandler != null) {
                        // read pagerHandler.blockedFlag
                        blockedFlag = pagerHandler.editChecked;
                    }
                    updateRegistration(1, blockedFlag);

                    // blockedFlagValue stays false when there is no handler or its field is null,
                    // which leads to GONE below.
                    if (blockedFlag != null) {
                        // read BlockedFlag.get()
                        blockedFlagValue = blockedFlag.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(blockedFlagValue) {
                            // Records which branch was taken as 0x100 for true and 0x80 for false;
                            // executeBindings does not read these bits again.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                        // read BlockedFlag.get() ? View.VISIBLE : View.GONE
                        blockedFlagVisibility = ((blockedFlagValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }


                if ((dirtyFlags & 0x64L) != 0) {
                    // Same pattern as the title in slot 0: the field is read from the current
                    // handler and registered in slot 2 even when null.
                    if (pagerHandler != null) {
                        // read pagerHandler.clientText
                        clientText = pagerHandler.selectAllText;
                    }
                    updateRegistration(2, clientText);

                    if (clientText != null) {
                        // read ClientText.get()
                        clientTextText = clientText.get();
                    }
                }
        }
        // Example: dirtyFlags 0x1 after a title change matches only 0x61 among the apply masks, so
        // firstText receives the new text and description while secondText is untouched.
        if ((dirtyFlags & 0x61L) != 0) {
            // Content descriptions are set only when getBuildSdkInt reports at least 4.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.firstText.setContentDescription(clientTitleTextC);
            }
            TextViewBindingAdapter.setText(this.firstText, clientTitleTextC);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // Both text views share one listener, and passing null removes it from both.
            this.firstText.setOnClickListener(clickListener);
            this.secondText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.secondText.setContentDescription(clientTextText);
            }
            TextViewBindingAdapter.setText(this.secondText, clientTextText);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Example: blockedFlag true gives VISIBLE and false gives GONE, and GONE also applies
            // when no handler has been set.
            this.secondText.setVisibility(blockedFlagVisibility);
        }
    }
}
