/*
 * Holds an account's status code, its pending-deletion flag, a lock duration and an application
 * server URL, with one plain getter and setter per field and no logic or checks.
 */
package com.jaltatia.cloud.bean.account.result;

public class AccountStatusAndUrlResult {
    private String appServerUrl;
    private int deletePending;
    /**
     * Kept as a String here, whereas CheckPasswordV2Result and LoginV2Result hold lockedMinutes as
     * an int.
     */
    private String lockedMinutes;
    private int status;

    public String getAppServerUrl() {
        return appServerUrl;
    }

    public int getDeletePending() {
        return deletePending;
    }

    public String getLockedMinutes() {
        return lockedMinutes;
    }

    public int getStatus() {
        return status;
    }

    public void setAppServerUrl(String appServerUrl) {
        this.appServerUrl = appServerUrl;
    }

    public void setDeletePending(int deletePending) {
        this.deletePending = deletePending;
    }

    public void setLockedMinutes(String lockedMinutes) {
        this.lockedMinutes = lockedMinutes;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
