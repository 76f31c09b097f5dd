/*
 * Date selector for the Material date picker that turns any tapped day into the whole UTC week
 * around it. select moves a shared UTC calendar back to the week's start with startOfWeek, then
 * forward to its end with endOfWeek. It stores both bounds through setSelection, which rejects a
 * start after the end. The display strings, the range and day lists and the Parcel form all read
 * those two nullable bounds.
 */
package com.jaltatia.apps.design.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.core.util.Preconditions;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.OnSelectionChangedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.google.android.material.resources.MaterialAttributes;

import res.R;

import com.google.android.material.datepicker.UtcDates;

@SuppressLint("RestrictedApi")
public class WeekDateSelector implements DateSelector<Pair<Long, Long>> {

    /**
     * Rebuilds through the no-argument constructor and reads the bounds in writeToParcel's order;
     * the calendar and sundayStart are not parcelled, so they come back at their defaults.
     */
    public static final Creator<WeekDateSelector> CREATOR = new Creator<WeekDateSelector>() {
        @Override
        public WeekDateSelector createFromParcel(Parcel in) {
            WeekDateSelector dateSelector = new WeekDateSelector();
            dateSelector.startDate = (Long) in.readValue(Long.class.getClassLoader());
            dateSelector.endDate = (Long) in.readValue(Long.class.getClassLoader());
            return dateSelector;
        }

        @Override
        public WeekDateSelector[] newArray(int size) {
            return new WeekDateSelector[size];
        }
    };
    /**
     * Week bounds in UTC milliseconds; null means that end is not chosen yet.
     */
    private Long startDate = null;
    private Long endDate = null;

    /**
     * Scratch calendar shared by select, startOfWeek and endOfWeek; UTC keeps the day arithmetic
     * free of local zone offsets.
     */
    private final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    /**
     * Chooses the alternative branch in startOfWeek and endOfWeek; while false, weeks run Sunday
     * to Saturday.
     */
    private boolean sundayStart = false;


