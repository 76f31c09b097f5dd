/*
 * Builds a message list from a GetMessageResponse. For each message it parses the received time,
 * or the send time when that is absent. It turns that time into a relative label: today with a
 * clock time, yesterday, a weekday, or a date. The label and the sender or recipient are packed
 * into a Connection. It also reads the total message count and checks phone number strings. All
 * methods are static and share no state.
 */
package app.controller;

import android.content.Context;
import android.text.format.DateFormat;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.message.GetMessageResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import app.settings.ModuleType;
import app.util2.ContextWrapperUtil;
import model.Connection;

public class MessageController extends BaseController {
    private static final String messageModule;

    static {
        messageModule = ModuleType.MESSAGE.getModuleName();
    }

    protected MessageController() {
        super(null);
    }

    public static int getTotalNumber(GetMessageResponse getMessageResponse) {
        // A missing response counts as zero messages.
        return getMessageResponse == null ? 0 : getMessageResponse.getTotalNumber();
    }

    /**
     * If the text doesn't parse, the error is printed and the current time is returned.
     * formatMessageTime then labels such a message as today.
     */
    private static Calendar parseReceivedTime(String time, Context context) {
        Calendar receivedTime = Calendar.getInstance();
        java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", ContextWrapperUtil.Wrapper.getLocale(context));
        try {
            receivedTime.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return receivedTime;
    }

    private static String formatMessageTime(Calendar time, Context context) {
        String timeString;
        Calendar today = Calendar.getInstance();
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this moves today to
        // midnight at the start of the current day.
        today.set(11, 0);
        today.set(12, 0);
        today.set(13, 0);
        today.set(14, 0);
        // Any time from that midnight onward, including times later than now, is labelled today.
        // The clock follows the device's 24-hour or 12-hour setting.
        if (time.compareTo(today) >= 0) {
            if (DateFormat.is24HourFormat(context)) {
                timeString = "HH:mm";
            } else {
                timeString = "hh:mm a";
            }
            return context.getString(R.string.common_today) + "," + new SimpleDateFormat(timeString, ContextWrapperUtil.Wrapper.getLocale(context)).format(time.getTime());
        }
        // Field 5 is DAY_OF_MONTH, so moving back one day makes the threshold yesterday's
        // midnight.
        today.add(5, -1);
        if (time.compareTo(today) >= 0) {
            return context.getString(R.string.common_yesterday);
        }
        // Five more days back puts the threshold six days before today's midnight, so messages
        // from two to six days ago show a weekday. If today is Friday, that range runs from last
        // Saturday through Wednesday.
        today.add(5, -5);
        if (time.compareTo(today) >= 0) {
            // Field 7 is DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
            switch (time.get(7)) {
                case 1:
                    return context.getString(R.string.common_sunday);
                case 2:
                    return context.getString(R.string.common_monday);
                case 3:
                    return context.getString(R.string.common_tuesday);
                case 4:
                    return context.getString(R.string.common_wednesday);
                case 5:
                    return context.getString(R.string.common_thursday);
                case 6:
                    return context.getString(R.string.common_friday);
                case 7:
                    return context.getString(R.string.common_saturday);
            }
        }
        // Anything older falls through to a year-month-day date.
        java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd", ContextWrapperUtil.Wrapper.getLocale(context));
        return format.format(time.getTime());
    }

    /**
     * Returns an empty list, not null, for a missing response or message list. The address is the
     * sender, or the recipient when there is no sender. The time in milliseconds is stored next to
     * the text label.
     */
    public static ArrayList<Connection> getMessageList(GetMessageResponse mMessage2Response, Context context) {
        ArrayList<Connection> msgs = new ArrayList();
        if (!(mMessage2Response == null || mMessage2Response.getMessageList() == null)) {
            for (int i = 0; i < mMessage2Response.getMessageList().size(); i++) {
                GetMessageResponse.MessageInfo message = mMessage2Response.getMessageList().get(i);
                Calendar messageTime = parseReceivedTime(message.getReceivedTime() == null ? message.getSendTime() : message.getReceivedTime(), context);
                msgs.add(new Connection(message.getIndex(), message.getFrom() == null ? message.getTo() : message.getFrom(), message.getContent(), formatMessageTime(messageTime, context), message.isUnread(), Long.valueOf(messageTime.getTimeInMillis())));
            }
        }
        return msgs;
    }

    /**
     * The two fixed strings are accepted as they are. Otherwise a leading plus allows 1 to 19
     * digits after it, and without a plus 1 to 20 digits are allowed, so both forms are at most 20
     * characters long.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (phoneNumber.equals("0607+") || phoneNumber.equals("120609+")) {
            return true;
        }
        if (phoneNumber.charAt(0) == '+') {
            return Pattern.compile("\\+[0-9]{1,19}").matcher(phoneNumber).matches();
        }
        return Pattern.compile("[0-9]{1,20}").matcher(phoneNumber).matches();
    }
}
