// Stand-in for Alibaba's Umbrella monitoring SDK tracker: failures are written to the log.
package com.alibaba.android.umbrella.trace;

import android.util.Log;

import java.util.Map;

public class UmbrellaTracker {
    public static void commitFailureStability(String featureType, String tagId, String tagVersion, String mainBizName,
            String childBizName, Map<String, String> args, String errorCode, String errorMsg) {
        Log.w("UmbrellaTracker", featureType + "/" + tagId + " " + mainBizName + "/" + childBizName + " " + errorCode + ": "
                + errorMsg + (args != null ? " " + args : ""));
    }
}
