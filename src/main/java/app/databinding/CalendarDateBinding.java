/*
 * Binds a date-picker layout to a CalendarViewModel and a click listener. The view model's month
 * text observable drives the title view's text, and the listener is attached to the cancel and OK
 * buttons. Setters and observable callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes those bits under the lock and updates just the views whose bits are
 * set. Bit 0x1 is the month text, 0x2 the listener, 0x4 the view model and 0x8 a full
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.CalendarViewModel;
import com.jaltatia.tpmifi.R;

public class CalendarDateBinding extends DatePickerLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout mRoot;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-invalidation bit 0x8.
     */
    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        // Maps view ids that carry no binding expressions to their slots in the array that
        // mapBindings fills; the constructor sizes that array at 7, with slot 0 the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.start_time, 4);
        sViewsWithIds.put(R.id.month_title, 5);
        sViewsWithIds.put(R.id.date_rv, 6);
    }

    public CalendarDateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CalendarDateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // Views found through layout tags have those tags cleared once they are held in fields.
        this.cancelBtn.setTag(null);
        this.titleText.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.okBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Called for registration slot 0. A fieldId of 0 means the whole observable changed, so bit
     * 0x1 is set and the title is reset on the next pass; other field ids are ignored.
     */
    private boolean onChangeMonthText(ObservableField<String> MonthText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMonthText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        CalendarViewModel viewModel = mViewModel;
        // 0xa covers the listener bit and full invalidation; 0xd covers month text, view model and
        // full invalidation. Example: after only setViewModel, the flags are 0x4, so textFlags is
        // 0x4, clickFlags is 0, and the buttons keep their listeners.
        long clickFlags = 0xaL & dirtyFlags;
        long textFlags = dirtyFlags & 0xdL;

        String monthTextGet = null;

        if (textFlags != 0) {
            ObservableField<String> monthText = (viewModel != null) ? viewModel.monthText : null;
            // Registering slot 0 moves change tracking to the current view model's field, so the
            // previous field's updates stop reaching onChangeMonthText. A null view model leaves
            // the title text null.
            updateRegistration(0, monthText);
            if (monthText != null) {
                monthTextGet = monthText.get();
            }
        }
            if (clickFlags != 0) {
                this.cancelBtn.setOnClickListener(clickListener);
                this.okBtn.setOnClickListener(clickListener);
            }
            if (textFlags != 0) {
                TextViewBindingAdapter.setText(this.titleText, monthTextGet);
            }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone is inside both masks tested in
                // executeBindings and so rebinds everything.
                mDirtyFlags = 0x8L;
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
        // Id 1 selects the click listener and id 46 the view model; any other id returns false and
        // changes nothing.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setViewModel((CalendarViewModel) variable);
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(CalendarViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
}
