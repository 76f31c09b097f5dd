package com.jaltatia.apps.feature.account.accessibility.view;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.j0_2;

import com.jaltatia.apps.architecture.BaseViewBindingActivity;

import d8.b_2;

import dagger.hilt.android.internal.managers.f_2;

/**
 * Hilt-style base activity: it lazily builds a component manager, injects once when a context
 * becomes available, and hands a view-model component holder back on destroy.
 */
public abstract class AccessibilityHiltActivity<T extends x0.a_2> extends BaseViewBindingActivity<T> implements b_2 {

    private f_2 componentHolder;

    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * The listener is added in the constructor so that injection runs before onCreate, once a
     * context is attached.
     */
    AccessibilityHiltActivity() {
        super();
        registerContextListener();
    }

    private void initHiltViewModel() {
        if (!(getApplication() instanceof b_2)) {
            return;
        }
        // This is skipped when the application is not a b_2, so componentHolder can stay null;
        // onDestroy checks for that.
        componentHolder = getComponentManager().b();
        if (componentHolder.b()) {
            componentHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new a.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        // Double-checked locking: componentManager is volatile, so a second thread sees either
        // null or a fully built manager, and only one is ever created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void inject() {
        // The flag makes injection happen at most once, even if the context listener fires again.
        if (!injected) {
            injected = true;
            AppDynamicFontSizeSettingInjector injector = ((AppDynamicFontSizeSettingInjector) e());
            // The cast assumes this activity is an AppDynamicFontSizeSettingActivity; any other
            // subclass fails here with a ClassCastException.
            injector.inject((AppDynamicFontSizeSettingActivity) d8.d_2.a(this));
        }
    }

    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    @Override
    public j0_2.b_2 getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models can be created through the component.
        return a8.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, when the view-model creation extras are available.
        initHiltViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentHolder != null) {
            componentHolder.a();
        }
    }

}
