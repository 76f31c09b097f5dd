/*
 * Static date helpers that copy a calendar with a day offset, read a weekday in UTC, and shift a
 * timestamp by one day in time zones behind UTC.
 */
package app.util3;

import android.os.Build;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtils {
    private static final int dateFlags = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 4 : 1;
    private static final int dayOffset = 2;

    public static Calendar addDays(Calendar calendar, int days) {
        // The input is cloned, so the caller's calendar stays unchanged.
        Calendar value = (Calendar) calendar.clone();
        value.add(Calendar.DATE, days);
        return value;
    }

    public static int getDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTime(date);
        // The weekday is taken in UTC, not in the device zone, from Calendar.SUNDAY (1) to
        // Calendar.SATURDAY (7).
        return c.get(Calendar.DAY_OF_WEEK);
    }

    public static long adjustToLocalDay(long valueDate) {
        // The offset is measured at the current moment, not at valueDate, so daylight-saving
        // changes between the two are not taken into account.
        int timezoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        if (timezoneOffset < 0) {
            // For example, at a -5 h offset the value grows by 86,400,000 ms. Zones at UTC or east
            // of it get the value back unchanged.
            return valueDate + DateUtils.DAY_IN_MILLIS;
        }
        return valueDate;
    }

}
