package com.jaltatia.tpmifi.viewmodel.internetsetting;

/**
 * Screen side of NetworkSettingsViewModel: the outcome message of a switch change, then onFinish.
 */
public interface StatusCallback {
    void onSuccess(String message);

    void onFailure(String message);

    /**
     * Follows either outcome, so UI that must end after both belongs here.
     */
    void onFinish();
}
