/*
 * Reads live channel switches and defaults from two remote config sources, the Orange config
 * client and the DSL remote-config service, and each read falls back to a built-in default when
 * the key is absent. Numeric values are parsed, and their default is kept when the text is not a
 * number. Switches count as on only for the exact string "1". The CMS carousel switch depends on
 * the CMS play switch, which itself needs both sources to say "1".
 */
package live.v0.config;

import app.log3.Logger2;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IConfigBase;
import com.youku.live.dsl.config.IRemoteConfig;

import app.common.helpers.MiscUtils;

import app.core.debug.api.config.DebugConfig;

/**
 * Channel config helper.
 */
public class ChannelConfig {

    /**
     * Log tag for the debug-only verbose logs written by the getters below.
     */
    public static final String TAG = "b";
    /** The remote-config namespace of the live feed switches (FEED_AUTO_SCROLL_PLAY_*). */
    public static final String CONFIG_NAMESPACE = "YKLive";

    /**
     * 直播频道折叠开关，取不到配置服务时关闭
     *
     * @return true/false
     */
    public static boolean isFoldChangeEnabled() {
        // Starts off, so a missing config service yields false; with the service present, an
        // absent key yields true.
        boolean enable = false;
        IConfigBase configCenter = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
        if (configCenter != null) {
            enable = configCenter.getBoolean("YKLive", "live_channel_fold_change", true);
        }
        return enable;
    }

    /**
     * 获取频道默认限制时间
     *
     * @return int
     */
    public static int getChannelLimitTime() {
        // Kept when the config text is not an integer: "abc" or null makes Integer.parseInt throw
        // NumberFormatException, and 10 is returned.
        int time = 10;
        String timeStr = OrangeConfigImpl.a.a("YKLiveRoom_ABTest",
                "channel_cms_default_limit_time", "10");
        try {
            int value = Integer.parseInt(timeStr);
            time = value;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The value is logged only when debug is enabled and is returned either way.
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.concat("getChannelLimitTime time = ", time));
        }
        return time;
    }

    /**
     * 获取频道默认直播LiveId
     *
     * @return String
     */
    public static String getChannelLiveId() {
        String liveId = OrangeConfigImpl.a.a("YKLiveRoom_ABTest",
                "channel_cms_default_live_id", "8006302");
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.concat("getChannelLiveId liveId = ", liveId));
        }
        return liveId;
    }

    /**
     * 获取频道默认视频Vid
     *
     * @return String
     */
    public static String getChannelVideoId() {
        String vid = OrangeConfigImpl.a.a("YKLiveRoom_ABTest",
                "channel_cms_default_video_id", "XMjYwODQwNjM3Mg==");
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.concat("getChannelVid videoId = ", vid));
        }
        return vid;
    }

    /**
     * Same parse-with-fallback as getChannelLimitTime: "75" gives 75, and unparsable text leaves
     * 50.
     */
    public static int getDeviceLimitScore() {
        int score = 50;
        String scoreStr = OrangeConfigImpl.a.a("YKLiveRoom_ABTest", "channel_cms_device_limit_score", "50");
        try {
            score = Integer.parseInt(scoreStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.concat("getDeviceLimit score = ", score));
        }
        return score;
    }

    /**
     * 折叠屏和平板适配开关
     * 1:开启，其他：关闭，默认开启
     *
     * @return Boolean
     */
    /** Whether the fold-screen banner size is used on fold screens ("live_changeFold_state", on by default). */
    public static boolean isChangeFoldEnabled() {
        // Only the exact string "1" turns the switch on, so "true" or "01" count as off.
        return "1".equals(OrangeConfigImpl.a.a("YKLive", "live_changeFold_state", "1"));
    }

    public static Boolean isAdaptFoldAndPadEnabled() {
        String value = OrangeConfigImpl.a.a("YKLive",
                "live_adaptFoldAndPad_state", "1");
        return "1".equals(value);
    }

    /**
     * Case-sensitive exact match: " 1" or null count as off.
     */
    public static boolean parseSwitch(String configKey) {
        return "1".equals(configKey);
    }

    /**
     * cms播放中直播开关
     *
     * @return Boolean
     */
    public static boolean isCmsLivePlaySupported() {
        String orangeConfigKey = OrangeConfigImpl.a.a("yklive_cms_config", "supportCmsLivePlay", "1");
        // Defaults to on when the DSL config service is unavailable, which leaves the Orange value
        // to decide.
        String configKey = "1";
        IConfigBase configCenter = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
        if (configCenter != null) {
            configKey = configCenter.getString("live_platform_cp", "cmsliveplay", "1");
        }
        // Both sources must say "1": Orange "1" with service "0" gives false.
        return "1".equals(configKey) && parseSwitch(orangeConfigKey);
    }

    /**
     * cms轮播直播开关
     *
     * @return Boolean
     */
    public static boolean isCmsLunboLivePlaySupported() {
        // The carousel switch can be on only when the CMS live play switch is also on.
        String orangeConfigKey = OrangeConfigImpl.a.a("yklive_cms_config", "supportCmsLunboLivePlay", "1");
        return isCmsLivePlaySupported() && parseSwitch(orangeConfigKey);
    }
}
