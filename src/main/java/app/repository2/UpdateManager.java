/*
 * Talks to the web server's update module. fetchCheck and fetchUpgrade post an UPDATE body with
 * action 0 or 1 and the session token to postUpdate. They retry according to RetryOn404, run on
 * the configured executor, decrypt when auto-login is on and parse a ClientConfiguration. A reply
 * with result 0 lands in checkData through postValue or in upgradeData through setValue. The
 * download and install builders, actions 2 and 4, are public and only return bodies, so posting
 * them is up to the caller. One holder-created instance keeps both LiveData objects for every
 * observer.
 */
package app.repository2;

import androidx.lifecycle.MutableLiveData;

import app.settings.ModuleType;
import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.util2.SecureRequestHelper;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.update.ClientConfiguration;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;

public class UpdateManager {

    /**
     * Holds the last successful check reply. It is written with postValue, so it can be set from
     * any thread and reaches observers on a later main-thread pass.
     */
    private MutableLiveData<ClientConfiguration> checkData = new MutableLiveData<>();

    /**
     * Holds the last successful upgrade reply. It is written with setValue, which must happen on
     * the main thread.
     */
    private MutableLiveData<ClientConfiguration> upgradeData = new MutableLiveData<>();

    /**
     * Holder idiom: the instance is created once, when UpdateHolder is first loaded by
     * getInstance, under the JVM's class-initialization lock.
     */
    private static class UpdateHolder {
        private static final UpdateManager instance = new UpdateManager();

        static UpdateManager getInstance() {
            return instance;
        }
    }

    /**
     * Uses action 1 on the update module; buildCheckRequest produces an otherwise identical body
     * with action 0.
     */
    private RequestBody buildUpgradeRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.UPDATE.getModuleName());
        request.setAction(1);
        request.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    private RequestBody buildCheckRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.UPDATE.getModuleName());
        request.setAction(0);
        request.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    public static UpdateManager getInstance() {
        return UpdateHolder.getInstance();
    }

    public Observable<ClientConfiguration> fetchUpgrade() {
        // The auto-login flag is read before the request is built and captured by the mapper
        // below, so the reply is decoded according to the setting at call time.
        final boolean autoLogin = AppConfig.getInstance().isAutoLogin();
        final CgiType cgi = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildUpgradeRequest();
        if (cgi != null && requestBody != null) {
            final WebServerRepository.Companion companion = WebServerRepository.Companion;
            // createApi() is consulted for this null check and again for the post; a null result
            // falls through to the empty Observable.
            if (companion.createApi() != null) {
                // retryWhen precedes compose and map, so retries resubscribe to the post itself,
                // and a decrypt or parse failure is not retried.
                return companion.createApi()
                        .postUpdate(cgi.toString(), requestBody)
                        .retryWhen(new RetryOn404(1, 1000))
                        .compose(
                                SchedulerUtils.applySchedulers(
                                        AppConfig.getInstance().getExecutor()))
                        .map(new Function<String, ClientConfiguration>() {
                            @Override
                            public ClientConfiguration apply(String data) throws Exception {
                                if (autoLogin) {
                                    String decrypt = SecureRequestHelper.getInstance().decrypt(
                                            data);
                                    ClientConfiguration result = new Gson()
                                            .fromJson(
                                                    decrypt,
                                                    ClientConfiguration.class);
                                    return result;
                                } else {

                                    ClientConfiguration result = new Gson().fromJson(
                                            data,
                                            ClientConfiguration.class);

                                    return result;
                                }

                            }
                        })
                        .doOnNext(new Consumer<ClientConfiguration>() {
                            @Override
                            public void accept(ClientConfiguration clientConfiguration)
                                    throws Exception {

                                // Only result 0 updates upgradeData. A non-zero result, such as 1,
                                // still reaches the subscriber but leaves the earlier value for
                                // observers.
                                if (clientConfiguration != null
                                        && clientConfiguration.getResult() == 0) {
                                    upgradeData.setValue(clientConfiguration);
                                }

                            }
                        });
            }
        }
        return Observable.empty();
    }

    /**
     * Posts to the same postUpdate endpoint as fetchUpgrade, differing only in the action 0 body
     * and in storing the result through postValue into checkData.
     */
    public Observable<ClientConfiguration> fetchCheck() {
        final boolean autoLogin = AppConfig.getInstance().isAutoLogin();
        final CgiType cgi = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildCheckRequest();
        if (cgi != null && requestBody != null) {
            final WebServerRepository.Companion companion = WebServerRepository.Companion;
            if (companion.createApi() != null) {
                return companion.createApi()
                        .postUpdate(cgi.toString(), requestBody)
                        .retryWhen(new RetryOn404(1, 1000))
                        .compose(
                                SchedulerUtils.applySchedulers(
                                        AppConfig.getInstance().getExecutor()))
                        .map(new Function<String, ClientConfiguration>() {
                            @Override
                            public ClientConfiguration apply(String data) throws Exception {

                                if (autoLogin) {
                                    String decrypt = SecureRequestHelper.getInstance().decrypt(
                                            data);
                                    ClientConfiguration result = new Gson()
                                            .fromJson(
                                                    decrypt,
                                                    ClientConfiguration.class);
                                    return result;
                                } else {

                                    ClientConfiguration result = new Gson().fromJson(
                                            data,
                                            ClientConfiguration.class);

                                    return result;
                                }

                            }
                        })
                        .doOnNext(new Consumer<ClientConfiguration>() {
                            @Override
                            public void accept(ClientConfiguration clientConfiguration)
                                    throws Exception {
                                if (clientConfiguration != null
                                        && clientConfiguration.getResult() == 0) {
                                    // postValue hands the value to the main thread later. If two
                                    // posts happen before that pass runs, observers receive only
                                    // the last one.
                                    checkData.postValue(clientConfiguration);
                                }
                            }
                        });
            }
        }
        return Observable.empty();
    }

    /**
     * Only builds the action 2 body; nothing is posted here. The session token is read at build
     * time, so a body built before a new login carries the older token.
     */
    public RequestBody buildDownloadRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.UPDATE.getModuleName());
        request.setAction(2);
        request.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    /**
     * Builds the same shape of body with action 4; like the download body, it is returned unsent.
     */
    public RequestBody buildInstallRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.UPDATE.getModuleName());
        request.setAction(4);
        request.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    public MutableLiveData<ClientConfiguration> getUpgradeData() {
        return upgradeData;
    }

    public MutableLiveData<ClientConfiguration> getCheckData() {
        return checkData;
    }

    /**
     * Uses setValue for both holders, so it must run on the main thread. A postValue from
     * fetchCheck that is still pending can arrive after this call and refill checkData.
     */
    public void clear() {
        checkData.setValue(null);
        upgradeData.setValue(null);
    }
}
