/*
 * Turns a list of WifiDevice objects and a MAC-keyed settings map into ItemObservables rows for a
 * RecyclerView, tracks which MACs are checked while selection mode is on, and reports each
 * selection change through Listener. setItems, setSelectionMode and selectAll all end in
 * refreshRows, which snapshots the old rows, rebuilds them in buildRows and lets DiffUtil send
 * granular updates keyed by MAC. onBindViewHolder draws each row from its observables, lays out
 * the rate and usage limit line, and installs click and accessibility handlers.
 */
package app.blocked;

import accessibility.ClickBinder;
import app.time.TimeFormatter;

import androidx.appcompat.content.res.AppCompatResources;
import app.databinding.ItemBinding;
import app.devicedetail.ItemObservables;
import app.util2.AppUtils;
import app.util2.DataFormatter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

    /**
     * In block mode a plain row tap does nothing, the first row gets no badge, and the trailing
     * action is announced as unblock instead of block.
     */
    private boolean blockMode;
    private WeakReference<Activity> activityWeakReference;
    private Listener listener;
    /**
     * While true, every row shows a checkbox and taps toggle membership in selectedIds.
     */
    private boolean selectionMode;
    private boolean limitSettingsEnabled;
    /**
     * MACs of checked rows; replaced by a new empty set whenever selection mode is set, and kept
     * across setItems so MACs still present stay checked.
     */
    private Set<String> selectedIds;
    /**
     * devices and rows line up by index: buildRows walks devices in order, and onBindViewHolder
     * reads devices at the bound position.
     */
    private List<WifiDevice> devices;
    private Map<String, WifiDeviceSettings> deviceSettings;

    /**
     * Final list that buildRows clears and refills in place; refreshRows copies it first so the
     * diff still has the old rows.
     */
    private final ArrayList<ItemObservables> rows = new ArrayList<>();

    public DeviceListAdapter(Activity activity, boolean blockMode, boolean limitSettingsEnabled, Listener listener) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.blockMode = blockMode;
        this.limitSettingsEnabled = limitSettingsEnabled;
        this.listener = listener;
        this.selectedIds = new HashSet<>();
        this.devices = new ArrayList<>();
        this.deviceSettings = new HashMap<>();
    }

    /**
     * Derives one row per device. The last row is marked expanded, and outside block mode the
     * first row is marked visible, which adds the badge icon and the "my device" announcement.
     */
    private void buildRows() {
        this.rows.clear();
        for (int index = 0; index < this.devices.size(); index++) {
            ItemObservables itemObservables = new ItemObservables(
                    this.activityWeakReference.get().getResources().getDrawable(R.drawable.device_head_protrait),
                    this.activityWeakReference.get().getResources().getColorStateList(R.color.tpmifi_2_black));
            WifiDevice wifiDevice = this.devices.get(index);
            String mac = wifiDevice.getMac();
            if (index == this.devices.size() - 1) {
                itemObservables.expanded.set(true);
            }
            if (!this.blockMode && index == 0) {
                itemObservables.visible.set(true);
            }
            // isEmpty treats a null name and an empty one alike; both show the unknown label.
            if (TextUtils.isEmpty(wifiDevice.getName())) {
                itemObservables.title.set(this.activityWeakReference.get().getString(R.string.common_unknown));
            } else {
                itemObservables.title.set(wifiDevice.getName());
            }
            itemObservables.subtitle.set(wifiDevice.getMac());
            // Without stored settings, the rate (selected) and usage (loading) flags are left
            // untouched.
            WifiDeviceSettings wifiDeviceSettings = this.deviceSettings.get(mac);
            if (wifiDeviceSettings != null) {
                itemObservables.selected.set(wifiDeviceSettings.getEnableRateLimit());
                // A usage limit counts only when enabled and not -1.0; the hint is then
                // "used/limit", and the tint switches to the error color once used reaches the
                // limit, e.g. used 600 with limit 500 gives the error color, used 499 the normal
                // one.
                if (!wifiDeviceSettings.getEnableUsageLimit() || wifiDeviceSettings.getUsageLimit() == -1.0d) {
                    itemObservables.loading.set(false);
                } else {
                    double used = wifiDeviceSettings.getDataUsed();
                    double limit = wifiDeviceSettings.getUsageLimit();
                    itemObservables.iconTint.set(this.activityWeakReference.get().getResources().getColorStateList(used >= limit ? R.color.login_editbox_error : R.color.tpmifi_2_text_black));
                    itemObservables.loading.set(true);
                    itemObservables.hint.set(DataFormatter.formatMegabytes(used) + "/" + DataFormatter.formatMegabytes(limit));
                }
            }
            // checked marks selection mode on each row and enabled marks membership in
            // selectedIds; outside selection mode enabled is left as created.
            itemObservables.checked.set(this.selectionMode);
            if (this.selectionMode) {
                itemObservables.enabled.set(this.selectedIds.contains(mac));
            }
            this.rows.add(itemObservables);
        }
    }

    /**
     * Builds the spoken row text from the same observables the row shows: the title, the "my
     * device" note, the MAC passed through TimeFormatter.formatSpacedDigits, the rate limit note,
     * and for usage limits the limit and used amounts, joined by ClickBinder.join.
     */
    private static String buildDescription(ItemObservables itemObservables, Context context, WifiDeviceSettings wifiDeviceSettings) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(itemObservables.title.get());
        if (itemObservables.visible.get()) {
            arrayList.add(context.getString(R.string.wifi_users_my_device));
        }
        arrayList.add(TimeFormatter.INSTANCE.formatSpacedDigits(context, itemObservables.subtitle.get(), true));
        if (itemObservables.selected.get()) {
            arrayList.add(context.getString(R.string.enable_rate_limit_talkback));
        }
        // Null settings skip the usage part even when loading is set, since the amounts come from
        // the settings.
        if (itemObservables.loading.get() && wifiDeviceSettings != null) {
            double used = wifiDeviceSettings.getDataUsed();
            double limit = wifiDeviceSettings.getUsageLimit();
            arrayList.add(context.getString(R.string.enable_usage_limit_talkback));
            Object[] limitArgs = new Object[1];
            limitArgs[0] = DataFormatter.formatMbGbLocalized(limit, context);
            arrayList.add(context.getString(R.string.main_data_limit_talkback, limitArgs));
            Object[] usedArgs = new Object[1];
            usedArgs[0] = DataFormatter.formatMbGbLocalized(used, context);
            arrayList.add(context.getString(R.string.main_data_used_talkback, usedArgs));
        }
        return ClickBinder.join((String[]) arrayList.toArray(new String[0]));
    }

    /**
     * A row reports itself as checked to accessibility only in selection mode and only when its
     * MAC is selected.
     */
    private static Boolean isSelectable(ItemObservables itemObservables) {
        return itemObservables.checked.get() && itemObservables.enabled.get();
    }

    private String getActionLabel(Context context) {
        return this.blockMode ? context.getString(R.string.wifi_users_unblock) : context.getString(R.string.wifi_users_block);
    }

    /**
     * In selection mode, flips the MAC's membership and updates the observable and checkbox
     * directly rather than waiting for a rebind; outside it, block mode ignores the tap and other
     * modes open the device's detail.
     */
    private void toggleSelection(ItemObservables itemObservables, String mac, int position, TPTwoLineItemView itemView) {
        if (this.selectionMode) {
            if (this.selectedIds.contains(mac)) {
                itemObservables.enabled.set(false);
                itemView.getCheckBox().setChecked(false);
                this.selectedIds.remove(mac);
            } else {
                itemObservables.enabled.set(true);
                itemView.getCheckBox().setChecked(true);
                this.selectedIds.add(mac);
            }
            Listener listener = this.listener;
            Set<String> set = this.selectedIds;
            // Three reports follow each toggle: whether anything is checked, whether the selection
            // is anything other than the first device alone, and whether all rows are checked.
            // With devices A, B, C, checking only A gives true, false, false; adding B gives true,
            // true, false.
            listener.onItemToggled(!set.isEmpty());
            Listener listener2 = this.listener;
            int size = this.selectedIds.size();
            List<WifiDevice> list = this.devices;
            listener2.onSelectableChanged(size != 1 || !list.get(0).getMac().equals(this.selectedIds.iterator().next()));
            this.listener.onSelectAllChanged(this.selectedIds.size() == this.devices.size());
            return;
        }
        if (this.blockMode) {
            return;
        }
        this.listener.onItemDetailClicked(mac);
    }

    @Override
    public int getItemCount() {
        return this.rows.size();
    }

    /**
     * Walks devices rather than selectedIds, so the result follows list order and leaves out
     * selected MACs that are no longer in the list.
     */
    public ArrayList<WifiDevice> getSelectedDevices() {
        ArrayList<WifiDevice> arrayList = new ArrayList<>();
        for (WifiDevice wifiDevice : this.devices) {
            if (this.selectedIds.contains(wifiDevice.getMac())) {
                arrayList.add(wifiDevice);
            }
        }
        return arrayList;
    }

    /**
     * Checking adds every MAC and reports selectable unless exactly one MAC results, e.g. a
     * one-device list reports false; unchecking clears the set. Either way rows are rebuilt so
     * checkboxes follow through the diff.
     */
    public void selectAll(boolean select) {
        if (select) {
            for (WifiDevice wifiDevice : this.devices) {
                this.selectedIds.add(wifiDevice.getMac());
            }
            this.listener.onSelectableChanged(this.selectedIds.size() != 1);
        } else {
            this.selectedIds.clear();
        }
        this.listener.onItemToggled(!this.selectedIds.isEmpty());
        refreshRows();
    }

    /**
     * Stores the given list and map as they are and rebuilds rows; the selection set is not
     * touched.
     */
    public void setItems(List<WifiDevice> list, Map<String, WifiDeviceSettings> map) {
        this.devices = list;
        this.deviceSettings = map;
        refreshRows();
    }

    /**
     * Every call, even with an unchanged value, starts an empty selection and reports that nothing
     * is checked before the rows are rebuilt.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        this.selectedIds = new HashSet<>();
        this.listener.onItemToggled(false);
        refreshRows();
    }

    public interface Listener {
        void onItemBlockClicked(View view, String mac);

        void onItemDetailClicked(String mac);

        void onItemToggled(boolean hasSelection);

        void onSelectAllChanged(boolean allSelected);

        void onSelectableChanged(boolean selectable);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemBinding binding;

        public ViewHolder(ItemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public ItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Compares row snapshots: two rows are the same item when their subtitle (the MAC) matches,
     * and unchanged when every observable except icon matches.
     */
    static class DiffCallback extends DiffUtil.Callback {
        private ArrayList<ItemObservables> newList;
        private ArrayList<ItemObservables> oldList;

        DiffCallback(ArrayList<ItemObservables> oldItems, ArrayList<ItemObservables> newItems) {
            this.newList = newItems;
            this.oldList = oldItems;
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            ItemObservables itemObservables = this.oldList.get(oldPosition);
            ItemObservables itemObservables2 = this.newList.get(newPosition);
            return Boolean.valueOf(itemObservables.checked.get()).equals(itemObservables2.checked.get()) && Boolean.valueOf(itemObservables.enabled.get()).equals(itemObservables2.enabled.get()) && Objects.equals(itemObservables.title.get(), itemObservables2.title.get()) && Objects.equals(itemObservables.subtitle.get(), itemObservables2.subtitle.get()) && Boolean.valueOf(itemObservables.visible.get()).equals(itemObservables2.visible.get()) && Boolean.valueOf(itemObservables.selected.get()).equals(itemObservables2.selected.get()) && Boolean.valueOf(itemObservables.loading.get()).equals(itemObservables2.loading.get()) && Objects.equals(itemObservables.hint.get(), itemObservables2.hint.get()) && Objects.equals(itemObservables.iconTint.get(), itemObservables2.iconTint.get()) && Boolean.valueOf(itemObservables.expanded.get()).equals(itemObservables2.expanded.get());
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            return Objects.equals(this.oldList.get(oldPosition).subtitle.get(), this.newList.get(newPosition).subtitle.get());
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }
    }

    /**
     * The copy is taken before buildRows clears rows in place, because diffing the same list
     * against itself would report no change. With detectMoves false, a reordered MAC shows up as a
     * removal plus an insertion.
     */
    public void refreshRows() {
        ArrayList arrayList = new ArrayList(this.rows);
        buildRows();
        DiffUtil.calculateDiff(new DiffCallback(arrayList, this.rows), false).dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Observables and device are taken from the same position, relying on rows and devices
        // staying in step.
        final ItemObservables itemObservables = this.rows.get(position);
        viewHolder.getBinding().setViewModel(itemObservables);
        final WifiDevice wifiDevice = this.devices.get(position);
        final String mac = wifiDevice.getMac();
        final WifiDeviceSettings wifiDeviceSettings = this.deviceSettings.get(mac);
        // The item view's selection type follows selection mode: 2 in selection mode, 0 otherwise.
        if (this.selectionMode) {
            viewHolder.getBinding().itemView.setSelectionType(2);
        } else {
            viewHolder.getBinding().itemView.setSelectionType(0);
        }
        viewHolder.getBinding().itemView.getCheckBox().setChecked(itemObservables.enabled.get());
        ArrayList arrayList = new ArrayList();
        arrayList.add(itemObservables.icon.get());
        if (itemObservables.visible.get()) {
            arrayList.add(AppCompatResources.getDrawable(viewHolder.itemView.getContext(), R.drawable.device_high_priority));
        }
        // The trailing icon is the device portrait, plus a badge layer when visible is set;
        // 8388661 is Gravity.TOP | Gravity.END, which pins the badge to the top corner on the end
        // side.
        LayerDrawable layerDrawable = new LayerDrawable((Drawable[]) arrayList.toArray(new Drawable[0]));
        if (arrayList.size() > 1) {
            layerDrawable.setLayerGravity(1, 8388661);
        }
        viewHolder.getBinding().itemView.getItemHolder().setTrailingIcon(layerDrawable);
        // The third line shows for a rate limit (selected) or a usage limit (loading): a usage
        // limit gives the "used/limit" text in its tint, a rate limit alone gives empty text.
        if (itemObservables.selected.get() || itemObservables.loading.get()) {
            viewHolder.getBinding().itemView.getThirdLineView().setVisibility(0);
            if (itemObservables.loading.get()) {
                viewHolder.getBinding().itemView.setThirdLineText(itemObservables.hint.get());
                viewHolder.getBinding().itemView.setThirdLineColors(itemObservables.iconTint.get(), itemObservables.iconTint.get());
            } else {
                viewHolder.getBinding().itemView.setThirdLineText("");
            }
            if (itemObservables.selected.get()) {
                Drawable downloadArrow = AppCompatResources.getDrawable(viewHolder.itemView.getContext(), R.drawable.clients_download_arrow);
                Drawable uploadArrow = AppCompatResources.getDrawable(viewHolder.itemView.getContext(), R.drawable.clients_upload_arrow);
                if (downloadArrow != null && uploadArrow != null) {
                    // Draw both arrows side by side into one bitmap for the third line's top drawable.
                    int intrinsicWidth = downloadArrow.getIntrinsicWidth() + downloadArrow.getIntrinsicWidth();
                    Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, Math.max(uploadArrow.getIntrinsicHeight(), uploadArrow.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    downloadArrow.setBounds(0, 0, downloadArrow.getIntrinsicWidth(), downloadArrow.getIntrinsicHeight());
                    downloadArrow.draw(canvas);
                    uploadArrow.setBounds(uploadArrow.getIntrinsicWidth(), 0, intrinsicWidth, uploadArrow.getIntrinsicHeight());
                    uploadArrow.draw(canvas);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(viewHolder.itemView.getResources(), bitmap);
                    LayerDrawable layerDrawable2 = new LayerDrawable(new Drawable[]{bitmapDrawable});
                    viewHolder.getBinding().itemView.getThirdLineView().setCompoundDrawablesWithIntrinsicBounds((Drawable) null, layerDrawable2, (Drawable) null, (Drawable) null);
                    // With the arrows shown, the title text is pinned to the parent bottom (0 is
                    // ConstraintLayout's parent id), and the third line is centred vertically in
                    // the parent with no top margin.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.getBinding().itemView.getTextView().getLayoutParams();
                    layoutParams.bottomToBottom = 0;
                    viewHolder.getBinding().itemView.getTextView().setLayoutParams(layoutParams);
                    ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) viewHolder.getBinding().itemView.getThirdLineView().getLayoutParams();
                    layoutParams2.topToTop = 0;
                    layoutParams2.bottomToBottom = 0;
                    layoutParams2.topMargin = 0;
                    viewHolder.getBinding().itemView.getThirdLineView().setLayoutParams(layoutParams2);
                }
            } else {
                viewHolder.getBinding().itemView.getThirdLineView().setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
                ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) viewHolder.getBinding().itemView.getTextView().getLayoutParams();
                layoutParams3.bottomToBottom = -1;
                viewHolder.getBinding().itemView.getTextView().setLayoutParams(layoutParams3);
                ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) viewHolder.getBinding().itemView.getThirdLineView().getLayoutParams();
                layoutParams4.topToTop = R.id.title;
                layoutParams4.bottomToBottom = -1;
                layoutParams4.topMargin = AppUtils.dpToPx(viewHolder.itemView.getContext(), 4.0f);
                viewHolder.getBinding().itemView.getThirdLineView().setLayoutParams(layoutParams4);
            }
        } else {
            // 8 is View.GONE, so rows with neither limit reserve no space for a third line.
            viewHolder.getBinding().itemView.getThirdLineView().setVisibility(8);
        }
        // Fresh listeners on each bind capture this row's observables and MAC, replacing those of
        // whatever item the recycled view showed before.
        viewHolder.getBinding().itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceListAdapter.this.toggleSelection(itemObservables, mac, position, viewHolder.getBinding().itemView);
            }
        });
        // The trailing icon does nothing in selection mode; otherwise it passes itself so the
        // fragment can place the popup at its height.
        viewHolder.getBinding().itemView.getTrailingIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceListAdapter.this.selectionMode) {
                    return;
                }
                DeviceListAdapter.this.listener.onItemBlockClicked(view, mac);
            }
        });
        final Context context = viewHolder.binding.getRoot().getContext();
        // Lambdas are passed, so the checked state and the descriptions are computed when read,
        // from the observables as they are at that moment.
        ClickBinder.with(viewHolder.binding.itemView).checked(() -> isSelectable(itemObservables)).button().description(() -> buildDescription(itemObservables, context, wifiDeviceSettings));
        ClickBinder.with(viewHolder.binding.itemView.getTrailingIcon()).button().description(() -> getActionLabel(context));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each holder inflates clients_item through data binding without attaching it to the
        // parent; RecyclerView attaches the view itself.
        return new ViewHolder((ItemBinding) DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.clients_item, viewGroup, false));
    }
}
