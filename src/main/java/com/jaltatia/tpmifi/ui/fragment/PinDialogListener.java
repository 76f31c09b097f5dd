package com.jaltatia.tpmifi.ui.fragment;

/**
 * Told by the PIN dialog what came of it; the screen that shows the dialog implements it.
 */
public interface PinDialogListener {

    /**
     * No PIN tries are left, so the SIM now needs its PUK.
     */
    void onPukRequested();

    /**
     * Called when the dialog closes; restore is true when the PIN was not accepted, so a switch
     * that opened the dialog goes back to its earlier state.
     */
    void onPinConfirmed(boolean restore);
}
