/*
 * Gives a view-binding activity Hilt dependency injection and Hilt view-model support. The
 * constructor registers a context-available listener that calls inject() once. inject() takes the
 * generated component from a lazily created ActivityComponentManager and injects this instance.
 * onCreate then fetches the component manager's SavedStateHandleHolder and seeds it with default
 * view-model creation extras, and onDestroy clears that holder. The injected flag, the cached
 * componentManager and componentHolder are the state these steps share.
 */
package com.jaltatia.apps.feature.account.accessibility.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.apps.architecture.BaseViewBindingActivity;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * The constructor is package-private, so only classes in this package can extend this activity.
 */
public abstract class AccessibilityHiltActivity<T extends androidx.viewbinding.ViewBinding> extends BaseViewBindingActivity<T> implements GeneratedComponentManager {

    private SavedStateHandleHolder componentHolder;

    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully built manager
     * once another thread has published it.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * The lock object that getComponentManager holds while creating the manager, so the manager is
     * created at most once.
     */
    private final Object componentLock = new Object();

    /**
     * Set before injection starts, so a second call to inject() returns without injecting again.
     */
    private boolean injected = false;

    /**
     * The listener is registered here so that it already exists when the activity's context
     * becomes available, which for an androidx activity happens during onCreate.
     */
    AccessibilityHiltActivity() {
        super();
        registerContextListener();
    }

    private void initHiltViewModel() {
        if (!(getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        // This is skipped when the application is not a GeneratedComponentManager, so componentHolder
        // can stay null; onDestroy checks for that.
        componentHolder = getComponentManager().getSavedStateHandleHolder();
        // Extras are attached only when the holder reports itself invalid; otherwise the extras it
        // already holds are kept.
        if (componentHolder.isInvalid()) {
            componentHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Double-checked locking: the outer check avoids locking once the manager exists, and the
     * inner check stops two threads that both saw null from each creating a manager.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Hook for the manager instance; getComponentManager calls it at most once per activity and
     * caches the result.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Runs from the context-available listener, and subclasses may call it too; only the first
     * call does any work.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            // The generated component is cast to the injector interface, and this activity is
            // handed to it as an AppDynamicFontSizeSettingActivity.
            AppDynamicFontSizeSettingInjector injector = ((AppDynamicFontSizeSettingInjector) generatedComponent());
            injector.inject((AppDynamicFontSizeSettingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the context listener has already injected
        // dependencies.
        initHiltViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the holder on destroy releases the state it held for this activity instance.
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }

}
