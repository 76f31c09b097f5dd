/*
 * Binds the backup screen's firmware version string onto a title text view, and shows that view
 * only when a version is present. Setting the view model, or a change in its observed version
 * field, marks bits in dirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the lock, re-registers the observed field and pushes text and visibility to the
 * view. Views come from mapBindings, which fills nine slots from layout tags and the id table; the
 * superclass receives the button, progress and text views by slot.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.FirmwareUpgradeViewModel;

public class BackupBinding extends ProgressButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout ids to binding slots 3 to 8, so views without binding tags still land in the
     * array handed to the superclass; slots 0 to 2 come from tagged views.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backup_operate, 3);
        sViewsWithIds.put(R.id.restore, 4);
        sViewsWithIds.put(R.id.backup, 5);
        sViewsWithIds.put(R.id.backup_progress, 6);
        sViewsWithIds.put(R.id.backup_progress_text, 7);
        sViewsWithIds.put(R.id.backup_progress_bar, 8);
    }

    private final TitleBarBinding operateView;

    // bit 0: version field, bit 1: viewModel, bit 2: full rebind
    private long dirtyFlags = -1L;

    private final LinearLayout root;

    public BackupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private BackupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, matching the single version observable that executeBindings registers
        // under id 0.
        super(bindingComponent, root, 1,
            (Button) bindings[5],
            (TextView) bindings[1],
            (RelativeLayout) bindings[3],
            (LinearLayout) bindings[6],
            (ProgressBar) bindings[8],
            (TextView) bindings[7],
            (Button) bindings[4]
            );
        // Clears the tag that mapBindings read to place this view in its slot.
        this.titleText.setTag(null);
        // Slot 2 is bound as a nested title bar binding; if that view is absent the field stays
        // null.
        this.operateView = bindings[2] != null ? TitleBarBinding.bind((View) bindings[2]) : null;
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones value with bit 2, so the first executeBindings writes the
        // title even before a view model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change bit is set; executeBindings resets the flags to zero.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 45 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (45 == variableId) {
            setBackupViewModel((FirmwareUpgradeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the version observable registered in executeBindings; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onStatusChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onStatusChanged(ObservableField<String> object, int fieldId) {
        // Field id 0 is the whole-value notice that ObservableField.set sends; other ids are
        // ignored and request no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags in one lock means a change arriving during the rest
            // of this pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String titleTextTextV = null;
        boolean versionMissing = false;
        int titleTextVISIBLETitleTextGONE = 0;
        ObservableField<String> backupViewModelVersion = null;
        FirmwareUpgradeViewModel backupViewModel = this.viewModel;

        // 0x7 covers a version change, a new view model and a full rebind, so any of them rereads
        // the version. Example: after invalidateAll the flags are 4, and 4 & 7 = 4, so the block
        // runs.
        if ((dirtyFlags & 0x7L) != 0) {

                if (backupViewModel != null) {
                    // read backupViewModel.version
                    backupViewModelVersion = backupViewModel.getVersionLiveData();
                }
                // Moves the listener for local id 0 onto the current version field; passing null
                // when there is no view model detaches it from any earlier field.
                updateRegistration(0, backupViewModelVersion);


                if (backupViewModelVersion != null) {
                    // read backupViewModel.version.get()
                    titleTextTextV = backupViewModelVersion.get();
                }


                        // A null view model or a null version both leave the text null, which
                        // hides the title. Example: version "2.1" gives VISIBLE, null gives GONE.
                        versionMissing = titleTextTextV == null;
            if((dirtyFlags & 0x7L) != 0) {
                if(versionMissing) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                        // version == null ? View.GONE : View.VISIBLE
                        titleTextVISIBLETitleTextGONE = versionMissing ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Text and visibility come from the same read, so they always agree.
            TextViewBindingAdapter.setText(this.titleText, titleTextTextV);
            this.titleText.setVisibility(titleTextVISIBLETitleTextGONE);
        }
    }

    /**
     * Stores the model, marks bit 1 and notifies property 45 before requesting a rebind; the views
     * change on the next executeBindings, not here.
     */
    public void setBackupViewModel(FirmwareUpgradeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
}
