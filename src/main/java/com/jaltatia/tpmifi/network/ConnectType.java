package com.jaltatia.tpmifi.network;

/**
 * The two CGI paths a device may answer on. The constant names are the path names sent with
 * each request, through toString().
 */
public enum ConnectType {
    /**
     * Renaming a constant changes the path sent with requests.
     */
    web_cgi,
    qcmap_web_cgi
}
