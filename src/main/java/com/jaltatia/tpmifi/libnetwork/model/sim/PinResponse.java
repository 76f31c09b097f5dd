/*
 * Holds SIM PIN status values: card state, PIN state, remaining PIN and PUK tries, the autoUnlock
 * flag and a result code. Its fields match SimStatus one for one, but the two types share no
 * supertype, so moving values between them means calling each getter and setter in turn.
 */
package com.jaltatia.tpmifi.libnetwork.model.sim;

public class PinResponse {

    private boolean autoUnlock;

    private int cardState;

    /**
     * A primitive, so a count that was never set reads as 0, the same as a real count of zero.
     */
    private int pinRemainingTimes;

    private int pinState;

    /**
     * Has the same default as pinRemainingTimes, so an unset value reads as 0.
     */
    private int pukRemainingTimes;

    private int result;

    public int getCardState() {
        return cardState;
    }

    public int getPinRemainingTimes() {
        return pinRemainingTimes;
    }

    public int getPinState() {
        return pinState;
    }

    public int getPukRemainingTimes() {
        return pukRemainingTimes;
    }

    public int getResult() {
        return result;
    }

    public boolean isAutoUnlock() {
        return autoUnlock;
    }

    public void setAutoUnlock(boolean autoUnlock) {
        this.autoUnlock = autoUnlock;
    }

    public void setCardState(int cardState) {
        this.cardState = cardState;
    }

    public void setPinRemainingTimes(int pinRemainingTimes) {
        this.pinRemainingTimes = pinRemainingTimes;
    }

    public void setPinState(int pinState) {
        this.pinState = pinState;
    }

    public void setPukRemainingTimes(int pukRemainingTimes) {
        this.pukRemainingTimes = pukRemainingTimes;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
