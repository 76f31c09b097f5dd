/*
 * Binds a toolbar-and-list layout to an SdShareViewModel and a shared click listener, tracking
 * what needs redrawing in the bit mask mDirtyFlags. The setters and onFieldChange only set bits
 * and ask for a rebind. executeBindings later copies and clears the mask under the object lock. It
 * then reads only the observables whose bits, or the view-model, listener or full-rebind bits, are
 * set, re-registers change listeners for them and writes just the affected views. Bits 0x1 to
 * 0x200 stand for the ten observable fields, 0x400 for the listener, 0x800 for the view model and
 * 0x1000 for a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.MaxHeightRecyclerView;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.velrero.SdShareViewModel;

public class FileChooserBindingImpl extends ListToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indices here must agree with the casts in the private constructor; for example slot 17 is
     * cast to MaxHeightRecyclerView, so giving album_rv another index would break that cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.container, 15);
        sViewsWithIds.put(R.id.file_chooser_list, 16);
        sViewsWithIds.put(R.id.album_rv, 17);
        sViewsWithIds.put(R.id.bottom_option, 18);
    }

    private final StatusBarBinding mboundView13;
    private final LinearLayout mboundView0;
    private final TextView mboundView11;
    private final LinearLayout mboundView12;
    private final LinearLayout mboundView3;
    private final View mboundView5;
    private final View mboundView6;
    private final TextView mboundView9;
    /**
     * Starts with every bit set, but the constructor's invalidateAll at once narrows it to the
     * single full-rebind bit 0x1000.
     */
    private long mDirtyFlags = -1L;
    public FileChooserBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 19-slot array, indices 0 to 18, with the views found under root,
        // which the private constructor then casts to their types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FileChooserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed up is the number of observable registration slots, matching local ids 0 to
        // 9 used with updateRegistration and onFieldChange.
        super(bindingComponent, root, 10
            , (MaxHeightRecyclerView) bindings[17]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[15]
            , (RecyclerView) bindings[16]
            , (View) bindings[4]
            , (RelativeLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[10]
            , (TPToolbar) bindings[14]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.divider.setTag(null);
        // The included status bar is bound only when its view exists in the inflated layout;
        // otherwise the field stays null.
        this.mboundView13 = (bindings[13] != null) ? StatusBarBinding.bind((View) bindings[13]) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.searchLayout.setTag(null);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        // Rebinding is requested last, after every view is assigned, so the first executeBindings
        // sees a complete object and the 0x1000 bit makes it compute every output.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock the setters use; any nonzero bit means a change is
        // waiting for executeBindings.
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
                // Replaces rather than ORs the mask: 0x1000 alone is enough because every guard in
                // executeBindings includes it.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setViewModel((SdShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        // Bit 0x400 is in the guards for the left and right layout click bindings and the subtitle
        // listener only, so a new listener rewires those three views without re-reading the label
        // fields.
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(SdShareViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x800 is in every view-model guard, so a new view model, or null, makes
        // executeBindings re-read all its fields and point the listener registrations at the new
        // observables.
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, so slot n here must be the
        // same field that executeBindings registered at n; an unknown slot returns false and
        // nothing is redrawn.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelActionEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelUploadVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelUploadLabel((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelToolbarColor((ObservableField<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelSelectLabel((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelCancelLabel((ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelSelectAllVisible((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelUploading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelActionEnabled(ObservableBoolean ViewModelActionEnabled, int fieldId) {
        // fieldId 0 is the whole-object notification that ObservableBoolean and ObservableField
        // send from set(); returning true tells the base class to schedule a rebind. Each handler
        // sets bit 1 << slot, here 0x1 for slot 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploadVisible(ObservableBoolean ViewModelUploadVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUploadLabel(ObservableField<String> ViewModelUploadLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToolbarColor(ObservableField<Integer> ViewModelToolbarColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectLabel(ObservableField<String> ViewModelSelectLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelLabel(ObservableField<String> ViewModelCancelLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectAllVisible(ObservableBoolean ViewModelSelectAllVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 sets bit 0x200, while selectAllVisible above uses slot 8 and bit 0x100, so slot order
     * and bit order line up.
     */
    private boolean onChangeViewModelUploading(ObservableBoolean ViewModelUploading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing in one locked step means a change arriving during the view updates
        // sets a fresh bit and causes another pass instead of being lost. Bits above 0x1000 set
        // later in this method go only into the local copy and never into mDirtyFlags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        SdShareViewModel viewModel = mViewModel;
        float viewModelActionEnabledFloat = 0.0f;
        boolean viewModelActionEnabled = false;
        int viewModelUploadVisibleVISIBLEGONE = 0;
        boolean notViewModelUploadVisible = false;
        String viewModelUploadLabelGet = null;
        int viewModelToolbarColorGetInt = 0;
        String viewModelSelectLabelGet = null;
        int viewModelLoadingInt8 = 0;
        int viewModelLoadingVISIBLEGONE = 0;
        String viewModelCancelLabelGet = null;
        String viewModelTitleGet = null;
        boolean notViewModelUploading = false;
        int viewModelUploadingVISIBLEGONE = 0;
        boolean viewModelSelectAllVisible = false;
        ObservableBoolean viewModelActionEnabled1 = null;
        ObservableBoolean viewModelUploadVisible1 = null;
        ObservableField<String> viewModelUploadLabel = null;
        ObservableField<Integer> viewModelToolbarColor = null;
        ObservableField<String> viewModelSelectLabel = null;
        ObservableBoolean viewModelLoading1 = null;
        ObservableField<String> viewModelCancelLabel = null;
        ObservableField<String> viewModelTitle = null;
        ObservableBoolean viewModelUploading1 = null;
        ObservableBoolean viewModelSelectAllVisible1 = null;

        // 0x1fff covers every input bit, so reading is skipped entirely only when the mask is
        // empty.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // 0x1c01 is full rebind, view model, listener and actionEnabled; the listener bit is
            // included because the right layout's click binding needs the enabled flag recomputed
            // along with a new listener.
            if ((dirtyFlags & 0x1c01L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.actionEnabled
                        viewModelActionEnabled1 = viewModel.actionEnabled;
                    }
                    // Registering, even with null, keeps slot 0 tied to the current observable so
                    // its changes reach onFieldChange.
                    updateRegistration(0, viewModelActionEnabled1);

                // A missing view model or field counts as false, so the right action is then
                // unclickable and drawn at 0.3 alpha.
                viewModelActionEnabled = (viewModelActionEnabled1 != null) ? viewModelActionEnabled1.get() : false;
                if ((dirtyFlags & 0x1801L) != 0) {
                    if (viewModelActionEnabled) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x1801L) != 0) {
                    // the right toolbar action is dimmed while disabled
                    viewModelActionEnabledFloat = viewModelActionEnabled ? 1.0f : 0.3f;
                }
            }
            if ((dirtyFlags & 0x1c02L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.uploadVisible
                        viewModelUploadVisible1 = viewModel.uploadVisible;
                    }
                    updateRegistration(1, viewModelUploadVisible1);

                boolean viewModelUploadVisible = (viewModelUploadVisible1 != null) ? viewModelUploadVisible1.get() : false;
                if ((dirtyFlags & 0x1802L) != 0) {
                    if (viewModelUploadVisible) {
                        dirtyFlags |= 0x4000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                // The left layout is clickable only while the upload row is hidden; for example
                // uploadVisible true gives clickable false. The visibility stays VISIBLE unless
                // the 0x1802 guard hits and the flag is false; when only the listener changed that
                // guard misses, and the visibility writes below share it, so the default is never
                // applied.
                notViewModelUploadVisible = !viewModelUploadVisible;
                // read viewModel.uploadVisible ? View.VISIBLE : View.GONE
                viewModelUploadVisibleVISIBLEGONE = ((dirtyFlags & 0x1802L) != 0 && !viewModelUploadVisible) ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.uploadLabel
                        viewModelUploadLabel = viewModel.uploadLabel;
                    }
                    updateRegistration(2, viewModelUploadLabel);


                if (viewModelUploadLabel != null) {
                    // read viewModel.uploadLabel.get()
                    viewModelUploadLabelGet = viewModelUploadLabel.get();
                }
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.toolbarColor
                        viewModelToolbarColor = viewModel.toolbarColor;
                    }
                    updateRegistration(3, viewModelToolbarColor);

                // read viewModel.toolbarColor.get()
                Integer viewModelToolbarColorGet = (viewModelToolbarColor != null) ? viewModelToolbarColor.get() : null;
                // A null field or a null view model yields 0 from safeUnbox, which as a color int
                // is fully transparent.
                viewModelToolbarColorGetInt = ViewDataBinding.safeUnbox(viewModelToolbarColorGet);
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.selectLabel
                        viewModelSelectLabel = viewModel.selectLabel;
                    }
                    updateRegistration(4, viewModelSelectLabel);


                if (viewModelSelectLabel != null) {
                    // read viewModel.selectLabel.get()
                    viewModelSelectLabelGet = viewModelSelectLabel.get();
                }
            }
            // Example: loading true hides mboundView3 (GONE) and shows mboundView12 (VISIBLE);
            // false swaps them, so exactly one of the two is shown.
            if ((dirtyFlags & 0x1820L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading1 = viewModel.getLoading();
                    }
                    updateRegistration(5, viewModelLoading1);


                // read viewModel.loading.get()
                boolean viewModelLoading = (viewModelLoading1 != null) ? viewModelLoading1.get() : false;
                if((dirtyFlags & 0x1820L) != 0) {
                    if(viewModelLoading) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read viewModel.loading ? View.GONE : View.VISIBLE
                viewModelLoadingInt8 = viewModelLoading ? View.GONE : View.VISIBLE;
                // read viewModel.loading ? View.VISIBLE : View.GONE
                viewModelLoadingVISIBLEGONE = viewModelLoading ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.cancelLabel
                        viewModelCancelLabel = viewModel.cancelLabel;
                    }
                    updateRegistration(6, viewModelCancelLabel);


                if (viewModelCancelLabel != null) {
                    // read viewModel.cancelLabel.get()
                    viewModelCancelLabelGet = viewModelCancelLabel.get();
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(7, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // 0x1b00 includes the selectAllVisible bit 0x100 because the subtitle's enabled state
            // combines both flags, so a selectAllVisible change re-reads uploading too; the
            // narrower 0x1a00 leaves it out for the search layout, whose visibility depends on
            // uploading alone.
            if ((dirtyFlags & 0x1b00L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.uploading
                        viewModelUploading1 = viewModel.uploading;
                    }
                    updateRegistration(9, viewModelUploading1);


                // read viewModel.uploading.get()
                boolean viewModelUploading = (viewModelUploading1 != null) ? viewModelUploading1.get() : false;
                if((dirtyFlags & 0x1a00L) != 0) {
                    if(viewModelUploading) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                notViewModelUploading = !viewModelUploading;
                // Bit 0x400000, set only when not uploading, is what lets the next block read
                // selectAllVisible; while uploading the combined result is false whatever that
                // flag holds.
                if((dirtyFlags & 0x1b00L) != 0) {
                    if(notViewModelUploading) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x1a00L) != 0) {
                    // read viewModel.uploading ? View.VISIBLE : View.GONE
                    viewModelUploadingVISIBLEGONE = viewModelUploading ? View.VISIBLE : View.GONE;
                }
            }
        }
        // selectAllVisible is only read while not uploading
        if ((dirtyFlags & 0x400000L) != 0) {
                // Slot 8 is re-registered only on this path, so while uploading the listener on
                // selectAllVisible is left as it was.
                if (viewModel != null) {
                    // read viewModel.selectAllVisible
                    viewModelSelectAllVisible1 = viewModel.selectAllVisible;
                }
                updateRegistration(8, viewModelSelectAllVisible1);


            // read viewModel.selectAllVisible.get()
            viewModelSelectAllVisible = (viewModelSelectAllVisible1 != null) ? viewModelSelectAllVisible1.get() : false;
        }
        // read !viewModel.uploading && viewModel.selectAllVisible
        boolean notViewModelUploadingAndSelectAllVisible = ((dirtyFlags & 0x1b00L) != 0 && notViewModelUploading) ? viewModelSelectAllVisible : false;
        // Each view is written under the same guard used to compute its value, so a view is
        // touched only when one of its inputs changed, and defaults computed for skipped branches
        // are never applied.
        if ((dirtyFlags & 0x1802L) != 0) {
            // The divider and the two plain views from slots 5 and 6 share one visibility value.
            this.divider.setVisibility(viewModelUploadVisibleVISIBLEGONE);
            this.mboundView5.setVisibility(viewModelUploadVisibleVISIBLEGONE);
            this.mboundView6.setVisibility(viewModelUploadVisibleVISIBLEGONE);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, viewModelUploadLabelGet);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            this.mboundView12.setVisibility(viewModelLoadingVISIBLEGONE);
            this.mboundView3.setVisibility(viewModelLoadingInt8);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, viewModelCancelLabelGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            // The cancel label's text color follows the toolbar color; its bit 0x8 differs from
            // the label's 0x40, so color and text update independently.
            this.mboundView9.setTextColor(viewModelToolbarColorGetInt);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            this.searchLayout.setVisibility(viewModelUploadingVISIBLEGONE);
        }
        if ((dirtyFlags & 0x1c02L) != 0) {
            // setOnClick sets both the listener and the clickable flag, so the left layout holds
            // the listener but takes no taps while the upload row is visible.
            ViewBindingAdapter.setOnClick(this.leftLayout, clickListener, notViewModelUploadVisible);
        }
        // setAlpha needs API level 11, so older devices keep full opacity.
        if ((dirtyFlags & 0x1801L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.rightLayout.setAlpha(viewModelActionEnabledFloat);
        }
        if ((dirtyFlags & 0x1c01L) != 0) {
            // The right layout takes taps only while actionEnabled is true, matching the alpha set
            // above.
            ViewBindingAdapter.setOnClick(this.rightLayout, clickListener, viewModelActionEnabled);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1b00L) != 0) {
            // Example: not uploading with selectAllVisible true enables the subtitle; uploading
            // true disables it without selectAllVisible being read.
            this.subtitleView.setEnabled(notViewModelUploadingAndSelectAllVisible);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            // 0x1400 omits the view-model bit, so the subtitle keeps its listener when only the
            // view model changes.
            this.subtitleView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelSelectLabelGet);
        }
    }
}
