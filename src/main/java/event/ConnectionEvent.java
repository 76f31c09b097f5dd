package event;

/**
 * EventBus event for a change in the device connection state.
 */
public class ConnectionEvent {
    /**
     * Currently always a SIM_LOCK, the enum's only kind.
     */
    private final ConnectionEventType type;

    public ConnectionEvent(ConnectionEventType type) {
        this.type = type;
    }

    public ConnectionEventType getType() {
        return type;
    }
}
