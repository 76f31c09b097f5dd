/*
 * Base activity that builds a Hilt activity component lazily and injects the subclass once. The
 * constructor registers a context-available listener that calls inject, which casts the generated
 * component to AccessibilitySettingsInjector and the activity to AccessibilitySettingsActivity.
 * onCreate then fetches the SavedStateHandleHolder and gives it the default creation extras when
 * it is invalid, and onDestroy clears it. getDefaultViewModelProviderFactory wraps the parent
 * factory with Hilt's activity factory.
 */
package com.jaltatia.apps.feature.account.accessibility.view;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltInjectedActivity<T extends ViewBinding> extends com.jaltatia.apps.architecture.BaseViewBindingActivity<T> implements GeneratedComponentManagerHolder {

  /**
   * Lock for creating the component manager; the volatile field allows the first check to run
   * without the lock.
   */
  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder componentManager;

  /**
   * Created at most once, through the double-checked locking in componentManager.
   */
  private volatile ActivityComponentManager generatedComponentManager;

  /**
   * Guards inject so that a second call does nothing.
   */
  private boolean injected = false;

  HiltInjectedActivity() {
    addInjectListener();
  }

  private void injectIfNeeded() {
    // Only when the Application is a generated component holder does the holder get fetched;
    // otherwise componentManager stays null and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      componentManager = componentManager().getSavedStateHandleHolder();

      // Default creation extras are given only to a holder that reports itself invalid.
      if (componentManager.isInvalid()) {
        componentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  private void addInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (generatedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = createComponentManager();
        }
      }
    }
    return generatedComponentManager;
  }

  /**
   * componentManager calls this at most once; a subclass can override it to supply a different
   * manager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag is set before the injector call, so a re-entrant call during injection is also
    // ignored.
    if (!injected) {
      injected = true;
      ((AccessibilitySettingsInjector) generatedComponent()).inject((AccessibilitySettingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the Application check in injectIfNeeded did not pass.
    if( componentManager != null) {
      componentManager.clear();
    }
  }
}
