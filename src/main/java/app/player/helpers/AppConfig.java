package app.player.helpers;

import com.taobao.orange.OrangeConfigImpl;

/**
 * The full-screen player's switches, read from the "youku_player_config" remote config namespace
 * (each key is the field's name, "1" meaning on). They are read when the instance is made and
 * again on refresh (refreshState, update and checkState do the same), so a page that calls one of
 * them before showing its controls sees the current values.
 */
public class AppConfig {
    private static final String NAMESPACE = "youku_player_config";
    private static volatile AppConfig sInstance;

    public boolean enabled;
    public boolean isEnable;
    public boolean enableFlag;
    public boolean flagEnabled;
    public boolean screenModeEnabled;
    public boolean useFullScreenLayout;
    public boolean compactMode;
    public boolean zoomMode;
    public boolean zoomLocked;
    public boolean isLocked;
    public boolean fullScreenOnly;
    public boolean genzMode;
    public boolean backPressEnabled = true;
    public boolean dlnaSupported = true;
    public boolean dlnaBlocked;
    public boolean hdrSupported = true;

    public static AppConfig getInstance() {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                if (sInstance == null) {
                    AppConfig config = new AppConfig();
                    config.refresh();
                    sInstance = config;
                }
            }
        }
        return sInstance;
    }

    private static boolean read(String key, boolean def) {
        String value = OrangeConfigImpl.a.a(NAMESPACE, key, def ? "1" : "0");
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * Reads every switch again.
     */
    public void refresh() {
        enabled = read("enabled", enabled);
        isEnable = enabled;
        enableFlag = read("enableFlag", enableFlag);
        flagEnabled = enableFlag;
        screenModeEnabled = read("screenModeEnabled", screenModeEnabled);
        useFullScreenLayout = read("useFullScreenLayout", useFullScreenLayout);
        compactMode = read("compactMode", compactMode);
        zoomMode = read("zoomMode", zoomMode);
        zoomLocked = read("zoomLocked", zoomLocked);
        isLocked = read("isLocked", isLocked);
        fullScreenOnly = read("fullScreenOnly", fullScreenOnly);
        genzMode = read("genzMode", genzMode);
        backPressEnabled = read("backPressEnabled", backPressEnabled);
        dlnaSupported = read("dlnaSupported", dlnaSupported);
        dlnaBlocked = read("dlnaBlocked", dlnaBlocked);
        hdrSupported = read("hdrSupported", hdrSupported);
    }

    public void refreshState() {
        refresh();
    }

    public void update() {
        refresh();
    }

    public void checkState() {
        refresh();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isZoomLocked() {
        return zoomLocked;
    }

    public boolean isFullScreenOnly() {
        return fullScreenOnly;
    }

    public boolean isDlnaBlocked() {
        return dlnaBlocked;
    }
}
