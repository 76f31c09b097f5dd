package event;

/**
 * Kinds of device replies carried by a MessageEvent.
 */
public enum MessageEventType {
    /**
     * The constants carry no codes. Only the name tells one reply from another.
     */
    STATUS,
    TRAFFIC,
    UPDATE,
    DEVICE_NOT_SUPPORT,
    BACKUP_SUCCESS,
    RESTORE_RESULT,
    GET_AP_LIST,
    GET_AP_BRIDGE_STATUS,
    GET_WIFI_EXPANSION_STATE,
    SET_WIFI_EXPANSION_SETTINGS,
    WIFI_EXPANSION_STATE
}
