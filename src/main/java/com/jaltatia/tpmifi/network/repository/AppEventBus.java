/*
 * Hands out reactive subjects under the names the view models use. Most calls forward to
 * AppStateStore's subjects, so emitting under one name reaches subscribers of any alias of it.
 * Four PublishSubjects live only in this instance. The singleton is created lazily under the class
 * lock.
 */
package com.jaltatia.tpmifi.network.repository;

import app.repository2.AppStateStore;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The view models' names for the app-wide subjects kept in AppStateStore.
 */
public class AppEventBus {
    private static AppEventBus instance;

    /**
     * These four are local to this object and are not connected to AppStateStore; as
     * PublishSubjects they give subscribers only the items emitted after they subscribe, with no
     * replay.
     */
    private final Subject<Boolean> loginKickEvent = PublishSubject.create();
    private final Subject<Boolean> mainUiEvent = PublishSubject.create();
    private final Subject<Integer> loginStateEvent = PublishSubject.create();
    private final Subject<Boolean> loginPageEvent = PublishSubject.create();

    /**
     * Synchronized so concurrent first calls share one instance, and with it the four local
     * subjects.
     */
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
        // Forwarded on each call, so this and getConnectEvent return the same AppStateStore
        // subject.
        return AppStateStore.getInstance().getConnectionState();
    }

    /**
     * 1 login needed, 2 kicked out.
     */
    public Subject<Integer> getLoginStatusSubject() {
        return AppStateStore.getInstance().getLoginStatus();
    }

    public Subject<Boolean> getLowBatterySubject() {
        return AppStateStore.getInstance().lowBatteryNotification();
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
        return AppStateStore.getInstance().getMessageMarked();
    }

    /**
     * The older main screen's names: connect events are the connect status, kick events the
     * login status, login events the login result, feature events the feature match.
     */
    public Subject<Integer> getConnectEvent() {
        // These return the same subject objects as the named getters above, so emitting under
        // either name reaches subscribers of both.
        return getConnectStatusSubject();
    }

    public Subject<Integer> getKickEvent() {
        return getLoginStatusSubject();
    }

    /**
     * Unlike the connect and kick events, the login event has no longer-named alias here; it comes
     * straight from AppStateStore's login result subject.
     */
    public Subject<Integer> getLoginEvent() {
        return AppStateStore.getInstance().getLoginResultSubject();
    }

    public Subject<Boolean> getFeatureEvent() {
        return getFeatureMatchSubject();
    }

    /**
     * The older Wi-Fi range and auto-off view models' names: false when a power-saving change
     * failed; whether power saving is on.
     */
    public Subject<Boolean> getPowerSavingResultSubject() {
        return AppStateStore.getInstance().getPowerSavingResult();
    }

    public Subject<Boolean> getPowerSavingEnabledSubject() {
        return AppStateStore.getInstance().getPowerSavingEnabled();
    }

    /**
     * True when a login page is to be shown (the older main screen).
     */
    public Subject<Boolean> getLoginKickEvent() {
        // Items emitted here reach only this bus's subscribers; AppStateStore's login status
        // subject does not see them.
        return loginKickEvent;
    }

    public Subject<Boolean> getMainUiEvent() {
        return mainUiEvent;
    }

    public Subject<Integer> getLoginStateEvent() {
        return loginStateEvent;
    }

    public Subject<Boolean> getLoginPageEvent() {
        return loginPageEvent;
    }
}
