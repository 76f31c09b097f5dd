/*
 * Retrofit turns each method into an HTTP POST. The first argument fills the {cgi} segment and is
 * URL-encoded, because the @Path is not marked encoded. The RequestBody is sent as given. All
 * calls return cold RxJava 2 Observables: nothing is sent until subscribe, and each subscription
 * sends one new request. A null cgi makes Retrofit throw IllegalArgumentException when the call is
 * built.
 */
package app.network;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The device's CGI service. Every call is a POST of a JSON body (see JsonBodies) to the endpoint
 * named by the CgiType passed first ("auth_cgi", "web_cgi", "qcmap_auth" or "qcmap_web_cgi"),
 * relative to the base URL ending in "/cgi-bin/". The module and action travel inside the body, so
 * the methods differ only in name; the reply is the raw string (plain, Base64 or encrypted JSON)
 * that the caller decodes.
 */
public interface WebService {

    /**
     * The status call returns the whole response, because its headers are read as well.
     */
    @POST("{cgi}")
    Observable<Response<ResponseBody>> postStatus(@Path("cgi") String cgi, @Body RequestBody body);

    /**
     * A reply with a non-2xx status reaches the subscriber as an HttpException in onError, not as
     * a string; postStatus is the only method that gets such replies as values.
     */
    @POST("{cgi}")
    Observable<String> addMacFilter(@Path("cgi") String cgi, @Body RequestBody body);

    /**
     * The String result needs a converter on the Retrofit instance that reads a body as text; the
     * whole reply is buffered in memory before it is emitted.
     */
    @POST("{cgi}")
    Observable<String> backupConfig(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> cancelUssd(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> checkDownloadStatus(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> configureWan(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> createProfile(@Path("cgi") String cgi, @Body RequestBody body);

    /**
     * Disposing the subscription cancels the underlying OkHttp call; the request may already have
     * reached the device by then.
     */
    @POST("{cgi}")
    Observable<String> deleteMessage(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> download(@Path("cgi") String cgi, @Body RequestBody body);

    /**
     * OkHttp never caches POST responses, so every call reaches the device even when a cache is
     * configured.
     */
    @POST("{cgi}")
    Observable<String> getConnectedDevices(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> getDisconnectReason(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> getFeatureInfo(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> getMacFilters(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> getMessageList(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> getPowerSaveConfig(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> getSearchBandStatus(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> getStorageShareConfig(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> getTrafficInfo(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> getWanConfig(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> getWebServerInfo(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> getWifiConfig(@Path("cgi") String cgi, @Body RequestBody body);

    /**
     * Subscribing again, for example through retry(), sends the same body again; for calls such as
     * login, reboot or powerOff the action is requested a second time.
     */
    @POST("{cgi}")
    Observable<String> login(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> logout(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> markMessageRead(@Path("cgi") String cgi, @Body RequestBody body);

    /**
     * post, postRequest, sendRequest and submitRequest have one signature and build identical
     * requests for equal arguments; only the body tells them apart.
     */
    @POST("{cgi}")
    Observable<String> post(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> postApEnable(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> postApList(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> postConnectState(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> postFlowStat(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> postFlowStatSetting(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> postRequest(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> postSimLock(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> postTime(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> postUpdate(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> powerOff(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> prepareLogin(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> queryCarrier(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> querySelectionStatus(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> queryUnread(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> queryUssd(@Path("cgi") String cgi, @Body RequestBody body);

    /**
     * reboot and rebootDevice are the same request at the HTTP level; choosing one over the other
     * changes nothing that is sent.
     */
    @POST("{cgi}")
    Observable<String> reboot(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> rebootDevice(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> removeMacFilter(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> restoreConfig(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> restoreDefaults(@Path("cgi") String cgi, @Body RequestBody body);

    /**
     * The Observable emits one value and completes, or fails once; it never emits several replies.
     */
    @POST("{cgi}")
    Observable<String> searchBand(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> sendMessage(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> sendRequest(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> sendUssd(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> setBand(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> setNetworkType(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> setOledPasswordShow(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> setPowerSaveConfig(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> setStorageShareConfig(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> setWifiConfig(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> setWifiDeviceSettings(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> setWlanConfig(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> setWlanSettings(@Path("cgi") String cgi, @Body RequestBody body);

    /**
     * startFirmwareUpdate, upgrade and postUpdate build identical requests for identical
     * arguments; the body alone selects the module and action.
     */
    @POST("{cgi}")
    Observable<String> startFirmwareUpdate(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> submitRequest(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> unsetFactoryDefault(@Path("cgi") String cgi, @Body RequestBody body);

    @POST("{cgi}")
    Observable<String> updateMacFilters(@Path("cgi") String cgi, @Body RequestBody body);

    /**
     * With a synchronous call adapter, subscribing on Android's main thread runs the request
     * there, which raises NetworkOnMainThreadException; callers set subscribeOn to move the work
     * off it.
     */
    @POST("{cgi}")
    Observable<String> upgrade(@Path("cgi") String cgi, @Body RequestBody body);
}
