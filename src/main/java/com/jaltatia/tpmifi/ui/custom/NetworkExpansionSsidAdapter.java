/*
 * Adapts a list of scanned networks to ListView rows. Each row shows the SSID, a lock icon when
 * the network is secured, and one of four signal icons. Rows are recycled through a ViewHolder
 * kept in each row's tag.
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

import model.SsidItem;

/**
 * Rows of the Wi-Fi extender's scan list: SSID, a lock for secured networks and the signal level.
 * The list passed in is held, not copied.
 */
public class NetworkExpansionSsidAdapter extends BaseAdapter {
    private Context             mContext    = null;
    private ArrayList<SsidItem> mItems      = new ArrayList<SsidItem>();

    /**
     * Caches the row's three child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        TextView  ssidView;
        ImageView lockView;
        ImageView signalView;
    }

    public NetworkExpansionSsidAdapter(Context context, ArrayList<SsidItem> items) {
        mContext = context;
        mItems = items;
    }

    /**
     * Swaps in the new list reference and asks the list to redraw every row.
     */
    public void setItems(ArrayList<SsidItem> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout params of the row's root are not taken from
            // the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.network_expansion_ssid_item, null);
            holder.ssidView = (TextView) convertView.findViewById(R.id.network_expansion_item_ssid);
            holder.lockView = (ImageView) convertView.findViewById(R.id.network_expansion_item_lock);
            holder.signalView = (ImageView) convertView.findViewById(R.id.network_expansion_item_signal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SsidItem item = mItems.get(position);
        holder.ssidView.setText(item.getSsid());
        // INVISIBLE rather than GONE keeps the icon's space, so SSIDs and signal icons stay
        // aligned whether or not a row shows the lock.
        holder.lockView.setVisibility(item.getSecurity() == 0 ? View.INVISIBLE : View.VISIBLE);
        // Levels 3, 2 and 1 choose high, medium and low. Any other value, such as 0, 4 or -1,
        // shows the zero-signal icon.
        switch (item.getSignal()) {
            case 3:
                holder.signalView.setImageResource(R.drawable.network_expansion_signal_high);
                break;
            case 2:
                holder.signalView.setImageResource(R.drawable.network_expansion_signal_medium);
                break;
            case 1:
                holder.signalView.setImageResource(R.drawable.network_expansion_signal_low);
                break;
            default:
                holder.signalView.setImageResource(R.drawable.network_expansion_signal_zero);
                break;
        }
        return convertView;
    }
}
