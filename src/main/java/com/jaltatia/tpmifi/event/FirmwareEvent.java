package com.jaltatia.tpmifi.event;

/**
 * Posted on the EventBus while the device downloads new firmware; the message is the progress text
 * to show.
 */
public class FirmwareEvent {

    public enum Type {
        /**
         * The only type; getMessage() is the progress text for it.
         */
        FW_UPDATE_DOWNLOAD_MSG
    }

    private final Type type;
    private final String message;

    public FirmwareEvent(Type type, String message) {
        this.type = type;
        this.message = message;
    }

    public Type getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
