/*
 * Adapts a list of Connection objects into message rows, with an optional footer row that shows
 * either a load-more text or a spinner. Paging callers move the footer through setLoading,
 * setLoadComplete and setNoMore. getItemCount and getItemViewType place the footer one past the
 * last item unless its state is STATE_NO_MORE. In edit mode, row clicks toggle membership in a set
 * of selected positions, and counts are reported through OnCheckCountChangeListener. Outside edit
 * mode, clicks and long clicks go to the item listeners.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;

import model.Connection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SmsInboxListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "SmsInboxListAdapter";

    // View item types:
    // 0 - Msg Item
    // 1 - Footer (Load More)
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * NO_MORE removes the footer row, LOADING shows only its progress bar and LOAD_MORE shows only
     * its text.
     */
    public static final int STATE_NO_MORE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOAD_MORE = 2;

    private LayoutInflater mInflater;
    private ArrayList<Connection> mItems;
    /**
     * The footer holder created last, kept so setLoadComplete can update it without a rebind.
     */
    private FooterViewHolder mFooterViewHolder;
    private int mFooterState = STATE_LOAD_MORE;
    private boolean mIsEdit;
    /**
     * Adapter positions of selected rows; filled only through edit-mode clicks and selectAll, and
     * cleared on every mode change.
     */
    private Set<Integer> mSelectIndexes = new HashSet<>();

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnCheckCountChangeListener mOnCheckCountChangeListener;

    public SmsInboxListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
    }

    public SmsInboxListAdapter(Context context, ArrayList<Connection> items) {
        mInflater = LayoutInflater.from(context);
        if(items == null) {
            mItems = new ArrayList<>();
        } else {
            // A shallow copy, so later changes to the caller's list don't change the rows until
            // setItems is called again.
            mItems = (ArrayList<Connection>)items.clone();
        }
    }

    /**
     * A null holder, before any footer has been created, is ignored; unknown states leave the view
     * as it is.
     */
    private void updateFooter(FooterViewHolder footerViewHolder, int footerState) {
        if(footerViewHolder == null) {
            return;
        }

        switch(footerState) {
            case STATE_NO_MORE:
                footerViewHolder.itemView.setVisibility(View.GONE);
                break;

            case STATE_LOADING:
                footerViewHolder.itemView.setVisibility(View.VISIBLE);
                footerViewHolder.mFooterProgressBar.setVisibility(View.VISIBLE);
                footerViewHolder.mFooterText.setVisibility(View.GONE);
                break;

            case STATE_LOAD_MORE:
                footerViewHolder.itemView.setVisibility(View.VISIBLE);
                footerViewHolder.mFooterProgressBar.setVisibility(View.GONE);
                footerViewHolder.mFooterText.setVisibility(View.VISIBLE);
                break;

            default:
        }

    }

    /**
     * Updates the footer view in place rather than notifying, so no rows are rebound.
     */
    public void setLoadComplete() {
        mFooterState = STATE_LOAD_MORE;
        updateFooter(mFooterViewHolder, mFooterState);
    }

    /**
     * A full refresh drops the footer row from the list.
     */
    public void setNoMore() {
        mFooterState = STATE_NO_MORE;
        notifyDataSetChanged();
    }

    public void setLoading() {
        // Rebinding everything makes the footer show the spinner.
        mFooterState = STATE_LOADING;
        notifyDataSetChanged();
    }

    public int getFooterState() {
        return mFooterState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every other view type builds a footer and replaces the stored footer holder.
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.msg_list_item, parent, false);
            return new SmsInboxViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.msg_list_footer, parent, false);
            mFooterViewHolder = new FooterViewHolder(view);
            return mFooterViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SmsInboxViewHolder) {
            SmsInboxViewHolder smsInboxViewHolder = (SmsInboxViewHolder) holder;
            Connection message = mItems.get(position);
            // Connection fields are read under their own names: isConnected marks unread, getSsid
            // text goes to the senderNum view, getChannel text to the recvTime view and getBssid
            // text to the content.
            boolean isUnread = message.isConnected();
            String recvTime = message.getSsid();
            String senderNum = message.getChannel();
            String msgContent = message.getBssid();
            if (isUnread) {
                smsInboxViewHolder.unreadIcon.setVisibility(View.VISIBLE);
            } else {
                smsInboxViewHolder.unreadIcon.setVisibility(View.INVISIBLE);
            }
            smsInboxViewHolder.senderNum.setText(recvTime);
            smsInboxViewHolder.recvTime.setText(senderNum);
            smsInboxViewHolder.msgContent.setText(msgContent);

            // Outside edit mode the check icon is reset to the arrow image and hidden. In edit
            // mode the unread mark and more icon are hidden, and the check icon follows the
            // selected set.
            if (!mIsEdit) {
                smsInboxViewHolder.checkIcon.setImageResource(R.drawable.arrow_right_detail);
                smsInboxViewHolder.checkIcon.setVisibility(View.GONE);
                smsInboxViewHolder.moreIcon.setVisibility(View.VISIBLE);
            } else {
                smsInboxViewHolder.moreIcon.setVisibility(View.GONE);
                smsInboxViewHolder.checkIcon.setVisibility(View.VISIBLE);
                smsInboxViewHolder.unreadIcon.setVisibility(View.INVISIBLE);
                if (mSelectIndexes.contains(position)) {
                    smsInboxViewHolder.checkIcon.setImageResource(R.drawable.multi_selected);
                } else {
                    smsInboxViewHolder.checkIcon.setImageResource(R.drawable.multi_unselected);
                }
            }
            // The listener reads getBindingAdapterPosition at click time instead of the bound
            // position, so it stays correct after the row moves without a rebind.
            smsInboxViewHolder.itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mIsEdit) {
                        // Toggling changes the icon directly and reports the new count against
                        // mItems.size(), which leaves the footer out.
                        if (mSelectIndexes.contains(holder.getBindingAdapterPosition())) {
                            mSelectIndexes.remove(holder.getBindingAdapterPosition());
                            smsInboxViewHolder.checkIcon.setImageResource(R.drawable.multi_unselected);
                        } else {
                            mSelectIndexes.add(holder.getBindingAdapterPosition());
                            smsInboxViewHolder.checkIcon.setImageResource(R.drawable.multi_selected);
                        }
                        if (mOnCheckCountChangeListener != null) {
                            mOnCheckCountChangeListener.onCheckCountChange(mSelectIndexes.size(), mItems.size());
                        }
                    } else {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(smsInboxViewHolder.itemView, holder.getBindingAdapterPosition());
                        }
                    }
                }
            });
            smsInboxViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // In edit mode the long click returns false, so it is not consumed.
                    if (!mIsEdit && mOnItemLongClickListener != null) {
                        return mOnItemLongClickListener.onItemLongClick(smsInboxViewHolder.itemView, holder.getBindingAdapterPosition());
                    }
                    return false;
                }
            });
        } else {
            updateFooter((FooterViewHolder)holder, mFooterState);
        }
    }

    @Override
    public int getItemCount() {
        // The footer adds one row unless no more items exist; an empty list in a loading state
        // still has one row, the footer.
        if(mFooterState == STATE_NO_MORE) {
            return mItems.size();
        }

        return mItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the item count is the footer slot, for example position 5 with 5
        // items.
        if (position == mItems.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Null is ignored and keeps the current rows; the selected set is not touched here.
     */
    public void setItems(ArrayList<Connection> items) {
        if(items != null) {
            mItems = (ArrayList<Connection>)items.clone();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public void setOnCheckCountChangeListener(OnCheckCountChangeListener listener) {
        mOnCheckCountChangeListener = listener;
    }

    /**
     * Any mode change clears the selection without calling the count listener.
     */
    public void setEditMode(boolean isEdit) {
        mIsEdit = isEdit;
        mSelectIndexes.clear();
        notifyDataSetChanged();
    }

    /**
     * Selects positions 0 to size minus one, reports the count, then rebinds so every check icon
     * updates.
     */
    public void selectAll() {
        mSelectIndexes.clear();
        for (int i = 0; i < mItems.size(); i++) {
            mSelectIndexes.add(i);
        }
        if (mOnCheckCountChangeListener != null) {
            mOnCheckCountChangeListener.onCheckCountChange(mSelectIndexes.size(), mItems.size());
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        mSelectIndexes.clear();
        if (mOnCheckCountChangeListener != null) {
            mOnCheckCountChangeListener.onCheckCountChange(mSelectIndexes.size(), mItems.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own set, so a caller that changes it changes the selection.
     */
    public Set<Integer> getSelectIndexes() {
        return mSelectIndexes;
    }

    class SmsInboxViewHolder extends RecyclerView.ViewHolder {
        private ImageView unreadIcon;
        private TextView senderNum;
        private TextView recvTime;
        private TextView msgContent;
        private ImageView moreIcon;
        private ImageView checkIcon;

        public SmsInboxViewHolder(View itemView) {
            super(itemView);
            unreadIcon = itemView.findViewById(R.id.sms_unread_icon);
            senderNum = itemView.findViewById(R.id.sms_msg_from);
            recvTime = itemView.findViewById(R.id.sms_msg_time);
            msgContent = itemView.findViewById(R.id.sms_msg_content);
            checkIcon = itemView.findViewById(R.id.sms_edit_icon);
            moreIcon = itemView.findViewById(R.id.sms_more_icon);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView mFooterText;
        private ProgressBar mFooterProgressBar;

        public FooterViewHolder(View view) {
            super(view);
            mFooterText = view.findViewById(R.id.msg_footer_text);
            mFooterProgressBar = view.findViewById(R.id.msg_footer_progressbar);
        }
    }

    /**
     * count is the number selected and total the number of message items, footer excluded.
     */
    public interface OnCheckCountChangeListener{
        void onCheckCountChange(int count, int total);
    }
}
