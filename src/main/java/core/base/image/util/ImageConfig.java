package core.base.image.util;

import com.taobao.orange.OrangeConfigImpl;

/** Image loading switches read from the remote config. */
public class ImageConfig {

    /** Cards draw no decorative (pre-rendered gif) images in the degraded mode; off by default. */
    public static boolean isDegraded() {
        return "1".equals(OrangeConfigImpl.instance.getConfig("yk_image_config", "imageDegrade", "0"));
    }
}
