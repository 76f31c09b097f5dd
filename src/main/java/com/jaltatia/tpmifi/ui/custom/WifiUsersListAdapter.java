/*
 * Lists Wi-Fi devices in a RecyclerView under title rows, with swipe menus and an edit mode for
 * multi-selection. setItems takes the device list and a settings map keyed by MAC, then builds two
 * position maps. mTitles gives the device type for each title row. mIndexes gives every row's
 * device-list index, or -1 for a title row. getItemCount, getItemViewType, getItem and
 * onBindViewHolder all read these maps. Selection is kept as a set of MACs that setEditMode
 * replaces. Clicks go to the item and menu listeners with the row's adapter position.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.DataFormatter;

public class WifiUsersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "WifiUsersListAdapter";

    /**
     * The value 5 keeps title rows apart from the device types 1 to 3 that getItemViewType returns
     * for device rows.
     */
    public static final int TYPE_TITLE = 5;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Decides whether a row click toggles selection or goes to the item listener, and whether rows
     * of types 2 and 3 can swipe.
     */
    private boolean mIsEditMode;

    private List<WifiDevice> mDeviceList;

    /**
     * Maps a row position to a device type, for title rows only.
     */
    private Map<Integer, Integer> mTitles;

    /**
     * Maps every row position to a device-list index. Its size is the row count.
     */
    private Map<Integer, Integer> mIndexes;

    /**
     * Settings are looked up by device MAC during binding. A MAC with no entry gets no updates to
     * its limited icon or usage text.
     */
    private Map<String, WifiDeviceSettings> mDeviceSettingsMap;

    /**
     * Created only in setEditMode, so that call must come before getSelectedDevices or any
     * edit-mode click.
     */
    private Set<String> mSelectedDeviceMacs;

    private OnItemClickListener mOnItemClickListener;

    private OnMenuClickListener mOnMenuClickListener;

    public WifiUsersListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mTitles = new HashMap<>();
        mIndexes = new HashMap<>();
    }

    // Inserts a title row before the first device of each type; title rows map to index -1
    private void initDeviceList() {
        // Types [1,2,2,3] give these rows: 0 title for 1, 1 device 0, 2 title for 2, 3 device 1, 4
        // device 2, 5 title for 3, 6 device 3, for 7 rows. A title is added only the first time a
        // type appears, so a later run of a type that already has a title gets no second title.
        int count = 0;
        int back = mDeviceList.size();
        for (int i = 0; i < back; i++) {
            WifiDevice wifiDevice = mDeviceList.get(i);
            if (!mTitles.containsValue(wifiDevice.getType())) {
                mTitles.put(count, wifiDevice.getType());
                mIndexes.put(count, -1);
                count++;
            }
            mIndexes.put(count, i);
            count++;
        }
    }

    /**
     * Returns null when no list is set, the list is empty, or the row is a title. Because the
     * index is unboxed, position must be a key in mIndexes, that is, from 0 to getItemCount() - 1.
     */
    public WifiDevice getItem(int position) {
        if ((mDeviceList == null) || (mDeviceList.size() == 0)) {
            return null;
        }

        int index = mIndexes.get(position);
        if (index != -1) {
            return mDeviceList.get(index);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mIndexes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows are checked first. A device row's view type is its device type, and -1 is
        // used when no device is found.
        if (mTitles.containsKey(position)) {
            return TYPE_TITLE;
        } else if (getItem(position) != null) {
            return getItem(position).getType();
        }

        return -1;
    }

    /**
     * Keeps device-list order rather than selection order. Selected MACs not in the current list
     * are ignored.
     */
    public ArrayList<WifiDevice> getSelectedDevices() {
        ArrayList<WifiDevice> list = new ArrayList<>();

        for (WifiDevice d : mDeviceList) {
            if (mSelectedDeviceMacs.contains(d.getMac())) {
                list.add(d);
            }
        }

        return list;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            // Only types 1, 2 and 3 set a title. Any other type leaves the text a recycled holder
            // already had.
            int type = mTitles.get(position);
            switch (type) {
            case 1:
                TitleViewHolder.getTitle((TitleViewHolder) holder)
                        .setText(R.string.wifi_users_my_device);
                break;
            case 2:
                TitleViewHolder.getTitle((TitleViewHolder) holder)
                        .setText(R.string.wifi_users_online_devices);
                break;
            case 3:
                TitleViewHolder.getTitle((TitleViewHolder) holder)
                        .setText(R.string.wifi_users_blocked_devices);
                break;
            }
        } else if (holder instanceof DeviceViewHolder) {
            final DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            final WifiDevice device = getItem(position);
            if (device == null) {
                return;
            }

            final String mac = device.getMac();

            // Without settings for this MAC, the limited icon and usage views keep the state a
            // recycled holder already had.
            WifiDeviceSettings settings = mDeviceSettingsMap.get(mac);
            if (settings != null) {
                if (settings.isLimited()) {
                    DeviceViewHolder.getLimitedIcon(deviceViewHolder).setVisibility(View.VISIBLE);
                } else {
                    DeviceViewHolder.getLimitedIcon(deviceViewHolder).setVisibility(View.INVISIBLE);
                }

                // Usage shows only when the limit is enabled and not -1. It turns rose once usage
                // reaches the limit: usage 500 with limit 500 is rose, and 499 is gray.
                if (settings.isUsageLimitEnabled() && (settings.getUsageLimit() != -1)) {
                    double usage = settings.getUsage();
                    double limit = settings.getUsageLimit();
                    if (usage >= limit) {
                        DeviceViewHolder.getUsage(deviceViewHolder).setTextColor(mContext.getResources().getColor(R.color.page_text_rose));
                    } else {
                        DeviceViewHolder.getUsage(deviceViewHolder).setTextColor(mContext.getResources().getColor(R.color.page_text_gray));
                    }
                    DeviceViewHolder.getUsage(deviceViewHolder).setVisibility(View.VISIBLE);
                    DeviceViewHolder.getUsage(deviceViewHolder).setText(DataFormatter.formatMegabytes(usage) + "/" + DataFormatter.formatMegabytes(limit));
                } else {
                    DeviceViewHolder.getUsage(deviceViewHolder).setVisibility(View.INVISIBLE);
                }
            }

            if (mIsEditMode) {
                if (mSelectedDeviceMacs.contains(mac)) {
                    DeviceViewHolder.getIcon(deviceViewHolder).setImageResource(R.drawable.multi_selected);
                } else {
                    DeviceViewHolder.getIcon(deviceViewHolder).setImageResource(R.drawable.multi_unselected);
                }
            } else {
                DeviceViewHolder.getIcon(deviceViewHolder).setImageResource(R.drawable.wifi_device_my);
            }

            if (device.getHostname() == null) {
                DeviceViewHolder.getHostname(deviceViewHolder).setText(R.string.common_unknown);
            } else {
                DeviceViewHolder.getHostname(deviceViewHolder).setText(device.getHostname());
            }

            DeviceViewHolder.getMacAddress(deviceViewHolder).setText(mac);

            // Type 1 rows never swipe and leave the menu label unset. Types 2 and 3 swipe only
            // outside edit mode and label the menu block or unblock.
            switch (device.getType()) {
            case 1:
                DeviceViewHolder.getSwipeLayout(deviceViewHolder).setSwipeEnable(false);
                break;
            case 2:
                DeviceViewHolder.getSwipeLayout(deviceViewHolder).setSwipeEnable(!mIsEditMode);
                DeviceViewHolder.getMenu(deviceViewHolder).setText(R.string.wifi_users_block);
                DeviceViewHolder.getMenu(deviceViewHolder).setBackgroundResource(R.drawable.block_btn_bg);
                break;
            case 3:
                DeviceViewHolder.getSwipeLayout(deviceViewHolder).setSwipeEnable(!mIsEditMode);
                DeviceViewHolder.getMenu(deviceViewHolder).setText(R.string.wifi_users_unblock);
                DeviceViewHolder.getMenu(deviceViewHolder).setBackgroundResource(R.drawable.unblock_btn_bg);
                break;
            }

            // Listeners are set again on every bind and replace those of a recycled holder. The
            // swipe closes before the listener runs, and the position is read at click time.
            DeviceViewHolder.getMenu(deviceViewHolder).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DeviceViewHolder.getSwipeLayout(deviceViewHolder).quickClose();

                    if (mOnMenuClickListener != null) {
                        mOnMenuClickListener.onMenuClick(DeviceViewHolder.getMenu(deviceViewHolder), holder.getBindingAdapterPosition());
                    }
                }
            });

            DeviceViewHolder.getContent(deviceViewHolder).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The toggle updates the icon and the set directly, without notifying the
                    // adapter, so only this row changes.
                    if (mIsEditMode) {
                        if (mSelectedDeviceMacs.contains(mac)) {
                            DeviceViewHolder.getIcon(deviceViewHolder).setImageResource(R.drawable.multi_unselected);
                            mSelectedDeviceMacs.remove(mac);
                        } else {
                            DeviceViewHolder.getIcon(deviceViewHolder).setImageResource(R.drawable.multi_selected);
                            mSelectedDeviceMacs.add(mac);
                        }
                    } else {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(DeviceViewHolder.getContent(deviceViewHolder), holder.getBindingAdapterPosition());
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type, including -1, gets a device holder.
        if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(mInflater.inflate(R.layout.item_wifi_users_title, parent, false));
        } else {
            return new DeviceViewHolder(mInflater.inflate(R.layout.item_wifi_users_device, parent, false));
        }
    }

    /**
     * Every call discards the selection, whether entering or leaving edit mode, and then rebinds
     * all rows so icons and swipe settings follow the new mode.
     */
    public void setEditMode(boolean isEditMode) {
        this.mIsEditMode = isEditMode;
        mSelectedDeviceMacs = new HashSet<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list and map. The position maps are rebuilt from scratch because
     * initDeviceList only adds entries, and its containsValue check would otherwise see the titles
     * from the previous list.
     */
    public void setItems(List<WifiDevice> deviceList, Map<String, WifiDeviceSettings> deviceSettingsMap) {
        this.mDeviceList = deviceList;
        this.mDeviceSettingsMap = deviceSettingsMap;

        this.mTitles = new HashMap<Integer, Integer>();
        this.mIndexes = new HashMap<Integer, Integer>();
        initDeviceList();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.mOnMenuClickListener = listener;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.wifi_users_title);
        }

        private static TextView getTitle(TitleViewHolder holder) {
            return holder.title;
        }
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {

        private TpSwipeMenuLayout swipeLayout;

        private View content;

        private ImageView icon;

        private ImageView limitedIcon;

        private TextView hostname;

        private TextView macAddress;

        private TextView menu;

        private TextView usage;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must itself be a TpSwipeMenuLayout, because it is cast
            // directly.
            swipeLayout = (TpSwipeMenuLayout) itemView;
            content = itemView.findViewById(R.id.wifi_user_content);
            icon = (ImageView) itemView.findViewById(R.id.wifi_user_icon);
            hostname = (TextView) itemView.findViewById(R.id.wifi_user_hostname);
            macAddress = (TextView) itemView.findViewById(R.id.wifi_user_mac_address);
            limitedIcon = (ImageView) itemView.findViewById(R.id.wifi_user_limited);
            usage = (TextView) itemView.findViewById(R.id.wifi_user_usage);
            menu = (TextView) itemView.findViewById(R.id.wifi_user_menu);
        }

        private static View getContent(DeviceViewHolder holder) {
            return holder.content;
        }

        private static TextView getHostname(DeviceViewHolder holder) {
            return holder.hostname;
        }

        private static ImageView getIcon(DeviceViewHolder holder) {
            return holder.icon;
        }

        private static ImageView getLimitedIcon(DeviceViewHolder holder) {
            return holder.limitedIcon;
        }

        private static TextView getMacAddress(DeviceViewHolder holder) {
            return holder.macAddress;
        }

        private static TextView getMenu(DeviceViewHolder holder) {
            return holder.menu;
        }

        private static TpSwipeMenuLayout getSwipeLayout(DeviceViewHolder holder) {
            return holder.swipeLayout;
        }

        private static TextView getUsage(DeviceViewHolder holder) {
            return holder.usage;
        }
    }

    /**
     * The position counts title rows too, so pass it to getItem to get the device.
     */
    public interface OnMenuClickListener {

        public void onMenuClick(View view, int position);
    }
}
