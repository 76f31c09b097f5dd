/*
 * Binds a MessageViewModel to an SMS compose screen, where the model's resultCode LiveData sets
 * both the height and the visibility of counterView. The LiveData registers under local id 0. Its
 * change, a new model or invalidateAll marks a bit in mDirtyFlags and requests a rebind.
 * executeBindings takes and clears those bits and, if any is set, rereads the value and applies it
 * to the view. The two text fields and the included layouts receive no values here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.util2.BindingAdapters;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.MessageViewModel;

public class SmsComposeBinding extends TwoFieldBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two text fields are found by id into slots 4 and 5 and passed to the superclass in the
     * order 5, then 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sms_edit_number, 4);
        sViewsWithIds.put(R.id.sms_edit_content, 5);
    }

    private final LinearLayout rootLayout;
    private final IncludedHeaderBinding includedRow;
    private final TitleBarBinding includedEdit;
    private final View counterView;

    // Bits 0x1: observed live data, 0x2: view model, 0x4: full rebind
    private long mDirtyFlags = -1L;

    public SmsComposeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root, 1 is counterView, 2 and 3 are the included layouts, and 4 and
        // 5 are the text fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SmsComposeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the resultCode LiveData under id 0.
        super(bindingComponent, root, 1, (TPTextField) bindings[5], (TPTextField) bindings[4]);
        final Object includedRow = bindings[2];
        this.includedRow = (includedRow != null ? IncludedHeaderBinding.bind((View) includedRow) : null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        final Object includedEdit = bindings[3];
        this.includedEdit = (includedEdit != null ? TitleBarBinding.bind((View) includedEdit) : null);
        this.counterView = (View) bindings[1];
        this.counterView.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MessageViewModel viewModel = this.viewModel;
        Integer resultCode = null;
        boolean counterVisible;
        // 7 is the union of all three bits, so any dirty bit rereads the LiveData and reapplies
        // it.
        if ((dirtyFlags & 7L) != 0L) {
            LiveData<Integer> counter = null;
            if (viewModel != null) {
                counter = viewModel.resultCode;
            }
            updateLiveDataRegistration(0, counter);
            // getValue may return null before the LiveData is first set, and that null flows on to
            // both adapters.
            resultCode = (counter != null ? counter.getValue() : null);
        }
        // safeUnbox turns null into 0, so both null and 0 hide the view, while any other value,
        // such as 24, shows it. This line runs even when no bit is set, but its result is only
        // used under the same mask below.
        counterVisible = (ViewDataBinding.safeUnbox(resultCode) != 0);
        if ((dirtyFlags & 7L) != 0L) {
            // The raw Integer, possibly null, is passed unchanged to setHeightDp.
            BindingAdapters.setHeightDp(this.counterView, resultCode);
            BindingAdapters.setVisible(this.counterView, counterVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full rebind bit. Assigning it replaces the other bits, which changes
            // nothing since the only mask, 7, includes it.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onCountChanged((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        } else {
            return false;
        }
    }

    private boolean onCountChanged(androidx.lifecycle.MutableLiveData<Integer> countResultCode, int fieldId) {
        // Marks bit 0x1 for fieldId 0 and reports that a rebind is needed, and other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // This layout takes its model under id 45, and any other id returns false.
        if (45 == variableId) {
            this.setViewModel((MessageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MessageViewModel viewModel) {
        // Assigning the field before setting 0x2 lets the requested pass register the LiveData of
        // the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
}
