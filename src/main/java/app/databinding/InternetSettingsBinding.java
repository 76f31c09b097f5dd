/*
 * Binds a settings screen to a TrafficFreeDataViewModel by copying six observable strings into six
 * two-line list items and attaching a click listener to the action button. Setters and
 * field-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes a snapshot of those bits and re-reads only the fields whose bits are set. It re-registers
 * each field's listener slot before writing its text through BindingAdapters.setItemTitle. The
 * toolbar include is bound once in the constructor and is not touched afterwards.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.util2.BindingAdapters;
import app.vm.network.TrafficFreeDataViewModel;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;

public class InternetSettingsBinding extends ListItemsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The title and three headers are found by view id instead of by layout tag, into slots 9
        // to 12; executeBindings never writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 9);
        sViewsWithIds.put(R.id.time_zone_header_tv, 10);
        sViewsWithIds.put(R.id.internet_settings_header_tv, 11);
        sViewsWithIds.put(R.id.wireless_settings_header_tv, 12);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Null when slot 8 of the bindings array is empty, meaning the layout has no header include.
     */
    @Nullable
    private final ToolbarBinding2 headerBinding;

    /**
     * Bits 0x1 to 0x20 mean that observable local field 0 to 5 changed (bit = 1 << localFieldId),
     * 0x40 a new click listener, 0x80 a new view model and 0x100 a full invalidate. It starts with
     * every bit set until the constructor's invalidateAll replaces it with 0x100.
     */
    private long mDirtyFlags = -1;
    public InternetSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 13 slots: 0 is the root, 1 to 7 the bound items and button, 8 the header
        // include and 9 to 12 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private InternetSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable local field slots (0 to 5), which must match the cases in
        // onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 6
            , (TPTwoLineItemView) bindings[2]
            , (TPTextView) bindings[11]
            , (Button) bindings[7]
            , (TPTwoLineItemView) bindings[3]
            , (TPTextView) bindings[10]
            , (TPTwoLineItemView) bindings[1]
            , (TPTextView) bindings[9]
            , (TPTwoLineItemView) bindings[4]
            , (TPTwoLineItemView) bindings[6]
            , (TPTextView) bindings[12]
            , (TPTwoLineItemView) bindings[5]
            );
        // mapBindings found these views by their layout tags; once a view is captured here its tag
        // is reset to null.
        this.itemOne.setTag(null);
        Object temp = bindings[8];
        headerBinding = (temp != null) ? ToolbarBinding2.bind((View) temp) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.itemTwo.setTag(null);
        this.itemThree.setTag(null);
        this.itemFour.setTag(null);
        this.itemFive.setTag(null);
        this.itemSix.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every item is filled even before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x100 is part of every mask in
                // executeBindings and on its own forces every view to update.
                mDirtyFlags = 0x100L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These are generated variable ids. Any other id returns false, which tells the caller
        // that this layout has no such variable.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setViewModel((TrafficFreeDataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, and slot n
        // sets bit 1 << n. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUsageText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelBandwidth((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelStatusText((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelChannel((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelPeriodText((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelBandText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUsageText(ObservableField<String> ViewModelUsageText, int fieldId) {
        // An ObservableField reports set() with field id 0, so only a whole-value change marks the
        // bit; the usage text feeds itemThree.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBandwidth(ObservableField<String> ViewModelBandwidth, int fieldId) {
        // Bit 0x2 reruns only the 0x182 branch, which refreshes itemFive.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(ObservableField<String> ViewModelStatusText, int fieldId) {
        // Bit 0x4 refreshes itemOne through the 0x184 branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChannel(ObservableField<String> ViewModelChannel, int fieldId) {
        // Bit 0x8 refreshes itemSix through the 0x188 branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPeriodText(ObservableField<String> ViewModelPeriodText, int fieldId) {
        // Bit 0x10 refreshes itemTwo through the 0x190 branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBandText(ObservableField<String> ViewModelBandText, int fieldId) {
        // Bit 0x20 refreshes itemFour through the 0x1a0 branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen under the lock, so a change that arrives during
        // binding sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelUsageTextGet = null;
        String viewModelBandwidthGet = null;
        String viewModelStatusTextGet = null;
        String viewModelChannelGet = null;
        String viewModelPeriodTextGet = null;
        String viewModelBandTextGet = null;
        View.OnClickListener clickListener = mClickListener;
        TrafficFreeDataViewModel viewModel = mViewModel;

        // 0x1bf is the full invalidate, a new view model, or a change to any of the six fields; a
        // change to the click listener alone skips every read.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // Each mask combines the full invalidate, a new viewModel and one field's bit. For
            // example, if only bandwidth changed, dirtyFlags is 0x2, so only the 0x182 branch runs
            // and only itemFive is rewritten.
            if ((dirtyFlags & 0x181L) != 0) {
                    // read viewModel.usageText
                    ObservableField<String> viewModelUsageText = (viewModel != null) ? viewModel.usageText : null;
                    // Points listener slot 0 at the current field, or drops it when the field is
                    // null, so a field from a replaced view model no longer marks this binding
                    // dirty.
                    updateRegistration(0, viewModelUsageText);
                    // A null view model or field gives a null text, which is still passed to the
                    // item below.
                    viewModelUsageTextGet = (viewModelUsageText != null) ? viewModelUsageText.get() : null;
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    // read viewModel.bandwidth
                    ObservableField<String> viewModelBandwidth = (viewModel != null) ? viewModel.bandwidth : null;
                    updateRegistration(1, viewModelBandwidth);
                    viewModelBandwidthGet = (viewModelBandwidth != null) ? viewModelBandwidth.get() : null;
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    // read viewModel.statusText
                    ObservableField<String> viewModelStatusText = (viewModel != null) ? viewModel.statusText : null;
                    updateRegistration(2, viewModelStatusText);
                    viewModelStatusTextGet = (viewModelStatusText != null) ? viewModelStatusText.get() : null;
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    // read viewModel.channel
                    ObservableField<String> viewModelChannel = (viewModel != null) ? viewModel.channel : null;
                    updateRegistration(3, viewModelChannel);
                    viewModelChannelGet = (viewModelChannel != null) ? viewModelChannel.get() : null;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    // read viewModel.periodText
                    ObservableField<String> viewModelPeriodText = (viewModel != null) ? viewModel.periodText : null;
                    updateRegistration(4, viewModelPeriodText);
                    viewModelPeriodTextGet = (viewModelPeriodText != null) ? viewModelPeriodText.get() : null;
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    // read viewModel.bandText
                    ObservableField<String> viewModelBandText = (viewModel != null) ? viewModel.bandText : null;
                    updateRegistration(5, viewModelBandText);
                    viewModelBandTextGet = (viewModelBandText != null) ? viewModelBandText.get() : null;
            }
        }
        if ((dirtyFlags & 0x184L) != 0) {

            BindingAdapters.setItemTitle(this.itemOne, viewModelStatusTextGet);
        }
        // 0x140 is the full invalidate or a new listener only; a change to the view model leaves
        // the button untouched.
        if ((dirtyFlags & 0x140L) != 0) {

            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            BindingAdapters.setItemTitle(this.itemTwo, viewModelPeriodTextGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            BindingAdapters.setItemTitle(this.itemThree, viewModelUsageTextGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            BindingAdapters.setItemTitle(this.itemFour, viewModelBandTextGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            BindingAdapters.setItemTitle(this.itemFive, viewModelBandwidthGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            BindingAdapters.setItemTitle(this.itemSix, viewModelChannelGet);
        }
    }
    // setters
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Marks 0x40 so that only the action button's listener is reapplied; 1 is the same
            // variable id that setVariable routes here.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable TrafficFreeDataViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every field mask includes 0x80, so a new view model re-registers and re-reads all
            // six fields on the next pass.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
