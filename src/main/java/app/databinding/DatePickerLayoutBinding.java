/*
 * Exposes the day picker's views as public fields and leaves to a subclass the work of storing the
 * click listener and view model and pushing them into those views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.CalendarViewModel;

/**
 * Base binding for the day picker dialog: a title, the grid of days and the cancel and OK
 * buttons, which share one click listener.
 */
public abstract class DatePickerLayoutBinding extends ViewDataBinding {

    public final TextView titleText;

    public final RecyclerView recyclerView;

    public final TextView cancelBtn;

    public final TextView monthTitle;

    public final TextView okBtn;

    public final TextView startTime;

    protected View.OnClickListener mClickListener;

    /**
     * Kept here for the subclass's bindings; it stays null until setViewModel runs.
     */
    protected CalendarViewModel mViewModel;

    /**
     * Each view argument is stored as given; the base class takes the local field count as the
     * number of observable slots the subclass may register.
     */
    protected DatePickerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, RecyclerView recyclerView, TextView cancelBtn, TextView monthTitle,
            TextView okBtn, TextView startTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.cancelBtn = cancelBtn;
        this.monthTitle = monthTitle;
        this.okBtn = okBtn;
        this.startTime = startTime;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setViewModel(CalendarViewModel viewModel);
}
