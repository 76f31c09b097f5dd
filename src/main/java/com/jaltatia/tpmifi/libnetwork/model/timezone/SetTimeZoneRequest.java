/*
 * Has setters only: the token, module, action and zone id are read by whatever serializes the
 * object into the request body.
 */
package com.jaltatia.tpmifi.libnetwork.model.timezone;

/**
 * Request that sets the device's time zone by its id.
 */
public class SetTimeZoneRequest {

    private String token;

    private String module;

    private int action;

    private String id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setId(String id) {
        this.id = id;
    }
}
