/*
 * Holds the two integers returned for a send, a result code and a cause code, and both stay 0
 * until set.
 */
package com.jaltatia.tpmifi.libnetwork.model.message;

public class MessageSendResult {

    private int result;

    private int cause;

    public int getCause() {
        return cause;
    }

    public int getResult() {
        return result;
    }

    public void setCause(int cause) {
        this.cause = cause;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
