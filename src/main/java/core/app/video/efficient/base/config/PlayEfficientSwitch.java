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
}
