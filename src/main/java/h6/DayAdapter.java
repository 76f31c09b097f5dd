/*
 * Puts each string of dayList in one cell and marks the cell equal to curDay as selected. The
 * adapter keeps curDay itself, so a tap moves the highlight on its own and then reports the day
 * through DayCallback.
 */
package h6;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.R;

import java.util.ArrayList;

/**
 * The days of the day picker dialog, one cell each; a tapped day becomes the selected one and is
 * passed to the callback.
 */
public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayViewHolder> {

    private final Context context;
    private final ArrayList<String> dayList;
    private final DayCallback callback;
    private String curDay;

    public DayAdapter(Context context, String curDay, ArrayList<String> dayList, DayCallback callback) {
        this.context = context;
        this.curDay = curDay;
        this.dayList = dayList;
        this.callback = callback;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_date_picker_day, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        // Each bind sets a new listener holding this position's day, so a recycled holder reports
        // its current day and not an old one.
        final String day = dayList.get(position);
        holder.dayText.setText(day);
        // The match uses equals on the text, so duplicate strings in dayList would all show as
        // selected.
        holder.dayText.setSelected(day.equals(curDay));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curDay = day;
                // Every cell is rebound so that the cell selected before loses its selected state.
                notifyDataSetChanged();
                // The callback runs after the highlight changes, and it runs again when the same
                // day is tapped twice.
                callback.getDay(day);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, so onBindViewHolder is never reached with it.
        return dayList == null ? 0 : dayList.size();
    }

    public interface DayCallback {
        void getDay(String day);
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView dayText;

        DayViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.day_text);
        }
    }
}
