package com.jaltatia.tpmifi.ui.onboarding;

import android.graphics.drawable.Drawable;

/**
 * One device entry of the onboarding list: its title, its icon and what a tap on it does.
 */
public class OnboardingItem {
    /**
     * Each setter stores its value as given, null included, replacing any earlier one.
     */
    private String title;
    private Drawable icon;
    private OnboardingCallback callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setCallback(OnboardingCallback callback) {
        this.callback = callback;
    }
}
