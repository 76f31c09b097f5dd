/*
 * Binds a text view inside a linear layout to an ObservableStringPair. The pair's text field
 * supplies the displayed string and its number field the text color, and a separate click listener
 * is attached to the text view. The two observable fields are registered as local fields 0 and 1
 * and set bits 0x1 and 0x2 when they change; the listener sets 0x4, the pair 0x8 and invalidateAll
 * 0x10. executeBindings swaps the flags out under the lock and updates only the parts whose masks
 * match.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.devicedetail.ObservableStringPair;

public class StatusTextBinding extends ClickableBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public StatusTextBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the layout and 1 the text view, and both have their tags cleared after
        // mapping.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private StatusTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.mBarLayout.setTag(null);
        this.mTitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask executeBindings tests (0x14, 0x1b, 0x19, 0x1a), so this
                // one bit refreshes the listener, the text and the color.
                mDirtyFlags = 0x10L;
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
            // Id 1 is the click listener and id 46 the pair; other ids return false.
            if (1 == variableId) {
                setClickListener((android.view.View.OnClickListener) variable);
            }
            else if (46 == variableId) {
                setViewModel((ObservableStringPair) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setClickListener(View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x4 is only in the 0x14 mask, so a new listener is attached again without re-reading
            // the text or the color.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(ObservableStringPair ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in both 0x19 and 0x1a, so a new pair re-reads and re-registers both of its
            // fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the number field and 1 the text field, in the order executeBindings
        // registers them.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTextColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTextColor, int fieldId) {
        // Only field id 0 marks the color dirty; the text handler below does the same with bit
        // 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelText(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        ObservableStringPair viewModel = mViewModel;
        long clickDirty = dirtyFlags & 0x14L;
        int viewModelTextColorGet = 0;
        java.lang.String viewModelTextGet = null;

        // 0x1b is every bit except the listener's, so a change to the listener alone skips both
        // model reads.
        if ((dirtyFlags & 0x1bL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.ObservableField<java.lang.Integer> viewModelTextColor;
                if (viewModel != null) {
                    viewModelTextColor = viewModel.number;
                } else {
                    viewModelTextColor = null;
                }
                updateRegistration(0, viewModelTextColor);
                // A null pair, field or value unboxes to 0, which as a color int is fully
                // transparent.
                viewModelTextColorGet = ViewDataBinding.safeUnbox(viewModelTextColor != null ? viewModelTextColor.get() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelText;
                if (viewModel != null) {
                    viewModelText = viewModel.text;
                } else {
                    viewModelText = null;
                }
                updateRegistration(1, viewModelText);
                // With no pair or no field the text stays null, and it is still passed to the
                // adapter.
                if (viewModelText != null) {
                    viewModelTextGet = viewModelText.get();
                }
            }
        }
        if (clickDirty != 0) {
            // The listener goes on the text view, not on the surrounding layout.
            this.mTitleView.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, viewModelTextGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.mTitleView.setTextColor(viewModelTextColorGet);
        }
    }
}
