/*
 * Reports one node's preload result to AppMonitor under a fixed module and monitor point. The
 * first commit in the process registers the dimension set; each commit then fills a value set from
 * the engine context, the node's properties and the counts, all as strings, and commits it with no
 * measures.
 */
package com.youku.player2.plugin.interactive.monitor;

import app.interact.engine.InteractiveEngine;
import app.interact.engine.InteractiveNode;
import app.interact.log.EngineLog;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.youku.interact.core.model.NodeProperty;

public class InteractiveNodePreloadMonitor {
    private static final String MODULE = "youku_videoGame";
    private static final String MONITOR_POINT = "preloadComponent";

    private static final String KEY_VID = "vid";
    private static final String KEY_SID = "sid";
    private static final String KEY_CHAPTERID = "chapterid";
    private static final String KEY_URL = "url";
    private static final String KEY_STATUS = "status";
    private static final String KEY_PRELOAD_TIME = "preloadTime";
    private static final String KEY_RESOURCE_COUNT = "resourceCount";
    private static final String KEY_SUCCESS_COUNT = "successCount";
    private static final String KEY_FAIL_COUNT = "failCount";
    private static final String KEY_PRELOAD_COUNT = "preloadCount";
    private static final String KEY_NODE_ID = "nodeid";
    private static final String KEY_NAME = "name";
    private static final String KEY_COMPONETID = "componentid";
    /**
     * Static, so registration happens once per process for this class regardless of how many
     * instances are created.
     */
    private static boolean mRegistered;

    /**
     * preloadTime is the elapsed time computed by the caller; url carries whatever string the
     * caller passes.
     */
    public void commit(InteractiveEngine engine, InteractiveNode node, int preloadTime,
                       int resourceCount,
                       int successCount, int failCount, int preloadCout, String status, String url) {
        try {
            if (!mRegistered) {
                // Set before register is called, so if registration throws it is not attempted
                // again by later commits.
                mRegistered = true;

                // The registered set lists the same thirteen keys that are filled below; adding a
                // dimension means changing both.
                AppMonitor.register(
                        MODULE,
                        MONITOR_POINT,
                        null,
                        DimensionSet.create()
                                .addDimension(KEY_VID)
                                .addDimension(KEY_SID)
                                .addDimension(KEY_CHAPTERID)
                                .addDimension(KEY_NODE_ID)
                                .addDimension(KEY_NAME)
                                .addDimension(KEY_COMPONETID)
                                .addDimension(KEY_PRELOAD_TIME)
                                .addDimension(KEY_RESOURCE_COUNT)
                                .addDimension(KEY_SUCCESS_COUNT)
                                .addDimension(KEY_FAIL_COUNT)
                                .addDimension(KEY_PRELOAD_COUNT)
                                .addDimension(KEY_STATUS)
                                .addDimension(KEY_URL));
            }

            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setValue(KEY_VID, engine.engineContext.videoId);
            dimensionValueSet.setValue(KEY_SID, engine.engineContext.sessionId);
            dimensionValueSet.setValue(KEY_CHAPTERID, engine.engineContext.chapterId);
            // A null node throws here and is caught below, so nothing is committed; a null
            // nodeProperty only leaves the three node dimensions unset.
            NodeProperty nodeProperty = node.nodeProperty;
            if (nodeProperty != null) {
                dimensionValueSet.setValue(KEY_NODE_ID, nodeProperty.getId());
                dimensionValueSet.setValue(KEY_NAME, nodeProperty.getName());
                dimensionValueSet.setValue(KEY_COMPONETID, nodeProperty.getComponetId());
            }
            // Counts and times are stringified because every field is registered as a dimension
            // rather than a measure.
            dimensionValueSet.setValue(KEY_PRELOAD_TIME, String.valueOf(preloadTime));
            dimensionValueSet.setValue(KEY_RESOURCE_COUNT, String.valueOf(resourceCount));
            dimensionValueSet.setValue(KEY_SUCCESS_COUNT, String.valueOf(successCount));
            dimensionValueSet.setValue(KEY_FAIL_COUNT, String.valueOf(failCount));
            dimensionValueSet.setValue(KEY_PRELOAD_COUNT, String.valueOf(preloadCout));
            dimensionValueSet.setValue(KEY_STATUS, status);
            dimensionValueSet.setValue(KEY_URL, url);
            // The null argument means no measure values accompany the dimensions.
            AppMonitor.Stat.commit(MODULE, MONITOR_POINT, dimensionValueSet, null);

            // Debug log of the exact map that was committed.
            if (EngineLog.debugEnabled) {
                EngineLog.logDebug("IE>>>Monitor",
                        "NodePreloadMonitor:" + dimensionValueSet.getMap().toString());
            }
        }
        catch (Exception e) {
            // Exceptions are printed and swallowed, so a failed report never reaches the preload
            // callback.
            e.printStackTrace();
        }
    }
}
