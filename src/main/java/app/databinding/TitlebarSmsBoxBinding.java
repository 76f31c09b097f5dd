/*
 * Concrete binding for a title bar that turns three LiveData values on an SmsBoxViewModel into
 * label text, visibility, clickability and color. selectAllChecked picks the select-all label,
 * editMode shows or hides that label and switches the edit label between edit and cancel, and a
 * nonzero currentPage makes the edit label clickable and white instead of dimmed. The LiveData
 * handlers, setViewModel and invalidateAll only set bits in mDirtyFlags. executeBindings takes and
 * clears those bits under the instance lock and recomputes only the groups whose mask matches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.SmsBoxViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util2.BindingAdapters;

public class TitlebarSmsBoxBinding extends SmsBoxBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ids listed here fill slots 3 to 5, which go to the superclass as a LinearLayout, an
        // ImageView and a TextView. Slots 1 and 2 are the other two TextViews passed up.
        sViewsWithIds.put(R.id.title_left,3);
        sViewsWithIds.put(R.id.title_left_icon,4);
        sViewsWithIds.put(R.id.title_name,5);
    }

    private final RelativeLayout mboundView0;

    /**
     * 0x1 is selectAllChecked, 0x2 editMode, 0x4 currentPage, 0x8 a new view model and 0x10 a full
     * rebind. Higher bits are only set on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public TitlebarSmsBoxBinding(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, which covers slots 0 to 5.
        this(bindingComponent, root,ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TitlebarSmsBoxBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 3 observed fields, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                );
        // Clears the tags on the root layout and on both label views. setRootTag then tags the
        // root with this binding, and invalidateAll schedules the first full pass.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectAllView.setTag(null);
        this.editView.setTag(null);
        setRootTag(root);
        // Before any view model is set, the first pass reads all three values as false or 0. The
        // select-all label reads select all and goes through setVisible with false, and the edit
        // label says edit, is not clickable and uses the non-clickable color.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * 0x10 alone stands for every input, because each mask in executeBindings includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the updateLiveDataRegistration calls: 0 is selectAllChecked, 1 is
        // editMode and 2 is currentPage. The casts rely on those types, and any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onSelectAllChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onEditingChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onSelectionCountChanged((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler marks its own bit only for fieldId 0 and returns true so that ViewDataBinding
     * schedules a rebind. Any other fieldId is ignored.
     */
    private boolean onSelectAllChanged(androidx.lifecycle.MutableLiveData<Boolean> diField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEditingChanged(androidx.lifecycle.MutableLiveData<Boolean> diField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectionCountChanged(androidx.lifecycle.MutableLiveData<Integer> diField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock lets a LiveData change that arrives during the
        // pass set new bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SmsBoxViewModel viewModel = this.viewModel;
        String editText = null;
        boolean editMode = false;
        String selectAllText = null;
        int editTextColor = 0;
        boolean editClickable = false;

        // 0x1, 0x2 and 0x4: observed fields changed, 0x8: view model set, 0x10: full rebind
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x1, 0x8 and 0x10, so the select-all text is recomputed when
            // selectAllChecked changes, when the view model changes, or on a full rebind. 0x1a and
            // 0x1c do the same for editMode and currentPage.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> vmSelectAllChecked = null;
                if (viewModel != null) {
                    vmSelectAllChecked = viewModel.selectAllChecked;
                }
                // Moves the slot-0 observer onto the current model's LiveData and detaches it from
                // the previous one. LiveData changes are only observed once a LifecycleOwner has
                // been set on this binding.
                updateLiveDataRegistration(0, vmSelectAllChecked);
                // safeUnbox turns a null value or a missing LiveData into false, so an unset state
                // reads as not all selected.
                boolean selectAllChecked = ViewDataBinding.safeUnbox(vmSelectAllChecked != null ? vmSelectAllChecked.getValue() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (selectAllChecked) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                // true picks the deselect-all string and false picks the select-all string, both
                // read from the label's own resources.
                selectAllText = selectAllView.getResources().getString(
                        selectAllChecked ? R.string.common_deselect_all : R.string.common_select_all);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> vmEditMode = null;
                if (viewModel != null) {
                    vmEditMode = viewModel.editMode;
                }
                updateLiveDataRegistration(1, vmEditMode);
                editMode = ViewDataBinding.safeUnbox(vmEditMode != null ? vmEditMode.getValue() : null);
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (editMode) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // In edit mode the edit label offers cancel; otherwise it offers edit.
                if (editMode) {
                    editText = editView.getResources().getString(R.string.common_cancel);
                } else {
                    editText = editView.getResources().getString(R.string.common_edit);
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Integer> vmCurrentPage = null;
                if (viewModel != null) {
                    vmCurrentPage = viewModel.currentPage;
                }
                updateLiveDataRegistration(2, vmCurrentPage);
                // currentPage is compared with zero. Page 0, a null value or a missing view model
                // all give 0 and leave the edit label unclickable, while page 1 or -1 makes it
                // clickable.
                editClickable = ViewDataBinding.safeUnbox(vmCurrentPage != null ? vmCurrentPage.getValue() : null) != 0;
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (editClickable) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // The color comes from the view's context: white when the label is clickable, and
                // the non-clickable title color otherwise.
                editTextColor = ViewDataBinding.getColorFromResource(editView,
                        editClickable ? R.color.white : R.color.title_bar_text_non_clickable);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.selectAllView, selectAllText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The select-all label's setVisible call follows editMode, so it runs under the
            // editMode mask 0x1a together with the edit text, not under 0x19 with its own text.
            BindingAdapters.setVisible(this.selectAllView, editMode);
            TextViewBindingAdapter.setText(this.editView, editText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Clickability and text color are both set from the same editClickable value in one
            // block, so they change together.
            this.editView.setClickable(editClickable);
            this.editView.setTextColor(editTextColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 45 is the only variable id this binding accepts. Any other id changes nothing and
        // returns false.
        if (45 == variableId) {
            setViewModel((SmsBoxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and marks 0x8, which is part of all three masks, so all three LiveData are
     * re-registered and re-read on the next pass. It then notifies id 45 and requests a rebind.
     */
    public void setViewModel(@Nullable SmsBoxViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
}
