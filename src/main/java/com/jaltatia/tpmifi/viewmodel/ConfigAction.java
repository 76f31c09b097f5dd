package com.jaltatia.tpmifi.viewmodel;

/**
 * Action numbers of the device's "config" module: 0 makes the backup file, 1 restores the file
 * uploaded before it.
 */
public enum ConfigAction {
    /**
     * getValue is what gets sent. The values are explicit, so reordering the constants changes
     * nothing.
     */
    Backup(0),
    Restore(1);

    private final int value;

    ConfigAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
