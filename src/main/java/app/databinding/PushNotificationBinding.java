/*
 * Binds an about-screen view model and a click listener to a list of two-line item views, a
 * description text and two included layouts. Three observables from the view model, the build
 * date, the version name and the update-available flag, sit in registration slots 0 to 2. When one
 * changes, onFieldChange sets that slot's bit. executeBindings later re-reads only the marked
 * observables and pushes the results to the items. setClickListener, setViewModel and
 * invalidateAll set their own bits in the same mask, while a checked-change listener is only
 * stored.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.jaltatia.tpmifi.viewmodel.about.AboutViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util2.BindingAdapters;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;

/**
 * Concrete binding for the about layout. The item view fields, the clickListener, viewModel and
 * checkedChangeListener variables are inherited.
 */
public class PushNotificationBinding extends ActivityAboutNewBinding {

    /**
     * sViewsWithIds locates index 11 by id; indices 0 to 10 come from the layout's tagged views,
     * which makes twelve slots in all.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.about_push_notification_lv, 11);
    }

    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TPTextView descriptionText;
    /**
     * Binding for the include found at index 9. It is null when that slot holds no view.
     */
    @Nullable
    private final IncludedHeaderBinding dataItem;
    /**
     * Binding for the include at index 10, created and nulled under the same rule as dataItem.
     */
    @Nullable
    private final ArrowItemBinding secondaryItem;
    // dirtyFlags
    private long dirtyFlags = -1;

