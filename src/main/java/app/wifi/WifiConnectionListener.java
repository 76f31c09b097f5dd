/*
 * Callbacks that WifiStateReceiver invokes on connection success, failure or cancellation.
 */
package app.wifi;

public interface WifiConnectionListener {

    void onFailure();

    void onCancel();

    void onSuccess();
}
