/*
 * Only holds R.string ids; the code that formats the time chooses between the singular and plural
 * forms.
 */
package app.resources3;

import com.jaltatia.tpmifi.R;

/**
 * String resources of the spoken time texts built by TimeFormatter.
 */
public final class TimeStrings {

    public static final int zeroTime = R.string.time_zero_talkback;
    /**
     * Hours have one format, while minutes and seconds each have a singular and a plural one, plus
     * a combined minutes-and-seconds form.
     */
    public static final int hoursFormat = R.string.time_hours_talkback;
    public static final int joinFormat = R.string.time_join_talkback;
    public static final int minuteFormat = R.string.time_minute_talkback;
    public static final int minutesFormat = R.string.time_minutes_talkback;
    public static final int secondFormat = R.string.time_second_talkback;
    public static final int secondsFormat = R.string.time_seconds_talkback;
    public static final int minutesSecondsFormat = R.string.time_minutes_seconds_talkback;
    public static final int digitsPrefix = R.string.digits_prefix_talkback;

    private TimeStrings() {
    }
}
