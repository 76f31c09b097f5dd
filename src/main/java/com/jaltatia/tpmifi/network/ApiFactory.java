package com.jaltatia.tpmifi.network;

import app.network.CgiType;
import app.network.JsonBodies;

import okhttp3.RequestBody;

/**
 * Request helpers for the view models that predate JsonBodies: every body builder is
 * JsonBodies.toJsonBody (signed and encrypted while the auto-login mode is on, plain otherwise),
 * and the ConnectType helpers pick the web CGI endpoint from a CGI version or URL.
 */
public class ApiFactory {

    private ApiFactory() {
    }

    public static <T> RequestBody createRequestBody(T data) {
        // The other builders all delegate here, so they produce the same body for the same data.
        return JsonBodies.toJsonBody(data);
    }

    public static <T> RequestBody buildRequest(T data) {
        return createRequestBody(data);
    }

    public static <T> RequestBody buildRequestBody(T data) {
        return createRequestBody(data);
    }

    public static <T> RequestBody createCommonRequestBody(T data) {
        return createRequestBody(data);
    }

    public static <T> RequestBody createMiFiRequestBody(T data) {
        return createRequestBody(data);
    }

    public static <T> RequestBody createRequest(T data) {
        return createRequestBody(data);
    }

    public static <T> RequestBody toRequestBody(T data) {
        return createRequestBody(data);
    }

    /**
     * 0 is web_cgi, 1 qcmap_web_cgi (MifiUtils' path table); any other version, such as -1 for
     * unknown, gives null.
     */
    public static ConnectType getConnectType(int version) {
        switch (version) {
            case 0:
                return ConnectType.web_cgi;
            case 1:
                return ConnectType.qcmap_web_cgi;
            default:
                return null;
        }
    }

    /**
     * The web endpoint of the CGI set the URL belongs to; null for a null or empty URL.
     */
    public static ConnectType getConnectType(String url) {
        // Null for a null or empty URL, passed straight through.
        CgiType type = JsonBodies.cgiTypeOf(url);
        if (type == null) {
            return null;
        }
        // Both qcmap types map to the qcmap web path; every other CGI type goes to web_cgi, for
        // example an auth URL outside qcmap.
        if (type == CgiType.qcmap_auth || type == CgiType.qcmap_web_cgi) {
            return ConnectType.qcmap_web_cgi;
        }
        return ConnectType.web_cgi;
    }

    public static ConnectType toConnectType(String url) {
        return getConnectType(url);
    }

    public static ConnectType buildUrl(String url) {
        return getConnectType(url);
    }

    public static ConnectType create(String url) {
        return getConnectType(url);
    }
}
