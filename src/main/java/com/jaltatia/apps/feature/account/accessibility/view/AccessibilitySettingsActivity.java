/*
 * Shows the accessibility settings list: a titled toolbar, a row that opens the font size screen,
 * and a high contrast switch backed by AccessibilitySettingsViewModel. subscribeViewModel wires
 * the listeners once. Each onResume re-reads the view model to set the switch and the large-text
 * state line, so values changed on the font size screen appear when the user returns. Only switch
 * changes flagged as made by the user are written back to the view model.
 */
package com.jaltatia.apps.feature.account.accessibility.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.design.switchmaterial.TPSwitch;

import app.ui.binding.CardListBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.log.AppLog;

import res.StringResIds;

import app.accessibility.AccessibilitySettingsViewModel;

public final class AccessibilitySettingsActivity extends HiltInjectedActivity<CardListBinding> {

   /**
    * Log tag: the fully qualified class name.
    */
   private final String tag = AccessibilitySettingsActivity.class.getName();
   /**
    * Created on the first getViewModel call and scoped to this activity through ViewModelProvider,
    * so repeated calls return one instance.
    */
   private final Lazy viewModelLazy =
         LazyKt.lazy(new Function0() {
      @Override
      public final AccessibilitySettingsViewModel invoke() {
         return new ViewModelProvider(AccessibilitySettingsActivity.this).get(AccessibilitySettingsViewModel.class);
      }
   });

   private final AccessibilitySettingsViewModel getViewModel() {
      return (AccessibilitySettingsViewModel)this.viewModelLazy.getValue();
   }

   /**
    * The listeners forward to the static handlers below, passing this activity as the first
    * argument.
    */
   private final void setupViews() {
      ((CardListBinding)this.getViewBinding()).includedBinding.toolbar.setTitle(StringResIds.accessibilityTitle);
      ((CardListBinding)this.getViewBinding()).twoLineItem.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            AccessibilitySettingsActivity.onFontSizeClicked(AccessibilitySettingsActivity.this, view);
         }
      });
      ((CardListBinding)this.getViewBinding()).singleLineItem.getSwitchButton().setSwitchListener(
            (compoundButton, checked, fromUser) -> AccessibilitySettingsActivity.onHighContrastChanged(AccessibilitySettingsActivity.this, compoundButton, checked, fromUser));
   }

   private static final void onFontSizeClicked(AccessibilitySettingsActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.gotoActivity(AppDynamicFontSizeSettingActivity.class);
   }

   /**
    * Logs every change. Only changes with fromUser true turn on the switch preview and drawable
    * and write the new value to the view model.
    */
   private static final void onHighContrastChanged(AccessibilitySettingsActivity activity, CompoundButton button, boolean checked, boolean fromUser) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullParameter(button, "<anonymous parameter 0>");
      if (checked) {
         AppLog.trace(activity.tag, "highContrast theme change true");
      } else {
         AppLog.trace(activity.tag, "highContrast theme change false");
      }

      if (fromUser) {
         TPSwitch switchButton = ((CardListBinding)activity.getViewBinding()).singleLineItem.getSwitchButton();
         switchButton.setPreviewEnabled(true);
         switchButton.setDrawableShown(true);
         activity.getViewModel().setHighContrastEnabled(checked);
      }

   }

   /**
    * Resets the switch to the stored high contrast value with preview, drawable and clicking
    * turned off. It then shows the on or off string for large text on the first line of the
    * two-line row.
    */
   private final void updateUi() {
      TPSwitch switchButton = ((CardListBinding)this.getViewBinding()).singleLineItem.getSwitchButton();
      switchButton.setChecked(this.getViewModel().isHighContrastEnabled());
      switchButton.setPreviewEnabled(false);
      switchButton.setDrawableShown(false);
      switchButton.setClickable(false);
      ((CardListBinding)this.getViewBinding()).twoLineItem.getFirstLineView().setText((this.getViewModel().isLargeTextEnabled() ? this.getString(StringResIds.stateOn) : this.getString(StringResIds.stateOff)));
   }

   @Override
   protected CardListBinding bindContentView(Bundle bundle) {
      return CardListBinding.inflate(this.getLayoutInflater());
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Refreshing here, rather than once during setup, picks up values that changed while another
      // screen was in front.
      this.updateUi();
   }

   @Override
   protected void subscribeViewModel(Bundle bundle) {
      // Wiring happens here once; the displayed values come from updateUi in onResume.
      this.setupViews();
   }
}
