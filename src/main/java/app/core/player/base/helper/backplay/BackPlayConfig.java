package app.core.player.base.helper.backplay;

import app.config.ConfigCenter;

/**
 * The remote config of background play (namespace "player_back_play"): whether the feature is on,
 * the texts of its entry in the more panel and of its guide dialog, and how often the guide shows.
 */
public class BackPlayConfig {
    public static final String NAMESPACE = "player_back_play";

    public boolean enabled;
    public boolean defaultOpen;
    public String title;
    public String subtitle;
    public String guideTitle;
    public String guideMessage;
    public String guideToast;
    public int maxGuideShowCount;
    public int guideIntervalDays;

    /** Reads the current values; a key the config lacks keeps its default. */
    public static BackPlayConfig load() {
        ConfigCenter config = ConfigCenter.getInstance();
        BackPlayConfig result = new BackPlayConfig();
        result.enabled = "1".equals(config.getConfig(NAMESPACE, "enable", "1"));
        result.defaultOpen = "1".equals(config.getConfig(NAMESPACE, "default_open", "0"));
        result.title = config.getConfig(NAMESPACE, "title", "后台播放");
        result.subtitle = config.getConfig(NAMESPACE, "subtitle", "退出应用后继续播放声音");
        result.guideTitle = config.getConfig(NAMESPACE, "guide_title", "开启后台播放");
        result.guideMessage = config.getConfig(NAMESPACE, "guide_message", "退出应用或锁屏后，视频声音继续播放");
        result.guideToast = config.getConfig(NAMESPACE, "guide_toast", "已开启后台播放");
        result.maxGuideShowCount = parseInt(config.getConfig(NAMESPACE, "guide_max_show_count", "3"), 3);
        result.guideIntervalDays = parseInt(config.getConfig(NAMESPACE, "guide_interval_days", "7"), 7);
        return result;
    }

    private static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
