/*
 * Turns clock-style text into wording built from TimeStrings resources. formatTimes scans for
 * HH:MM:SS runs and replaces each with a phrase; the phrase depends on which of hours, minutes and
 * seconds are zero. formatSpacedDigits drops '-' and ':' and spaces out every remaining character.
 * Both methods read strings through the passed Context and return "" for null or empty input. The
 * class has no mutable state: the patterns are compiled once and shared through the singleton
 * INSTANCE.
 */
package app.time;

import kotlin.text.StringsKt;

import android.content.Context;

import kotlin.collections.ArraysKt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources3.TimeStrings;

public final class TimeFormatter {
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final TimeFormatter INSTANCE = new TimeFormatter();
    private static final Pattern datePattern = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})");
    private static final Pattern ampmTimePattern = Pattern.compile("(?i)(\\d{1,2}):(\\d{2})(?::(\\d{2}))?\\s*(AM|PM)");
    /**
     * Each field must be exactly two digits, so "7:05:00" is not matched, while find() on
     * "123:45:67" matches "23:45:67". Values above 59, such as "99:99:99", are not rejected.
     */
    private static final Pattern hmsPattern = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})");
    private static final Pattern offsetPattern = Pattern.compile("([+-])(\\d{1,2}):(\\d{2})");

    private TimeFormatter() {
        super();
    }

    // Replaces every HH:MM:SS occurrence in the text with a worded description
    public final String formatTimes(Context context, String text) {
        // Null or empty text skips all matching and yields "".
        if (text != null && text.length() != 0) {
            Matcher matcher = hmsPattern.matcher(text);
            StringBuffer buffer = new StringBuffer();
            // Matches are handled left to right; appendReplacement keeps the text between matches,
            // and appendTail keeps the text after the last one.
            while (matcher.find()) {
                String hourGroup = matcher.group(1);
                int seconds = 0;
                Integer parsedHours;
                int hours;
                // All three groups are mandatory in the pattern and hold only digits, so the zero
                // fallbacks only guard the nullable parse results.
                if (hourGroup != null && (parsedHours = StringsKt.toIntOrNull(hourGroup)) != null) {
                    hours = parsedHours;
                } else {
                    hours = 0;
                }
                String minuteGroup = matcher.group(2);
                Integer parsedMinutes;
                int minutes;
                if (minuteGroup != null && (parsedMinutes = StringsKt.toIntOrNull(minuteGroup)) != null) {
                    minutes = parsedMinutes;
                } else {
                    minutes = 0;
                }
                String secondGroup = matcher.group(3);
                if (secondGroup != null) {
                    Integer parsedSeconds = StringsKt.toIntOrNull(secondGroup);
                    if (parsedSeconds != null) {
                        seconds = parsedSeconds;
                    }
                }
                String hoursText;
                if (hours < 10) {
                    hoursText = "0 " + hours;
                } else {
                    hoursText = String.valueOf(hours);
                }
                String minutesText = minutes < 10 ? "0 " + minutes : String.valueOf(minutes);
                String secondsText = seconds < 10 ? "0 " + seconds : String.valueOf(seconds);
                String replacement;
                // Handles whole hours: "00:00:00" gives zeroTime, and "02:00:00" gives hoursFormat
                // with hoursText.
                if (minutes == 0 && seconds == 0) {
                    if (hours == 0) {
                        replacement = context.getString(TimeStrings.zeroTime);
                    } else {
                        replacement = context.getString(TimeStrings.hoursFormat, hoursText);
                    }
                } else {
                    String separator = " ";
                    // With no hours, "00:01:30" gives joinFormat of minuteFormat("1") and
                    // secondsFormat(30), and "00:00:45" gives only secondsFormat(45). Either
                    // result is wrapped in minutesSecondsFormat. A count of exactly 1 picks the
                    // singular resource.
                    if (hours == 0) {
                        StringBuilder builder = new StringBuilder();
                        if (minutes > 0 && seconds > 0) {
                            builder.append(context.getString(TimeStrings.joinFormat,
                                    context.getString(minutes == 1 ? TimeStrings.minuteFormat : TimeStrings.minutesFormat, String.valueOf(minutes)),
                                    seconds == 1 ? context.getString(TimeStrings.secondFormat, Integer.valueOf(1))
                                    : context.getString(TimeStrings.secondsFormat, Integer.valueOf(seconds))));
                        } else {
                            if (minutes > 0) {
                                builder.append(context.getString(minutes == 1 ? TimeStrings.minuteFormat : TimeStrings.minutesFormat,
                                        String.valueOf(minutes)));
                            }
                            if (seconds > 0) {
                                if (builder.length() <= 0) {
                                    separator = "";
                                }
                                builder.append(separator);
                                builder.append(seconds == 1 ? context.getString(TimeStrings.secondFormat, Integer.valueOf(1))
                                        : context.getString(TimeStrings.secondsFormat, Integer.valueOf(seconds)));
                            }
                        }
                        replacement = context.getString(TimeStrings.minutesSecondsFormat, builder.toString());
                    } else {
                        StringBuilder builder = new StringBuilder();
                        // With hours and both minutes and seconds nonzero, the result is
                        // hoursText, minutesText and secondsText joined by spaces, with no
                        // resource wording around them.
                        if (minutes != 0 && seconds != 0) {
                            builder.append(hoursText);
                            if (minutes > 0 || seconds > 0) {
                                builder.append(" ");
                                builder.append(minutesText);
                            }
                            if (seconds > 0) {
                                builder.append(" ");
                                builder.append(secondsText);
                            }
                        } else {
                            // Here exactly one of minutes or seconds is nonzero. "02:00:15" joins
                            // hoursFormat with secondsFormat(15), and "02:30:00" joins hoursFormat
                            // with minutesFormat("30").
                            String hoursPart = context.getString(TimeStrings.hoursFormat, hoursText);
                            String restPart;
                            if (minutes == 0) {
                                if (seconds == 1) {
                                    restPart = context.getString(TimeStrings.secondFormat, Integer.valueOf(1));
                                } else {
                                    restPart = context.getString(TimeStrings.secondsFormat, Integer.valueOf(seconds));
                                }
                            } else {
                                restPart = context.getString(minutes == 1 ? TimeStrings.minuteFormat : TimeStrings.minutesFormat, String.valueOf(minutes));
                            }
                            builder.append(context.getString(TimeStrings.joinFormat, hoursPart, restPart));
                        }
                        replacement = builder.toString();
                    }
                }
                matcher.appendReplacement(buffer, replacement);
            }
            matcher.appendTail(buffer);
            String result = buffer.toString();
            // Trims leading and trailing whitespace of the whole result, including any from the
            // untouched surrounding text.
            return StringsKt.trim(result).toString();
        }
        return "";
    }

    // Strips '-' and ':' and separates the remaining characters with spaces
    public final String formatSpacedDigits(Context context, String text, boolean includePrefix) {
        if (text != null && text.length() != 0) {
            // Only '-' and ':' are removed; letters, digits and other punctuation stay. For
            // example, "12:30" becomes "1230" and then "1 2 3 0".
            char[] chars = StringsKt.replace(StringsKt.replace(text, "-", "", false), ":", "", false).toCharArray();
            // A limit of -1 means no truncation, so the "..." marker is never added.
            String spaced = ArraysKt.joinToString(chars, " ", "", "", -1, "...", null);
            // With includePrefix, the digitsPrefix string and one space come before the spaced
            // characters.
            return includePrefix ? context.getString(TimeStrings.digitsPrefix) + " " + spaced : spaced;
        }
        return "";
    }
}
