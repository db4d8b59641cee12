/*
 * Relays memory pressure to one listener, lowMemoryListener. System low-memory callbacks are
 * passed on directly, and each activity stop also triggers a heap check against memoryLimitMb.
 * While the listener is null, every event is ignored.
 */
package com.youku.alronex.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import core.modules.base.BaseActivity2;

public class MemoryMonitor {

    public Context context;
    public BaseActivity2 lowMemoryListener;
    // 最大堆内存的80%，单位MB
    public final long memoryLimitMb = (long) ((Runtime.getRuntime().maxMemory() >> 20) * 0.8);

    public MemoryMonitor(Context context) {
        this.context = context;
    }

    /**
     * Forwards onLowMemory to the listener unconditionally, without comparing against
     * memoryLimitMb.
     */
    public ComponentCallbacks componentCallbacks = new ComponentCallbacks() {

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {
            if (lowMemoryListener != null) {
                lowMemoryListener.onLowMemory();
            }
        }
    };

    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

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

        // The heap is sampled only here, so usage growth between activity stops goes unchecked.
        @Override
        public void onActivityStopped(Activity activity) {
            if (lowMemoryListener != null) {
                long usedByteNum = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                // Used heap is total minus free, and the right shift by 20 converts bytes to whole
                // megabytes, truncating.
                long usedMb = usedByteNum >> 20;
                // The comparison is strict. For example, with a 512 MB max heap the limit is 409,
                // so 410 MB triggers the listener and 409 MB does not.
                if (usedMb > memoryLimitMb) {
                    lowMemoryListener.onLowMemory();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

}
