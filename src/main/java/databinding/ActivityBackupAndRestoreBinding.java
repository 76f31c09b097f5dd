/*
 * Shows the view model's last-backup message in the text view and keeps it current. setViewModel,
 * field changes and invalidateAll only set dirty bits and request a rebind. executeBindings then
 * takes and clears the bits under the lock and, if any are set, reads the message field again and
 * re-registers it for observation. hasPendingBindings reports whether any bits are still waiting.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaltatia.tpmifi.viewmodel.BackAndRestoreViewModel;

import util.BR;

/**
 * Binds layout activity_backup_and_restore: the text in slot 1 shows the view model's last-backup
 * message. Bit 1 is the message field, 2 the view model and 4 a full rebind.
 */
public class ActivityBackupAndRestoreBinding extends ViewDataBinding {
    private final LinearLayout root;
    private final TextView backupMessage;
    private BackAndRestoreViewModel viewModel;
    private long mDirtyFlags = -1L;

    public ActivityBackupAndRestoreBinding(DataBindingComponent component, View view) {
        // mapBindings with 2 collects the two tagged views of the layout into an array: the root
        // at index 0 and the text at index 1.
        this(component, view, mapBindings(component, view, 2, null, null));
    }

    private ActivityBackupAndRestoreBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the message field that
        // executeBindings registers.
        super(component, view, 1);
        root = (LinearLayout) bindings[0];
        root.setTag(null);
        backupMessage = (TextView) bindings[1];
        backupMessage.setTag(null);
        setRootTag(view);
        // Setting bit 4 makes the first executeBindings run even before any view model is set, and
        // it shows a null text.
        invalidateAll();
    }

    public void setViewModel(BackAndRestoreViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // The lock guards the flags, which executeBindings and hasPendingBindings also read
            // and clear.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        if (BR.viewModel == variableId) {
            setViewModel((BackAndRestoreViewModel) obj);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only a change of the message field in slot 0 that covers its whole value (fieldId 0)
        // marks bit 1.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared in one locked step, so a change that arrives during
            // binding sets a fresh bit and leads to another pass instead of being lost.
            mDirtyFlags = 0L;
        }
        // 7 is 1|2|4, so any of the three reasons rebinds. For example, setViewModel leaves 2, and
        // 2 & 7 is not 0.
        if ((dirtyFlags & 7L) != 0L) {
            ObservableField<String> message = viewModel != null ? viewModel.getMessageLiveData() : null;
            // The field in slot 0 is replaced, so the new view model's field is watched and the
            // old one's is not; a null message unregisters the slot.
            updateRegistration(0, message);
            TextViewBindingAdapter.setText(backupMessage, message != null ? message.get() : null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
