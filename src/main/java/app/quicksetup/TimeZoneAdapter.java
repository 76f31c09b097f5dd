/*
 * RecyclerView adapter that lists time-zone names with a single selected row, marked by the row's
 * trailing icon. Tapping a row moves selectedPosition and rebinds every row, so the previous row
 * loses its icon. The constructor copies the given names, so later changes to the caller's list do
 * not show here. getSelectedItem returns the name at selectedPosition, which must be a valid index
 * or the list throws IndexOutOfBoundsException.
 */
package app.quicksetup;

import accessibility.ClickBinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.R;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneAdapter.ItemViewHolder> {

    private LayoutInflater inflater;
    private List<String> items;
    private int selectedPosition;

    public TimeZoneAdapter(Context context, List<String> items, int selectedPosition) {
        inflater = LayoutInflater.from(context);
        // A new list is filled from the argument, so this adapter owns its own list.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.selectedPosition = selectedPosition;
    }

    private Boolean isSelected(int position) {
        return position == selectedPosition;
    }

    private String getItem(int position) {
        return items.get(position);
    }

    public String getSelectedItem() {
        return items.get(selectedPosition);
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.titleView.setText(items.get(position));
        // Only the row at selectedPosition shows the trailing icon.
        if (position == selectedPosition) {
            holder.titleView.getTrailingIcon().setVisibility(View.VISIBLE);
        } else {
            holder.titleView.getTrailingIcon().setVisibility(View.GONE);
        }
        // The last row hides its divider; with 5 items, row 4 has no bottom line and rows 0 to 3
        // do.
        if (position == items.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position at click time, and
                // notifyDataSetChanged rebinds every row so the icon moves to the new row.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });

        // For accessibility, the row reports a checked state and is described by its name; both
        // are worked out by suppliers when requested.
        ClickBinder.bind(holder.titleView)
                .checkedWhen(() -> isSelected(position))
                .enableTalkback()
                .describeWith(() -> getItem(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.time_zone_item,
                parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TPTwoLineItemView titleView;

        private View bottomLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain a two-line item view with id item_lv.
            titleView = (TPTwoLineItemView) itemView.findViewById(R.id.item_lv);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        public View getBottomLine() {
            return bottomLine;
        }
    }

}
