package com.jaltatia.tpmifi.libnetwork.model;

/**
 * The reply of every call that returns nothing but its result code: 0 means success, any other
 * value failure (-3 on a normal call means the session is gone).
 */
public class CommonResult {

    /**
     * Reads 0 unless set from the reply.
     */
    private int result;

    public int getResult() {
        return result;
    }
}
