/*
 * Asks Android's ConnectivityManager for an unrestricted Wi-Fi network, binds the whole process to
 * it once available, and reports progress through an RxJava CompletableSubject. Callers take the
 * singleton from getInstance, call init with a Context, and only then read getDispatcher, because
 * each init replaces the subject. The connectivity manager, callback and bound network sit in
 * static fields shared by all instances. The inner callback clears the binding and unregisters
 * itself when the network is lost or never appears.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import app.util2.AppLogger;

public class NetworkManager {
    private static NetworkManager instance;
    /**
     * Completes on the first callback event of any kind. A CompletableSubject ignores later
     * onComplete calls, so it marks only the first outcome.
     */
    private io.reactivex.subjects.CompletableSubject dispatcher;
    private static ConnectivityManager connectivityManager;
    private static NetworkCallbackImpl networkCallback;
    private static final String TAG = "NetworkManager";
    private static Network boundNetwork;

    static io.reactivex.subjects.CompletableSubject dispatcherOf(NetworkManager networkManager) {
        return networkManager.dispatcher;
    }

    class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            boundNetwork = network;
            // Makes this network the process default for new sockets and DNS lookups.
            connectivityManager.bindProcessToNetwork(network);
            dispatcher.onComplete();
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
            dispatcher.onComplete();
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // Only the bound network is unbound; losing a different network leaves the binding in
            // place.
            if (network.equals(boundNetwork)) {
                connectivityManager.bindProcessToNetwork(null);
                boundNetwork = null;
            }
            dispatcher.onComplete();
            unregisterCallback();
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            dispatcher.onComplete();
            unregisterCallback();
        }
    }

    static ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    static void setBoundNetwork(Network network) {
        boundNetwork = network;
    }

    static void unregisterCallbackFor(NetworkManager networkManager) {
        networkManager.unregisterCallback();
    }

    public NetworkManager()
    {
        this.dispatcher = io.reactivex.subjects.CompletableSubject.create();
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    private void unregisterCallback() {
        // Clearing networkCallback after unregistering turns repeated calls, such as onLost
        // followed by onUnavailable, into no-ops.
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    public void init(Context context) {

        if (boundNetwork != null) {
            boundNetwork = null;
        }

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A fresh subject per init lets the new request signal completion, since the previous
        // subject may already be completed.
        this.dispatcher = null;
        this.dispatcher = io.reactivex.subjects.CompletableSubject.create();

        if (connectivityManager != null) {

            NetworkRequest networkRequest = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();

            networkCallback = new NetworkCallbackImpl();

            try {
                // A failure here is only logged, and init returns normally.
                connectivityManager.requestNetwork(networkRequest, networkCallback);
            } catch (Exception e) {
                AppLogger.debugLog(TAG,"requestNetwork failed" + e.getMessage());
            }
        }
    }

    public io.reactivex.subjects.CompletableSubject getDispatcher() {
        return this.dispatcher;
    }
}
