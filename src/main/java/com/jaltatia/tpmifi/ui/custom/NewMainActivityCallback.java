/*
 * Two callbacks a host implements: refresh the connection state and go to the disconnect screen.
 */
package com.jaltatia.tpmifi.ui.custom;

public interface NewMainActivityCallback {
    void updateConnectState();

    void gotoDisconnectActivity();
}
