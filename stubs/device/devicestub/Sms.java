// Device stand-in (test double of the hotspot device, not app code): one SMS in the inbox or outbox.
package devicestub;

/**
 * Field names are the JSON keys of message/2 list entries. Inbox messages carry from and
 * receivedTime, outbox messages to and sendTime; times are "yyyy-MM-dd HH:mm:ss".
 */
public class Sms {
    public int index;
    public String from;
    public String to;
    public String content;
    public String receivedTime;
    public String sendTime;
    public boolean unread;

    public static Sms received(int index, String from, String content, String time, boolean unread) {
        Sms m = new Sms();
        m.index = index;
        m.from = from;
        m.content = content;
        m.receivedTime = time;
        m.unread = unread;
        return m;
    }

    public static Sms sent(int index, String to, String content, String time) {
        Sms m = new Sms();
        m.index = index;
        m.to = to;
        m.content = content;
        m.sendTime = time;
        return m;
    }
}
