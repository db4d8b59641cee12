/*
 * Reports a page-level preload result to AppMonitor under the same module as the node monitor but
 * a separate monitor point. Its ten dimensions are registered on the first commit in the process,
 * and each commit fills them from the engine context and the given counts.
 */
package com.youku.player2.plugin.interactive.monitor;

import app.log3.Logger2;
import app.interact.engine.InteractiveEngine;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

public class InteractivePagePreloadMonitor {
    private static final String MODULE = "youku_videoGame";
    private static final String MONITOR_POINT = "preloadGameCenter";

    private static final String KEY_VID = "vid";
    private static final String KEY_SID = "sid";
    private static final String KEY_CHAPTERID = "chapterid";
    private static final String KEY_STATUS = "status";
    private static final String KEY_URL = "url";
    private static final String KEY_PRELOAD_TIME = "preloadTime";
    private static final String KEY_RESOURCE_COUNT = "resourceCount";
    private static final String KEY_SUCCESS_COUNT = "successCount";
    private static final String KEY_FAIL_COUNT = "failCount";
    private static final String KEY_PRELOAD_COUNT = "preloadCount";
    /**
     * Static and separate from the node monitor's flag, so each monitor point is registered once
     * per process.
     */
    private static boolean mRegistered;

    public void commit(InteractiveEngine engine, int preloadTime, int resourceCount,
                       int successCount, int failCount, int preloadCount, String status, String url) {
        try {
            if (!mRegistered) {
                // Flag set first, so a registration that throws is not retried.
                mRegistered = true;

                // The ten keys registered here match the ten set below; no node identifiers are
                // part of this point.
                AppMonitor.register(
                        MODULE,
                        MONITOR_POINT,
                        null,
                        DimensionSet.create()
                                .addDimension(KEY_VID)
                                .addDimension(KEY_SID)
                                .addDimension(KEY_CHAPTERID)
                                .addDimension(KEY_PRELOAD_TIME)
                                .addDimension(KEY_RESOURCE_COUNT)
                                .addDimension(KEY_SUCCESS_COUNT)
                                .addDimension(KEY_FAIL_COUNT)
                                .addDimension(KEY_PRELOAD_COUNT)
                                .addDimension(KEY_STATUS)
                                .addDimension(KEY_URL));
            }

            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            // A null engine or engine context throws here and the catch below drops the report.
            dimensionValueSet.setValue(KEY_VID, engine.engineContext.videoId);
            dimensionValueSet.setValue(KEY_SID, engine.engineContext.sessionId);
            dimensionValueSet.setValue(KEY_CHAPTERID, engine.engineContext.chapterId);
            // Numbers become strings because every field is a dimension.
            dimensionValueSet.setValue(KEY_PRELOAD_TIME, String.valueOf(preloadTime));
            dimensionValueSet.setValue(KEY_RESOURCE_COUNT, String.valueOf(resourceCount));
            dimensionValueSet.setValue(KEY_SUCCESS_COUNT, String.valueOf(successCount));
            dimensionValueSet.setValue(KEY_FAIL_COUNT, String.valueOf(failCount));
            dimensionValueSet.setValue(KEY_PRELOAD_COUNT, String.valueOf(preloadCount));
            dimensionValueSet.setValue(KEY_STATUS, status);
            dimensionValueSet.setValue(KEY_URL, url);
            // Committed with no measure values.
            AppMonitor.Stat.commit(MODULE, MONITOR_POINT, dimensionValueSet, null);

            // Uses Logger2's debug switch, not EngineLog's as the node monitor does.
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("IE>>>Monitor",
                        "PagePreloadMonitor:" + dimensionValueSet.getMap().toString());
            }
        }
        catch (Exception e) {
            // Failures are printed and swallowed so the caller's callback is unaffected.
            e.printStackTrace();
        }
    }

}
