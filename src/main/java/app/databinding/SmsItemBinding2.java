/*
 * Binds one row of a list of Connection items to its views: three texts, a selection circle, a
 * delete icon, first and last row spacing, a check icon offset and click handlers. Setters and
 * LiveData change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * takes a snapshot of the bits and recomputes only the values whose inputs changed. It records
 * which side of each condition it took as extra high bits on its local copy, and later steps test
 * those bits to decide which views to write. Clicks arrive through three listener objects built in
 * the constructor and are routed by numeric id to the item listeners or the view model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util2.BindingAdapters;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.OnItemClickListener;
import com.jaltatia.tpmifi.ui.custom.OnItemLongClickListener;
import com.jaltatia.tpmifi.viewmodel.SmsBoxViewModel;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.appcompat.content.res.AppCompatResources;

import model.Connection;

import callback.BindingClickListener;
import callback.ItemLongClickListenerImpl;

/**
 * Implementing both callback interfaces lets the listener objects built in the constructor call
 * back into onClick and onItemLongClickInternal with their numeric ids.
 */
public class SmsItemBinding2 extends SmsItemBinding implements BindingClickListener.ClickActionListener, ItemLongClickListenerImpl.ItemLongClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no view is located by id; every slot is found through layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final View separatorView;
    @NonNull
    private final ImageView checkIcon;
    @NonNull
    private final TextView actionView;
    // listeners
    @Nullable
    private final View.OnClickListener mActionClickListener;
    @Nullable
    private final View.OnLongClickListener mItemLongClickListener2;
    @Nullable
    private final View.OnClickListener mItemClickListener3;

    /**
     * Bits: 0x1 item count, 0x2 item selection LiveData, 0x4 pendingFlag, 0x8 select mode, 0x10
     * item, 0x20 click listener, 0x40 long-click listener, 0x80 position, 0x100 view model and
     * 0x200 full invalidate. Higher bits exist only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;
    public SmsItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 10 slots: 0 is the root, 1 the separator, 2 to 7 the views held by the parent
        // class, 8 the check icon and 9 the action view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SmsItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots (0 to 3) dispatched by onFieldChange.
        super(bindingComponent, root, 4
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            );
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.separatorView = (View) bindings[1];
        this.separatorView.setTag(null);
        this.checkIcon = (ImageView) bindings[8];
        this.checkIcon.setTag(null);
        this.actionView = (TextView) bindings[9];
        this.actionView.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        this.contentView.setTag(null);
        this.deleteIcon.setTag(null);
        setRootTag(root);
        // listeners
        mActionClickListener = new BindingClickListener(this, 3);
        mItemLongClickListener2 = new ItemLongClickListenerImpl(this, 1);
        mItemClickListener3 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x200, so this single bit forces every
                // value to be recomputed.
                mDirtyFlags = 0x200L;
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
        if (23 == variableId) {
            setItem((Connection) variable);
        }
        else if (6 == variableId) {
            setItemClickListener((OnItemClickListener) variable);
        }
        else if (26 == variableId) {
            setItemLongClickListener((OnItemLongClickListener) variable);
        }
        else if (32 == variableId) {
            setPosition((Integer) variable);
        }
        else if (45 == variableId) {
            setViewModel((SmsBoxViewModel) variable);
        }
        else if (21 == variableId) {
            setIsSelectMode((MutableLiveData<Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model's itemCount, 1 the item's selection LiveData, 2 the view
        // model's pendingFlag and 3 the select-mode LiveData. A LiveData change arrives with
        // fieldId 0.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCount((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeItemSelected((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPendingFlag((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeIsSelectMode((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCount(MutableLiveData<Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSelected(MutableLiveData<Boolean> ItemSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPendingFlag(MutableLiveData<Boolean> ViewModelPendingFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSelectMode(MutableLiveData<Boolean> IsSelectMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a change that arrives mid-bind marks
        // the binding dirty again instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The setters store the position in mPageIndex and the select-mode LiveData in
        // mLoadingState, and this pass reads them from there.
        Connection item = mItem;
        Integer position = mPageIndex;
        SmsBoxViewModel viewModel = mViewModel;
        LiveData<Boolean> isSelectMode = mLoadingState;
        String itemBssid;
        boolean itemConnected;
        Drawable iconDrawable;
        String itemChannel;
        String itemSsid;
        if ((dirtyFlags & 0x21aL) != 0) {
            // A null item gives null texts, so the three text views are cleared rather than left
            // with stale values.
            if ((dirtyFlags & 0x210L) != 0 && item != null) {
                // read item.bssid, item.channel, item.ssid
                itemBssid = item.getBssid();
                itemChannel = item.getChannel();
                itemSsid = item.getSsid();
            } else {
                itemBssid = null;
                itemChannel = null;
                itemSsid = null;
            }
            // Whether the item is connected is recorded as 0x800 or 0x400, and the delete-icon
            // step below uses that choice.
            long connectedFlags = dirtyFlags & 0x218L;
            if (connectedFlags != 0) {
                // read item.isConnected()
                itemConnected = (item != null) ? item.isConnected() : false;
                if (connectedFlags != 0) {
                    if (itemConnected) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                itemConnected = false;
            }
            long selectedFlags = dirtyFlags & 0x212L;
            if (selectedFlags != 0) {
                // read item.selected
                LiveData<Boolean> itemSelected = (item != null) ? item.stateLiveData : null;
                // Registering the item's state LiveData in slot 1 means that toggling selection
                // marks only 0x2, which redraws just the circle.
                updateLiveDataRegistration(1, itemSelected);
                // safeUnbox turns a missing value into false, so an item with no state shows the
                // unselected circle.
                boolean itemSelectedValue = ViewDataBinding.safeUnbox(itemSelected != null ? itemSelected.getValue() : null);
                if (selectedFlags != 0) {
                    dirtyFlags |= itemSelectedValue ? 0x8000000L : 0x4000000L;
                }
                iconDrawable = AppCompatResources.getDrawable(iconView.getContext(), itemSelectedValue
                        ? R.drawable.svg_blue_circle_selected : R.drawable.svg_blue_circle_unselected);
            } else {
                iconDrawable = null;
            }
        } else {
            itemConnected = false;
            iconDrawable = null;
            itemBssid = null;
            itemChannel = null;
            itemSsid = null;
        }
        float topMargin;
        boolean isFirstItem;
        boolean isLastForMargin;
        boolean isLastForPadding;
        float listStartBlank;
        int smsBox;
        if ((dirtyFlags & 0x38dL) != 0) {
            // A null position unboxes to 0, so that row is treated as the first one.
            int positionValue = ViewDataBinding.safeUnbox(position);
            // read viewModel.itemCount
            LiveData<Integer> viewModelItemCount = (viewModel != null) ? viewModel.itemCount : null;
            // Registering itemCount in slot 0 lets a change in list size recompute last-row
            // spacing for every bound row.
            updateLiveDataRegistration(0, viewModelItemCount);
            long firstFlags = dirtyFlags & 0x280L;
            if (firstFlags != 0) {
                isFirstItem = positionValue == 0;
                if (firstFlags != 0) {
                    dirtyFlags |= isFirstItem ? 0x2000L : 0x1000L;
                }
                topMargin = isFirstItem ? rootLayout.getResources().getDimension(R.dimen.sms_list_top_blank)
                        : rootLayout.getResources().getDimension(R.dimen.zero);
            } else {
                topMargin = 0.0f;
                isFirstItem = false;
            }
            // For example, a count of 5 gives lastIndex 4. A null or zero count gives -1, which
            // matches no non-negative position, so no row counts as last.
            int lastIndex = ViewDataBinding.safeUnbox(viewModelItemCount != null ? viewModelItemCount.getValue() : null) - 1;
            long marginFlags = dirtyFlags & 0x385L;
            if (marginFlags != 0) {
                isLastForMargin = lastIndex == positionValue;
                if (marginFlags != 0) {
                    if (isLastForMargin) {
                        // 0x800000 (last row) gates the pendingFlag read below, and 0x400000
                        // leaves it unread.
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                isLastForMargin = false;
            }
            long paddingFlags = dirtyFlags & 0x389L;
            if (paddingFlags != 0) {
                isLastForPadding = positionValue == lastIndex;
                if (paddingFlags != 0) {
                    if (isLastForPadding) {
                        // 0x20000 marks the last row and 0x10000 any other row. These bits gate
                        // the select-mode step and the check icon padding.
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                isLastForPadding = false;
            }
            long smsBoxFlags = dirtyFlags & 0x300L;
            if (smsBoxFlags != 0) {
                // read viewModel.smsBox
                smsBox = (viewModel != null) ? viewModel.smsBox : 0;
                // smsBox 0 chooses the inbox width, and a null view model also yields 0, so the
                // inbox width is used.
                boolean isInbox = smsBox == 0;
                if (smsBoxFlags != 0) {
                    if (isInbox) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x40000L) != 0) {
                    if (isInbox) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                listStartBlank = contentLayout.getResources()
                        .getDimension(isInbox ? R.dimen.sms_inbox_list_start_blank_width
                        : R.dimen.sms_outbox_list_start_blank_width);
            } else {
                listStartBlank = 0.0f;
                smsBox = 0;
            }
        } else {
            topMargin = 0.0f;
            listStartBlank = 0.0f;
            isLastForPadding = false;
            smsBox = 0;
            isLastForMargin = false;
            isFirstItem = false;
        }
        Boolean isSelectModeValue;
        boolean selectMode;
        if ((dirtyFlags & 0x208L) != 0) {
            // read isSelectMode.getValue()
            isSelectModeValue = (isSelectMode != null) ? isSelectMode.getValue() : null;
            selectMode = ViewDataBinding.safeUnbox(isSelectModeValue);
            // Only rows that are not last record select mode, as 0x80000 for on or 0x40000 for
            // off; 0x40000 later chooses the inbox or outbox offset for the check icon.
            if ((dirtyFlags & 0x10000L) != 0) {
                if (selectMode) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            isSelectModeValue = null;
            selectMode = false;
        }
        boolean notPending;
        // The pending flag is read and registered in slot 2 only when this row is last, so other
        // rows do not observe it.
        if ((dirtyFlags & 0x800000L) != 0) {
            // read viewModel.pendingFlag
            LiveData<Boolean> viewModelPendingFlag = (viewModel != null) ? viewModel.pendingFlag : null;
            updateLiveDataRegistration(2, viewModelPendingFlag);
            // A missing value unboxes to false, so notPending becomes true.
            notPending = !ViewDataBinding.safeUnbox(viewModelPendingFlag != null ? viewModelPendingFlag.getValue() : null);
        } else {
            notPending = false;
        }
        boolean deleteIconVisible;
        // Runs for rows that are not last or for connected items; the delete icon is visible only
        // for a connected item outside select mode.
        if ((dirtyFlags & 0x10800L) != 0) {
            selectMode = ViewDataBinding.safeUnbox(isSelectMode != null ? isSelectMode.getValue() : isSelectModeValue);
            if ((dirtyFlags & 0x10000L) != 0) {
                if (selectMode) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x800L) != 0) {
                deleteIconVisible = !selectMode;
            } else {
                deleteIconVisible = false;
            }
        } else {
            deleteIconVisible = false;
        }
        // the delete icon only shows for connected items
        if ((dirtyFlags & 0x218L) == 0 || !itemConnected) {
            deleteIconVisible = false;
        }
        long bottomFlags = dirtyFlags & 0x385L;
        float bottomMargin;
        if (bottomFlags != 0) {
            // For example, with a count of 5, position 4 and pendingFlag false, the bottom margin
            // is sms_list_bottom_blank. Position 2, or position 4 with pendingFlag true, gets the
            // zero dimension.
            if (!isLastForMargin) {
                notPending = false;
            }
            if (bottomFlags != 0) {
                dirtyFlags |= notPending ? 0x2000000L : 0x1000000L;
            }
            bottomMargin = rootLayout.getResources()
                    .getDimension(notPending ? R.dimen.sms_list_bottom_blank : R.dimen.zero);
        } else {
            bottomMargin = 0.0f;
        }
        float checkIconStart;
        // A row that is not last and not in select mode uses the inbox or outbox start width. If
        // the view model is null, it falls back to the smsBox computed above.
        if ((dirtyFlags & 0x40000L) != 0) {
            boolean isInbox = ((viewModel != null) ? viewModel.smsBox : smsBox) == 0;
            if ((dirtyFlags & 0x300L) != 0) {
                if (isInbox) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                if (isInbox) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            checkIconStart = checkIcon.getResources()
                    .getDimension(isInbox ? R.dimen.sms_inbox_list_start_blank_width
                    : R.dimen.sms_outbox_list_start_blank_width);
        } else {
            checkIconStart = 0.0f;
        }
        // A row that is not last and in select mode uses the edit start width instead, and the
        // last row's start is 0.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (selectMode) {
                checkIconStart = checkIcon.getResources().getDimension(R.dimen.sms_list_edit_start_blank_width);
            }
        } else {
            checkIconStart = 0.0f;
        }
        long checkIconFlags = dirtyFlags & 0x389L;
        // For example, position 2 of 5 in select mode pads by the edit width, while position 4 of
        // 5 gets no padding.
        float checkIconPadding = checkIconFlags != 0 && !isLastForPadding ? checkIconStart : 0.0f;
        if ((dirtyFlags & 0x300L) != 0) {

            BindingAdapters.setMinWidth(this.contentLayout, listStartBlank);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // The handlers are attached only on a full invalidate; they read the current listener
            // and view model fields at click time, so later setter calls need no reattachment.
            this.rootLayout.setOnLongClickListener(mItemLongClickListener2);
            this.rootLayout.setOnClickListener(mItemClickListener3);
            this.actionView.setOnClickListener(mActionClickListener);
        }
        if ((dirtyFlags & 0x385L) != 0) {

            BindingAdapters.setBottomMargin(this.rootLayout, bottomMargin);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            BindingAdapters.setTopMargin(this.rootLayout, topMargin);
            // The separator shows only above the first row.
            BindingAdapters.setVisible(this.separatorView, isFirstItem);
        }
        if (checkIconFlags != 0) {

            ViewBindingAdapter.setPaddingStart(this.checkIcon, checkIconPadding);
        }
        if ((dirtyFlags & 0x212L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDrawable);
        }
        if ((dirtyFlags & 0x208L) != 0) {

            // The selection circle shows only in select mode; an unset select-mode LiveData hides
            // it.
            BindingAdapters.setVisible(this.iconView, selectMode);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            // The title shows the BSSID, the time view the SSID and the content view the channel.
            TextViewBindingAdapter.setText(this.titleView, itemBssid);
            TextViewBindingAdapter.setText(this.timeView, itemSsid);
            TextViewBindingAdapter.setText(this.contentView, itemChannel);
        }
        if ((dirtyFlags & 0x218L) != 0) {

            BindingAdapters.setVisible(this.deleteIcon, deleteIconVisible);
        }
    }
    // callback impls
    @Override
    public final void onClick(int thisViewId, View view) {
        switch(thisViewId) {
            // The action view asks the view model for a page using the item's signal, and does
            // nothing until both the view model and the item are set.
            case 3:
            {
                SmsBoxViewModel viewModel = mViewModel;
                Connection item = mItem;
                if (viewModel != null && item != null) {
                    viewModel.requestPage(item.getSignal());
                }
                break;
            }
            case 2:
            {
                // A row click forwards the boxed position, which may be null if setPosition was
                // never called.
                OnItemClickListener itemClickListener = mItemClickListener;
                Integer position = mPageIndex;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
                break;
            }
        }
    }
    @Override
    public final boolean onItemLongClickInternal(int thisViewId, View view) {
        OnItemLongClickListener itemLongClickListener = mItemLongClickListener;
        Integer position = mPageIndex;
        // A null position is passed as 0. Without a listener it returns false, so the long click
        // is not consumed.
        return itemLongClickListener != null ? itemLongClickListener.onItemLongClick(view, ViewDataBinding.safeUnbox(position)) : false;
    }
    // setters
    public void setItem(@Nullable Connection Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x10 refreshes the texts, the connection state and the selection registration.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setPosition(@Nullable Integer Position) {
        this.mPageIndex = Position;
        synchronized(this) {
            // Bit 0x80 recomputes the first and last row margins and the check icon padding.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setIsSelectMode(@Nullable MutableLiveData<Boolean> IsSelectMode) {
        // Registering before storing moves slot 3 to the new LiveData, so the old one no longer
        // marks this row dirty.
        updateLiveDataRegistration(3, IsSelectMode);
        this.mLoadingState = IsSelectMode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setItemClickListener(@Nullable OnItemClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            // No branch in executeBindings tests 0x20; the listener is read only when a row click
            // arrives.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setItemLongClickListener(@Nullable OnItemLongClickListener ItemLongClickListener) {
        this.mItemLongClickListener = ItemLongClickListener;
        synchronized(this) {
            // No branch in executeBindings tests 0x40; the listener is read only when a long click
            // arrives.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setViewModel(@Nullable SmsBoxViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 recomputes spacing and widths and re-registers itemCount, and also
            // pendingFlag when this is the last row.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

}
