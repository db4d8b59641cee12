/*
 * Delivers a home prefetch result to a listener on whatever thread runs this task. It measures the
 * time from startNanos to the start of the run and reports delays over 100 ms. If the PrefetchTask
 * is not yet in state 3 or 2, it blocks for up to 10 seconds on the task's latch. A successful
 * task with a response is passed to the listener; in every other case a non-null listener receives
 * null.
 */
package app.home.support;

import android.util.Pair;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.log3.AlarmReporter;
import app.home.util.HomeUtils;
import app.home.loader.HomePageEntryLoader;

import com.youku.arch.io.IResponse;
import com.youku.v2.tools.HomePreFetchManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PrefetchResultTask implements Runnable {
    /**
     * System.nanoTime() value against which delay and timeUse below are measured, both in
     * nanoseconds.
     */
    public final long startNanos;
    public final HomePreFetchManager.PrefetchTask prefetchHandle;
    public final long createTimeMillis;
    /**
     *  接受数据回调
     */
    public final ResponseListener responseCallback;

    public PrefetchResultTask(final HomePreFetchManager manager, final long startNanos,
                              final HomePreFetchManager.PrefetchTask prefetchHandle, final long createTimeMillis,
                              final ResponseListener responseCallback) {
        this.startNanos = startNanos;
        this.prefetchHandle = prefetchHandle;
        this.createTimeMillis = createTimeMillis;
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        long delay = System.nanoTime() - this.startNanos;
        // 100000000 ns is 100 ms; a run that starts later than that is reported as a delay stat,
        // an alarm and a request stat.
        if (delay > 100000000L) {
            Map<String, String> args = new HashMap<>();
            MiscUtils.putLongString(delay, "", args, "delay");
            HomePageEntryLoader.sendPrefetchStat("HOME_GET_PREFETCH_RESULT_DELAY", args);

            AlarmReporter.report(new Pair("HOME_GET_PREFETCH_RESULT_DELAY", ""),
                    "delay = " + delay,
                    null);

            HomeUtils.commitRequestStat("HomePreFetchManager", "getPreFetchResult_delay", null);
        }
        boolean isCallback = false;
        // A null handle means no prefetch task was found; this reports code 3 and falls through to
        // the null callback.
        if (this.prefetchHandle != null) {
            // 3: 请求成功，2: 请求失败
            if (prefetchHandle.state != 3
                    && prefetchHandle.state != 2) {
                //net request has not responded, wait it for a while
                try {
                    // Waits at most 10000 ms; after a timeout or interrupt the state is checked
                    // anyway, and anything other than 3 counts as failure.
                    prefetchHandle.readyLatch.await(10 * 1000, TimeUnit.MILLISECONDS);
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // State 3 with a null response reports nothing and leaves isCallback false, so the
            // listener still receives null below.
            if (prefetchHandle.state == 3) {
                if (prefetchHandle.response != null) {
                    isCallback = true;
                    HomeUtils.commitRequestStat("HomePreFetchManager", "1", null);
                    responseCallback.onResponse(prefetchHandle.response);

                    // timeUse covers the scheduling delay, the wait and the listener call, all
                    // measured from startNanos.
                    long useTime = System.nanoTime() - this.startNanos;
                    Map<String, String> args = new HashMap<>();
                    MiscUtils.putLongString(useTime, "", args, "timeUse");

                    HomePageEntryLoader.sendPrefetchStat("HOME_GET_PREFETCH_TIME", args);
                }
            } else {
                HomeUtils.commitRequestStat("HomePreFetchManager", "2", null);
            }
        } else {
            HomeUtils.commitRequestStat("HomePreFetchManager", "3", null);
            HomePageEntryLoader.sendPrefetchStat("HOME_GET_PREFETCH_TASK_NOT_FOUND", null);
        }

        // On failure, timeout or a missing task, a non-null listener still hears back once, with
        // null.
        if (!isCallback) {
            if (this.responseCallback != null) {
                HomeUtils.commitRequestStat("HomePreFetchManager", "4", null);
                this.responseCallback.onResponse((IResponse) null);

            }
        }
    }
}
