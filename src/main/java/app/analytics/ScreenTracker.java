/*
 * Connects the app to AppFramework as both its analytics listener and an activity lifecycle
 * listener, using one shared instance. initTracking sets up the framework first: the config hands
 * back INSTANCE for analytics, gives R.id.toolbar as the toolbar id, supplies fixed toolbar
 * options and does no extra view setup. The resource provider passes drawable and color lookups to
 * ContextCompat. Only then is INSTANCE registered for activity events, and stopTracking undoes
 * these two steps in reverse order. The three track methods have empty bodies, and every lifecycle
 * callback only defers to the interface default, so events arrive here but nothing is recorded.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.g_2;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.framework.AppFramework;

import com.jaltatia.apps.architecture.BaseViewBindingActivity;
import com.jaltatia.tpmifi.R;

import g9.f_2;
import kotlin.Pair;

public final class ScreenTracker implements AppFramework.ActivityListener, AppFramework.AnalyticsListener {
    /**
     * The single instance used both as the analytics listener and as the registered activity
     * listener; the private constructor keeps it the only one.
     */
    public static final ScreenTracker INSTANCE = new ScreenTracker();

    private ScreenTracker() {
    }

    /**
     * Must run before any framework callbacks are expected, because the listener is only
     * registered after init has received the config.
     */
    public static final void initTracking(Application application) {
        AppFramework.init(application, new AppFramework.FrameworkConfig() {
            @Override
            public AppFramework.AnalyticsListener getAnalyticsListener() {
                return ScreenTracker.INSTANCE;
            }

            @Override
            public void setupView(View view) {
                // No extra view setup needed.
            }

            @Override
            public Integer getToolbarId(Activity activity) {
                return R.id.toolbar;
            }

            @Override
            public Pair<Boolean, f_2<g_2>> getToolbarOptions(Activity activity) {
                // Returns the same pair for every activity: false with no second value.
                return new Pair<Boolean, f_2<g_2>>(false, null);
            }
        }, new AppFramework.ResourceProvider() {
            @Override
            public Drawable getDrawable(Context context, int resId) {
                // ContextCompat resolves the drawable using the given context, so theme-dependent
                // resources follow that context.
                return ContextCompat.getDrawable(context, resId);
            }

            @Override
            public int getColor(Context context, int resId) {
                return ContextCompat.getColor(context, resId);
            }
        });
        AppFramework.registerListener(INSTANCE);
    }

    public static final void stopTracking(Application application) {
        // The listener is removed before the framework is released for this application, the
        // reverse of the setup order.
        AppFramework.unregisterListener(INSTANCE);
        AppFramework.release(application);
    }

    @Override
    public void onAppStart() {
        // Adds nothing to the interface default; the other lifecycle overrides below follow the
        // same pattern.
        AppFramework.ActivityListener.super.onAppStart();
    }

    @Override
    public void onActivityCreated(BaseViewBindingActivity<?> activity, Bundle savedInstanceState) {
        AppFramework.ActivityListener.super.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void trackEvent(String category, String action, String label) {
    }

    @Override
    public void trackActivityScreen(Activity activity, String screenName) {
    }

    @Override
    public void onActivityPostCreated(BaseViewBindingActivity<?> activity, Bundle savedInstanceState) {
        AppFramework.ActivityListener.super.onActivityPostCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityResumed(BaseViewBindingActivity<?> activity) {
        AppFramework.ActivityListener.super.onActivityResumed(activity);
    }

    @Override
    public void onAppForeground() {
        AppFramework.ActivityListener.super.onAppForeground();
    }

    @Override
    public void trackFragmentScreen(Fragment fragment, String screenName) {
    }

    @Override
    public void onActivityFinish(Activity activity) {
        AppFramework.ActivityListener.super.onActivityFinish(activity);
    }

    @Override
    public void onAppBackground() {
        AppFramework.ActivityListener.super.onAppBackground();
    }

    @Override
    public void onActivityPaused(BaseViewBindingActivity<?> activity) {
        AppFramework.ActivityListener.super.onActivityPaused(activity);
    }
}
