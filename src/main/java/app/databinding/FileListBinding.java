/*
 * Keeps the views of a file list screen in step with nine observables on a VelreRoViewModel and
 * with one shared click listener. Setters and observable change callbacks each set one bit in
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits, rereads only
 * the observables that the set bits call for, and pushes the derived text, enabled state, alpha,
 * visibility and click handling onto the views. Reading an observable also registers it under a
 * fixed local field id, so its later changes come back through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

import app.velrero.VelreRoViewModel;

/**
 * Binds the file browser layout with a toolbar, menu items, footer and status bar to an
 * VelreRoViewModel and a shared click listener.
 */
public class FileListBinding extends RecyclerToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no bound expressions to their slots in the array that
     * mapBindings fills: toolbar to 13, menu_ll to 14 and file_list_rv to 15. The private
     * constructor casts those slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.menu_ll, 14);
        sViewsWithIds.put(R.id.file_list_rv, 15);
    }

    /**
     * Binding for the layout included at slot 12; it stays null when that slot holds no view.
     */
    private final StatusBarBinding mboundView12;

    private final LinearLayout mboundView0;

    /**
     * Visibility comes from atRoot and hasFiles together: VISIBLE only when both are false.
     */
    private final LinearLayout mboundView5;

    /**
     * Visibility follows hasFiles: VISIBLE when true, GONE when false.
     */
    private final LinearLayout mboundView6;

    /**
     * Bits 0x1 to 0x100 follow observable local fields 0 to 8 in order, 0x200 marks a new click
     * listener, 0x400 a new view model and 0x800 a full invalidation. Starting at -1L makes
     * hasPendingBindings true until the constructor's invalidateAll narrows the value to 0x800.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings gathers the 16 views under root into an array indexed by slot, using
     * sViewsWithIds for the unbound ones, and hands that array to the private constructor.
     */
    public FileListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FileListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable local fields (ids 0 to 8) that onFieldChange handles.
        // Each cast relies on its slot holding that view type.
        super(bindingComponent, root, 9
            , (TPTextView) bindings[3]
            , (RecyclerView) bindings[15]
            , (ProgressBar) bindings[4]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[10]
            , (TPTextView) bindings[2]
            , (TPToolbar) bindings[13]
            , (TPTextView) bindings[1]
            );
        // Bound views carry a marker tag that mapBindings uses to find them; each tag is cleared
        // once its view has been captured.
        this.subtitleText.setTag(null);
        this.progressBar.setTag(null);
        final Object includedLayout12 = bindings[12];
        this.mboundView12 = (includedLayout12 != null) ? StatusBarBinding.bind((View) includedLayout12) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.footerLayout.setTag(null);
        this.toolbarTitle.setTag(null);
        this.bottomLayout.setTag(null);
        this.footerText.setTag(null);
        this.errorLayout.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        // Ties this binding to root so the binding can later be looked up from that view.
        setRootTag(root);
        // Leaves only the full-invalidate bit set, so the first pass pushes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags. 0x800 is in every mask that updates a view, so this
        // one bit is enough to refresh everything.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setters and change handlers use to set bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passes to updateRegistration. Case 0 is
        // hasFiles, 1 selectionActive, 2 atRoot, 3 listEnabled, 4 leftActionText, 5
        // rightActionText, 6 uploadEnabled, 7 fileSelectable and 8 pathText, even though the
        // handlers use other names. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelSelectAll((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelEditing((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModelFlagVisible((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelLoaded((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelTitle((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeModelSubtitle((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeModelFlagEmpty((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeModelDeleting((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeModelMessage((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value notification that ObservableBoolean and ObservableField send on
     * set. Any other id leaves the flags alone and returns false. This handler sets bit 0x1.
     */
    private boolean onChangeModelSelectAll(ObservableBoolean ModelSelectAll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern; sets bit 0x2 for selectionActive.
     */
    private boolean onChangeModelEditing(ObservableBoolean ModelEditing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern; sets bit 0x4 for atRoot.
     */
    private boolean onChangeModelFlagVisible(ObservableBoolean ModelFlagVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern; sets bit 0x8 for listEnabled.
     */
    private boolean onChangeModelLoaded(ObservableBoolean ModelLoaded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern; sets bit 0x10 for leftActionText.
     */
    private boolean onChangeModelTitle(ObservableField<java.lang.String> ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern; sets bit 0x20 for rightActionText.
     */
    private boolean onChangeModelSubtitle(ObservableField<java.lang.String> ModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern; sets bit 0x40 for uploadEnabled.
     */
    private boolean onChangeModelFlagEmpty(ObservableBoolean ModelFlagEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern; sets bit 0x80 for fileSelectable.
     */
    private boolean onChangeModelDeleting(ObservableBoolean ModelDeleting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern; sets bit 0x100 for pathText.
     */
    private boolean onChangeModelMessage(ObservableField<java.lang.String> ModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works from a local copy of the flags. Bits above 0x800 are added only to that copy, to
     * record which branch a value took, and they gate the later reads and view updates.
     */
    @Override
    protected void executeBindings() {
        // Taking and clearing the bits in one locked step means a change that arrives during this
        // pass sets a fresh bit and causes another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the listener and model once into locals keeps the whole pass on one consistent
        // pair, even if a setter runs meanwhile.
        View.OnClickListener clickListenerData = mClickListener;
        VelreRoViewModel viewModel = mViewModel;
        float flagEmptyAlpha = 0.0F;
        boolean notFlagVisible;
        boolean modelFlagVisible;
        float editingAlpha;
        int deletingVisibility;
        String modelSubtitleGet;
        int selectAllVisibility;
        boolean modelFlagEmpty;
        String modelMessageGet;
        int progressBarVisibility;
        String modelTitleGet;
        ObservableBoolean viewModelSelectAll;
        boolean modelSelectAll;
        boolean modelEditing;

        // 0xfff covers the twelve bits that setters, handlers and invalidateAll can set. The else
        // branch gives every derived value its default.
        if ((dirtyFlags & 0xfffL) != 0) {
            // 0xc01 means hasFiles changed, the model is new or everything was invalidated.
            // Example: hasFiles true gives VISIBLE and branch bit 0x800000; false gives GONE and
            // 0x400000.
            long selectAllDirty = dirtyFlags & 0xc01L;
            if (selectAllDirty != 0) {
                // read viewModel.selectAll
                if (viewModel != null) {
                    viewModelSelectAll = viewModel.hasFiles;
                }
                else {
                    viewModelSelectAll = null;
                }
                // Registering with the current model's observable, or with null, moves the field-0
                // listener away from any earlier model's observable.
                updateRegistration(0, viewModelSelectAll);
                if (viewModelSelectAll != null) {
                    modelSelectAll = viewModelSelectAll.get();
                }
                else {
                    modelSelectAll = false;
                }
                if (selectAllDirty != 0) {
                    if (modelSelectAll) {
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                selectAllVisibility = modelSelectAll ? View.VISIBLE : View.GONE;
            }
            else {
                selectAllVisibility = 0;
                modelSelectAll = false;
                viewModelSelectAll = null;
            }

            // 0xe02 also includes the listener bit, because bottomLayout's click setup needs
            // selectionActive whenever the listener changes. The alpha is recomputed only under
            // 0xc02: true gives 1.0 and false gives 0.3.
            if ((dirtyFlags & 0xe02L) != 0) {
                // read viewModel.editing
                ObservableBoolean viewModelEditing;
                if (viewModel != null) {
                    viewModelEditing = viewModel.selectionActive;
                }
                else {
                    viewModelEditing = null;
                }
                updateRegistration(1, viewModelEditing);
                if (viewModelEditing != null) {
                    modelEditing = viewModelEditing.get();
                }
                else {
                    modelEditing = false;
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                    dirtyFlags |= modelEditing ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                    editingAlpha = modelEditing ? 1.0F : 0.3F;
                }
                else {
                    editingAlpha = 0.0F;
                }
            }
            else {
                editingAlpha = 0.0F;
                modelEditing = false;
            }

            // atRoot is read when atRoot, hasFiles or listEnabled changes, because mboundView5
            // (0xc05) and the title's enabled state (0xc0c) combine it with those values.
            if ((dirtyFlags & 0xc0dL) != 0) {
                // read viewModel.flagVisible
                ObservableBoolean viewModelFlagVisible;
                if (viewModel != null) {
                    viewModelFlagVisible = viewModel.atRoot;
                }
                else {
                    viewModelFlagVisible = null;
                }
                updateRegistration(2, viewModelFlagVisible);
                if (viewModelFlagVisible != null) {
                    modelFlagVisible = viewModelFlagVisible.get();
                }
                else {
                    modelFlagVisible = false;
                }
                // Bit 0x10000 records atRoot false under 0xc05, and it triggers the later hasFiles
                // reread.
                if ((dirtyFlags & 0xc05L) != 0) {
                    if (modelFlagVisible) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0xc04L) != 0) {
                    dirtyFlags |= modelFlagVisible ? 0x200000L : 0x100000L;
                }
                // Bit 0x8000000 records atRoot false under 0xc0c and allows listEnabled to be read
                // later. With atRoot true, listEnabled is neither read nor registered in this
                // pass.
                long notFlagVisibleDirty = dirtyFlags & 0xc0cL;
                if (notFlagVisibleDirty != 0) {
                    notFlagVisible = !modelFlagVisible;
                    if (notFlagVisibleDirty != 0) {
                        if (!modelFlagVisible) {
                            dirtyFlags |= 0x8000000L;
                        }
                        else {
                            dirtyFlags |= 0x4000000L;
                        }
                    }
                }
                else {
                    notFlagVisible = false;
                }
                // Example: atRoot false with 0xc04 dirty gives GONE, and atRoot true gives
                // VISIBLE. The value is applied only under 0xc04.
                if ((dirtyFlags & 0xc04L) != 0 && !modelFlagVisible) {
                    progressBarVisibility = View.GONE;
                }
                else {
                    progressBarVisibility = View.VISIBLE;
                }
            }
            else {
                modelFlagVisible = false;
                progressBarVisibility = 0;
                notFlagVisible = false;
            }

            // leftActionText feeds titleText under 0xc10. A null model, observable or value leaves
            // modelTitleGet null.
            if ((dirtyFlags & 0xc10L) != 0) {
                // read viewModel.title
                ObservableField<String> viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.leftActionText;
                }
                else {
                    viewModelTitle = null;
                }
                updateRegistration(4, viewModelTitle);
                if (viewModelTitle != null) {
                    modelTitleGet = viewModelTitle.get();
                }
                else {
                    modelTitleGet = null;
                }
            }
            else {
                modelTitleGet = null;
            }

            // rightActionText feeds subtitleText under 0xc20, with the same null handling.
            if ((dirtyFlags & 0xc20L) != 0) {
                // read viewModel.subtitle
                ObservableField<String> viewModelSubtitle;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.rightActionText;
                }
                else {
                    viewModelSubtitle = null;
                }
                updateRegistration(5, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    modelSubtitleGet = viewModelSubtitle.get();
                }
                else {
                    modelSubtitleGet = null;
                }
            }
            else {
                modelSubtitleGet = null;
            }

            // uploadEnabled sets toolbarTitle's enabled state and errorLayout's alpha under 0xc40,
            // and errorLayout's clickability under 0xe40, so a listener change also rereads it.
            if ((dirtyFlags & 0xe40L) != 0) {
                // read viewModel.flagEmpty
                ObservableBoolean viewModelFlagEmpty;
                if (viewModel != null) {
                    viewModelFlagEmpty = viewModel.uploadEnabled;
                }
                else {
                    viewModelFlagEmpty = null;
                }
                updateRegistration(6, viewModelFlagEmpty);
                if (viewModelFlagEmpty != null) {
                    modelFlagEmpty = viewModelFlagEmpty.get();
                }
                else {
                    modelFlagEmpty = false;
                }
                if ((dirtyFlags & 0xc40L) != 0) {
                    dirtyFlags |= modelFlagEmpty ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0xc40L) != 0) {
                    // Example: uploadEnabled false gives 0.3, leaving errorLayout visible but
                    // dimmed.
                    flagEmptyAlpha = modelFlagEmpty ? 1.0F : 0.3F;
                }
            }
            else {
                modelFlagEmpty = false;
            }

            // fileSelectable becomes footerLayout's visibility: true gives VISIBLE and false gives
            // GONE.
            long deletingDirty = dirtyFlags & 0xc80L;
            if (deletingDirty != 0) {
                // read viewModel.deleting
                ObservableBoolean viewModelDeleting;
                if (viewModel != null) {
                    viewModelDeleting = viewModel.fileSelectable;
                }
                else {
                    viewModelDeleting = null;
                }
                updateRegistration(7, viewModelDeleting);
                boolean modelDeleting;
                if (viewModelDeleting != null) {
                    modelDeleting = viewModelDeleting.get();
                }
                else {
                    modelDeleting = false;
                }
                if (deletingDirty != 0) {
                    dirtyFlags |= modelDeleting ? 0x8000L : 0x4000L;
                }
                deletingVisibility = modelDeleting ? View.VISIBLE : View.GONE;
            }
            else {
                deletingVisibility = 0;
            }

            // pathText under 0xd00 becomes statusText's text.
            if ((dirtyFlags & 0xd00L) != 0) {
                // read viewModel.message
                ObservableField<String> viewModelMessage;
                if (viewModel != null) {
                    viewModelMessage = viewModel.pathText;
                }
                else {
                    viewModelMessage = null;
                }
                updateRegistration(8, viewModelMessage);
                if (viewModelMessage != null) {
                    modelMessageGet = viewModelMessage.get();
                }
                else {
                    modelMessageGet = null;
                }
            }
            else {
                modelMessageGet = null;
            }
        }
        else {
            editingAlpha = 0.0F;
            flagEmptyAlpha = 0.0F;
            modelSubtitleGet = null;
            modelTitleGet = null;
            viewModelSelectAll = null;
            modelMessageGet = null;
            deletingVisibility = 0;
            modelFlagEmpty = false;
            selectAllVisibility = 0;
            modelFlagVisible = false;
            modelEditing = false;
            progressBarVisibility = 0;
            notFlagVisible = false;
            modelSelectAll = false;
        }

        // Reached only when atRoot was found false under 0xc05. hasFiles is reread even if its own
        // bit is clear, because mboundView5 then depends on it. With no model, the null from above
        // stays and modelSelectAll stays false.
        if ((dirtyFlags & 0x10000L) != 0) {
            // read viewModel.selectAll
            if (viewModel != null) {
                viewModelSelectAll = viewModel.hasFiles;
            }
            updateRegistration(0, viewModelSelectAll);
            if (viewModelSelectAll != null) {
                modelSelectAll = viewModelSelectAll.get();
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                if (modelSelectAll) {
                    dirtyFlags |= 0x800000L;
                }
                else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }

        boolean modelLoaded;
        // listEnabled is read only when atRoot is false and 0xc0c is dirty; otherwise it counts as
        // false.
        if ((dirtyFlags & 0x8000000L) != 0) {
            // read viewModel.loaded
            ObservableBoolean viewModelLoaded;
            if (viewModel != null) {
                viewModelLoaded = viewModel.listEnabled;
            }
            else {
                viewModelLoaded = null;
            }
            updateRegistration(3, viewModelLoaded);
            if (viewModelLoaded != null) {
                modelLoaded = viewModelLoaded.get();
            }
            else {
                modelLoaded = false;
            }
        }
        else {
            modelLoaded = false;
        }

        // Example: atRoot false and hasFiles true gives GONE, and both false gives VISIBLE.
        // hasFiles is not consulted when atRoot is true.
        long flagVisibleOrSelectAllDirty = dirtyFlags & 0xc05L;
        int flagVisibleOrSelectAllVisibility;
        if (flagVisibleOrSelectAllDirty != 0) {
            boolean flagVisibleOrSelectAll = modelFlagVisible ? true : modelSelectAll;
            if (flagVisibleOrSelectAllDirty != 0) {
                dirtyFlags |= flagVisibleOrSelectAll ? 0x2000000L : 0x1000000L;
            }
            flagVisibleOrSelectAllVisibility = flagVisibleOrSelectAll ? View.GONE : View.VISIBLE;
        }
        else {
            flagVisibleOrSelectAllVisibility = 0;
        }

        // the title is only enabled while the flag is hidden and the model is loaded
        long titleEnabledDirty = dirtyFlags & 0xc0cL;
        // Forcing false here also covers the passes in which listEnabled was not read.
        if (titleEnabledDirty == 0 || !notFlagVisible) {
            modelLoaded = false;
        }

        // subtitleText is enabled only away from root (atRoot false), and the progress bar follows
        // atRoot.
        if ((dirtyFlags & 0xc04L) != 0) {
            this.subtitleText.setEnabled(notFlagVisible);
            this.progressBar.setVisibility(progressBarVisibility);
        }
        // 0xa00 is a listener change or a full invalidation. Title and subtitle share one
        // listener, which is passed through even when null.
        if ((dirtyFlags & 0xa00L) != 0) {
            this.subtitleText.setOnClickListener(clickListenerData);
            this.titleText.setOnClickListener(clickListenerData);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, modelSubtitleGet);
        }
        if ((dirtyFlags & 0xc05L) != 0) {
            this.mboundView5.setVisibility(flagVisibleOrSelectAllVisibility);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.mboundView6.setVisibility(selectAllVisibility);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            this.footerLayout.setVisibility(deletingVisibility);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            this.toolbarTitle.setEnabled(modelFlagEmpty);
            // setAlpha exists only from API 11, hence the version check.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.errorLayout.setAlpha(flagEmptyAlpha);
            }
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.bottomLayout.setAlpha(editingAlpha);
            }
            this.footerText.setEnabled(modelEditing);
        }
        if ((dirtyFlags & 0xe02L) != 0) {
            // ViewBindingAdapter.setOnClick attaches the listener and sets clickable to the flag,
            // so bottomLayout responds only while selectionActive is true.
            ViewBindingAdapter.setOnClick(this.bottomLayout, clickListenerData, modelEditing);
        }
        if ((dirtyFlags & 0xe40L) != 0) {
            // Same for errorLayout, which is clickable only while uploadEnabled is true.
            ViewBindingAdapter.setOnClick(this.errorLayout, clickListenerData, modelFlagEmpty);
        }
        if (titleEnabledDirty != 0) {
            this.titleText.setEnabled(modelLoaded);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, modelTitleGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, modelMessageGet);
        }
    }

    /**
     * Id 1 routes to setActivity and id 46 to setViewModel. Any other id returns false and changes
     * nothing. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setViewModel((VelreRoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the shared listener and sets bit 0x200. Only the click masks 0xa00, 0xe02 and 0xe40
     * include that bit, so the next pass rewires clicks and leaves the other view states alone.
     */
    @Override
    public void setActivity(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x400 is in every mask that reads a model value, so the next pass rereads from the new
     * model and moves each registration to it. A null model leaves every value at its default.
     */
    @Override
    public void setViewModel(VelreRoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
