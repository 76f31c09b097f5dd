/*
 * Creates month pages for the date picker calendar. It inflates the month layout and wraps it in a
 * holder that caches the grid as a TPMaterialCalendarGridView. In fullscreen mode it reads
 * MonthsPagerAdapter's private itemHeight through reflection, sizes the page to that height and
 * marks the holder true. Otherwise, or if reflection fails, the holder is marked false and the
 * inflated layout parameters are kept.
 */
package com.google.android.material.datepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import app.resources2.IdRes;
import app.resources2.LayoutRes;

@SuppressLint("RestrictedApi")
@Deprecated
public class TPMonthsPagerAdapter extends MonthsPagerAdapter{

    TPMonthsPagerAdapter(Context context, DateSelector<?> dateSelector,
                         CalendarConstraints calendarConstraints,
                         MaterialCalendar.OnDayClickListener dayClickListener) {
        // null is passed for the superclass's fourth constructor argument.
        super(context, dateSelector, calendarConstraints, null, dayClickListener);
    }

    @Override
    public TPMonthsPagerAdapter.MonthViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LinearLayout layout =
                (LinearLayout)
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(LayoutRes.calendarMonth, viewGroup, false);
        if (MaterialDatePicker.isFullscreen(viewGroup.getContext())) {
            try {
                Class<?> clazz = this.getClass();
                // getDeclaredField needs the exact declaring class, so the walk stops at
                // MonthsPagerAdapter.
                while (clazz != null && !clazz.isAssignableFrom(MonthsPagerAdapter.class)) {
                    clazz = clazz.getSuperclass();
                }
                // Thrown so that a missing class takes the same fallback path as the reflection
                // errors.
                if (clazz == null) throw new IllegalAccessException();
                Field field = clazz.getDeclaredField("itemHeight");
                field.setAccessible(true);
                Integer itemHeight = (Integer) field.get(this);
                layout.setLayoutParams(
                        new RecyclerView.LayoutParams(
                                RecyclerView.LayoutParams.MATCH_PARENT,
                                itemHeight == null ? 0 : itemHeight));
                return new MonthViewHolder(layout, true);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
                // On a reflection failure the page is built as in the non-fullscreen case.
                return new MonthViewHolder(layout, false);
            }

        } else {
            return new MonthViewHolder(layout, false);
        }
    }

    /**
     * Caches the month grid. The layout must hold a TPMaterialCalendarGridView under
     * IdRes.monthGrid, otherwise the cast throws ClassCastException.
     */
    public static class MonthViewHolder extends MonthsPagerAdapter.ViewHolder {
        final TPMaterialCalendarGridView gridView;

        MonthViewHolder(LinearLayout monthLayout, boolean isTablet) {
            super(monthLayout, isTablet);
            gridView = (TPMaterialCalendarGridView) monthLayout.findViewById(IdRes.monthGrid);
        }
    }
}
