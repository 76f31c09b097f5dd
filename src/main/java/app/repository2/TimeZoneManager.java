/*
 * Reads and sets the device time zone through the web server's time module. Both public methods
 * build a body with the TIME module name, the current session token and an action: 0 to read, or 1
 * to set with the zone id. They post it through postTime on the configured executor, decrypt the
 * reply when auto-login is on, parse it into a TimeZoneInfo and record it in timeZoneData. A read
 * records every reply, while a set records one only when its result code is 0. A missing CGI type,
 * a null body or no API client yields an empty Observable.
 */
package app.repository2;

import androidx.lifecycle.MutableLiveData;

import app.settings.ModuleType;
import app.network.CgiType;
import app.network.JsonBodies;
import app.network.SchedulerUtils;
import app.util2.SecureRequestHelper;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.timezone.SetTimeZoneRequest;
import com.jaltatia.tpmifi.libnetwork.model.timezone.TimeZoneInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;

public class TimeZoneManager {

    /**
     * Holds the last recorded time zone reply and is reset to null by clear. It is written with
     * setValue, so results must be delivered on the main thread.
     */
    private MutableLiveData<TimeZoneInfo> timeZoneData = new MutableLiveData<>();

    /**
     * Holder class: the instance is created once, when the class is first loaded by getInstance,
     * under the JVM's class-initialization lock.
     */
    private static class TimeZoneHolder {
        private static final TimeZoneManager instance = new TimeZoneManager();

        static TimeZoneManager getInstance() {
            return instance;
        }
    }

    private RequestBody buildTimeZoneRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.TIME.getModuleName());
        request.setAction(0);
        request.setToken(AppConfig.getInstance().getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    /**
     * The zone string is placed in the id field as given; nothing checks it before it is sent.
     */
    private RequestBody buildSetTimeZoneRequest(String timeZone) {
        SetTimeZoneRequest tzRequest = new SetTimeZoneRequest();
        tzRequest.setModule(ModuleType.TIME.getModuleName());
        tzRequest.setAction(1);
        tzRequest.setId(timeZone);
        tzRequest.setToken(AppConfig.getInstance().getSessionId());

        return JsonBodies.toJsonBody(tzRequest);
    }

    public static TimeZoneManager getInstance() {
        return TimeZoneHolder.getInstance();
    }

    public MutableLiveData<TimeZoneInfo> getTimeZoneData() {
        return timeZoneData;
    }

    /**
     * The auto-login flag is read once here and captured by the mapper. The reply is therefore
     * decoded according to the setting at call time, even if it changes before the reply arrives.
     */
    public Observable<TimeZoneInfo> fetchTimeZone() {
        final CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildTimeZoneRequest();
        final boolean autoLogin = AppConfig.getInstance().isAutoLogin();
        if (cgiType != null && requestBody != null) {
            WebServerRepository.Companion companion = WebServerRepository.Companion;
            // createApi() is called twice, once for this check and once for the post. If it yields
            // null, the method falls through to the empty Observable.
            if (companion.createApi() != null) {
                // No retryWhen is composed here, unlike in the SIM lock, traffic and update
                // requests, so a failed post reaches the subscriber as onError at once.
                return companion.createApi()
                        .postTime(cgiType.toString(), requestBody)
                        .compose(
                                SchedulerUtils.applySchedulers(
                                        AppConfig.getInstance().getExecutor()))
                        .map(new Function<String, TimeZoneInfo>() {
                            @Override
                            public TimeZoneInfo apply(String data) throws Exception {

                                if (autoLogin) {
                                    String decrypt = SecureRequestHelper.getInstance().decrypt(
                                            data);
                                    return new Gson().fromJson(decrypt,
                                            TimeZoneInfo.class);
                                } else {
                                    return new Gson().fromJson(data,
                                            TimeZoneInfo.class);
                                }

                            }
                        })
                        .doOnNext(new Consumer<TimeZoneInfo>() {
                            @Override
                            public void accept(TimeZoneInfo info) throws Exception {
                                // Every reply is stored, including one with a non-zero result
                                // code.
                                timeZoneData.setValue(info);
                            }
                        });
            }
        }
        return Observable.empty();
    }

    public void clear() {
        timeZoneData.setValue(null);
    }

    /**
     * Uses the same postTime endpoint and parsing as fetchTimeZone; only the request body and the
     * guard on storing the reply differ.
     */
    public Observable<TimeZoneInfo> setTimeZone(String timeZone) {
        final CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
        RequestBody requestBody = buildSetTimeZoneRequest(timeZone);
        final boolean autoLogin = AppConfig.getInstance().isAutoLogin();
        if (cgiType != null && requestBody != null) {
            WebServerRepository.Companion companion = WebServerRepository.Companion;
            if (companion.createApi() != null) {
                return companion.createApi()
                        .postTime(cgiType.toString(), requestBody)
                        .compose(
                                SchedulerUtils.applySchedulers(
                                        AppConfig.getInstance().getExecutor()))
                        .map(new Function<String, TimeZoneInfo>() {
                            @Override
                            public TimeZoneInfo apply(String data) throws Exception {

                                if (autoLogin) {
                                    String decrypt = SecureRequestHelper.getInstance().decrypt(
                                            data);
                                    return new Gson().fromJson(decrypt,
                                            TimeZoneInfo.class);
                                } else {
                                    return new Gson().fromJson(data,
                                            TimeZoneInfo.class);
                                }

                            }
                        })
                        .doOnNext(new Consumer<TimeZoneInfo>() {
                            @Override
                            public void accept(TimeZoneInfo info) throws Exception {
                                // Only successful replies are stored. With result 0 the reply
                                // replaces timeZoneData; with result 1, for example, it still goes
                                // to the subscriber but the previously fetched zone stays in
                                // place.
                                if (info.getResult() == 0) {
                                    timeZoneData.setValue(info);
                                }
                            }
                        });
            }
        }
        return Observable.empty();
    }
}
