/*
 * Shows a DeviceInfoViewModel on a screen of eight two-line item views and a bottom layout. Each
 * of eight string observables becomes one item's title, and the SD card inserted flag shows or
 * hides the bottom layout. Setters and observable callbacks set one bit per source in mDirtyFlags
 * under the object lock and request a rebind. executeBindings takes and clears all bits at once,
 * then re-reads, re-registers and writes only the sources whose own bit, the model bit or the
 * invalidate bit is set. Two optional included layouts are bound once in the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.util2.BindingAdapters;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.viewmodel.about.DeviceInfoViewModel;

public class TwoLineListBindingImpl extends TwoLineListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TPTwoLineItemView itemFifth;
    @NonNull
    private final TPTwoLineItemView itemFirst;
    @NonNull
    private final TPTwoLineItemView itemFourth;
    /**
     * Null when there is no view at bindings[10]; otherwise it wraps that view through
     * StatusBarBinding.bind.
     */
    @Nullable
    private final StatusBarBinding layoutIconFirst;
    @Nullable
    private final ToolbarBinding layoutIconSecond;
    /**
     * Shown only while the model's sdcardInserted observable is true.
     */
    @NonNull
    private final LinearLayout layoutBottom;
    @NonNull
    private final TPTwoLineItemView itemSecond;
    @NonNull
    private final TPTwoLineItemView itemThird;

    public TwoLineListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve entries: 0 is the root, 1 to 9 are the eight item views and the bottom layout,
        // and 10 and 11 are the two included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TwoLineListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine observable slots, one per onFieldChange case. The three item views passed to the
        // superclass are used here as itemOne, itemTwo and itemThree.
        super(bindingComponent, root, 9
            , (TPTwoLineItemView) bindings[9]
            , (TPTwoLineItemView) bindings[8]
            , (TPTwoLineItemView) bindings[3]
            );
        this.itemOne.setTag(null);
        this.itemTwo.setTag(null);
        this.itemThree.setTag(null);
        // A null slot leaves the included binding null instead of failing.
        this.layoutIconFirst = bindings[10] != null ? StatusBarBinding.bind((View) bindings[10]) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.layoutIconSecond = bindings[11] != null ? ToolbarBinding.bind((View) bindings[11]) : null;
        this.itemFifth = (TPTwoLineItemView) bindings[6];
        this.itemFifth.setTag(null);
        this.itemFirst = (TPTwoLineItemView) bindings[1];
        this.itemFirst.setTag(null);
        this.itemFourth = (TPTwoLineItemView) bindings[5];
        this.itemFourth.setTag(null);
        this.layoutBottom = (LinearLayout) bindings[7];
        this.layoutBottom.setTag(null);
        this.itemSecond = (TPTwoLineItemView) bindings[2];
        this.itemSecond.setTag(null);
        this.itemThird = (TPTwoLineItemView) bindings[4];
        this.itemThird.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so every title and the bottom layout get a value before any
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x400, which all nine read masks share, so every view
                // is rewritten.
                mDirtyFlags = 0x400L;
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
        // Only id 46 is accepted, the same id setViewModel reports; any other id returns false and
        // leaves this binding unchanged.
        if (46 == variableId) {
            setViewModel((DeviceInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DeviceInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is in every block mask. Switching models, or clearing to null, therefore
            // re-reads all nine sources and moves all nine slot registrations to the new model.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to sources as 0 imei, 1 macAddress, 2 hardwareVersion, 3 firmwareVersion, 4
        // sdcardInserted, 5 simNumber, 6 sdcardCapacity, 7 sdcardStatus, 8 deviceModel. Each
        // handler sets bit 1 << slot, for example 0x20 for slot 5.
        switch (localFieldId) {
            case 0 :
                return onChangeModelFirstText((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelSecondText((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelThirdText((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelFourthText((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelVisible((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelFifthText((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelSixthText((ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeModelEighthText((ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeModelNinthText((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value notice an observable sends on set, marks a bit, and
     * returning true lets the base class schedule the rebind; other ids return false. Bit 0x1
     * reruns only the imei read and the itemThird title.
     */
    private boolean onChangeModelFirstText(ObservableField<java.lang.String> ModelFirstText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns only the macAddress read and the itemTwo title.
     */
    private boolean onChangeModelSecondText(ObservableField<java.lang.String> ModelSecondText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns only the hardwareVersion read and the itemSecond title.
     */
    private boolean onChangeModelThirdText(ObservableField<java.lang.String> ModelThirdText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reruns only the firmwareVersion read and the itemThree title.
     */
    private boolean onChangeModelFourthText(ObservableField<java.lang.String> ModelFourthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reruns only the sdcardInserted read and the bottom layout's visibility.
     */
    private boolean onChangeModelVisible(ObservableBoolean ModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reruns only the simNumber read and the itemOne title.
     */
    private boolean onChangeModelFifthText(ObservableField<java.lang.String> ModelFifthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 reruns only the sdcardCapacity read and the itemFirst title.
     */
    private boolean onChangeModelSixthText(ObservableField<java.lang.String> ModelSixthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 reruns only the sdcardStatus read and the itemFifth title.
     */
    private boolean onChangeModelEighthText(ObservableField<java.lang.String> ModelEighthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 reruns only the deviceModel read and the itemFourth title.
     */
    private boolean onChangeModelNinthText(ObservableField<java.lang.String> ModelNinthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change during this pass sets a fresh
        // bit and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelVisibleGet = false;
        java.lang.String modelEighthTextGet = null;
        int ModelVisibleViewVISIBILITYViewGONE = 0;
        java.lang.String modelSecondTextGet = null;
        DeviceInfoViewModel viewModel = this.mViewModel;
        ObservableField<java.lang.String> modelFirstText = null;
        ObservableField<java.lang.String> modelSixthText = null;
        ObservableBoolean modelVisible = null;
        java.lang.String modelThirdTextGet = null;
        ObservableField<java.lang.String> modelSecondText = null;
        java.lang.String modelNinthTextGet = null;
        java.lang.String modelFifthTextGet = null;
        java.lang.String modelFirstTextGet = null;
        ObservableField<java.lang.String> modelNinthText = null;
        ObservableField<java.lang.String> modelFourthText = null;
        java.lang.String modelFourthTextGet = null;
        ObservableField<java.lang.String> modelFifthText = null;
        ObservableField<java.lang.String> modelEighthText = null;
        ObservableField<java.lang.String> modelThirdText = null;
        java.lang.String modelSixthTextGet = null;

        // 0x7ff covers bits 0 to 10: every source plus the model and invalidate bits. Each block
        // below tests 0x600 plus its own bit. For example, a new simNumber value sets only 0x20,
        // so only the 0x620 block runs and only itemOne's title is rewritten.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstText
                        modelFirstText = viewModel.imei;
                    }
                    // Registering slot 0 on the current model's imei observable makes its later
                    // sets reach onChangeModelFirstText. With a null model, the old model's
                    // observable no longer triggers rebinds.
                    updateRegistration(0, modelFirstText);


                    if (modelFirstText != null) {
                        // read viewModel.firstText.get()
                        modelFirstTextGet = modelFirstText.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondText
                        modelSecondText = viewModel.macAddress;
                    }
                    updateRegistration(1, modelSecondText);


                    if (modelSecondText != null) {
                        // read viewModel.secondText.get()
                        modelSecondTextGet = modelSecondText.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thirdText
                        modelThirdText = viewModel.hardwareVersion;
                    }
                    updateRegistration(2, modelThirdText);


                    if (modelThirdText != null) {
                        // read viewModel.thirdText.get()
                        modelThirdTextGet = modelThirdText.get();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fourthText
                        modelFourthText = viewModel.firmwareVersion;
                    }
                    updateRegistration(3, modelFourthText);


                    if (modelFourthText != null) {
                        // read viewModel.fourthText.get()
                        modelFourthTextGet = modelFourthText.get();
                    }
            }
            // sdcardInserted drives layoutBottom: true gives VISIBLE, while false or a missing
            // model or observable gives GONE.
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visible
                        modelVisible = viewModel.sdcardInserted;
                    }
                    updateRegistration(4, modelVisible);


                    if (modelVisible != null) {
                        // read viewModel.visible.get()
                        modelVisibleGet = modelVisible.get();
                    }
                // The 0x1000 and 0x800 bits only mark the taken branch in the local copy;
                // mDirtyFlags is not touched.
                if((dirtyFlags & 0x610L) != 0) {
                    if(modelVisibleGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.visible.get() ? View.VISIBLE : View.GONE
                    ModelVisibleViewVISIBILITYViewGONE = ((modelVisibleGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fifthText
                        modelFifthText = viewModel.simNumber;
                    }
                    updateRegistration(5, modelFifthText);


                    if (modelFifthText != null) {
                        // read viewModel.fifthText.get()
                        modelFifthTextGet = modelFifthText.get();
                    }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sixthText
                        modelSixthText = viewModel.sdcardCapacity;
                    }
                    updateRegistration(6, modelSixthText);


                    if (modelSixthText != null) {
                        // read viewModel.sixthText.get()
                        modelSixthTextGet = modelSixthText.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.eighthText
                        modelEighthText = viewModel.sdcardStatus;
                    }
                    updateRegistration(7, modelEighthText);


                    if (modelEighthText != null) {
                        // read viewModel.eighthText.get()
                        modelEighthTextGet = modelEighthText.get();
                    }
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ninthText
                        modelNinthText = viewModel.deviceModel;
                    }
                    updateRegistration(8, modelNinthText);


                    if (modelNinthText != null) {
                        // read viewModel.ninthText.get()
                        modelNinthTextGet = modelNinthText.get();
                    }
            }
        }
        // Titles are written after all reads, and the pairing does not follow field position:
        // simNumber goes to itemOne, macAddress to itemTwo, firmwareVersion to itemThree,
        // sdcardCapacity to itemFirst, hardwareVersion to itemSecond, imei to itemThird,
        // deviceModel to itemFourth and sdcardStatus to itemFifth.
        if ((dirtyFlags & 0x620L) != 0) {

            // A missing model or value passes null to setItemTitle.
            BindingAdapters.setItemTitle(this.itemOne, modelFifthTextGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            BindingAdapters.setItemTitle(this.itemTwo, modelSecondTextGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            BindingAdapters.setItemTitle(this.itemThree, modelFourthTextGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            BindingAdapters.setItemTitle(this.itemFirst, modelSixthTextGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            BindingAdapters.setItemTitle(this.itemSecond, modelThirdTextGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            BindingAdapters.setItemTitle(this.itemThird, modelFirstTextGet);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            BindingAdapters.setItemTitle(this.itemFourth, modelNinthTextGet);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            BindingAdapters.setItemTitle(this.itemFifth, modelEighthTextGet);
        }
        // The write mask equals the read mask, so the local default 0, which equals View.VISIBLE,
        // is never applied without a fresh read.
        if ((dirtyFlags & 0x610L) != 0) {

                this.layoutBottom.setVisibility(ModelVisibleViewVISIBILITYViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.firstText
        flag 1 (0x2L): viewModel.secondText
        flag 2 (0x4L): viewModel.thirdText
        flag 3 (0x8L): viewModel.fourthText
        flag 4 (0x10L): viewModel.visible
        flag 5 (0x20L): viewModel.fifthText
        flag 6 (0x40L): viewModel.sixthText
        flag 7 (0x80L): viewModel.eighthText
        flag 8 (0x100L): viewModel.ninthText
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): invalidate all
        flag 11 (0x800L): viewModel.visible.get()
        flag 12 (0x1000L): viewModel.visible.get()
    flag mapping end*/
}
