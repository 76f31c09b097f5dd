package com.jaltatia.tpmifi.data;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first. TPMiFiApplication registers it for the activity
 * lifecycle callbacks: an activity is added when created and removed when destroyed.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static ActivityStack instance;

    /**
     * Guarded by this object's lock; every direct read or write of the list is in a synchronized
     * method.
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    private synchronized List<Activity> snapshot() {
        // A copy, so the loops below run without holding the lock, and lifecycle callbacks that
        // change the list cannot disturb a loop over it.
        return new ArrayList<>(activities);
    }

    public synchronized int getSize() {
        return activities.size();
    }

    /**
     * The most recently created activity still alive, or null.
     */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            // An exact class match: instances of subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the most recent activity of the given class only.
     */
    public void finishTopOfClass(Class<?> cls) {
        List<Activity> list = snapshot();
        // Walks from the newest end, so the most recently created match is the one finished.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass() == cls) {
                list.get(i).finish();
                return;
            }
        }
    }

    public void finishAll() {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity except those of the given class.
     */
    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    public void recreateAll() {
        for (Activity activity : snapshot()) {
            activity.recreate();
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activities are appended, so the list stays in creation order and its last entry is the
        // newest.
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Removal goes by the instance itself; an activity that was never added leaves the list
        // unchanged.
        activities.remove(activity);
    }
}
