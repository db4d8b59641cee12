package app.platform.responsive.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * The remote-configured base size (in dp) that responsive layouts scale from; 0 when not set.
 */
public class ResponsiveConfig {
    static final String NAMESPACE = "responsive_config";

    public int getBaseWidth() {
        return readInt("base_width");
    }

    public int getBaseHeight() {
        return readInt("base_height");
    }

    private static int readInt(String key) {
        try {
            return Integer.parseInt(OrangeConfigImpl.instance.getConfig(NAMESPACE, key, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
