package com.jaltatia.tpmifi.ui.onboarding;

/**
 * Called when the user taps one device entry of the onboarding list.
 */
public interface OnboardingCallback {
    /**
     * Takes no arguments, so each item's callback must itself know which entry it opens.
     */
    void onClick();
}
