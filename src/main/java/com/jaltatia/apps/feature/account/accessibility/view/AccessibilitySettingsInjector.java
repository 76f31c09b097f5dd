package com.jaltatia.apps.feature.account.accessibility.view;

public interface AccessibilitySettingsInjector {

  void inject(AccessibilitySettingsActivity activity);
}
