/*
 * Maps each tick of the polling interval to one checkDownloadStatus request. The tick value is
 * ignored, so every poll sends the URL and body captured at construction.
 */
package com.jaltatia.tpmifi.viewmodel;

import com.jaltatia.tpmifi.network.ApiClient;
import com.jaltatia.tpmifi.network.ConnectType;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.RequestBody;

final class DownloadStatusQuery<T, R> implements Function {
        public final Observable<String> queryStatus(Long it) {
            // The web service is fetched from ApiClient on every tick rather than stored.
            return ApiClient.getInstance().getWebService().checkDownloadStatus(deviceUrl.toString(), requestBody);
        }
    final ConnectType deviceUrl;
    final RequestBody requestBody;

    DownloadStatusQuery(ConnectType deviceUrl, RequestBody requestBody) {
        this.deviceUrl = deviceUrl;
        this.requestBody = requestBody;
    }

    @Override
    public Object apply(Object o) {
        return queryStatus((Long) o);
    }
}
