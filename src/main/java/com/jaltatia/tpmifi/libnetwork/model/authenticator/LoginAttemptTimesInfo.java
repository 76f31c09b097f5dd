/*
 * Holds a login-attempt reply of five int fields: the result, the remaining and total attempts,
 * and two login-disabled timing values. Getters and setters pass the values through unchanged, and
 * toString joins them into one line for logging.
 */
package com.jaltatia.tpmifi.libnetwork.model.authenticator;

public class LoginAttemptTimesInfo {

    private int result;
    private int remainAttempts;
    /**
     * The units of the two timing fields are not fixed here; both are plain ints stored as
     * received.
     */
    private int loginDisabledInterval;
    private int loginDisabledRemainTime;
    private int totalAttempts;

    public int getLoginDisabledInterval() {
        return this.loginDisabledInterval;
    }

    public int getLoginDisabledRemainTime() {
        return this.loginDisabledRemainTime;
    }

    public int getRemainAttempts() {
        return this.remainAttempts;
    }

    public int getResult() {
        return this.result;
    }

    public int getTotalAttempts() {
        return this.totalAttempts;
    }

    public void setLoginDisabledInterval(int loginDisabledInterval) {
        this.loginDisabledInterval = loginDisabledInterval;
    }

    public void setLoginDisabledRemainTime(int loginDisabledRemainTime) {
        this.loginDisabledRemainTime = loginDisabledRemainTime;
    }

    public void setRemainAttempts(int remainAttempts) {
        this.remainAttempts = remainAttempts;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTotalAttempts(int totalAttempts) {
        this.totalAttempts = totalAttempts;
    }

    @Override
    public String toString() {
        // Field order is fixed. For example, result 0, remainAttempts 3, loginDisabledInterval 0,
        // loginDisabledRemainTime 0 and totalAttempts 5 give "login attempt times info
        // is:result=0,remainAttempts=3,loginDisabledInterval=0,loginDisabledRemainTime=0,totalAttempts=5".
        return "login attempt times info is:" + "result=" + result +",remainAttempts=" + remainAttempts +",loginDisabledInterval=" + loginDisabledInterval
                + ",loginDisabledRemainTime=" + loginDisabledRemainTime + ",totalAttempts=" + totalAttempts;
    }
}
