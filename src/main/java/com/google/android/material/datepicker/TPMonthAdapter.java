/*
 * Refreshes the selection highlight of calendar day cells by reaching into MonthAdapter's private
 * members through reflection. updateSelectedStates reads the private previouslySelectedDates
 * collection and passes each stored date and each currently selected day to
 * updateSelectedStateForDate. That method calls the private updateSelectedState on the day's
 * TextView in the grid. The current selection is then written back as the previous one, so the
 * next call clears it.
 */
package com.google.android.material.datepicker;

import android.annotation.SuppressLint;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

@SuppressLint("RestrictedApi")
@Deprecated
public class TPMonthAdapter extends MonthAdapter {

    TPMonthAdapter(Month month, DateSelector<?> dateSelector, CalendarConstraints calendarConstraints) {
        super(month, dateSelector, calendarConstraints, null);
    }

    private void updateSelectedStateForDate(TPMaterialCalendarGridView mcgv, long date ){
        // Dates outside this adapter's month are skipped.
        if (Month.create(date).equals(month)) {
            int dayOfMonth = month.getDayOfMonth(date);
            try {
                Class<?> clazz = this.getClass();
                // Stops at the first class that is MonthAdapter or one of its supertypes; from
                // this subclass that is MonthAdapter itself. getDeclaredMethod does not see
                // inherited members, so the lookup needs that exact class.
                while (clazz != null && !clazz.isAssignableFrom(MonthAdapter.class)) {
                    clazz = clazz.getSuperclass();
                }
                if (clazz == null) return;
                Method method =
                        clazz.getDeclaredMethod(
                                "updateSelectedState",
                                TextView.class,
                                long.class,
                                int.class
                        );
                method.setAccessible(true);
                // GridView children cover only the visible cells, so the adapter position is
                // shifted by the first visible position. For example, a day at position 9 with
                // position 2 first visible is child 7.
                TextView dayTextView = (TextView) mcgv.getChildAt(mcgv.getAdapter().dayToPosition(dayOfMonth) - mcgv.getFirstVisiblePosition());
                method.invoke(
                        this,
                        dayTextView,
                        date,
                        dayOfMonth
                );
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                // Reflection failures are printed and that date is skipped.
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the selected state of the previously selected days and the currently selected days,
     * then stores the current selection as the previous one.
     *
     * @param mcgv {@link TPMaterialCalendarGridView}
     */
    public void updateSelectedStates(TPMaterialCalendarGridView mcgv) {
        try {
            Class<?> clazz = this.getClass();
            while (clazz != null && !clazz.isAssignableFrom(MonthAdapter.class)) {
                clazz = clazz.getSuperclass();
            }
            if (clazz == null) return;
            // Looked up on MonthAdapter because the field is private there.
            Field field = clazz.getDeclaredField("previouslySelectedDates");
            field.setAccessible(true);
            Collection<Long> previouslySelectedDates = (Collection<Long>) field.get(this);
            if (previouslySelectedDates == null) return;
            Iterator<Long> i = previouslySelectedDates.iterator();

            while (i.hasNext()) {
                long previouslySelectedDate = i.next();
                updateSelectedStateForDate(mcgv, previouslySelectedDate);
            }
            // With no date selector, the old dates are refreshed but the stored collection is left
            // unchanged.
            if (dateSelector == null) return;
            for (Long date : dateSelector.getSelectedDays()) {
                updateSelectedStateForDate(mcgv, date);
            }

            // getSelectedDays is called again, so the stored collection is the result of this
            // second call.
            field.set(this, dateSelector.getSelectedDays());
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
