/*
 * Binds an SMS list screen to an SmsBoxViewModel: five LiveData values read from it
 * (selectAllChecked, loadCompleted, selectAllEnabled, editMode, currentPage) decide which of the
 * list, empty-state and edit-bar layouts show, which controls are enabled and faded, and the texts
 * of the edit and select-all labels. Each LiveData is registered under local field ids 0 to 4, and
 * a change arriving through onFieldChange sets bit 1 shifted left by that id. setViewModel sets
 * 0x20 and invalidateAll sets 0x40. executeBindings takes those bits, re-reads only the values
 * whose own bit or the view-model or all bit is set, and then updates only the views behind the
 * same masks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.RecyclerBindingAdapter;
import app.util2.BindingAdapters;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.viewmodel.SmsBoxViewModel;

public class SmsBoxBindingImpl extends SmsBoxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without binding expressions are looked up by id into slots 11 to 17, so
        // mapBindings needs 18 slots.
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.titleBar, 12);
        sViewsWithIds.put(R.id.title_name, 13);
        sViewsWithIds.put(R.id.menu_ll, 14);
        sViewsWithIds.put(R.id.sms_no_message_image, 15);
        sViewsWithIds.put(R.id.sms_no_message_text, 16);
        sViewsWithIds.put(R.id.bottom_bar, 17);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mContentLayout;
    @Nullable
    private final StatusBarBinding mIncludedBinding;

    public SmsBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SmsBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, ids 0 to 4, which executeBindings fills
        // through updateLiveDataRegistration.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (com.jaltatia.tpmifi.ui.custom.SlideRecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.jaltatia.design.text.TPTextView) bindings[13]
            , (com.jaltatia.design.text.TPTextView) bindings[1]
            , (com.jaltatia.design.text.TPTextView) bindings[2]
            , (com.jaltatia.tpmifi.ui.custom.TPToolbar) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        this.linearLayout3.setTag(null);
        this.recyclerView.setTag(null);
        this.linearLayout4.setTag(null);
        this.imageView.setTag(null);
        this.linearLayout5.setTag(null);
        this.constraintLayout.setTag(null);
        this.textView2.setTag(null);
        this.tpTextView2.setTag(null);
        this.tpTextView3.setTag(null);
        // Slot 10 holds the included status bar root; when it is absent, the included binding
        // stays null.
        Object toolbarViewBinding = bindings[10];
        this.mIncludedBinding = toolbarViewBinding != null ? StatusBarBinding.bind((View) toolbarViewBinding) : null;
        this.mContentLayout = (android.widget.LinearLayout) bindings[0];
        this.mContentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the all bit and is part of every mask in executeBindings, so a full pass
                // reads all five LiveData values and the adapter.
                mDirtyFlags = 0x40L;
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
        // Only id 45 is handled; any other id returns false, and a value that is not an
        // SmsBoxViewModel throws ClassCastException at the cast.
        if (45 == variableId) {
            setViewModel((SmsBoxViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SmsBoxViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 appears in every mask from 0x60 to 0x70, so a new view model re-registers all
            // five LiveData objects and reloads the adapter.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration, so cases 0 to 4 are, in
        // order, the selectAllChecked, loadCompleted, selectAllEnabled, editMode and currentPage
        // data.
        switch (localFieldId) {
            case 0 :
                return onChangeHasItems((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeSelectedAll((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeCanEdit((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeEmptyState((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeCountState((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHasItems(MutableLiveData<Boolean> ObservableHasItems, int fieldId) {
        // Only fieldId 0 counts as a change; local field 0 is the selectAllChecked data, and its
        // bit 0x1 re-reads it and resets the select-all text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedAll(MutableLiveData<Boolean> ObservableSelectedAll, int fieldId) {
        // Local field 1 is the loadCompleted data; bit 0x2 makes closeMenuWhen run again on the
        // list.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCanEdit(MutableLiveData<Boolean> ObservableCanEdit, int fieldId) {
        // Local field 2 is the selectAllEnabled data; bit 0x4 refreshes the enabled state and
        // alpha of the select-all controls.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyState(MutableLiveData<Boolean> ObservableEmptyState, int fieldId) {
        // Local field 3 is the editMode data; bit 0x8 refreshes list scrolling, the edit-bar
        // layouts and the edit button text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCountState(MutableLiveData<Integer> ObservableCount, int fieldId) {
        // Local field 4 is the currentPage data; bit 0x10 refreshes which of the list and
        // empty-state layouts is shown.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock lets changes that arrive during this pass set
            // new bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SmsBoxViewModel viewModel = this.viewModel;
        float selectAllAlpha = 0.0F;
        String selectAllText;
        boolean viewModelLoadCompleted;
        boolean viewModelEditMode;
        String editButtonText;
        boolean notInEditMode;
        RecyclerBindingAdapter viewModelAdapter;
        boolean noMessages;
        boolean viewModelSelectAllEnabled;
        boolean hasMessages;

        // 0x7f covers all seven input bits; when none is set, every derived value takes its
        // default in the else branch, and no view below is touched because each view mask lies
        // inside 0x7f.
        if ((0x7fL & dirtyFlags) != 0L) {
            long selectAllCheckedFlags = dirtyFlags & 0x61L;
            if (selectAllCheckedFlags != 0L) {
                LiveData<Boolean> selectAllCheckedData;
                if (viewModel != null) {
                    // read viewModel.selectAllChecked
                    selectAllCheckedData = viewModel.selectAllChecked;
                } else {
                    selectAllCheckedData = null;
                }
                // Re-points local field 0 at the current view model's LiveData, so a replaced view
                // model stops delivering changes; with no view model the field is left unobserved.
                updateLiveDataRegistration(0, selectAllCheckedData);
                // safeUnbox turns a null holder or null value into false, so with no view model,
                // or an unset value, the label reads common_select_all.
                boolean viewModelSelectAllChecked = ViewDataBinding.safeUnbox(selectAllCheckedData != null ? selectAllCheckedData.getValue() : null);
                if (selectAllCheckedFlags != 0L) {
                    dirtyFlags |= viewModelSelectAllChecked ? 0x4000L : 0x2000L;
                }
                selectAllText = textView2.getResources().getString(viewModelSelectAllChecked ? R.string.common_deselect_all : R.string.common_select_all);
            } else {
                selectAllText = null;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                LiveData<Boolean> loadCompletedData;
                if (viewModel != null) {
                    // read viewModel.loadCompleted
                    loadCompletedData = viewModel.loadCompleted;
                } else {
                    loadCompletedData = null;
                }
                updateLiveDataRegistration(1, loadCompletedData);
                viewModelLoadCompleted = ViewDataBinding.safeUnbox(loadCompletedData != null ? loadCompletedData.getValue() : null);
            } else {
                viewModelLoadCompleted = false;
            }
            long selectAllEnabledFlags = dirtyFlags & 0x64L;
            if (selectAllEnabledFlags != 0L) {
                LiveData<Boolean> selectAllEnabledData;
                if (viewModel != null) {
                    // read viewModel.selectAllEnabled
                    selectAllEnabledData = viewModel.selectAllEnabled;
                } else {
                    selectAllEnabledData = null;
                }
                updateLiveDataRegistration(2, selectAllEnabledData);
                viewModelSelectAllEnabled = ViewDataBinding.safeUnbox(selectAllEnabledData != null ? selectAllEnabledData.getValue() : null);
                if (selectAllEnabledFlags != 0L) {
                    dirtyFlags |= viewModelSelectAllEnabled ? 0x1400L : 0xa00L;
                }
                // Enabled controls are drawn fully opaque; when selectAllEnabled is false, the
                // image and text are faded to 0.5.
                selectAllAlpha = viewModelSelectAllEnabled ? 1.0F : 0.5F;
            } else {
                viewModelSelectAllEnabled = false;
            }
            long editModeFlags = dirtyFlags & 0x68L;
            if (editModeFlags != 0L) {
                LiveData<Boolean> editModeData;
                if (viewModel != null) {
                    // read viewModel.editMode
                    editModeData = viewModel.editMode;
                } else {
                    editModeData = null;
                }
                updateLiveDataRegistration(3, editModeData);
                viewModelEditMode = ViewDataBinding.safeUnbox(editModeData != null ? editModeData.getValue() : null);
                if (editModeFlags != 0L) {
                    dirtyFlags |= viewModelEditMode ? 0x100L : 0x80L;
                }
                boolean notEditing = !viewModelEditMode;
                // editMode true shows common_cancel on the edit button, and false shows
                // common_edit.
                editButtonText = viewModelEditMode ? tpTextView2.getResources().getString(R.string.common_cancel)
                        : tpTextView2.getResources().getString(R.string.common_edit);
                // notInEditMode is the inverse of editMode; it later both allows list scrolling
                // and shows linearLayout5 outside edit mode.
                notInEditMode = ViewDataBinding.safeUnbox(notEditing);
            } else {
                editButtonText = null;
                notInEditMode = false;
                viewModelEditMode = false;
            }
            // read viewModel.adapter
            viewModelAdapter = (dirtyFlags & 0x60L) != 0L && viewModel != null ? viewModel.adapter : null;
            if ((dirtyFlags & 0x70L) != 0L) {
                LiveData<Integer> currentPageData;
                if (viewModel != null) {
                    // read viewModel.currentPage
                    currentPageData = viewModel.currentPage;
                } else {
                    currentPageData = null;
                }
                updateLiveDataRegistration(4, currentPageData);
                // A null currentPage unboxes to 0 and counts as no messages; any other value,
                // including a negative one, counts as having messages, so exactly one of the two
                // flags is true here.
                int viewModelCurrentPage = ViewDataBinding.safeUnbox(currentPageData != null ? currentPageData.getValue() : null);
                noMessages = viewModelCurrentPage == 0;
                hasMessages = viewModelCurrentPage != 0;
            } else {
                hasMessages = false;
                noMessages = false;
            }
        } else {
            selectAllAlpha = 0.0F;
            viewModelSelectAllEnabled = false;
            selectAllText = null;
            hasMessages = false;
            viewModelLoadCompleted = false;
            editButtonText = null;
            notInEditMode = false;
            viewModelAdapter = null;
            viewModelEditMode = false;
            noMessages = false;
        }

        // Example: currentPage changes to 3, bit 0x10 is set and hasMessages is true, so the list
        // layout is shown, the empty-state layout is hidden and the edit button is enabled.
        if ((dirtyFlags & 0x70L) != 0) {
            BindingAdapters.setVisible(this.linearLayout3, hasMessages);
            BindingAdapters.setVisible(this.constraintLayout, noMessages);
            this.tpTextView2.setEnabled(hasMessages);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.recyclerView.setAdapter(viewModelAdapter);
        }
        // In edit mode, linearLayout4 and the select-all text show, linearLayout5 hides and list
        // scrolling is turned off; leaving edit mode reverses all four.
        if ((dirtyFlags & 0x68L) != 0) {
            BindingAdapters.setScrollEnabled(this.recyclerView, notInEditMode);
            BindingAdapters.setVisible(this.linearLayout4, viewModelEditMode);
            BindingAdapters.setVisible(this.linearLayout5, notInEditMode);
            BindingAdapters.setVisible(this.textView2, viewModelEditMode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tpTextView2, editButtonText);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            BindingAdapters.closeMenuWhen(this.recyclerView, viewModelLoadCompleted);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.linearLayout4.setEnabled(viewModelSelectAllEnabled);
            this.imageView.setEnabled(viewModelSelectAllEnabled);
            BindingAdapters.setImageAlpha(this.imageView, selectAllAlpha);
            this.tpTextView3.setEnabled(viewModelSelectAllEnabled);
            // View.setAlpha exists from API 11, so below that level the text keeps its alpha while
            // the image is still faded through the adapter.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.tpTextView3.setAlpha(selectAllAlpha);
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Reached when selectAllChecked, the view model or the all bit changed, which are
            // exactly the cases in which selectAllText was computed above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, selectAllText);
        }
    }

}
