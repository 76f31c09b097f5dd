/*
 * Binds three ObservableBoolean fields of a DeviceControlViewModel, plus a click listener, onto a
 * scroll layout. canEdit switches between the device list and a second container. editChecked
 * shows or hides the bottom panel. showSelectAll sets one container's opacity and whether
 * layoutSecond takes clicks. Each boolean has its own observed slot and dirty bit, and setting the
 * view model or calling invalidateAll re-reads all three and renews their registrations.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ViewBindingAdapter;
import app.devicedetail.DeviceControlViewModel;

public class ScrollListBinding extends ListSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, every bound view is found by its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView4;

    private long mDirtyFlags = -1L;
    public ScrollListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold indexes 0 to 5: the root, the list and the four containers.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ScrollListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots, one per ObservableBoolean, in the order that onFieldChange
        // switches on.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[1]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[5]
            );
        this.deviceList.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.bottomPanel.setTag(null);
        this.layoutSecond.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 appears in every mask that executeBindings tests, so it forces every view to be
            // set.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is canEdit, slot 1 is editChecked and slot 2 is showSelectAll, matching the
        // updateRegistration calls.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSecondFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFourthFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstFlag(ObservableBoolean FirstFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondFlag(ObservableBoolean SecondFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthFlag(ObservableBoolean FourthFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 46 match the ids these setters notify; any other id returns false.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setViewModel((DeviceControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DeviceControlViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 appears in all three read masks, so a new model re-reads and re-registers
            // every flag.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x8 appears only in mask 0x3c. A new listener therefore also re-reads
            // showSelectAll, so its value can be passed as the clickable state.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        DeviceControlViewModel viewModel = mViewModel;
        ObservableBoolean secondFlag = null;
        ObservableBoolean fourthFlag = null;
        int androidxDatabindingViewDataBindingSafeUnboxFirstFlagViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxFirstFlagViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxSecondFlagViewVISIBLEViewGONE = 0;
        float androidxDatabindingViewDataBindingSafeUnboxFourthFlag10f03f = 0;
        boolean fourthFlag1 = false;
        boolean firstFlag = false;
        ObservableBoolean firstFlag1 = null;
        boolean secondFlag1 = false;

        // 0x3f covers all six defined bits.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 means canEdit, view model or invalidate-all.
            if ((dirtyFlags & 0x31L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.firstFlag
                        firstFlag1 = viewModel.canEdit;
                    }
                // A null model or field clears slot 0 and leaves firstFlag false, which shows the
                // list.
                updateRegistration(0, firstFlag1);

                if (firstFlag1 != null) {
                    // read viewModel.firstFlag.get()
                    firstFlag = firstFlag1.get();
                }

                // Bits 0x40 and above only record which branch the value took. No later mask tests
                // them, so they do not change which views are updated.
                if((dirtyFlags & 0x31L) != 0) {
                    if(firstFlag) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read viewModel.firstFlag.get() ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxFirstFlagViewGONEViewVISIBLE = ((firstFlag) ? (View.GONE) : (View.VISIBLE));
                    // read viewModel.firstFlag.get() ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxFirstFlagViewVISIBLEViewGONE = ((firstFlag) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x32 means editChecked, view model or invalidate-all.
            if ((dirtyFlags & 0x32L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.secondFlag
                        secondFlag = viewModel.editChecked;
                    }
                    // A null model or field clears slot 1 and leaves secondFlag1 false, which
                    // hides the panel.
                    updateRegistration(1, secondFlag);

                    if (secondFlag != null) {
                        // read viewModel.secondFlag.get()
                        secondFlag1 = secondFlag.get();
                    }

                    if((dirtyFlags & 0x32L) != 0) {
                        if(secondFlag1) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

                        // read viewModel.secondFlag.get() ? View.VISIBLE : View.GONE
                        androidxDatabindingViewDataBindingSafeUnboxSecondFlagViewVISIBLEViewGONE = ((secondFlag1) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x3c adds the click-listener bit to showSelectAll, view model and invalidate-all,
            // because setOnClick needs the flag's value.
            if ((dirtyFlags & 0x3cL) != 0) {

                    if(viewModel != null) {
                        // read viewModel.fourthFlag
                        fourthFlag = viewModel.showSelectAll;
                    }
                    updateRegistration(2, fourthFlag);

                    if (fourthFlag != null) {
                        // read viewModel.fourthFlag.get()
                        fourthFlag1 = fourthFlag.get();
                    }

                    // Only 0x34 changes (the flag, the model or invalidate-all) touch the opacity;
                    // a change to the listener alone does not.
                    if((dirtyFlags & 0x34L) != 0) {
                        if(fourthFlag1) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }

                    // For example, showSelectAll false gives 0.3f, so the container is drawn at
                    // 30% opacity; true restores full opacity.
                    if((dirtyFlags & 0x34L) != 0) {
                        // read viewModel.fourthFlag.get() ? 1.0f : 0.3f
                        androidxDatabindingViewDataBindingSafeUnboxFourthFlag10f03f = ((fourthFlag1) ? (1.0f) : (0.3f));
                    }
            }
        }
        // For example, canEdit true hides deviceList (GONE) and shows mboundView2; false does the
        // reverse.
        if ((dirtyFlags & 0x31L) != 0) {
            this.deviceList.setVisibility(androidxDatabindingViewDataBindingSafeUnboxFirstFlagViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxFirstFlagViewVISIBLEViewGONE);
        }
        // View.setAlpha needs API level 11, hence the build SDK check.
        if ((dirtyFlags & 0x34L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.mboundView4.setAlpha(androidxDatabindingViewDataBindingSafeUnboxFourthFlag10f03f);
        }
        // editChecked true shows the bottom panel; false sets it to GONE, which removes it from
        // the layout.
        if ((dirtyFlags & 0x32L) != 0) {
            this.bottomPanel.setVisibility(androidxDatabindingViewDataBindingSafeUnboxSecondFlagViewVISIBLEViewGONE);
        }
        // setOnClick installs the listener and then sets clickable to showSelectAll. With the flag
        // false, the row does not take clicks even though it holds a listener.
        if ((dirtyFlags & 0x3cL) != 0) {
            ViewBindingAdapter
            .setOnClick(this.layoutSecond, clickListener, fourthFlag1);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.firstFlag
        flag 1 (0x2L): viewModel.secondFlag
        flag 2 (0x4L): viewModel.fourthFlag
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
