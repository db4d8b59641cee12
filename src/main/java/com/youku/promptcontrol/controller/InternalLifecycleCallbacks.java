package com.youku.promptcontrol.controller;

/**
 * Keeps the activity on top (m, the last one resumed) for the prompt control, and tells the layer
 * status callback given when that activity pauses.
 */
public class InternalLifecycleCallbacks implements android.app.Application.ActivityLifecycleCallbacks {
    public java.lang.ref.WeakReference<android.app.Activity> m;
    /** Told onPause when the top activity pauses; null when none was given. */
    public final com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback statusCallback;

    public InternalLifecycleCallbacks(Object a0) {
        this.statusCallback = a0 instanceof com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback
                ? (com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback) a0 : null;
    }

    @Override
    public void onActivityCreated(android.app.Activity activity, android.os.Bundle savedInstanceState) {
        m = new java.lang.ref.WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(android.app.Activity activity) {
    }

    @Override
    public void onActivityResumed(android.app.Activity activity) {
        m = new java.lang.ref.WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(android.app.Activity activity) {
        if (statusCallback != null && m != null && m.get() == activity) {
            statusCallback.onPause();
        }
    }

    @Override
    public void onActivityStopped(android.app.Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(android.app.Activity activity) {
        if (m != null && m.get() == activity) {
            m = null;
        }
    }
}
