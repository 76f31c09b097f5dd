/*
 * Binds an ActionRowViewModel's title and visibleFlag, plus a click listener, onto a single row.
 * The title becomes labelView's text, and visibleFlag decides whether rootLayout accepts clicks,
 * not whether it is shown. Each field is observed in its own slot, so setting one updates only its
 * view. The row layout and the label are both found by binding tag, and the layout is also the
 * root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import app.rows.ActionRowViewModel;

public class ToggleRowBinding extends ClickableRowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    public ToggleRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root row and index 1 is the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ToggleRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots, with the title at 0 and visibleFlag at 1.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 appears in both apply masks, so it forces both the text and the click state to
            // be set.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibleFlag(ObservableBoolean VisibleFlag, int fieldId) {
        // fieldId 0 is the whole-value change from ObservableBoolean.set; it marks the visibleFlag
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // fieldId 0 is the whole-value change from ObservableField.set; it marks the title bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 24 and 1 match what each setter passes to notifyPropertyChanged; unknown ids return
        // false.
        if (24 == variableId) {
            setViewModel((ActionRowViewModel) variable);
        }
        else if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ActionRowViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 appears in both read masks, so a new model re-reads title and visibleFlag and
            // moves both registrations to the new fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x8 appears only in the click mask 0x1e, so a listener change also re-reads
            // visibleFlag but leaves the label alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> title2 = null;
        View.OnClickListener clickListener = mClickListener;
        java.lang.String titleAndroidxDatabindingViewDataBindingSafeUnboxTitleGet = null;
        ObservableBoolean visibleFlag = null;
        boolean visibleFlag1 = false;
        ActionRowViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x15 means title, view model or invalidate-all.
            if ((dirtyFlags & 0x15L) != 0) {

                    if(viewModel != null) {
                        // read viewModel.title
                        title2 = viewModel.title;
                    }
                    // A null model or title clears slot 0 and leaves the text null.
                    updateRegistration(0, title2);

                    if (title2 != null) {
                        // read viewModel.title.get()
                        titleAndroidxDatabindingViewDataBindingSafeUnboxTitleGet = title2.get();
                    }
            }
            // 0x1e covers visibleFlag, view model, click listener and invalidate-all.
            if ((dirtyFlags & 0x1eL) != 0) {

                    if(viewModel != null) {
                        // read viewModel.visibleFlag
                        visibleFlag = viewModel.visibleFlag;
                    }
                    // A null model or flag clears slot 1 and leaves visibleFlag1 false.
                    updateRegistration(1, visibleFlag);

                    if (visibleFlag != null) {
                        // read viewModel.visibleFlag.get()
                        visibleFlag1 = visibleFlag.get();
                    }
            }
        }
        // For example, visibleFlag false installs the listener but makes the row not clickable; a
        // null model gives the same result.
        if ((dirtyFlags & 0x1eL) != 0) {
            ViewBindingAdapter
            .setOnClick(this.rootLayout, clickListener, visibleFlag1);
        }
        // The label text is refreshed only when the title bit, the model bit or invalidate-all is
        // set.
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter
            .setText(this.labelView, titleAndroidxDatabindingViewDataBindingSafeUnboxTitleGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.visibleFlag
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): null
    flag mapping end*/
}
