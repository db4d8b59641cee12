// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs.local): one local-config reader per app
// package; prepare() makes sure the package's local config has been read.
package com.mobile.sdk.net.grs.local;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalConfigLoader {
    private static final Map<String, LocalConfigLoader> LOADERS = new ConcurrentHashMap<>();

    public final AbstractLocalManager localManager = new AbstractLocalManager();

    public static LocalConfigLoader getInstance(String packageName, GrsBaseInfo baseInfo) {
        String key = packageName == null ? "" : packageName;
        LocalConfigLoader loader = LOADERS.get(key);
        if (loader == null) {
            LOADERS.putIfAbsent(key, new LocalConfigLoader());
            loader = LOADERS.get(key);
        }
        if (baseInfo != null && baseInfo.context != null) {
            loader.localManager.read(baseInfo.context);
        }
        return loader;
    }

    public static void prepare(Context context, GrsBaseInfo baseInfo) {
        if (context == null) {
            return;
        }
        getInstance(context.getPackageName(), baseInfo).localManager.read(context);
    }
}
