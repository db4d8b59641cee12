/*
 * Runnable that stamps SplashAdController.lastShowTime, the reference for the hot-start interval
 * check. It stamps only when run while the lifecycle is paused and pendingSplash is false. While
 * pendingSplash stays true, later runs change nothing.
 */
package ads.splash.controller;

import com.youku.hihonor.ads.splash.SplashAdActivityLifeCycle;

public final class SplashShowTimeRecorder implements Runnable {
    public final SplashAdActivityLifeCycle lifeCycle;

    public SplashShowTimeRecorder(SplashAdActivityLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    @Override
    public final void run() {
        SplashAdActivityLifeCycle lifeCycle = this.lifeCycle;
        // Record the time only once while paused
        if (!lifeCycle.pendingSplash && lifeCycle.paused) {
            lifeCycle.pendingSplash = true;
            SplashAdController.lastShowTime = System.currentTimeMillis();
        }
    }
}
