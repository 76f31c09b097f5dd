/*
 * Turns any object into an OkHttp JSON request body by serializing it with Gson and parsing the
 * result into a JSONObject. It can first pass that object through SecureRequestHelper to sign or
 * encode it. The four builders differ only in what chooses the secure path and where any
 * credentials come from: the shared AppConfig, caller arguments, or none. Each builder first logs
 * the plain JSON, prints and swallows any JSONException, and returns null when no body object
 * results. cgiTypeOf separately classifies a CGI path by substring.
 */
package app.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppLogger;
import app.util2.SecureRequestHelper;

public class JsonBodies {

    private static final String TAG = "a";

    /**
     * Signs with the AppConfig user name and password only when AppConfig reports auto-login, and
     * passes false as the last signing flag.
     */
    public static <T> RequestBody toJsonBody(T data) {
        JSONObject jsonBody = null;
        try {
            Gson gson = new Gson();
            JSONObject object = new JSONObject(gson.toJson(data));
            // This parse only feeds the debug log; each branch below serializes data again.
            AppLogger.debugLog(TAG,"ori json is:" + object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AppConfig.getInstance().isAutoLogin()) {
            try {
                JSONObject objectBody = new JSONObject(new Gson().toJson(data));
                jsonBody = SecureRequestHelper.getInstance().buildSignedBody(objectBody, AppConfig.getInstance().getUserName(), AppConfig.getInstance().getPassword(), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Gson gson = new Gson();
                jsonBody = new JSONObject(gson.toJson(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A null jsonBody, for example when Gson output is an array rather than a JSON object,
        // yields a null RequestBody instead of an exception, so callers must check for null.
        return jsonBody != null ? RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody.toString()) : null;
    }

    public static <T> RequestBody toJsonBodyWithHost(T data, String userName, String password, boolean isCheckLogin) {
        JSONObject jsonBody = null;
        try {
            Gson gson = new Gson();
            JSONObject object = new JSONObject(gson.toJson(data));
            AppLogger.debugLog(TAG,"ori json is:" + object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike toJsonBody, this signs the caller's own credentials and passes true as the last
        // flag.
        if (isCheckLogin) {
            try {
                JSONObject objectBody = new JSONObject(new Gson().toJson(data));
                jsonBody = SecureRequestHelper.getInstance().buildSignedBody(objectBody, userName, password, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Gson gson = new Gson();
                jsonBody = new JSONObject(gson.toJson(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonBody != null ? RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody.toString()) : null;
    }

    public static <T> RequestBody toJsonBodyWithOptions(T data, boolean isAutoLogin, boolean isTokenCgiHost) {
        JSONObject jsonBody = null;
        try {
            Gson gson = new Gson();
            JSONObject object = new JSONObject(gson.toJson(data));
            AppLogger.debugLog(TAG,"ori json is:" + object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isTokenCgiHost alone chooses signing. isAutoLogin only travels on as the last signing
        // argument, and the credentials come from AppConfig.
        if (isTokenCgiHost) {
            try {
                JSONObject objectBody = new JSONObject(new Gson().toJson(data));
                jsonBody = SecureRequestHelper.getInstance().buildSignedBody(objectBody, AppConfig.getInstance().getUserName(), AppConfig.getInstance().getPassword(), isAutoLogin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Gson gson = new Gson();
                jsonBody = new JSONObject(gson.toJson(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonBody != null ? RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody.toString()) : null;
    }

    public static <T> RequestBody toJsonBodyConditional(T data, boolean hasParams) {
        JSONObject jsonBody = null;
        try {
            Gson gson = new Gson();
            JSONObject object = new JSONObject(gson.toJson(data));
            AppLogger.debugLog(TAG,"ori json is:" + object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (hasParams) {
            try {
                JSONObject objectBody = new JSONObject(new Gson().toJson(data));
                // Uses encodeBody, which takes no credentials, instead of buildSignedBody.
                jsonBody = SecureRequestHelper.getInstance().encodeBody(objectBody);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Gson gson = new Gson();
                jsonBody = new JSONObject(gson.toJson(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonBody != null ? RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody.toString()) : null;
    }

    public static CgiType cgiTypeOf(String cgiPath) {
        CgiType type = null;

        // A null or empty path returns null rather than a type.
        if (!TextUtils.isEmpty(cgiPath)) {

            // Checks run in this order and use substring matching. A path containing both auth_cgi
            // and qcmap_auth therefore maps to auth_cgi, and anything unmatched falls back to
            // web_cgi.
            if (cgiPath.contains("auth_cgi")) {
                type = CgiType.auth_cgi;
            } else if (cgiPath.contains("qcmap_auth")) {
                type = CgiType.qcmap_auth;
            } else if (cgiPath.contains("qcmap_web_cgi")) {
                type = CgiType.qcmap_web_cgi;
            } else {
                type = CgiType.web_cgi;
            }
        }
        return type;
    }
}
