package app.base.config.remote.image.scale;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Remote image scale setting of the live feed cards: "gifScale,jpgScale", e.g. "0.95,0.1".
 */
public class AdStatsReporter {

    public static final String DEFAULT_IMAGE_SCALE_CONFIG = "0.95,0.1";

    public static String getImageScaleConfig() {
        String value = OrangeConfigImpl.instance.getConfig("yk_channel_config", "imageScaleConfig", DEFAULT_IMAGE_SCALE_CONFIG);
        return value != null ? value : DEFAULT_IMAGE_SCALE_CONFIG;
    }
}
