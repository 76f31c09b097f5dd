/*
 * Holds lookup tables keyed by enum ordinal for the CmdEvent and ConnectionEventType values that
 * PinDialog handles. Each entry is filled inside its own try block, so a constant missing at
 * runtime leaves that slot 0 and does not stop the class from loading.
 */
package com.jaltatia.tpmifi.ui;

import event.CmdEvent;
import event.ConnectionEventType;

// Ordinal lookup tables for the event enums handled by PinDialog.
class PinDialogSwitchMaps {
    static final int[] CMD_EVENTS = new int[CmdEvent.values().length];
    static final int[] CONNECTION_EVENT_TYPES;

    static {
        try {
            CMD_EVENTS[CmdEvent.PIN_UNLOCK_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CMD_EVENTS[CmdEvent.PIN_UNLOCK_FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        CONNECTION_EVENT_TYPES = new int[ConnectionEventType.values().length];
        try {
            CONNECTION_EVENT_TYPES[ConnectionEventType.SIM_LOCK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
