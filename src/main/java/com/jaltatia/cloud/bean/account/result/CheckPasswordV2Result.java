/*
 * Extends CloudBusinessResult with the account id, email and three attempt and lock counters from
 * a password check; the getters and setters only pass values through.
 */
package com.jaltatia.cloud.bean.account.result;

import com.jaltatia.cloud.bean.common.CloudBusinessResult;

public class CheckPasswordV2Result extends CloudBusinessResult {
    private String accountId;
    private String email;
    /**
     * The three counters are primitive ints, so they read 0 whenever they are never set, and a 0
     * cannot tell an absent value from a real zero.
     */
    private int failedAttempts;
    private int lockedMinutes;
    private int remainAttempts;

    public String getAccountId() {
        return accountId;
    }

    public String getEmail() {
        return email;
    }

    public int getFailedAttempts() {
        return failedAttempts;
    }

    public int getLockedMinutes() {
        return lockedMinutes;
    }

    public int getRemainAttempts() {
        return remainAttempts;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFailedAttempts(int failedAttempts) {
        this.failedAttempts = failedAttempts;
    }

    public void setLockedMinutes(int lockedMinutes) {
        this.lockedMinutes = lockedMinutes;
    }

    public void setRemainAttempts(int remainAttempts) {
        this.remainAttempts = remainAttempts;
    }
}
