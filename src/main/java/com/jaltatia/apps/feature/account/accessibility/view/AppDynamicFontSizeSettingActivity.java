/*
 * Lets the user switch between two text-size modes and pick a scale from 0.8 to 2.0, storing the
 * choices through AccessibilitySettingsViewModel. subscribeViewModel first loads followSystem and
 * fontScale, plus saved copies of both, from the view model. It then builds the tip, the option
 * rows and the slider, and refreshViews paints them from the working fields. Option clicks, slider
 * drags and the decrease or increase actions change the working fields and call saveIfChanged,
 * which writes to the view model only when the result differs from the saved copies. The anonymous
 * listeners reach private state through the static accessors.
 */
package com.jaltatia.apps.feature.account.accessibility.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.slider.Slider;
import com.jaltatia.design.button.TPUnderlineButton;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;

import app.ui.binding.SliderPanelBinding;

import accessibility.ClickBinder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import res.StringResIds;

import ui.screen.BottomSheetScreen;

import app.resources3.ImageResourceIds;

import app.android.utils.AndroidUtilsKt;

import app.accessibility.AccessibilitySettingsViewModel;

import java.util.Iterator;
import java.util.Map;

public final class AppDynamicFontSizeSettingActivity extends AccessibilityHiltActivity<SliderPanelBinding> {
   /**
    * Companion with only constructors, held as a static instance.
    */
   public static final AppDynamicFontSizeSettingActivity.Companion companion = new AppDynamicFontSizeSettingActivity.Companion((DefaultConstructorMarker)null);
   /**
    * Scale-to-label table used by the slider's accessibility label. mapOf keeps entry order, so
    * lookups test the scales from 0.8 up to 2.0 in steps of 0.2.
    */
   private static final Map<Float, String> fontScaleLabels = MapsKt.mapOf(TuplesKt.to(0.8F, "80%"), TuplesKt.to(1.0F, "100%"), TuplesKt.to(1.2F, "120%"), TuplesKt.to(1.4F, "140%"), TuplesKt.to(1.6F, "160%"), TuplesKt.to(1.8F, "180%"), TuplesKt.to(2.0F, "200%"));
   /**
    * Values last loaded from or written to the view model; saveIfChanged compares the working
    * fields against these.
    */
   private boolean savedFollowSystem;
   private float savedFontScale = 1.0F;
   /**
    * Working values that the option rows and the slider change before any save.
    */
   private boolean followSystem;
   private float fontScale = 1.0F;
   private final Lazy viewModelLazy = LazyKt.lazy(new Function0() {
      @Override
      public final AccessibilitySettingsViewModel invoke() {
         return new ViewModelProvider(AppDynamicFontSizeSettingActivity.this).get(AccessibilitySettingsViewModel.class);
      }
   });

   /**
    * These static accessors let the anonymous listeners in setupOptions and setupSlider read and
    * write the private state of the enclosing activity.
    */
   public static final Map getFontScaleLabels() {
      return fontScaleLabels;
   }

   public static final float getFontScale(AppDynamicFontSizeSettingActivity activity) {
      return activity.fontScale;
   }

   public static final boolean isFollowSystem(AppDynamicFontSizeSettingActivity activity) {
      return activity.followSystem;
   }

   public static final SliderPanelBinding getBinding(AppDynamicFontSizeSettingActivity activity) {
      return activity.getViewBinding();
   }

   public static final void setFontScale(AppDynamicFontSizeSettingActivity activity, float scale) {
      activity.fontScale = scale;
   }

   /**
    * Goes through saveIfChanged, so a call with unchanged values writes nothing.
    */
   public static final void requestSave(AppDynamicFontSizeSettingActivity activity) {
      activity.saveIfChanged();
   }

   private final AccessibilitySettingsViewModel getViewModel() {
      return (AccessibilitySettingsViewModel)this.viewModelLazy.getValue();
   }

