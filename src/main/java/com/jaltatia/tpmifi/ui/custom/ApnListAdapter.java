/*
 * Turns a list of NetworkInfo2 entries into list rows. Each row shows the entry's title, a marker
 * if it is the active row, and a default label if it is one of the leading rows. Both the active
 * row and the default rows are chosen by position, using the index and count passed to the
 * constructor.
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

import model.NetworkInfo2;

public class ApnListAdapter extends BaseAdapter {
    private Context         mContext                = null;
    private ArrayList<NetworkInfo2> mApnList        = new ArrayList<NetworkInfo2>();
    /**
     * Position of the row that shows the active marker; a value outside 0..size-1 marks no row.
     */
    private int                     mActiveId       = 0;
    /**
     * The first mDefaultCount positions are labelled as default: with 2, rows 0 and 1 get the
     * label and row 2 does not.
     */
    private int                     mDefaultCount    = 0 ;

    private class ViewHolder {
        ImageView activeView;
        TextView    apnNameView;
        TextView    apnDefaultView;
    }

    /**
     * apnList replaces the empty initial list and must be non-null, because getCount and getView
     * read it directly.
     */
    public ApnListAdapter(Context context, int activeId, int defaultCount,
                          ArrayList<NetworkInfo2> apnList) {
        mContext = context;
        mActiveId = activeId;
        mDefaultCount = defaultCount;
        mApnList = apnList;
    }

    @Override
    public int getCount() {
        return mApnList.size();
    }

    @Override
    public Object getItem(int position) {
        return mApnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Child views are inflated and cached only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.apn_list_item, null);
            holder.activeView = (ImageView) convertView.findViewById(R.id.apn_selected);
            holder.apnNameView = (TextView) convertView.findViewById(R.id.apn_name);
            holder.apnDefaultView = (TextView) convertView.findViewById(R.id.apn_default);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(position == mActiveId) {
            holder.activeView.setVisibility(View.VISIBLE);
        } else {
            holder.activeView.setVisibility(View.INVISIBLE);
        }

        String apnName = mApnList.get(position).getTitle();

        if(position < mDefaultCount) {
            holder.apnNameView.setText(apnName);
            holder.apnDefaultView.setText(mContext.getResources().getString(R.string.apn_default_new));
        } else {
            holder.apnNameView.setText(apnName);
            // Clearing the label matters because a recycled view may still carry the default text
            // from an earlier row.
            holder.apnDefaultView.setText("");
        }

        return convertView;
    }
}
