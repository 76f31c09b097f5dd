/*
 * Gives older callers AppStateStore's logout value through an eagerly created singleton; it keeps
 * no state of its own.
 */
package com.jaltatia.tpmifi.network.manager;

import app.repository2.AppStateStore;
import state.StateValue;

/**
 * The older code's name for the app-wide result streams; the logout result is the one that
 * AppStateStore keeps for the logout screens.
 */
public final class AppEventBus {
    private static final AppEventBus INSTANCE = new AppEventBus();

    private AppEventBus() {
    }

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public StateValue<Boolean> getLogoutSubject() {
        // Looked up on each call, so the caller gets whatever StateValue AppStateStore holds at
        // that moment.
        return AppStateStore.getInstance().getLoggingOut();
    }
}
