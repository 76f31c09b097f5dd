/*
 * Holds a general request as a token string, a module string and an int action, each kept in a
 * plain field with a getter and setter and no checks.
 */
package com.jaltatia.tpmifi.libnetwork.model;

public class CommonRequest {
    private String token;

    private String module;

    private int action;

    public int getAction() {
        return this.action;
    }

    public String getModule() {
        return this.module;
    }

    public String getToken() {
        return this.token;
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
}
