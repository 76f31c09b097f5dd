/*
 * Binds a message tab layout to a LiveData holding an Integer count. The count is shown as text in
 * a badge view whose visibility follows whether the count is non-zero. setLiveData registers the
 * LiveData in slot 0 and sets bit 0x1, and invalidateAll sets 0x2. executeBindings takes both bits
 * under the lock and updates the badge when either is set. Two included layouts, a status bar and
 * a title bar, get their own bindings when their views are present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.util2.BindingAdapters;
import com.jaltatia.design.text.TPTextView;
import com.jaltatia.tpmifi.R;

public class MessageTabBinding extends ContainerBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final StatusBarBinding mIncludedHeader;
    private final TitleBarBinding mIncludedFooter;

    private final TPTextView mCountView;
    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inbox, 4);
        sViewsWithIds.put(R.id.outbox, 5);
    }

    public MessageTabBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One registration slot, used by the count LiveData.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[4]
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[5]
            );
        this.inboxLayout.setTag(null);
        this.mIncludedHeader = (bindings[2] != null) ? StatusBarBinding.bind((View) bindings[2]) : null;
        this.mIncludedFooter = (bindings[3] != null) ? TitleBarBinding.bind((View) bindings[3]) : null;
        this.mCountView = (TPTextView) bindings[1];
        this.mCountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * A fieldId of 0 signals a new LiveData value; it sets bit 0x1 so the badge is redrawn.
     */
    private boolean onChangeCount(androidx.lifecycle.MutableLiveData<Integer> Count, int fieldId) {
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
                return onChangeCount((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds the LiveData stored by setLiveData; its value is fetched below only when a count
        // bit is set.
        LiveData count = mCount;
        long countFlags = dirtyFlags & 0x3L;
        String countText = null;
        boolean countNotZero = false;

        if (countFlags != 0) {
            // safeUnbox turns a null LiveData or a null value into 0. Example: a value of 3 gives
            // the text "3" with countNotZero true; no value gives "0" with false.
            int countValue = ViewDataBinding.safeUnbox(count != null ? (Integer) count.getValue() : null);
            if (countValue != 0) {
                countNotZero = true;
            }
            countText = String.valueOf(countValue);
        }
        if (countFlags != 0) {
            TextViewBindingAdapter.setText(this.mCountView, countText);
            // the count badge is only shown for a non-zero count
            BindingAdapters.setVisible(this.mCountView, countNotZero);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is inside the 0x3 mask, so a full invalidation redraws the badge even
                // before any LiveData is set.
                mDirtyFlags = 0x2L;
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
        // Only variable id 41 is accepted; any other id returns false and changes nothing.
        if (41 == variableId) {
            setLiveData((androidx.lifecycle.MutableLiveData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLiveData(androidx.lifecycle.MutableLiveData<Integer> LiveData) {
        // Registering before storing the field moves slot 0 to the new LiveData, so its updates
        // reach onFieldChange and a previous LiveData's updates no longer do.
        updateLiveDataRegistration(0, LiveData);
        this.mCount = LiveData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
}
