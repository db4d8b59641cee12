// Stand-in for the Alibaba pop-up layer SDK (com.alibaba.poplayer): counts how often each pop-up showed, in SharedPreferences.
package com.alibaba.poplayer.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.poplayer.PopLayer;

public class PopLayerSharedPrererence {
    private static SharedPreferences prefs() {
        Application app = PopLayer.a == null ? null : PopLayer.a.g;
        return app == null ? null : app.getSharedPreferences("poplayer_pop_counts", Context.MODE_PRIVATE);
    }

    /** How often the pop-up showed, or defaultCount when unknown. */
    public static int getPopCountsFor(String uuid, int defaultCount) {
        SharedPreferences prefs = prefs();
        return prefs == null || uuid == null ? defaultCount : prefs.getInt(uuid, defaultCount);
    }

    public static Map<String, ?> getAllData() {
        SharedPreferences prefs = prefs();
        return prefs == null ? new HashMap<String, Object>() : prefs.getAll();
    }

    public static void clearPopCounts() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }
}
