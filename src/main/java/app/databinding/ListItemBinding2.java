/*
 * Binds one list row: a title, a subtitle, an icon shown only when this row's index matches the
 * selected position, and a root click that reports the row's index. Each setter stores a value,
 * ORs a bit into mDirtyFlags and requests a rebind. executeBindings takes and clears that mask and
 * updates only the views whose bits are set. The selected position is observed through a
 * MutableLiveData registered as local field 0, so a new value in it re-runs the icon check.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.util2.BindingAdapters;
import callback.BindingClickListener;
import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;

public class ListItemBinding2 extends ListItemBinding implements BindingClickListener.ClickActionListener {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Built in the constructor from this binding and id 1, and attached to the root layout by
     * executeBindings.
     */
    private final View.OnClickListener itemClickListener2;
    private final LinearLayout rootLayout;
    private final TextView subtitleView;
    private final ImageView iconView;
    private final TextView titleView;
    /**
     * Bits: 0x1 selection LiveData, 0x2 item listener, 0x4 selected index, 0x8 subtitle, 0x10
     * title, 0x20 full invalidation. Outside the constructor it is touched only under this
     * object's lock.
     */
    private long mDirtyFlags;

    /**
     * Only fieldId 0 marks bit 0x1; other property ids are ignored and return false.
     */
    private boolean onChangeSelectedIndexData(androidx.lifecycle.MutableLiveData<Integer> liveData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Masks: 37 (0x20, 0x4, 0x1) for the icon, 48 for the title, 40 for the subtitle, and 32 for
     * the root listener. Bit 0x2 appears in none of them because onClick reads mItemClickListener
     * when the click happens.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        LiveData<Integer> positionData;
        boolean flag;
        Integer selected;
        String titleText, subtitleText;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        selected = mSelectedPosition;
        subtitleText = mSubtitle;
        positionData = mPositionLiveData;
        titleText = mTitle;

        // Example: a LiveData holding 3 with mSelectedPosition 3 gives true and shows the icon,
        // while 2 against 3 gives false. A null LiveData reads as null, so it matches only a null
        // index.
        if( (37L & dirtyFlags) != 0L) {
            Integer current = null;
            if(positionData != null)
                current = positionData.getValue();

            // This compares Integer values. Both null counts as equal.
            if(java.util.Objects.equals(current, selected)) {
                flag = true;
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }

        // Only a full invalidation reattaches the listener, since itemClickListener2 never changes
        // after construction.
        if((dirtyFlags & 32L) != 0L) {
            rootLayout.setOnClickListener(itemClickListener2);
        }

        if((48L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleView, titleText);
        }

        if((dirtyFlags & 40L) != 0L) {
            TextViewBindingAdapter.setText(subtitleView, subtitleText);
        }

        if((dirtyFlags & 37L) != 0L) {
            BindingAdapters.setVisible(iconView, flag);
        }
    }

    /**
     * Any set bit means a pass is pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L)
                return false;
            return true;
        }
    }

    /**
     * 0x20 is in all four masks, so a full pass refreshes every view and reattaches the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * Only local field 0, the selection LiveData, is observed; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if(localFieldId == 0)
            return onChangeSelectedIndexData((androidx.lifecycle.MutableLiveData)obj, fieldId);
        else
            return false;
    }

    /**
     * Routes ids 6, 32, 25, 33 and 40 to their setters; other ids return false. A wrongly typed
     * obj fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object obj) {
        boolean flag = true;
        if(6 == variableId)
            setOnItemClickListener((OnItemClickListener)obj);
        else
        if(32 == variableId)
            setSelectedIndex((Integer)obj);
        else
        if(25 == variableId)
            setSubtitle((String)obj);
        else
        if(33 == variableId)
            setSelectedIndexData((androidx.lifecycle.MutableLiveData)obj);
        else
        if(40 == variableId)
            setTitle((String)obj);
        else
            flag = false;
        return flag;
    }

    public void setOnItemClickListener(OnItemClickListener onitemclicklistener) {
        mItemClickListener = onitemclicklistener;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }

        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setSubtitle(String text) {
        mSubtitle = text;
        synchronized(this) {
            mDirtyFlags |= 8L;
        }

        notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setSelectedIndex(Integer index) {
        mSelectedPosition = index;
        synchronized(this) {
            mDirtyFlags |= 4L;
        }

        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * sourceId is not checked. The row reports its own mSelectedPosition, which may be null, and a
     * click with no listener set does nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        OnItemClickListener onitemclicklistener = mItemClickListener;
        Integer position = mSelectedPosition;
        if(onitemclicklistener != null)
            onitemclicklistener.onItemClick(view, position);
    }

    public void setSelectedIndexData(androidx.lifecycle.MutableLiveData<Integer> liveData) {
        // Registers the LiveData under local id 0 so its value changes reach onFieldChange, then
        // bit 0x1 makes the next pass recompute the icon.
        updateLiveDataRegistration(0, liveData);
        mPositionLiveData = liveData;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setTitle(String text) {
        mTitle = text;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }

        notifyPropertyChanged(40);
        super.requestRebind();
    }

    /**
     * localFieldCount 1 matches the single LiveData registration; mapBindings fills four slots,
     * holding the root, title, subtitle and icon.
     */
    private ListItemBinding2(DataBindingComponent component, View view, Object bindings[]) {
        super(component, view, 1);
        mDirtyFlags = -1L;
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        titleView = (TextView)bindings[1];
        titleView.setTag(null);
        subtitleView = (TextView)bindings[2];
        subtitleView.setTag(null);
        iconView = (ImageView)bindings[3];
        iconView.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so the first pass has a listener to attach.
        itemClickListener2 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    public ListItemBinding2(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 4, includes, sViewsWithIds));
    }
}
