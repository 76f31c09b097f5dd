/*
 * Names the four CGI endpoint kinds returned by JsonBodies.cgiTypeOf.
 */
package app.network;

public enum CgiType{
    auth_cgi,
    web_cgi,
    qcmap_auth,
    qcmap_web_cgi
}
