/*
 * Callbacks a host implements: return to the disconnect page, show or close a progress dialog, and
 * show a text toast.
 */
package com.jaltatia.tpmifi.ui.custom;

public interface NewMainCallback {
    void returnToTheDisconnectPage();
    void showmProgressDialog(String notice);
    void closemProgressDialog();
    void showmTextToast(String notice);

}
