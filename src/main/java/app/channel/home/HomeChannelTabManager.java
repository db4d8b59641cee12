/*
 * Holds the shared channel-key string and its source for the home channel tabs, and decides which
 * key string callers get. getChannelKeys reads the remote home_channel_configs map. When that
 * map's home_channel_v1 entry is "true", it returns the value stored under channelkeys in the
 * channel_config preferences. Otherwise it returns an empty string for the RCMD source, or the
 * in-memory channelKeys.
 */
package app.channel.home;

import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;
import app.main.support.log.Logger;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

public class HomeChannelTabManager {

    public static final Object lock = new Object();
    public static HomeChannelTabManager instance;
    public String channelKeys;
    public String source;
    public static String lastEditTime; // 最后一次（本地）改频道时间

    public static HomeChannelTabManager getInstance() {
        synchronized (lock) {
            if (null == instance) {
                instance = new HomeChannelTabManager();
            }
            return instance;
        }
    }

    /**
     * Any exception while reading the remote config counts as the switch being off; the time spent
     * is logged only in debug builds.
     */
    public String getChannelKeys() {
        long start = System.currentTimeMillis();
        boolean channelV1;
        try {
            Map<String, String> configs = OrangeConfigImpl.a.h("home_channel_configs");
            if (null != configs && !configs.isEmpty()) {
                channelV1 = "true".equals(configs.get("home_channel_v1"));
            } else {
                channelV1 = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            channelV1 = false;
        }

        if (DebugConfig.isDebug()) {
            Logger.v("HomeChannelTabManager", "isChannelV1... cost : " + (System.currentTimeMillis() - start) + " , isChannelV1 : " + channelV1);
        }

        if (channelV1) {
            SharedPreferences sp = DebugConfig.getContext().getSharedPreferences("channel_config", 0);
            String channelKeys = "";
            if (sp != null) {
                channelKeys = sp.getString("channelkeys", "");
            }
            // Returns "" when the preferences object is null or holds no value.
            return channelKeys;
        }

        if (isRecommended()) {
            return "";
        }
        return channelKeys;
    }

    public boolean isRecommended() {
        return "RCMD".equals(source);
    }
}
