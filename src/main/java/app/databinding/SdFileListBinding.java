/*
 * Binds a file-list screen to an EditViewModel. executeBindings reads seven observable fields and
 * turns them into the header's visibility, the empty and summary texts, the footer and action
 * layouts' alpha and clickability, and which of the upload or multi-delete layouts shows. The
 * setters and the per-field change callbacks only set bits in mDirtyFlags. Each pass swaps those
 * bits out under the lock and updates only the views whose masks overlap them. The constructor
 * also binds an included status bar and ends with invalidateAll so that every view gets its first
 * values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.velrero.EditViewModel;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.TPToolbar;

public class SdFileListBinding extends ToolbarListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression. mapBindings stores each one at the
     * given index, and the constructor hands it to the superclass.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.toolbar_title, 10);
        sViewsWithIds.put(R.id.file_list_rv, 11);
        sViewsWithIds.put(R.id.sd_download_btn_icon, 12);
        sViewsWithIds.put(R.id.sd_download_textView, 13);
        sViewsWithIds.put(R.id.sd_multi_delete_btn_icon, 14);
    }

    // views
    private final LinearLayout downloadLayout;
    private final LinearLayout multiDeleteLayout;
    private final LinearLayout uploadLayout;
    private final StatusBarBinding includedBinding;

    public SdFileListBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: indexes 0 to 8 come from binding tags and 9 to 14 from sViewsWithIds above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener clickHandler = clickListener;
        EditViewModel listViewModelObj = listViewModel;
        // actionLayoutAlpha and editViewModelLabelGet get defaults here because their branches
        // below assign them on only some paths.
        float actionLayoutAlpha = 0.0F;
        String editViewModelLabelGet = null;
        boolean editVisible;
        int uploadLayoutViewModelDeleteEnabledVisibleViewModelDeleteEnabledGone;
        boolean saving;
        String addViewModelLabelGet;
        int headerLayoutVisibility;
        boolean checkable;
        int multiDeleteLayoutBeanCoreVisibilityGoneBeanCoreVisibilityVisible;
        float footerLayoutAlpha;

        // 0x3ff covers bits 0 to 6 for the fields, 0x80 for the handler, 0x100 for the view model
        // and 0x200 for full rebind.
        if ((dirtyFlags & 0x3ffL) != 0L) {

            // 0x381 adds the handler bit to edit-visible's mask because the footer click binding
            // needs both the handler and editVisible. The footer alpha only needs 0x301.
            if ((dirtyFlags & 0x381L) != 0L) {
                ObservableBoolean listViewModelEditVisible;
                if (listViewModelObj != null) {
                    // read listViewModelObj.editVisible
                    listViewModelEditVisible = listViewModelObj.editVisible;
                } else {
                    listViewModelEditVisible = null;
                }
                updateRegistration(0, listViewModelEditVisible);
                if (listViewModelEditVisible != null) {
                    // read listViewModelObj.editVisible.get()
                    editVisible = listViewModelEditVisible.get();
                } else {
                    // A null view model or field reads as false, which dims the footer and makes
                    // it not clickable.
                    editVisible = false;
                }
                if ((dirtyFlags & 0x301L) != 0L) {
                    if (editVisible) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x301L) != 0L) {
                    if (editVisible) {
                        // Footer alpha is 1 when editVisible is true and 0.3 when false, matching
                        // the clickable flag passed to setOnClick below.
                        footerLayoutAlpha = 1f;
                    } else {
                        footerLayoutAlpha = 0.3f;
                    }
                } else {
                    footerLayoutAlpha = 0f;
                }
            } else {
                editVisible = false;
                footerLayoutAlpha = 0f;
            }
            // checkable only drives summaryText's enabled state.
            if ((dirtyFlags & 0x302L) != 0L) {
                ObservableBoolean listViewModelCheckable;
                if (listViewModelObj != null) {
                    // read listViewModelObj.checkable
                    listViewModelCheckable = listViewModelObj.checkable;
                } else {
                    listViewModelCheckable = null;
                }
                updateRegistration(1, listViewModelCheckable);
                if (listViewModelCheckable != null) {
                    // read listViewModelObj.checkable.get()
                    checkable = listViewModelCheckable.get();
                } else {
                    checkable = false;
                }
            } else {
                checkable = false;
            }
            // addLabel becomes emptyText's text, or null when the model or field is missing.
            if ((dirtyFlags & 0x304L) != 0L) {
                ObservableField<String> listViewModelAddLabel;
                if (listViewModelObj != null) {
                    // read listViewModelObj.addLabel
                    listViewModelAddLabel = listViewModelObj.addLabel;
                } else {
                    listViewModelAddLabel = null;
                }
                updateRegistration(2, listViewModelAddLabel);
                if (listViewModelAddLabel != null) {
                    // read listViewModelObj.addLabel.get()
                    addViewModelLabelGet = listViewModelAddLabel.get();
                } else {
                    addViewModelLabelGet = null;
                }
            } else {
                addViewModelLabelGet = null;
            }
            // 0x308 is the delete-enabled bit plus the view-model and full-rebind bits.
            long deleteEnabledFlags = dirtyFlags & 0x308L;
            if (deleteEnabledFlags != 0L) {
                ObservableBoolean listViewModelDeleteEnabled;
                if (listViewModelObj != null) {
                    // read listViewModelObj.deleteEnabled
                    listViewModelDeleteEnabled = listViewModelObj.deleteEnabled;
                } else {
                    listViewModelDeleteEnabled = null;
                }
                updateRegistration(3, listViewModelDeleteEnabled);
                boolean deleteEnabled;
                if (listViewModelDeleteEnabled != null) {
                    // read listViewModelObj.deleteEnabled.get()
                    deleteEnabled = listViewModelDeleteEnabled.get();
                } else {
                    deleteEnabled = false;
                }
                if (deleteEnabledFlags != 0L) {
                    if (deleteEnabled) {
                        dirtyFlags |= 0x28000L;
                    } else {
                        dirtyFlags |= 0x14000L;
                    }
                }
                // Upload and multi-delete are opposites: deleteEnabled true shows multi-delete and
                // hides upload, and false does the reverse.
                if (deleteEnabled) {
                    uploadLayoutViewModelDeleteEnabledVisibleViewModelDeleteEnabledGone = View.GONE;
                } else {
                    uploadLayoutViewModelDeleteEnabledVisibleViewModelDeleteEnabledGone = View.VISIBLE;
                }
                if (!deleteEnabled) {
                    multiDeleteLayoutBeanCoreVisibilityGoneBeanCoreVisibilityVisible = View.GONE;
                } else {
                    multiDeleteLayoutBeanCoreVisibilityGoneBeanCoreVisibilityVisible = View.VISIBLE;
                }
            } else {
                // These values are never applied, because both setVisibility calls use the same
                // 0x308 mask.
                uploadLayoutViewModelDeleteEnabledVisibleViewModelDeleteEnabledGone = 0;
                multiDeleteLayoutBeanCoreVisibilityGoneBeanCoreVisibilityVisible = 0;
            }
            // As with the footer, 0x390 includes the handler bit for the action layout's click
            // binding, while its alpha needs only 0x310.
            if ((dirtyFlags & 0x390L) != 0L) {
                ObservableBoolean listViewModelSaving;
                if (listViewModelObj != null) {
                    // read listViewModelObj.saving
                    listViewModelSaving = listViewModelObj.saving;
                } else {
                    listViewModelSaving = null;
                }
                updateRegistration(4, listViewModelSaving);
                if (listViewModelSaving != null) {
                    // read listViewModelObj.saving.get()
                    saving = listViewModelSaving.get();
                } else {
                    saving = false;
                }
                if ((dirtyFlags & 0x310L) != 0L) {
                    if (saving) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x310L) != 0L) {
                    // saving true gives full alpha and a clickable action layout. false gives 0.3
                    // and not clickable.
                    if (saving) {
                        actionLayoutAlpha = 1f;
                    } else {
                        actionLayoutAlpha = 0.3f;
                    }
                }
            } else {
                // actionLayoutAlpha keeps its 0 default, which is never applied: any bit of 0x310
                // also enters the branch above and sets 1 or 0.3.
                saving = false;
            }
            long addVisibleFlags = dirtyFlags & 0x320L;
            if (addVisibleFlags != 0L) {
                ObservableBoolean listViewModelAddVisible;
                if (listViewModelObj != null) {
                    // read listViewModelObj.addVisible
                    listViewModelAddVisible = listViewModelObj.addVisible;
                } else {
                    listViewModelAddVisible = null;
                }
                // Slot 5 follows addVisible. true shows headerLayout and false hides it with GONE.
                updateRegistration(5, listViewModelAddVisible);
                boolean listViewModelAddVisibleGet;
                if (listViewModelAddVisible != null) {
                    // read listViewModelObj.addVisible.get()
                    listViewModelAddVisibleGet = listViewModelAddVisible.get();
                } else {
                    listViewModelAddVisibleGet = false;
                }
                if (addVisibleFlags != 0L) {
                    if (listViewModelAddVisibleGet) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if (listViewModelAddVisibleGet) {
                    headerLayoutVisibility = View.VISIBLE;
                } else {
                    headerLayoutVisibility = View.GONE;
                }
            } else {
                headerLayoutVisibility = 0;
            }
            // editLabel becomes summaryText's text. If the model or field is missing,
            // editViewModelLabelGet stays null from its declaration.
            if ((dirtyFlags & 0x340L) != 0L) {
                ObservableField<String> listViewModelEditLabel;
                if (listViewModelObj != null) {
                    // read listViewModelObj.editLabel
                    listViewModelEditLabel = listViewModelObj.editLabel;
                } else {
                    listViewModelEditLabel = null;
                }
                updateRegistration(6, listViewModelEditLabel);
                if (listViewModelEditLabel != null) {
                    // read listViewModelObj.editLabel.get()
                    editViewModelLabelGet = listViewModelEditLabel.get();
                }
            }
        } else {
            // With nothing dirty, every update below is skipped, because each of its masks lies
            // inside 0x3ff.
            footerLayoutAlpha = 0f;
            actionLayoutAlpha = 0f;
            addViewModelLabelGet = null;
            editViewModelLabelGet = null;
            headerLayoutVisibility = 0;
            editVisible = false;
            multiDeleteLayoutBeanCoreVisibilityGoneBeanCoreVisibilityVisible = 0;
            checkable = false;
            uploadLayoutViewModelDeleteEnabledVisibleViewModelDeleteEnabledGone = 0;
            saving = false;
        }
        // 0x280 is the handler bit plus full rebind. The two texts get the handler directly, while
        // footer and action get it through setOnClick together with a clickable flag.
        if ((dirtyFlags & 0x280L) != 0L) {
            this.emptyText.setOnClickListener(clickHandler);
            this.summaryText.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            TextViewBindingAdapter.setText(this.emptyText, addViewModelLabelGet);
        }
        if ((dirtyFlags & 0x308L) != 0L) {
            this.multiDeleteLayout.setVisibility(multiDeleteLayoutBeanCoreVisibilityGoneBeanCoreVisibilityVisible);
            this.uploadLayout.setVisibility(uploadLayoutViewModelDeleteEnabledVisibleViewModelDeleteEnabledGone);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            this.headerLayout.setVisibility(headerLayoutVisibility);
        }
        // View.setAlpha exists from API 11 on, so on older builds the alpha is skipped.
        if ((dirtyFlags & 0x301L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.footerLayout.setAlpha(footerLayoutAlpha);
        }
        if ((dirtyFlags & 0x381L) != 0L) {
            // Sets the handler and makes the footer clickable only while editVisible is true.
            ViewBindingAdapter.setOnClick(this.footerLayout, clickHandler, editVisible);
        }
        if ((dirtyFlags & 0x310L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.actionLayout.setAlpha(actionLayoutAlpha);
        }
        if ((dirtyFlags & 0x390L) != 0L) {
            ViewBindingAdapter.setOnClick(this.actionLayout, clickHandler, saving);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            this.summaryText.setEnabled(checkable);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            TextViewBindingAdapter.setText(this.summaryText, editViewModelLabelGet);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit. Every mask in executeBindings includes 0x200, so
                // one pass refreshes all views.
                mDirtyFlags = 0x200L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 goes to setClickHandler and id 46 to setViewModel. Other ids return false.
        if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setViewModel((EditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(View.OnClickListener ClickHandler) {
        this.clickListener = ClickHandler;
        synchronized(this) {
            // 0x80 reaches the text click block and both setOnClick calls, which re-read
            // editVisible and saving for their clickable flags.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(EditViewModel ViewModel) {
        this.listViewModel = ViewModel;
        synchronized(this) {
            // 0x100 is in every field mask, so a new view model re-reads and re-registers all
            // seven observables.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots: 0 editVisible, 1 checkable, 2 addLabel, 3 deleteEnabled, 4 saving, 5 addVisible,
        // 6 editLabel. Each handler sets dirty bit 1 << slot.
        switch (localFieldId) {
            case 0 :
                return onChangeListViewModelEditVisible((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeListViewModelCheckable((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeListViewModelAddLabel((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeListViewModelDeleteEnabled((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeListViewModelSaving((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeListViewModelAddVisible((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeListViewModelEditLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListViewModelEditVisible(ObservableBoolean ListViewModelEditVisible, int fieldId) {
        switch (fieldId) {
            // Only change id 0 sets the bit. Returning true asks the base class for a rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeListViewModelCheckable(ObservableBoolean ListViewModelCheckable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeListViewModelAddLabel(ObservableField<String> ListViewModelAddLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeListViewModelDeleteEnabled(ObservableBoolean ListViewModelDeleteEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeListViewModelSaving(ObservableBoolean ListViewModelSaving, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeListViewModelAddVisible(ObservableBoolean ListViewModelAddVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeListViewModelEditLabel(ObservableField<String> ListViewModelEditLabel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private SdFileListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, ids 0 to 6. The eleven views passed up include
        // every index from 9 to 14 found through sViewsWithIds.
        super(bindingComponent, root, 7
            , (TextView) bindings[2]
            , (RecyclerView) bindings[11]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[12]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[14]
            , (TextView) bindings[1]
            , (TPToolbar) bindings[9]
            , (TextView) bindings[10]
            );
        this.emptyText.setTag(null);
        // The included status bar sits at index 8. When it is absent the field is null instead of
        // failing.
        Object statusBar = bindings[8];
        this.includedBinding = statusBar != null ? StatusBarBinding.bind((View) statusBar) : null;
        this.downloadLayout = (LinearLayout) bindings[0];
        this.downloadLayout.setTag(null);
        this.multiDeleteLayout = (LinearLayout) bindings[3];
        this.multiDeleteLayout.setTag(null);
        this.uploadLayout = (LinearLayout) bindings[4];
        this.uploadLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.actionLayout.setTag(null);
        this.summaryText.setTag(null);
        setRootTag(root);
        // Queues the first full pass with only bit 0x200 set.
        invalidateAll();
    }
    // dirty flag: bits 0-6 observed fields, 0x80 click handler, 0x100 view model, 0x200 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
