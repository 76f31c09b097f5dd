package com.jaltatia.tpmifi.task;

import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.ui.custom.MiFiBaseRequestBody;
import com.jaltatia.tpmifi.util.Crypto;

import org.json.JSONObject;

import app.network.CgiType;
import app.network.JsonBodies;
import app.settings.ModuleType;

/**
 * One request to the device's firmware (update) module through the app's CGI service, waited for
 * on the calling task's thread; the reply as JSON. Throws when the device cannot be reached.
 */
final class UpdateModuleRequest {

    private UpdateModuleRequest() {
    }

    /**
     * Callers use action 0 for the check, 2 to start the download, 4 for its progress and 6 to
     * install.
     */
    static JSONObject send(AppConfig config, int action) throws Exception {
        // The reply is decoded in the mode the request goes out with.
        boolean encrypted = config.isAutoLogin();
        CgiType cgi = JsonBodies.cgiTypeOf(config.getCgiUrl());
        // blockingFirst holds the calling thread until the reply comes and rethrows a request
        // error. Callers run it on a task thread.
        String reply = WebServerRepository.Companion.createApi().postUpdate(cgi.toString(),
                ApiFactory.createMiFiRequestBody(new MiFiBaseRequestBody(action,
                        ModuleType.UPDATE.getName(), config.getToken()))).blockingFirst();
        if (encrypted) {
            reply = Crypto.getInstance().decrypt(reply);
        }
        // A reply that is not a JSON object throws JSONException to the caller.
        return new JSONObject(reply);
    }
}
