/*
 * Sends one connect-state query for the bridge, waits on the calling thread for the reply,
 * decrypts it when the device uses auto-login, parses it as JSON and posts it on the default
 * EventBus. Any error on that path, from the request, decryption or parsing, is logged and posts
 * the failure event only when the task was built with notifyFailure.
 */
package app.task;

import android.content.Context;

import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.ui.custom.MiFiBaseRequestBody;
import com.jaltatia.tpmifi.util.Crypto;
import com.jaltatia.tpmifi.viewmodel.DeviceDetailCallback;

import org.json.JSONObject;

import app.network.JsonBodies;
import app.util2.DebugLog;

import de.greenrobot.event.EventBus;

import event.ActionEvent;
import event.MessageEvent;
import event.MessageEventType;

/**
 * Asks the device once more for the Wi-Fi extender's connect status and posts the reply as a
 * WIFI_EXPANSION_STATE message; a failed query posts GET_WIFI_EXPANSION_STATE_FAIL when
 * notifyFailure is set.
 */
public class RetryConnectStatusTask extends BaseTask {
  /**
   * The constructor always overwrites this default.
   */
  private boolean notifyFailure = false;

  public RetryConnectStatusTask(Context context, boolean notifyFailure) {
    super(context);
    this.notifyFailure = notifyFailure;
  }

  @Override
  public void run() {
    DebugLog.logMessage("Run RetryConnectStatusTask...");
    try {
      // blockingFirst holds the thread that calls run until the first reply arrives; a request
      // error is rethrown from it and ends up in the catch below.
      String reply = WebServerRepository.Companion.createApi().postConnectState(
          String.valueOf(JsonBodies.cgiTypeOf(deviceManager.getCgiUrl())),
          ApiFactory.createRequestBody(new MiFiBaseRequestBody(
              DeviceDetailCallback.GET_WIFI_CONNECT_STATE.getCode(), "apBridge", deviceManager.getToken())))
          .blockingFirst();
      // Only auto-login replies are decrypted; any other reply is parsed as it arrives.
      if (deviceManager.isAutoLogin()) {
        reply = Crypto.getInstance().decrypt(reply);
      }
      // A reply that is not a JSON object throws here and counts as a failure, like a failed
      // request.
      EventBus.getDefault().post(new MessageEvent(MessageEventType.WIFI_EXPANSION_STATE, new JSONObject(reply)));
    } catch (Exception e) {
      DebugLog.logMessage("get bridge connect status failed: " + e);
      // With notifyFailure false a failure is only logged and no event is posted.
      if (notifyFailure) {
        EventBus.getDefault().post(ActionEvent.GET_WIFI_EXPANSION_STATE_FAIL);
      }
    }
  }
}
