/*
 * Holds a request with action, module, token and an int markReadMessage value; the ints start at 0
 * and the strings at null until their setters run.
 */
package com.jaltatia.tpmifi.libnetwork.model.message;

public class TabMessageRequest {

    private int action;

    /**
     * Stored as a plain int rather than a boolean or a list, and nothing here limits its value.
     */
    private int markReadMessage;

    private String module;

    private String token;

    public int getAction() {
        return action;
    }

    public int getMarkReadMessage() {
        return markReadMessage;
    }

    public String getModule() {
        return module;
    }

    public String getToken() {
        return token;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setMarkReadMessage(int markReadMessage) {
        this.markReadMessage = markReadMessage;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
