/*
 * Starts home-page preparation on the non-optimized path: it logs that path and passes the context
 * to HomeUtils.initHomePage.
 */
package com.youku.v2.home.page.preload;

import android.content.Context;

import app.home.support.HomeStartOptHelper;
import app.home.util.HomeUtils;
import app.log3.Logger2;

import java.util.Map;

public class PreloadDataStarter {
    private static final String TAG = "PreloadDataStarter";

    public static void startPreloadData(Context context) {
        Map<String, Object> startOptConfig = HomeStartOptHelper.startOptConfigCache;
        Logger2.logInfo(TAG, "startPreloadData: non opt");
        HomeUtils.initHomePage(context);
    }
}
