package event;

/**
 * Kinds of connection-state change carried by a ConnectionEvent.
 */
public enum ConnectionEventType {
    /**
     * The sole kind, so receivers have a single case to handle.
     */
    SIM_LOCK
}