    public PushNotificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12,
                sIncludes, sViewsWithIds));
    }

    private PushNotificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed up is the number of observable slots. The eight casts assume every listed
        // index holds a two-line item view.
        super(bindingComponent, root, 3
                , (TPTwoLineItemView) bindings[4]
                , (TPTwoLineItemView) bindings[5]
                , (TPTwoLineItemView) bindings[3]
                , (TPTwoLineItemView) bindings[2]
                , (TPTwoLineItemView) bindings[6]
                , (TPTwoLineItemView) bindings[8]
                , (TPTwoLineItemView) bindings[11]
                , (TPTwoLineItemView) bindings[7]
        );
        this.firmwareItem.setTag(null);
        this.versionItem.setTag(null);
        this.infoItem.setTag(null);
        this.linkItem.setTag(null);
        this.optionItem.setTag(null);
        this.detailItem.setTag(null);
        this.extraItem.setTag(null);
        Object headerView = bindings[9];
        // Wraps the included layout's root in its own binding, so its views can be reached through
        // dataItem.
        this.dataItem = headerView != null ? IncludedHeaderBinding.bind((View) headerView) : null;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        Object arrowItemView = bindings[10];
        this.secondaryItem = arrowItemView != null ? ArrowItemBinding.bind((View) arrowItemView) : null;
        this.descriptionText = (TPTextView) bindings[1];
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because the first pass it requests writes to these views.
        invalidateAll();
    }

    /**
     * Slot 0, bit 0x1. It tracks the observable returned by getBuildDate, whose text fills
     * descriptionText.
     */
    private boolean onChangeViewModelDescription(ObservableField<String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItemTitle(ObservableField<String> viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, bit 0x4. It tracks the update-available flag, which sets both the firmware item's
     * description and its visibility.
     */
    private boolean onChangeViewModelFirmwareHasNewVersion(ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // 0x40 is in every mask that executeBindings tests, so one pass refreshes all three
        // observables, the listener and every view.
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Case n must match the slot number given to updateRegistration for the same observable. Other
     * slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelDescription((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelItemTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelFirmwareHasNewVersion((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so changes that arrive during this pass set
        // bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        AboutViewModel viewModel = this.viewModel;

        String viewModelAutoUpdateEnabledViewBooleanResource = null;
        boolean viewModelFirmwareHasNewVersion = false;
        java.lang.String viewModelDataItemItemContent = null;
        java.lang.String viewModelSecondaryItemItemContent = null;

        if ((dirtyFlags & 0x67L) != 0) {


            // Mask 0x64 is invalidate-all 0x40, plus view model 0x20, plus slot bit 0x4. Setting a
            // new view model gives 0x20 & 0x64 = 0x20, so the update flag is re-read and
            // re-registered.
            if ((dirtyFlags & 0x64L) != 0) {

                // read viewModel.getFirmwareHasNewVersion()
                viewModelFirmwareHasNewVersion = false;
                {
                    // read viewModel.getFirmwareHasNewVersion()
                    androidx.databinding.ObservableBoolean viewModelFirmwareHasNewVersionObservableBoolean = null;
                    viewModelFirmwareHasNewVersionObservableBoolean = viewModel != null ? viewModel.isUpdateAvailable() : null;
                    updateRegistration(2, viewModelFirmwareHasNewVersionObservableBoolean);
                    viewModelFirmwareHasNewVersion = viewModelFirmwareHasNewVersionObservableBoolean != null ? viewModelFirmwareHasNewVersionObservableBoolean.get() : false;
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelFirmwareHasNewVersion) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read viewModel.getFirmwareHasNewVersion() ? @string/common_new : @string/common_nothing
                viewModelAutoUpdateEnabledViewBooleanResource = ((viewModelFirmwareHasNewVersion) ? (firmwareItem.getResources().getString(R.string.common_new)) : (firmwareItem.getResources().getString(R.string.common_nothing)));
            }
            if ((dirtyFlags & 0x62L) != 0) {


                {
                    // read viewModel.getItemTitle()
                    androidx.databinding.ObservableField<String> viewModelItemTitle = null;
                    // read viewModel.getItemTitle().get()
                    java.lang.String viewModelItemTitleString = null;
                    // getVersionName fills slot 1, so its changes arrive as bit 0x2 and reach
                    // versionItem.
                    viewModelItemTitle = viewModel != null ? viewModel.getVersionName() : null;
                    updateRegistration(1, viewModelItemTitle);
                    viewModelItemTitleString = viewModelItemTitle != null ? viewModelItemTitle.get() : null;
                    viewModelSecondaryItemItemContent = viewModelItemTitleString;
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {


                {
                    // read viewModel.getDescription()
                    androidx.databinding.ObservableField<String> viewModelDescription = null;
                    // read viewModel.getDescription().get()
                    java.lang.String viewModelDescriptionString = null;
                    // getBuildDate fills slot 0, so its changes arrive as bit 0x1 and reach
                    // descriptionText.
                    viewModelDescription = viewModel != null ? viewModel.getBuildDate() : null;
                    updateRegistration(0, viewModelDescription);
                    viewModelDescriptionString = viewModelDescription != null ? viewModelDescription.get() : null;
                    viewModelDataItemItemContent = viewModelDescriptionString;
                }
            }
        }
        // The description text and the visibility flag come from one read of the same boolean, so
        // the two can't disagree within a pass.
        if ((dirtyFlags & 0x64L) != 0) {

            BindingAdapters.setItemDescription(this.firmwareItem, viewModelAutoUpdateEnabledViewBooleanResource);
            BindingAdapters.setItemDescriptionVisible(this.firmwareItem, viewModelFirmwareHasNewVersion);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The item title observable feeds versionItem's description, not its title.
            BindingAdapters.setItemDescription(this.versionItem, viewModelSecondaryItemItemContent);
        }
        // Mask 0x50 covers a listener change and invalidate-all only. The same listener goes to
        // all seven items, so it must tell them apart by the View it receives.
        if ((dirtyFlags & 0x50L) != 0) {

            this.firmwareItem.setOnClickListener(clickListener);
            this.versionItem.setOnClickListener(clickListener);
            this.infoItem.setOnClickListener(clickListener);
            this.linkItem.setOnClickListener(clickListener);
            this.optionItem.setOnClickListener(clickListener);
            this.detailItem.setOnClickListener(clickListener);
            this.extraItem.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // A null build-date string, from a missing view model or observable, is passed
            // straight to setText.
            TextViewBindingAdapter.setText(this.descriptionText, viewModelDataItemItemContent);
        }
    }

    /**
     * Marks bit 0x10 and schedules a pass that reattaches the listener to the seven items. No
     * observable is re-read.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 0x20 is in every observable mask, so the next pass re-reads all three observables and
     * re-points each slot at the new model's observables.
     */
    @Override
    public void setViewModel(@Nullable AboutViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Returns true for ids 3, 1 and 46 and false for any other, which lets a generic caller detect
     * variables this layout doesn't use.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 3 is the checked change listener's binding id, 1 the click listener's, 46 the view model's
        if (3 == variableId) {
            setCheckedChangeListener((CompoundButton.OnCheckedChangeListener) variable);
        } else if (1 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (46 == variableId) {
            setViewModel((AboutViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the listener. It sets no dirty bit and requests no pass, and executeBindings
     * doesn't read this field.
     */
    public void setCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

}
