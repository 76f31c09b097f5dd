package com.jaltatia.tpmifi.event;

/**
 * Posted on the EventBus when a task has stored fresh device data of the given kind in AppConfig.
 */
public class DataEvent {

    /**
     * Only one kind so far; receivers can switch on getType().
     */
    public enum DataType {
        /** The firmware check (AppConfig.getFirmwareInfo). */
        UPDATE
    }

    private final DataType type;

    public DataEvent(DataType type) {
        this.type = type;
    }

    public DataType getType() {
        return type;
    }
}
