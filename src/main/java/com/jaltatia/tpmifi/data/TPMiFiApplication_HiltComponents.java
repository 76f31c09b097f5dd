/*
 * Implements Hilt's component interfaces with hand-written nested classes that hand control down
 * one level at a time: each builder's build() returns a new component, and the view-model builder
 * is the only one that keeps an input (the SavedStateHandle). The activity component names the
 * Hilt view models by class name, and the view-model component maps that same name to a provider.
 * The two names must match for the factory to find the provider. Every other builder input, such
 * as the activity or the saved-state holder, is accepted and dropped.
 */
package com.jaltatia.tpmifi.data;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.jaltatia.apps.feature.account.accessibility.view.AccessibilitySettingsActivity;
import com.jaltatia.apps.feature.account.accessibility.view.AccessibilitySettingsInjector;
import com.jaltatia.apps.feature.account.accessibility.view.AppDynamicFontSizeSettingActivity;
import com.jaltatia.apps.feature.account.accessibility.view.AppDynamicFontSizeSettingInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import app.accessibility.AccessibilitySettingsViewModel;
import app.util2.SharedInstance;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's Hilt components: the singleton component builds the activity-retained one,
 * that builds the activity components which inject the accessibility screens (the *Injector
 * interfaces) and hand their view-model factory the view-model component, which creates
 * AccessibilitySettingsViewModel with its SavedStateHandle and the stored settings
 * (SharedInstance's CustomFontPreferences).
 */
public final class TPMiFiApplication_HiltComponents {

    /**
     * Only a holder for the nested component classes, so it cannot be instantiated.
     */
    private TPMiFiApplication_HiltComponents() {
    }

    /**
     * Hilt's activity-retained manager asks this component for its builder; the component keeps no
     * state of its own.
     */
    static final class SingletonC implements GeneratedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new anonymous builder, and the holder passed to it is not
            // stored, so every build gives the same kind of component.
            return new ActivityRetainedComponentBuilder() {
                @Override
                public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                    return this;
                }

                @Override
                public ActivityRetainedComponent build() {
                    // Each build makes a separate retained component with its own lifecycle
                    // object.
                    return new ActivityRetainedC();
                }
            };
        }
    }

    /**
     * Activity-retained level: it owns the retained lifecycle and builds the per-activity
     * components.
     */
    static final class ActivityRetainedC implements GeneratedComponent, ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * One lifecycle per retained component, returned to Hilt by getActivityRetainedLifecycle,
         * so anything registered on it belongs to this component alone.
         */
        private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder for each request; the activity passed in is discarded, so ActivityC
            // gets nothing from it.
            return new ActivityComponentBuilder() {
                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    // Every build yields a fresh ActivityC, which holds no fields.
                    return new ActivityC();
                }
            };
        }
    }

    static final class ActivityC implements GeneratedComponent, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
            AccessibilitySettingsInjector, AppDynamicFontSizeSettingInjector {
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // The singleton set lists the one class name that goes through the Hilt view-model
            // path, and it must equal the key used in getHiltViewModelMap. A new ViewModelCBuilder
            // on each call keeps one screen's SavedStateHandle out of another's.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    Collections.singleton(AccessibilitySettingsViewModel.class.getName()), new ViewModelCBuilder());
        }

        /**
         * The screens have no injected fields.
         */
        @Override
        public void inject(AccessibilitySettingsActivity activity) {
        }

        @Override
        public void inject(AppDynamicFontSizeSettingActivity activity) {
        }
    }

    /**
     * Carries the SavedStateHandle from savedStateHandle() to build(); it is used once per
     * view-model creation.
     */
    static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        /**
         * Stays null until savedStateHandle is called, and a build before that passes null into
         * ViewModelC.
         */
        private SavedStateHandle savedStateHandle;

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            // The view-model lifecycle is not kept.
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // The handle is captured at build time, so a later savedStateHandle call does not
            // change an already built component.
            return new ViewModelC(savedStateHandle);
        }
    }

    /**
     * Holds the handle for the view model it creates and exposes the provider map.
     */
    static final class ViewModelC implements GeneratedComponent, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        private final SavedStateHandle savedStateHandle;

        ViewModelC(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = savedStateHandle;
        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Each get() constructs a new view model from this component's handle and whatever
            // SharedInstance.provider returns at that moment.
            Provider<ViewModel> accessibility = () -> new AccessibilitySettingsViewModel(savedStateHandle,
                    SharedInstance.provider.getInstance());
            // Keyed by the fully qualified class name, matching the set given in
            // getHiltInternalFactoryFactory; the map is immutable.
            return Collections.singletonMap(AccessibilitySettingsViewModel.class.getName(), accessibility);
        }

        @Override
        public Map<String, Object> getHiltViewModelAssistedMap() {
            // No view model here uses assisted injection, so the map is empty.
            return Collections.emptyMap();
        }
    }
}
