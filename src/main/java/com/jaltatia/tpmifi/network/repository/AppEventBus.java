package com.jaltatia.tpmifi.network.repository;

import app.repository2.AppStateStore;

import io.reactivex.subjects.Subject;

/**
 * The view models' names for the app-wide subjects kept in AppStateStore.
 */
public class AppEventBus {
    private static AppEventBus instance;

    public static synchronized AppEventBus getInstance() {
        if (instance == null) {
            instance = new AppEventBus();
        }
        return instance;
    }

    /**
     * 0 connected, 1 disconnected, 2 reconnecting, 3 logged out by the device.
     */
    public Subject<Integer> getConnectStatusSubject() {
        return AppStateStore.getInstance().getSignalStrength();
    }

    /**
     * 1 login needed, 2 kicked out.
     */
    public Subject<Integer> getLoginStatusSubject() {
        return AppStateStore.getInstance().getChannel();
    }

    public Subject<Boolean> getLowBatterySubject() {
        return AppStateStore.getInstance().getWlanEnabled();
    }

    public Subject<Boolean> getAppBackgroundSubject() {
        return AppStateStore.getInstance().getAppInBackgroundSubject();
    }

    public Subject<Boolean> getFeatureMatchSubject() {
        return AppStateStore.getInstance().getFeatureMatch();
    }

    public Subject<Boolean> getQuickSetupApplyingSubject() {
        return AppStateStore.getInstance().getQuickSetupSubject();
    }

    /**
     * True when the device took a mark-read request for a message.
     */
    public Subject<Boolean> getMessageMarkedSubject() {
        return AppStateStore.getInstance().getFlagL();
    }
}
