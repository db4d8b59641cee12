package app.core.video.screenshot;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Settings of the screenshot monitor, read once from the "yk_screenshot_config" remote config:
 * whether it runs (valid), whether it shows its float icon and how often at most.
 */
public class ScreenShotMonitor {
    private static volatile ScreenShotMonitor instance;

    public final boolean valid;
    public final boolean showFloatIcon;
    public final int maxExposureNumber;

    private ScreenShotMonitor() {
        OrangeConfigImpl config = OrangeConfigImpl.a;
        valid = "1".equals(config.a("yk_screenshot_config", "enable", "0"));
        showFloatIcon = "1".equals(config.a("yk_screenshot_config", "showFloatIcon", "0"));
        int max;
        try {
            max = Integer.parseInt(config.a("yk_screenshot_config", "maxExposureNumber", "3"));
        } catch (NumberFormatException e) {
            max = 3;
        }
        maxExposureNumber = max;
    }

    public static ScreenShotMonitor getInstance() {
        if (instance == null) {
            synchronized (ScreenShotMonitor.class) {
                if (instance == null) {
                    instance = new ScreenShotMonitor();
                }
            }
        }
        return instance;
    }
}
