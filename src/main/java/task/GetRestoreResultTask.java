package task;

import android.content.Context;

import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.ui.custom.MiFiBaseRequestBody;
import com.jaltatia.tpmifi.util.Crypto;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.viewmodel.ConfigAction;

import org.json.JSONObject;

import app.network.CgiType;
import app.network.JsonBodies;
import app.settings.ModuleType;
import app.task.BaseTask;
import de.greenrobot.event.EventBus;
import event.ActionEvent;
import event.MessageEvent;
import event.MessageEventType;

/**
 * Asks the device's config module for the outcome of the restore (the restore action once more)
 * and posts the reply as a RESTORE_RESULT MessageEvent when its result is 0; no reply or another
 * result posts GET_RESTORE_RESULT_FAIL, after which the screen may ask again.
 */
public class GetRestoreResultTask extends BaseTask {

    public GetRestoreResultTask(Context context) {
        super(context);
    }

    @Override
    public void run() {
        // blockingFirst waits for the reply, so run must not be called on the main thread.
        try {
            CgiType cgi = JsonBodies.cgiTypeOf(deviceManager.getCgiUrl());
            String reply = WebServerRepository.Companion.createApi().restoreConfig(cgi.toString(),
                    ApiFactory.createMiFiRequestBody(new MiFiBaseRequestBody(ConfigAction.Restore.getValue(),
                            ModuleType.CONFIG.getName(), deviceManager.getToken()))).blockingFirst();
            // Replies are encrypted in the session mode that login switches on.
            if (deviceManager.isAutoLogin()) {
                reply = Crypto.getInstance().decrypt(reply);
            }
            JSONObject data = new JSONObject(reply);
            // A missing result reads as -1, so only an explicit 0 counts as success.
            if (data.optInt("result", -1) == 0) {
                EventBus.getDefault().post(new MessageEvent(MessageEventType.RESTORE_RESULT, data));
                return;
            }
        } catch (Exception e) {
            // Network, decryption and JSON errors all end in the failure event below.
            Logger.error(e);
        }
        // Reached on any non-zero result or exception; success returns before this line.
        EventBus.getDefault().post(ActionEvent.GET_RESTORE_RESULT_FAIL);
    }
}
