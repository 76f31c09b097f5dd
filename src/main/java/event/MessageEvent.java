package event;

import org.json.JSONObject;

/**
 * EventBus event carrying a device reply (its JSON body) to the older screens.
 */
public class MessageEvent {
    private final MessageEventType type;
    private final JSONObject data;

    public MessageEvent(MessageEventType type, JSONObject data) {
        this.type = type;
        this.data = data;
    }

    public MessageEventType getType() {
        return type;
    }

    /**
     * Same value as getType, under a second name.
     */
    public MessageEventType getEventType() {
        return type;
    }

    /**
     * The constructor does not check for null; this is the body as the poster passed it.
     */
    public JSONObject getData() {
        return data;
    }
}
