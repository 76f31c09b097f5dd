package com.jaltatia.tpmifi.ui.custom;

/**
 * Request body with only the action, module and token of a device request.
 */
public class MiFiBaseRequestBody {
    /**
     * Final fields: a body is built once per request and never changed.
     */
    private final int action;
    private final String module;
    private final String token;

    public MiFiBaseRequestBody(int action, String module, String token) {
        this.action = action;
        this.module = module;
        this.token = token;
    }
}
