/*
 * Binds a traffic card to a HomeViewModel: eleven observable fields of the model drive the text,
 * visibility and image of the card's views and the marker, colour, enable state and value of a
 * circular progress bar. Each observable is registered under a local field id from 0 to 10. A
 * change to one sets only its own bit in dirtyFlags, while setViewModel and invalidateAll set bits
 * that refresh all eleven. executeBindings takes and clears the bits, reads and re-registers only
 * the selected observables, then pushes only those values to the views. The click listener is
 * applied separately, only on its own bit or a full refresh.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.home.HomeViewModel;
import com.jaltatia.design.layout.TPContrastLayout;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.CircularProgressBar;

public class TrafficCardBinding extends ProgressCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Only the container linear layout is found by id, into slot 7 of the eight-entry array;
        // slots 0 to 6 hold the contrast layout, the progress bar, the traffic icon and four text
        // views.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.main_traffic_ll, 7);
    }

    /**
     * Bits 0x1 to 0x400 belong to local field ids 0 to 10 in order, 0x800 to the click listener,
     * 0x1000 to the view model and 0x2000 to a full refresh; the constructor's invalidateAll
     * overwrites the all-ones start value.
     */
    private long dirtyFlags = -1L;
    /**
     * The image view from slot 2, whose drawable comes from the model's deviceIcon.
     */
    @NonNull
    private final ImageView trafficIcon;

    public TrafficCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private TrafficCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 11 matches the ids 0 to 10 passed to updateRegistration; each
        // slot must hold the cast type or construction throws.
        super(bindingComponent, root, 11
                , (TPContrastLayout) bindings[0]
                , (LinearLayout) bindings[7]
                , (CircularProgressBar) bindings[1]
                , (TPTextView) bindings[6]
                , (TextView) bindings[3]
                , (TPTextView) bindings[4]
                , (TPTextView) bindings[5]
        );
        // Tags used to locate these views while mapping are cleared, so the views carry no binding
        // tag afterwards.
        this.contrastLayout.setTag(null);
        this.thirdItemIcon.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.footerText.setTag(null);
        this.trafficIcon = (ImageView) bindings[2];
        this.trafficIcon.setTag(null);
        setRootTag(root);
        // Sets 0x2000 so the first pass reads every observable and also applies the click
        // listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including a bit an observable marked after the last pass.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2000 is inside 0x37ff, every per-field mask and the listener mask 0x2800, so one
            // pass refreshes every view.
            dirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the local id it was registered under in executeBindings: 0
        // batteryRowVisible, 1 deviceIcon, 2 progressValue, 3 trafficLabel, 4 trafficVisibleFlag,
        // 5 trafficProgressVisible, 6 trafficPlanText, 7 trafficMeterVisible, 8 trafficUsedValue,
        // 9 progressColor, 10 trafficUnit. Whatever its name, the handler for id n sets bit 1 <<
        // n; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeTrafficVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIconDrawable((ObservableField<Drawable>) object, fieldId);
            case 2:
                return onChangeProgressValue((ObservableField<Float>) object, fieldId);
            case 3:
                return onChangeTitleText((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeSecondaryVisible((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeMarkerEnabled((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeLabelText((ObservableField<String>) object, fieldId);
            case 7:
                return onChangeProgressEnabled((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeFooterText((ObservableField<String>) object, fieldId);
            case 9:
                return onChangeProgressColor((ObservableField<Integer>) object, fieldId);
            case 10:
                return onChangeSubtitleText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Local id 0, batteryRowVisible: field id 0, which these observables report on a set, marks
     * 0x1; any other field id returns false so no rebind follows.
     */
    private boolean onChangeTrafficVisible(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 1, deviceIcon: marks 0x2, which only the trafficIcon image step reads.
     */
    private boolean onChangeIconDrawable(ObservableField<Drawable> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2, progressValue: marks 0x4, which only the progress value step reads.
     */
    private boolean onChangeProgressValue(ObservableField<Float> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3, trafficLabel: marks 0x8, which only the valueText step reads.
     */
    private boolean onChangeTitleText(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4, trafficVisibleFlag: marks 0x10, which drives titleText visibility.
     */
    private boolean onChangeSecondaryVisible(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5, trafficProgressVisible: marks 0x20, which drives the progress bar marker.
     */
    private boolean onChangeMarkerEnabled(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6, trafficPlanText: marks 0x40, which drives titleText's text.
     */
    private boolean onChangeLabelText(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7, trafficMeterVisible: marks 0x80, which drives the progress enable state.
     */
    private boolean onChangeProgressEnabled(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8, trafficUsedValue: marks 0x100, which drives subtitleText.
     */
    private boolean onChangeFooterText(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 9, progressColor: marks 0x200, which drives the progress bar colour.
     */
    private boolean onChangeProgressColor(ObservableField<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 10, trafficUnit: marks 0x400, which drives footerText.
     */
    private boolean onChangeSubtitleText(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // 0x800 lies outside 0x37ff, so the pass skips every model read and only reapplies the
        // listener through the 0x2800 test.
        this.mClickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        // 0x1000 is in every per-field mask, so the next pass reads all eleven observables from
        // the new model and moves each registration off the old model's observables.
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        // 46 is the view model's variable id, matching setVariable.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 1 and 46 are handled; any other returns false, and a value of the wrong type
        // makes the cast throw.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (46 == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means an observable changing during this
            // pass sets a fresh bit and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The locals start at null, 0, 0f or false; each one reaches a view only inside the same
        // bit test that assigned it.
        String viewModelTrafficLabelGet = null;
        int viewModelTrafficVisibleFlagVisibilityAndroidViewViewGONEViewVISIBLE = 0;
        ObservableField<Drawable> viewModelDeviceIcon = null;
        Drawable viewModelDeviceIconGet = null;
        ObservableField<Float> viewModelProgressValue = null;
        Float viewModelProgressValueGet = null;
        float viewModelProgressValueGetSafeUnbox = 0f;
        ObservableField<String> viewModelTrafficLabel = null;
        String viewModelTrafficPlanTextGet = null;
        ObservableField<Integer> viewModelProgressColor = null;
        Integer viewModelProgressColorGet = null;
        int viewModelProgressColorGetSafeUnbox = 0;
        String viewModelTrafficUsedValueGet = null;
        ObservableField<String> viewModelTrafficUsedValue = null;
        String viewModelTrafficUnitGet = null;
        int viewModelTrafficProgressVisibleVisibilityAndroidViewViewGONEViewVISIBLE = 0;
        View.OnClickListener clickListenerJava = this.mClickListener;
        int viewModelBatteryRowVisibleVisibilityAndroidViewViewGONEViewVISIBLE = 0;
        ObservableBoolean viewModelTrafficVisibleFlag = null;
        ObservableBoolean viewModelBatteryRowVisible = null;
        ObservableBoolean viewModelTrafficMeterVisible = null;
        boolean viewModelTrafficMeterVisibleGet = false;
        boolean viewModelBatteryRowVisibleGet = false;
        boolean viewModelTrafficVisibleFlagGet = false;
        HomeViewModel viewModel = this.mViewModel;
        ObservableBoolean viewModelTrafficProgressVisible = null;
        boolean viewModelTrafficProgressVisibleGet = false;
        ObservableField<String> viewModelTrafficUnit = null;
        ObservableField<String> viewModelTrafficPlanText = null;

        // 0x37ff is every field bit plus the model and full-refresh bits but not 0x800, so a
        // listener-only change skips all reads.
        if ((dirtyFlags & 0x37ffL) != 0) {

            // Each block ORs its own bit with 0x3000, the model and full-refresh bits; a
            // batteryRowVisible change gives 0x1, which matches 0x3001 and no other block's mask.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.batteryRowVisible
                        viewModelBatteryRowVisible = viewModel.batteryRowVisible;
                    }
                // Re-registers local id 0 on the current observable; with a null model this passes
                // null and drops the earlier registration, so the old model's flag no longer
                // triggers passes.
                updateRegistration(0, viewModelBatteryRowVisible);


                // A null model or observable leaves the flag false, which maps to View.GONE; true
                // maps to View.VISIBLE.
                if (viewModelBatteryRowVisible != null) {
                    // read viewModel.batteryRowVisible.get()
                    viewModelBatteryRowVisibleGet = viewModelBatteryRowVisible.get();
                }
                if((dirtyFlags & 0x3001L) != 0) {
                    if(viewModelBatteryRowVisibleGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.batteryRowVisible.get() ? View.VISIBLE : View.GONE
                    viewModelBatteryRowVisibleVisibilityAndroidViewViewGONEViewVISIBLE = (viewModelBatteryRowVisibleGet) ? View.VISIBLE : View.GONE;
            }
            // With a null model the drawable stays null, and setting a null drawable clears the
            // traffic icon.
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deviceIcon
                        viewModelDeviceIcon = viewModel.deviceIcon;
                    }
                updateRegistration(1, viewModelDeviceIcon);


                    if (viewModelDeviceIcon != null) {
                        // read viewModel.deviceIcon.get()
                        viewModelDeviceIconGet = viewModelDeviceIcon.get();
                    }
            }
            if ((dirtyFlags & 0x3004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressValue
                        viewModelProgressValue = viewModel.progressValue;
                    }
                updateRegistration(2, viewModelProgressValue);


                    // safeUnbox turns a null Float into 0f, so a missing value shows zero
                    // progress.
                    if (viewModelProgressValue != null) {
                        // read viewModel.progressValue.get()
                        viewModelProgressValueGet = viewModelProgressValue.get();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.progressValue.get())
                    viewModelProgressValueGetSafeUnbox = ViewDataBinding.safeUnbox(viewModelProgressValueGet);
            }
            // trafficLabel's text goes to valueText; a null model leaves it null.
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trafficLabel
                        viewModelTrafficLabel = viewModel.trafficLabel;
                    }
                updateRegistration(3, viewModelTrafficLabel);


                    if (viewModelTrafficLabel != null) {
                        // read viewModel.trafficLabel.get()
                        viewModelTrafficLabelGet = viewModelTrafficLabel.get();
                    }
            }
            if ((dirtyFlags & 0x3010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trafficVisibleFlag
                        viewModelTrafficVisibleFlag = viewModel.trafficVisibleFlag;
                    }
                updateRegistration(4, viewModelTrafficVisibleFlag);


                    // Same rule as batteryRowVisible: false or missing gives View.GONE for
                    // titleText, true gives View.VISIBLE.
                    if (viewModelTrafficVisibleFlag != null) {
                        // read viewModel.trafficVisibleFlag.get()
                        viewModelTrafficVisibleFlagGet = viewModelTrafficVisibleFlag.get();
                    }
                if((dirtyFlags & 0x3010L) != 0) {
                    if(viewModelTrafficVisibleFlagGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.trafficVisibleFlag.get() ? View.VISIBLE : View.GONE
                    viewModelTrafficVisibleFlagVisibilityAndroidViewViewGONEViewVISIBLE = (viewModelTrafficVisibleFlagGet) ? View.VISIBLE : View.GONE;
            }
            // trafficProgressVisible feeds the progress bar marker; a null model leaves it false.
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trafficProgressVisible
                        viewModelTrafficProgressVisible = viewModel.trafficProgressVisible;
                    }
                updateRegistration(5, viewModelTrafficProgressVisible);


                    if (viewModelTrafficProgressVisible != null) {
                        // read viewModel.trafficProgressVisible.get()
                        viewModelTrafficProgressVisibleGet = viewModelTrafficProgressVisible.get();
                    }
            }
            // trafficPlanText is shown as titleText's text, separately from titleText's
            // visibility.
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trafficPlanText
                        viewModelTrafficPlanText = viewModel.trafficPlanText;
                    }
                updateRegistration(6, viewModelTrafficPlanText);


                    if (viewModelTrafficPlanText != null) {
                        // read viewModel.trafficPlanText.get()
                        viewModelTrafficPlanTextGet = viewModelTrafficPlanText.get();
                    }
            }
            // trafficMeterVisible feeds the progress enable state; a null model leaves it false.
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trafficMeterVisible
                        viewModelTrafficMeterVisible = viewModel.trafficMeterVisible;
                    }
                updateRegistration(7, viewModelTrafficMeterVisible);


                    if (viewModelTrafficMeterVisible != null) {
                        // read viewModel.trafficMeterVisible.get()
                        viewModelTrafficMeterVisibleGet = viewModelTrafficMeterVisible.get();
                    }
            }
            // trafficUsedValue is shown in subtitleText.
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trafficUsedValue
                        viewModelTrafficUsedValue = viewModel.trafficUsedValue;
                    }
                updateRegistration(8, viewModelTrafficUsedValue);


                    if (viewModelTrafficUsedValue != null) {
                        // read viewModel.trafficUsedValue.get()
                        viewModelTrafficUsedValueGet = viewModelTrafficUsedValue.get();
                    }
            }
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progressColor
                        viewModelProgressColor = viewModel.progressColor;
                    }
                updateRegistration(9, viewModelProgressColor);


                    // safeUnbox turns a null Integer into 0, so a missing colour is passed as 0.
                    if (viewModelProgressColor != null) {
                        // read viewModel.progressColor.get()
                        viewModelProgressColorGet = viewModelProgressColor.get();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.progressColor.get())
                    viewModelProgressColorGetSafeUnbox = ViewDataBinding.safeUnbox(viewModelProgressColorGet);
            }
            // trafficUnit is shown in footerText.
            if ((dirtyFlags & 0x3400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.trafficUnit
                        viewModelTrafficUnit = viewModel.trafficUnit;
                    }
                updateRegistration(10, viewModelTrafficUnit);


                    if (viewModelTrafficUnit != null) {
                        // read viewModel.trafficUnit.get()
                        viewModelTrafficUnitGet = viewModelTrafficUnit.get();
                    }
            }
        }
        // 0x2800 is the listener bit plus full refresh; a model change, 0x1000, alone does not
        // reapply the listener.
        if ((dirtyFlags & 0x2800L) != 0) {

            this.thirdItemIcon.setOnClickListener(clickListenerJava);
        }
        // Each apply step repeats the mask of the read block that set its value, so a view is
        // touched only when its value was just read.
        if ((dirtyFlags & 0x3001L) != 0) {

            this.thirdItemIcon.setVisibility(viewModelBatteryRowVisibleVisibilityAndroidViewViewGONEViewVISIBLE);
        }
        // The static CircularProgressBar setters all take thirdItemIcon; marker, colour, enable
        // and value are each applied only when their own field, the model or a full refresh is
        // dirty.
        if ((dirtyFlags & 0x3020L) != 0) {

            CircularProgressBar.setMarkerEnable(this.thirdItemIcon, viewModelTrafficProgressVisibleGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            CircularProgressBar.setCircleProgressColor(this.thirdItemIcon, viewModelProgressColorGetSafeUnbox);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            CircularProgressBar.setProgressEnable(this.thirdItemIcon, viewModelTrafficMeterVisibleGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {

            CircularProgressBar.setProgressValue(this.thirdItemIcon, viewModelProgressValueGetSafeUnbox);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            // Title text and title visibility come from two observables, trafficPlanText and
            // trafficVisibleFlag, so either can change without the other.
            TextViewBindingAdapter.setText(this.titleText, viewModelTrafficPlanTextGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            this.titleText.setVisibility(viewModelTrafficVisibleFlagVisibilityAndroidViewViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, viewModelTrafficUsedValueGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            TextViewBindingAdapter.setText(this.valueText, viewModelTrafficLabelGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            TextViewBindingAdapter.setText(this.footerText, viewModelTrafficUnitGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            // The drawable may be null when the model or deviceIcon is missing, leaving the icon
            // empty.
            ImageViewBindingAdapter.setImageDrawable(this.trafficIcon, viewModelDeviceIconGet);
        }
    }
}