   /**
    * Fills the first row's text from a format string with the app name. It registers ClickBinder
    * enabledWhen conditions that are opposite: not followSystem for the first row, followSystem
    * for the second.
    */
   private final void setupOptions() {
      ((SliderPanelBinding)this.getViewBinding()).followSystemTliv.setFirstLineText(this.getString(StringResIds.followSystemFormat, new Object[]{AndroidUtilsKt.getAppName(this)}));
      ((SliderPanelBinding)this.getViewBinding()).followSystemTliv.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            AppDynamicFontSizeSettingActivity.onFollowSystemClicked(AppDynamicFontSizeSettingActivity.this, view);
         }
      });
      TPTwoLineItemView followSystemTliv = ((SliderPanelBinding)this.getViewBinding()).followSystemTliv;
      Intrinsics.checkNotNullExpressionValue(followSystemTliv, "followSystemTliv");
      ClickBinder.bind(followSystemTliv).enabledWhen(new Function0() {
         @Override
         public final Boolean invoke() {
            return isFollowSystem(AppDynamicFontSizeSettingActivity.this) ^ true;
         }
      });
      ((SliderPanelBinding)this.getViewBinding()).customSliv.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            AppDynamicFontSizeSettingActivity.onCustomClicked(AppDynamicFontSizeSettingActivity.this, view);
         }
      });
      TPSingleLineItemView customSliv = ((SliderPanelBinding)this.getViewBinding()).customSliv;
      Intrinsics.checkNotNullExpressionValue(customSliv, "customSliv");
      ClickBinder.bind(customSliv).enabledWhen(new Function0() {
         @Override
         public final Boolean invoke() {
            return isFollowSystem(AppDynamicFontSizeSettingActivity.this);
         }
      });
   }

   /**
    * Sets followSystem to false, repaints the icons, tooltip and slider, then saves if the result
    * differs from the saved state.
    */
   private static final void onFollowSystemClicked(AppDynamicFontSizeSettingActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.followSystem = false;
      activity.refreshViews();
      activity.saveIfChanged();
   }

   /**
    * Sets followSystem to true, then repaints and saves the same way.
    */
   private static final void onCustomClicked(AppDynamicFontSizeSettingActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.followSystem = true;
      activity.refreshViews();
      activity.saveIfChanged();
   }

   /**
    * Fills the working and saved copies from the same view model reads, so saveIfChanged finds
    * nothing to write until the user changes something.
    */
   private final void loadState() {
      this.followSystem = this.getViewModel().isLargeTextEnabled();
      this.fontScale = this.getViewModel().getTextScale();
      this.savedFollowSystem = this.getViewModel().isLargeTextEnabled();
      this.savedFontScale = this.getViewModel().getTextScale();
   }

   /**
    * The tip button opens the preview sheet, and ClickBinder also gives it an underline.
    */
   private final void setupTip() {
      ((SliderPanelBinding)this.getViewBinding()).tvTip.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            AppDynamicFontSizeSettingActivity.onTipClicked(AppDynamicFontSizeSettingActivity.this, view);
         }
      });
      TPUnderlineButton tvTip = ((SliderPanelBinding)this.getViewBinding()).tvTip;
      Intrinsics.checkNotNullExpressionValue(tvTip, "tvTip");
      ClickBinder.bind(tvTip).underline();
   }

   private static final void onTipClicked(AppDynamicFontSizeSettingActivity activity, View view) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Shows a new FontSizePreviewFragment as a bottom sheet, tagged with its class name in the
      // support fragment manager.
      BottomSheetScreen dialog = FontSizePreviewFragment.companion.newInstance();
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
      dialog.show(fragmentManager, FontSizePreviewFragment.class.getName());
   }

   /**
    * Installs the on-slider value label, a touch listener that saves only when a drag ends, and
    * the ClickBinder decrease, increase and label actions.
    */
   private final void setupSlider() {
      ((SliderPanelBinding)this.getViewBinding()).slider.setLabelFormatter(value -> formatScaleLabel(AppDynamicFontSizeSettingActivity.this, value));
      ((SliderPanelBinding)this.getViewBinding()).slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
         @Override
         public void onStartTrackingTouch(Slider slider) {
            onTrackingStarted(slider);
         }

         @Override
         public void onStopTrackingTouch(Slider slider) {
            onTrackingStopped(slider);
         }

         @SuppressLint({"RestrictedApi"})
         public void onTrackingStarted(Slider slider) {
            Intrinsics.checkNotNullParameter(slider, "slider");
         }

         @SuppressLint({"RestrictedApi"})
         public void onTrackingStopped(Slider slider) {
            Intrinsics.checkNotNullParameter(slider, "slider");
            // Rounds the dragged value to one decimal place before storing it: 1.26 becomes 12.6,
            // rounds to 13, and is stored as 1.3.
            AppDynamicFontSizeSettingActivity.setFontScale(AppDynamicFontSizeSettingActivity.this, (float)MathKt.roundToInt(slider.getValue() * 10.0F) / 10.0F);
            AppDynamicFontSizeSettingActivity.requestSave(AppDynamicFontSizeSettingActivity.this);
         }
      });
      Slider slider = ((SliderPanelBinding)this.getViewBinding()).slider;
      Intrinsics.checkNotNullExpressionValue(slider, "slider");
      ClickBinder.bind(slider).onDecrease(new Function0() {
         @Override
         public Object invoke() {
            decreaseScale();
            return Unit.INSTANCE;
         }

         public final void decreaseScale() {
            AppDynamicFontSizeSettingActivity activity = AppDynamicFontSizeSettingActivity.this;
            // At or below 0.8 nothing happens. Otherwise the scale drops by 0.2 and is clamped to
            // 0.8, so 0.9 gives 0.7 and then 0.8. The slider moves to the new value before the
            // save.
            if (!(AppDynamicFontSizeSettingActivity.getFontScale(activity) <= 0.8F)) {
               AppDynamicFontSizeSettingActivity.setFontScale(activity, AppDynamicFontSizeSettingActivity.getFontScale(activity) - 0.2F);
               if (AppDynamicFontSizeSettingActivity.getFontScale(activity) < 0.8F) {
                  AppDynamicFontSizeSettingActivity.setFontScale(activity, 0.8F);
               }

               SliderPanelBinding binding = AppDynamicFontSizeSettingActivity.getBinding(activity);
               binding.slider.setValue(AppDynamicFontSizeSettingActivity.getFontScale(activity));
               AppDynamicFontSizeSettingActivity.requestSave(activity);
            }
         }

      }).onIncrease(new Function0() {
         @Override
         public Object invoke() {
            increaseScale();
            return Unit.INSTANCE;
         }

         public final void increaseScale() {
            AppDynamicFontSizeSettingActivity activity = AppDynamicFontSizeSettingActivity.this;
            // Mirrors decreaseScale at the upper end. At or above 2.0 nothing happens; otherwise
            // the scale rises by 0.2 and is clamped, so 1.9 gives 2.1 and then 2.0.
            if (!(AppDynamicFontSizeSettingActivity.getFontScale(activity) >= 2.0F)) {
               AppDynamicFontSizeSettingActivity.setFontScale(activity, AppDynamicFontSizeSettingActivity.getFontScale(activity) + 0.2F);
               if (AppDynamicFontSizeSettingActivity.getFontScale(activity) > 2.0F) {
                  AppDynamicFontSizeSettingActivity.setFontScale(activity, 2.0F);
               }

               SliderPanelBinding binding = AppDynamicFontSizeSettingActivity.getBinding(activity);
               binding.slider.setValue(AppDynamicFontSizeSettingActivity.getFontScale(activity));
               AppDynamicFontSizeSettingActivity.requestSave(activity);
            }
         }

      }).labelFormatter(new Function0() {
         @Override
         public final String invoke() {
            AppDynamicFontSizeSettingActivity activity = AppDynamicFontSizeSettingActivity.this;
            // Takes the label of the first table entry within 0.1 of fontScale, falling back to
            // "100%" when no entry is that close. For example, 1.25 matches 1.2 and gives "120%".
            Iterator iterator = AppDynamicFontSizeSettingActivity.getFontScaleLabels().entrySet().iterator();

            String label;
            while(true) {
               if (iterator.hasNext()) {
                  Map.Entry entry = (Map.Entry)iterator.next();
                  if (!(Math.abs(AppDynamicFontSizeSettingActivity.getFontScale(activity) - ((Number)entry.getKey()).floatValue()) < 0.1F)) {
                     continue;
                  }

                  label = (String)entry.getValue();
                  break;
               }

               label = "100%";
               break;
            }

            // A "100%" label, whether it was matched or is the fallback, gets the default-label
            // string joined after the title and percentage. Any other label joins only the title
            // and percentage.
            if (Intrinsics.areEqual(label, "100%")) {
               String[] parts = new String[]{activity.getString(StringResIds.fontSizeTitle), "100%", ""};
               String defaultLabel = activity.getString(StringResIds.defaultLabel);
               Intrinsics.checkNotNullExpressionValue(defaultLabel, "getString(...)");
               parts[2] = defaultLabel;
               label = ClickBinder.join$default(parts, (String)null, 2, (Object)null);
            } else {
               label = ClickBinder.join$default(new String[]{activity.getString(StringResIds.fontSizeTitle), label}, (String)null, 2, (Object)null);
            }

            return label;
         }
      });
   }

   /**
    * Formats the value shown on the slider. Exactly 1.0 gives "100% " plus the default label; any
    * other value gives its percentage truncated by the int cast, so 1.5 gives "150%".
    */
   private static final String formatScaleLabel(AppDynamicFontSizeSettingActivity activity, float value) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      String label;
      if (value == 1.0F) {
         label = (int)(value * 100) + "% " + activity.getString(StringResIds.defaultLabel);
      } else {
         label = (int)(value * 100) + "%";
      }

      return label;
   }

   /**
    * refreshViews runs last, so the first paint uses the loaded values with every handler already
    * in place.
    */
   private final void initViews() {
      ((SliderPanelBinding)this.getViewBinding()).includedBinding.toolbar.setTitle(StringResIds.fontSizeTitle);
      this.setupTip();
      this.setupOptions();
      this.setupSlider();
      this.refreshViews();
   }

   /**
    * Puts the trailing icon on one option row according to followSystem and passes 0 to the other.
    * The tooltip is shown only when followSystem is true (0 is View.VISIBLE, 8 is View.GONE).
    * Finally the slider moves to fontScale.
    */
   private final void refreshViews() {
      ((SliderPanelBinding)this.getViewBinding()).followSystemTliv.setTrailingIconRes(this.followSystem ? 0 : ImageResourceIds.foregroundRes);
      ((SliderPanelBinding)this.getViewBinding()).customSliv.setTrailingIconRes(this.followSystem ? ImageResourceIds.foregroundRes : 0);
      View toolTip = ((SliderPanelBinding)this.getViewBinding()).toolTip;
      short visibility;
      if (this.followSystem) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      toolTip.setVisibility(visibility);
      ((SliderPanelBinding)this.getViewBinding()).slider.setValue(this.fontScale);
   }

   /**
    * A changed followSystem always saves. When followSystem is unchanged, a changed scale saves
    * only if the saved followSystem is true. With both false, moving from 1.0 to 1.4 stays in
    * fontScale but is not written.
    */
   private final void saveIfChanged() {
      if (this.savedFollowSystem != this.followSystem) {
         this.saveState();
      } else if (this.savedFollowSystem && this.savedFontScale != this.fontScale) {
         this.saveState();
      }

   }

   /**
    * Writes both values even when only one of them differs.
    */
   private final void saveState() {
      this.getViewModel().setLargeTextEnabled(this.followSystem);
      this.getViewModel().setTextScale(this.fontScale);
      // Remember what was stored so later changes compare against it.
      this.savedFollowSystem = this.followSystem;
      this.savedFontScale = this.fontScale;
   }

   @Override
   protected SliderPanelBinding bindContentView(Bundle bundle) {
      return SliderPanelBinding.inflate(this.getLayoutInflater());
   }

   /**
    * loadState must run before initViews, because refreshViews and the option conditions read
    * followSystem and fontScale.
    */
   @Override
   protected void subscribeViewModel(Bundle bundle) {
      this.loadState();
      this.initViews();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
