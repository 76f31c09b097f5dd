/*
 * Logs in to the device's web server in two requests: a prepare request whose reply carries a
 * nonce and, in encrypted mode, RSA key data, then a login request carrying an MD5 digest of the
 * credentials and that nonce. The auto-login flag from AppConfig, read once per call, picks how
 * each body is built and how each reply is decoded. Both requests run on the AppConfig executor,
 * and the parsed LoginInfo reaches the subscriber on the Android main thread. With no body, CGI
 * type or API, the caller gets an empty Observable that completes without emitting.
 */
package app.repository2;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.authenticator.LoginInfo;
import com.jaltatia.tpmifi.libnetwork.model.authenticator.LoginPrepareInfo;
import com.jaltatia.tpmifi.libnetwork.model.authenticator.LoginRequest;

import app.network.CgiType;
import app.network.JsonBodies;
import app.util2.DebugLog;
import app.util2.Md5Utils;
import app.util2.SecureRequestHelper;

import okhttp3.RequestBody;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginManager {

    private static final String TAG = "c";

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Module name sent in both the prepare and the login request.
     */
    private static String sModuleName = "authenticator";
    /**
     * Has no initializer, so its value is 0.
     */
    private static int sActionLoginState; // prepare login
    private static int sActionLogin = 1; // to login

    /**
     * userName and password are used only in the second step, where they go into the digest.
     */
    public Observable<LoginInfo> login(final String userName, final String password) {
        // Logs the user name stored in AppConfig, not the userName argument.
        DebugLog.debugLog(TAG, "mData info:username=" + AppConfig.getInstance().getUserName());

        // Captured once as a final so that every step of the chain uses the same mode, even if the
        // setting changes during the login.
        final boolean encrypted = AppConfig.getInstance().isAutoLogin();
        // The prepare body is built before anything else, and a null body stops the login before
        // any network call.
        RequestBody body = buildLogoutRequest(encrypted);
        if (body == null) {
            return Observable.empty();
        }

        // The CGI type comes from the auth URL, not the general CGI URL that the other
        // repositories use.
        CgiType type = JsonBodies.cgiTypeOf(AppConfig.getInstance().getAuthCgiUrl());
        if (type != null && WebServerRepository.Companion.createApi() != null) {
            // subscribeOn and observeOn both use the AppConfig executor, so decoding the prepare
            // reply and sending the second request happen off the main thread.
            return WebServerRepository.Companion.createApi().prepareLogin(type.toString(), body)
                    .subscribeOn(Schedulers.from(AppConfig.getInstance().getExecutor()))
                    .observeOn(Schedulers.from(AppConfig.getInstance().getExecutor()))
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Only logs; the error still goes on to the subscriber.
                            DebugLog.debugLog(TAG, "prepare login error");
                        }
                    })
                    .flatMap(new Function<String, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(String result) throws Exception {
                            if (TextUtils.isEmpty(result)) {
                                return null;
                            }

                            LoginPrepareInfo prepareInfo;
                            // In encrypted mode the prepare reply is Base64 text (NO_WRAP) that is
                            // decoded as UTF-8 and then parsed as JSON. It is not passed through
                            // SecureRequestHelper.decrypt, unlike the login reply.
                            if (encrypted) {
                                prepareInfo = new Gson().fromJson(
                                        new String(Base64.decode(result, Base64.NO_WRAP), "UTF-8"),
                                        LoginPrepareInfo.class);

                                String rsaMod = prepareInfo.getRsaMod();
                                String rsaPubKey = prepareInfo.getRsaPubKey();
                                int seqNum = prepareInfo.getSeqNum();
                                // The helper is configured only when both the modulus and the key
                                // are non-empty. This happens before the login reply is decrypted
                                // further down the chain.
                                if (!TextUtils.isEmpty(rsaMod) && !TextUtils.isEmpty(rsaPubKey)) {
                                    SecureRequestHelper.getInstance()
                                            .configure(rsaMod, rsaPubKey, seqNum);
                                }
                            } else {
                                prepareInfo = new Gson().fromJson(result, LoginPrepareInfo.class);
                            }

                            RequestBody loginBody;
                            loginBody = buildDigestLoginRequest(encrypted, prepareInfo, userName,
                                    password);

                            // The second request's String reply flows into the map step below.
                            return WebServerRepository.Companion.createApi()
                                    .login(type.toString(), loginBody);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<String, LoginInfo>() {
                        @Override
                        public LoginInfo apply(String result) throws Exception {
                            // By now the chain is on the main thread, so the decryption and Gson
                            // parsing run there.
                            if (encrypted) {
                                return new Gson().fromJson(
                                        SecureRequestHelper.getInstance().decrypt(result),
                                        LoginInfo.class);
                            } else {
                                return new Gson().fromJson(result, LoginInfo.class);
                            }
                        }
                    });
        }

        // Reached when the auth URL gives no CGI type or createApi returns null.
        return Observable.empty();
    }

    /**
     * Builds the first-step (prepare) request: authenticator module, action sActionLoginState (0).
     * A null result makes login return an empty Observable.
     */
    private RequestBody buildLogoutRequest(final boolean encrypted) {
        CommonRequest logoutRequest = new CommonRequest();
        logoutRequest.setModule(sModuleName);
        logoutRequest.setAction(sActionLoginState);
        return JsonBodies.toJsonBodyConditional(logoutRequest, encrypted);
    }

    /**
     * The digest is md5Hex of "user:password:nonce", or of "password:nonce" when userName is null
     * or empty. For example, user "u", password "p" and nonce "n" hash "u:p:n"; an empty user
     * gives "p:n".
     */
    private RequestBody buildDigestLoginRequest(
            boolean encrypted,
            LoginPrepareInfo prepareInfo,
            String userName,
            String password) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setModule(sModuleName);
        loginRequest.setAction(sActionLogin);
        if (TextUtils.isEmpty(userName)) {
            loginRequest.setDigest(Md5Utils
                    .md5Hex(password + ":" + prepareInfo.getNonce()));
        } else {
            loginRequest.setDigest(Md5Utils
                    .md5Hex(userName + ":" + password + ":" + prepareInfo.getNonce()));
        }

        // The plain userName and password, along with the encrypted flag, are handed to JsonBodies
        // together with the request that holds the digest.
        return JsonBodies.toJsonBodyWithHost(loginRequest, userName, password, encrypted);
    }

}
