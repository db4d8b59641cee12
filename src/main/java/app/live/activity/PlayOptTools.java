/*
 * Logs how many milliseconds have passed since the shared startTime, and only when debug is
 * enabled.
 */
package app.live.activity;

import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;

/**
 * 播放优化工具
 */

public class PlayOptTools {

    /**
     * Callers must set this before timing starts; logCost only reads it.
     */
    public static long startTime = 0L;
    public static void logCost(String taskName){
        if (DebugConfig.isDebugEnabled()) {
            Log.e("LivePlayOptTools", MiscUtils.builderOfPair(taskName," cost time: ").append((System.currentTimeMillis()-startTime)).toString());
        }
    }
}
