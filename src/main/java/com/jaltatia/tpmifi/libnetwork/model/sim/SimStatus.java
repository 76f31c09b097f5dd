/*
 * Holds the same six values as PinResponse (card state, PIN state, remaining PIN and PUK tries,
 * autoUnlock and a result code) in a separate type with no shared supertype. Every int starts at 0
 * and the flag at false until the matching setter runs.
 */
package com.jaltatia.tpmifi.libnetwork.model.sim;

public class SimStatus {

    private boolean autoUnlock;

    private int cardState;

    /**
     * A primitive, so an unset count cannot be told apart from a real count of zero.
     */
    private int pinRemainingTimes;

    private int pinState;

    private int pukRemainingTimes;

    /**
     * 0 until set, so a missing result reads the same as a result of 0.
     */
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
