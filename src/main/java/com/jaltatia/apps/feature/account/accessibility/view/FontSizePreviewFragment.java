/*
 * Sheet screen that plays two PAG animations built from view model values, shown as a
 * BottomSheetScreen by the font size screen. Its view model comes from the activity's store,
 * factory and default extras through the three provider classes, so it resolves to the
 * AccessibilitySettingsViewModel instance that the hosting activity gets from ViewModelProvider.
 * onCreateSetup sets the title, background and icon resources, bindView binds the container, and
 * subscribeViewModel starts playback.
 */
package com.jaltatia.apps.feature.account.accessibility.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;

import com.jaltatia.apps.architecture.NewIntentHandler;

import app.ui.binding.ScrollPagBinding;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.libpag.PAGView;

import pag.PagLoader;

import app.resid.ResourceIds;

import theme.ExtraResourceIds;
import app.resources3.ImageResourceIds;

import app.accessibility.AccessibilitySettingsViewModel;

public final class FontSizePreviewFragment extends NewIntentHandler<ScrollPagBinding> {

   /**
    * Companion whose newInstance builds a fresh fragment with no arguments.
    */
   public static final FontSizePreviewFragment.Companion companion = new FontSizePreviewFragment.Companion((DefaultConstructorMarker)null);
   /**
    * Resolved on the first getViewModel call. It must not be read before the fragment is attached,
    * because each provider calls requireActivity.
    */
   private final Lazy viewModelLazy =
         FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AccessibilitySettingsViewModel.class),
            new ViewModelStoreProvider(FontSizePreviewFragment.this),
         new CreationExtrasProvider(null, FontSizePreviewFragment.this),
         new ViewModelFactoryProvider(FontSizePreviewFragment.this));

   private final AccessibilitySettingsViewModel getViewModel() {
      return (AccessibilitySettingsViewModel)this.viewModelLazy.getValue();
   }

   /**
    * Loads one composition from the view model's accessibility label and another from its hint,
    * sets each view to a repeat count of 1, and starts both.
    */
   private final void playPreviews() {
      PAGView firstPag = ((ScrollPagBinding)this.getViewBinding()).firstPag;
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
      firstPag.setComposition(PagLoader.loadComposition(context, this.getViewModel().getAccessibilityLabel()));
      firstPag.setRepeatCount(1);
      firstPag.play();
      PAGView secondPag = ((ScrollPagBinding)this.getViewBinding()).secondPag;
      Context secondContext = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(secondContext, "requireContext(...)");
      secondPag.setComposition(PagLoader.loadComposition(secondContext, this.getViewModel().getAccessibilityHint()));
      secondPag.setRepeatCount(1);
      secondPag.play();
   }

   @Override
   protected void onCreateSetup(Bundle bundle) {
      super.onCreateSetup(bundle);
      // Sets the sheet's title, background and icon after the base setup has run.
      this.setTitleRes(ResourceIds.previewRes);
      this.setBackgroundRes(ImageResourceIds.backgroundRes);
      this.setIconRes(ExtraResourceIds.iconRes);
   }

   @Override
   protected ScrollPagBinding bindView(View container, Bundle bundle) {
      Intrinsics.checkNotNullParameter(container, "container");
      // Binds to the container that is already inflated instead of inflating a new layout.
      ScrollPagBinding binding = ScrollPagBinding.bind(container);
      Intrinsics.checkNotNullExpressionValue(binding, "bind(...)");
      return binding;
   }

   @Override
   protected void subscribeViewModel(Bundle bundle) {
      this.playPreviews();
   }

   public static final class Companion {
      private Companion() {
      }

      public final FontSizePreviewFragment newInstance() {
         return new FontSizePreviewFragment();
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
