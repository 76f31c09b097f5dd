/*
 * Binds a list of Connection objects to message rows in a list view, reusing recycled rows through
 * a ViewHolder kept as the view tag. getView shows the unread icon when isConnected returns true,
 * and puts getSsid, getChannel and getBssid into the sender, time and content texts. In edit mode
 * each row shows a selection icon instead, marked selected when its position appears in
 * editSelectArray. setItems replaces the data and refreshes the list, while setEditMode and
 * setEditSelectArray only change state that the next redraw reads.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;

import java.util.ArrayList;
import java.util.List;

import model.Connection;

public class SmsListAdapter extends BaseAdapter {
    /**
     * Holds a shallow copy made by clone, so adding or removing items in the caller's ArrayList
     * leaves the rows unchanged, though the Connection objects themselves are shared.
     */
    private List<Connection> mMsgList;
    private Context mContext;
    private boolean isEdit;//是否处于编辑模式
    /**
     * Row positions, not item ids, that show as checked in edit mode; the third constructor and
     * setEditSelectArray keep the caller's list itself, so later changes to that list show on the
     * next redraw.
     */
    private List<Integer> editSelectArray = new ArrayList<>();

    private class ViewHolder {
        ImageView mUnreadStatusIcon;
        TextView mSenderNumText;
        TextView mRecvTimeText;
        TextView mMsgContentText;
        ImageView mEditStateIcon;
    }

    public SmsListAdapter(Context context, ArrayList<Connection> msgInfo) {
        mContext = context;
        if (msgInfo != null) {
            mMsgList = (List<Connection>) msgInfo.clone();
        } else {
            mMsgList = new ArrayList<>();
        }
        isEdit = false;
    }

    public SmsListAdapter( Context context,  ArrayList<Connection> msgInfo,boolean edit) {
        mContext = context;
        if (msgInfo != null) {
            mMsgList = (List<Connection>) msgInfo.clone();
        } else {
            mMsgList = new ArrayList<>();
        }
        isEdit = edit;
        editSelectArray = new ArrayList<Integer>();
    }
    public SmsListAdapter( Context context,  ArrayList<Connection> msgInfo,boolean edit,List selections) {
        mContext = context;
        if (msgInfo != null) {
            mMsgList = (List<Connection>) msgInfo.clone();
        } else {
            mMsgList = new ArrayList<>();
        }
        isEdit = edit;
        editSelectArray = selections;
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A position past the end returns the recycled view unchanged, which can be null.
        if (position >= mMsgList.size()) {
            return convertView;
        }

        View view;
        ViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        if (convertView == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.msg_list_item, parent, false);
            holder.mUnreadStatusIcon = (ImageView) view.findViewById(R.id.sms_unread_icon);
            holder.mSenderNumText = (TextView) view.findViewById(R.id.sms_msg_from);
            holder.mRecvTimeText = (TextView) view.findViewById(R.id.sms_msg_time);
            holder.mMsgContentText = (TextView) view.findViewById(R.id.sms_msg_content);
            holder.mEditStateIcon = (ImageView) view.findViewById(R.id.sms_edit_icon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        boolean msgReadStatus = mMsgList.get(position).isConnected();
        String msgFromNum = mMsgList.get(position).getSsid();
        String msgRecvTime = mMsgList.get(position).getChannel();
        String msgContent=mMsgList.get(position).getBssid();
        if (msgReadStatus) {
            holder.mUnreadStatusIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mUnreadStatusIcon.setVisibility(View.INVISIBLE);
        }
        holder.mSenderNumText.setText(msgFromNum);
        holder.mRecvTimeText.setText(msgRecvTime);
        holder.mMsgContentText.setText(msgContent);
        //多选模式显示多选按钮
        if (isEdit) {
            holder.mEditStateIcon.setVisibility(View.VISIBLE);
            // Edit mode hides the unread icon whatever the read flag set above; because rows are
            // recycled, both branches set both icons again.
            holder.mUnreadStatusIcon.setVisibility(View.INVISIBLE);
            // Starts unselected and switches on the first matching entry; with editSelectArray [0,
            // 3], row 3 is selected and row 1 is not. Integer entries are unboxed for the
            // comparison.
            holder.mEditStateIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.multi_unselected));
            for (int i = 0; i < editSelectArray.size(); i++) {
                if (editSelectArray.get(i) == position) {
                    holder.mEditStateIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.multi_selected));
                    break;
                }
            }
        } else {
            holder.mEditStateIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_right_detail));
            holder.mEditStateIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh the list to see the change.
     */
    public void setEditMode(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setEditSelectArray(List<Integer> editSelects) {
        editSelectArray = editSelects;
    }

    /**
     * Leaves edit mode and redraws; items must not be null since clone is called on it, and
     * editSelectArray is kept as it is.
     */
    public void setItems(ArrayList<Connection> items) {
        this.isEdit = false;
        this.mMsgList = (List<Connection>) items.clone();
        notifyDataSetChanged();
    }

}
