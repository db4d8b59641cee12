/*
 * Times how long the user is away after a deep link, using activity lifecycle callbacks. A stop of
 * any activity sets a flag. The next resume reads the deep link record held by the shared
 * DeepLinkHandler instance, reports the elapsed time once and clears the record.
 */
package com.alimm.xadsdk.click.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ad.log.AdLog;
import app.ad.log.AdTrackParams;
import ad.model.DeepLinkHandler;

import common.analytics.stat.api.impl.helper.AdStatsReporter;

import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;

public class AdClickLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * One flag covers all activities these callbacks receive; it is not kept per activity.
     */
    public boolean stopped = false; //记录当前activity是否为stop->resume的i情况

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if(stopped){ //stop->resume的情况下检查deeplink状态
            DeepLinkHandler handler = DeepLinkHandler.InstanceHolder.instance;
            BidInfo bidInfo = handler.deepLinkInfo;
            if (bidInfo != null) {
                // Elapsed time since the deep link was recorded. For example, deepLinkTime 10000
                // and now 13500 give a time entry of "3500".
                long duration = System.currentTimeMillis() - handler.deepLinkTime;
                if (AdLog.enabled) {
                    String s = "recordDeepLinkBackTime: advInfo = " + bidInfo + ", timeDuration = " + duration;
                }
                HashMap<String, String> map = new HashMap<>(16);
                AdTrackParams.fillBidInfo(map, bidInfo);
                map.put("actionId", String.valueOf(5002));
                map.put("time", String.valueOf(duration));
                // Extend entries are added last, so any with the key actionId or time replace the
                // values set above.
                if (bidInfo.getAllExtend() != null) {
                    map.putAll(bidInfo.getAllExtend());
                }
                AdStatsReporter.trace("xad_trace", "xad_deeplink", String.valueOf(bidInfo.getType()), "", map);
                // Clearing the record means each deep link is reported at most once, even across
                // later stop and resume pairs.
                handler.deepLinkInfo = null;
            }
            // Reset even when there was no record, so a later resume without a stop does nothing.
            stopped = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        stopped = true;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
