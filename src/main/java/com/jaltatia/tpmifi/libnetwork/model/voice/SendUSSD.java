/*
 * Holds an outgoing USSD request made of a module name, an action code, the USSD request text and
 * a token. Plain accessors read and write these with no validation or encoding.
 */
package com.jaltatia.tpmifi.libnetwork.model.voice;

public class SendUSSD {

    private String module;
    private int action;
    private String ussdReq;
    private String token;

    public int getAction() {
        return action;
    }

    public String getModule() {
        return module;
    }

    public String getToken() {
        return token;
    }

    public String getUssdReq() {
        return ussdReq;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUssdReq(String ussdReq) {
        this.ussdReq = ussdReq;
    }
}