    /**
     * Works from where startOfWeek left the calendar, so for a given selection it must run after
     * startOfWeek.
     */
    private Long endOfWeek(int firstDayOfWeek) {
        if (sundayStart) {
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                return calendar.getTimeInMillis();
            }
            return UtcDates.addDays(calendar, Calendar.SATURDAY - firstDayOfWeek).getTimeInMillis();
        }
        // Example: Wednesday gives 3; after startOfWeek has moved back 3 days to Sunday, 6
        // days more lands on Saturday.
        return UtcDates.addDays(calendar, 6).getTimeInMillis();
    }

    /**
     * In the default branch, moves the calendar back by firstDayOfWeek days, where Sunday counts
     * as 0; for example, Saturday gives 6 and lands six days earlier on Sunday.
     */
    private Long startOfWeek(int firstDayOfWeek) {
        if (sundayStart) {
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                return UtcDates.addDays(calendar, -6).getTimeInMillis();
            }
            return UtcDates.addDays(calendar, -firstDayOfWeek + Calendar.SUNDAY).getTimeInMillis();
        }
        return UtcDates.addDays(calendar, -firstDayOfWeek).getTimeInMillis();
    }

    /**
     * Equal bounds count as ordered, so a one-day range passes.
     */
    private boolean isOrdered(long startDate, long endDate) {
        return startDate <= endDate;
    }

    /**
     * Picks a prompt by which bound is missing; when both are set, each is passed through
     * utcToLocal and formatted as month, day and year in the default locale.
     */
    @Override
    public String getSelectionDisplayString(Context context) {
        Resources resources = context.getResources();
        if (startDate == null && endDate == null) {
            return resources.getString(R.string.select_date_range);
        } else if (endDate == null) {
            return resources.getString(R.string.select_end_date);
        } else if (startDate == null) {
            return resources.getString(R.string.select_start_date);
        } else {
            return resources.getString(
                    R.string.date_range_summary,
                    new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(UtcDates.utcToLocal(startDate)),
                    new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(UtcDates.utcToLocal(endDate)));
        }
    }


    /**
     * Covers the same cases as getSelectionDisplayString, but the full range uses the
     * date_range_description string, which is meant for accessibility services.
     */
    @Override
    public String getSelectionContentDescription(Context context) {
        Resources resources = context.getResources();
        if (startDate == null && endDate == null) {
            return resources.getString(R.string.select_date_range);
        } else if (endDate == null) {
            return resources.getString(R.string.select_end_date);
        } else if (startDate == null) {
            return resources.getString(R.string.select_start_date);
        } else {
            Pair<String, String> rawDates =
                    new Pair<>(new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(UtcDates.utcToLocal(startDate)),
                            new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(UtcDates.utcToLocal(endDate)));
            return resources.getString(R.string.date_range_description, rawDates.first, rawDates.second);
        }
    }

    @Override
    public int getDefaultThemeResId(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int minDisplaySize = resources.getDimensionPixelSize(R.dimen.week_selector_breakpoint);
        // Uses the smaller of width and height, so rotating the device keeps the same style. For
        // example, 1080 by 2340 pixels against a 600 pixel breakpoint gives 1080, which is larger,
        // so the wide style is used; an equal value picks compact.
        int smallerScreenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        int styleResId =
                smallerScreenWidth > minDisplaySize
                        ? R.attr.week_selector_wide_style
                        : R.attr.week_selector_compact_style;
        // Resolves the chosen attribute to a style from the context's theme; resolveOrThrow throws
        // when the theme does not set it.
        return MaterialAttributes.resolveOrThrow(
                context, styleResId, MaterialCalendar.class.getCanonicalName());
    }


    @Override
    public Collection<Pair<Long, Long>> getSelectedRanges() {
        // Only a pair with both bounds counts; order is not checked here.
        if (startDate == null || endDate == null) {
            return new ArrayList<>();
        }
        ArrayList<Pair<Long, Long>> arrayList = new ArrayList<>();
        arrayList.add(new Pair<>(startDate, endDate));
        return arrayList;
    }

    @Override
    public boolean isSelectionComplete() {
        return startDate != null && endDate != null && isOrdered(startDate, endDate);
    }

    /**
     * Returns only the bounds that are set, from zero to two entries, not the days between them.
     */
    @Override
    public Collection<Long> getSelectedDays() {
        ArrayList<Long> arrayList = new ArrayList<>();
        if (startDate != null) {
            arrayList.add(startDate);
        }
        if (endDate != null) {
            arrayList.add(endDate);
        }
        return arrayList;
    }

    @Override
    public Pair<Long, Long> getSelection() {
        return new Pair<>(startDate, endDate);
    }


    /**
     * Each tap replaces any earlier selection with the week holding the tapped day, instead of
     * extending a range.
     */
    @Override
    public void select(long dateInMillis) {
        // The minus one makes Sunday 0, which in the default branch is the number of days
        // startOfWeek steps back.
        int dayOfWeek = UtcDates.getDayOfWeek(new Date(dateInMillis)) - 1;
        // The calendar must hold the tapped day before startOfWeek and endOfWeek move it.
        calendar.setTimeInMillis(dateInMillis);
        startDate = startOfWeek(dayOfWeek);
        endDate = endOfWeek(dayOfWeek);
        // Passing the bounds through setSelection applies its order check again.
        setSelection(new Pair<>(startDate, endDate));
    }

    @Override
    public View onCreateTextInputView(LayoutInflater layoutInflater,
                                      ViewGroup viewGroup,
                                      Bundle bundle,
                                      CalendarConstraints calendarConstraints,
                                      OnSelectionChangedListener<Pair<Long, Long>> onSelectionChangedListener) {
        // Inflates a fixed layout without attaching it; viewGroup only supplies layout parameters.
        return layoutInflater.inflate(R.layout.week_date_selector_view, viewGroup, false);
    }

    @Override
    public String getError() {
        return null;
    }

    @SuppressLint("RestrictedApi")
    public void setSelection(Pair<Long, Long> object) {
        // Order is checked only when both bounds are present, so half-filled pairs are accepted.
        if (object.first != null && object.second != null) {
            // checkArgument throws IllegalArgumentException before the assignments, so a reversed
            // pair leaves the current selection unchanged.
            Preconditions.checkArgument(isOrdered(object.first, object.second));
        }
        this.startDate = object.first;
        this.endDate = object.second;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Long so that null bounds survive; CREATOR reads them in this order.
        dest.writeValue(startDate);
        dest.writeValue(endDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
