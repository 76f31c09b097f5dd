/*
 * Holds a login request as an int action, a module string and a digest string. Unlike
 * CommonRequest it carries no token field.
 */
package com.jaltatia.tpmifi.libnetwork.model.authenticator;

public class LoginRequest {
    private int action;

    private String module;

    private String digest;


    public int getAction() {
        return this.action;
    }

    public String getDigest() {
        return this.digest;
    }

    public String getModule() {
        return this.module;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
