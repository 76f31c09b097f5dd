/*
 * Holds a result code and a call failure reason code, both raw ints returned exactly as set and 0
 * when unset.
 */
package com.jaltatia.tpmifi.libnetwork.model.wan;

public class NetworkDisconnectReason {

    private int result;
    private int callFailReason;

    public int getCallFailReason() {
        return callFailReason;
    }

    public int getResult() {
        return result;
    }

    public void setCallFailReason(int callFailReason) {
        this.callFailReason = callFailReason;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
