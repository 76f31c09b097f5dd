/*
 * Declares member injection for an AppDynamicFontSizeSettingActivity instance.
 */
package com.jaltatia.apps.feature.account.accessibility.view;

public interface AppDynamicFontSizeSettingInjector {

  void inject(AppDynamicFontSizeSettingActivity activity);
}
