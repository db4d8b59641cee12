package core.app.video.efficient.base.config;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Whether videos are downloaded ahead for efficient playback (remote "enablePlayEfficient", on
 * when "1").
 */
public class PlayEfficientSwitch {

    private static final PlayEfficientSwitch INSTANCE = new PlayEfficientSwitch();

    public static PlayEfficientSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return "1".equals(OrangeConfigImpl.a.getConfig("smallvideo_config", "enablePlayEfficient", "0"));
    }

    /**
     * Whether value is one of the comma-separated values of the remote flag (defaultValues when the
     * flag is not set), e.g. the spm a.b of the pages allowed to cache.
     */
    public boolean checkFlag(String flag, String value, String defaultValues) {
        if (value == null) {
            return false;
        }
        String values = OrangeConfigImpl.a.getConfig("smallvideo_config", flag, defaultValues);
        if (values == null) {
            return false;
        }
        for (String item : values.split(",")) {
            if (value.equals(item.trim())) {
                return true;
            }
        }
        return false;
    }
}
