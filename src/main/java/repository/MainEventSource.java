/*
 * Gives the older main screen one place to subscribe to app-wide events. Each method returns an
 * existing stream without wrapping it, so subscribers see exactly what the posters emit. Most come
 * from AppEventBus; the logout stream comes from the AppEventBus in the network.manager package,
 * and the restart state comes from AppStateStore.
 */
package repository;

import com.jaltatia.tpmifi.network.repository.AppEventBus;

import app.repository2.AppStateStore;
import io.reactivex.Observable;

/**
 * The events the older main screen follows, each one a stream that the app already posts:
 * mostly those of AppEventBus, which the main view model fills.
 */
public class MainEventSource {
    private static MainEventSource instance;

    /**
     * Created lazily on first use. The lock keeps two threads from creating two instances, though
     * the instance holds no state of its own.
     */
    public static synchronized MainEventSource getInstance() {
        if (instance == null) {
            instance = new MainEventSource();
        }
        return instance;
    }

    /**
     * 0 connected, 1 disconnected, 2 reconnecting.
     */
    public Observable<Integer> connectionStateChanged() {
        // The integers are the ones the poster emits, so subscribers must compare against these
        // exact values.
        return AppEventBus.getInstance().getConnectEvent();
    }

    /**
     * 0 runs the auto login, 1 shows the login button (a device that asks for encryption).
     */
    public Observable<Integer> loginAction() {
        return AppEventBus.getInstance().getLoginStateEvent();
    }

    public Observable<Boolean> resetMainUi() {
        return AppEventBus.getInstance().getMainUiEvent();
    }

    /**
     * 1 not logged in, 2 kicked out by another login.
     */
    public Observable<Integer> loginError() {
        return AppEventBus.getInstance().getKickEvent();
    }

    /**
     * The status reply asked for the encrypted login (result -4).
     */
    public Observable<Boolean> encryptionRequired() {
        return AppEventBus.getInstance().getLoginPageEvent();
    }

    /**
     * Posted (false) when the feature list does not match the device.
     */
    public Observable<Boolean> deviceNotSupported() {
        return AppEventBus.getInstance().getFeatureEvent();
    }

    /**
     * A login of the encrypted mode failed or had no stored credentials: the login page is due.
     */
    public Observable<Boolean> encryptLogin() {
        return AppEventBus.getInstance().getLoginKickEvent();
    }

    /**
     * 0 logged in, 1 failed, 2 logged in on a device in the encrypted mode.
     */
    public Observable<Integer> loginResult() {
        return AppEventBus.getInstance().getLoginEvent();
    }

    /**
     * True after a logout has gone through.
     */
    public Observable<Boolean> loginStateChanged() {
        // This comes from a different bus class, in the network.manager package, than the one
        // imported above, so it is a separate stream from the others.
        return com.jaltatia.tpmifi.network.manager.AppEventBus.getInstance().getLogoutSubject();
    }

    public Observable<Boolean> backgroundStateChanged() {
        // The same stream the main view model posts the foreground and background changes to.
        return AppEventBus.getInstance().getAppBackgroundSubject();
    }

    /**
     * True while the device restarts (reboot, power-saving change), false when that failed.
     */
    public Observable<Boolean> servicePaused() {
        // Read from AppStateStore rather than the event bus, so it shares that store's restart
        // state.
        return AppStateStore.getInstance().getRestarting();
    }
}
