package com.jaltatia.tpmifi.ui.custom;

/**
 * Actions the home page's view model asks its page to carry out.
 */
public interface MainHomeCallback {
    /**
     * Called by the home view model; the page carries out the UI work.
     */
    void showUpdateDialog();

    void showPinDialog();

    void showPukDialog();

    void returnToDisconnectPage();

    void gotoAccountModify(boolean forceModify);

    void closeProgressDialog();
}
