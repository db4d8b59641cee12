package shared.app.feed.support.util;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Whether a pushed video found in the feed response is moved into the fake card's place (remote
 * "removeMatchedPushNode", on unless "0").
 */
public class RemoteConfigHolder {

    public static final RemoteConfigHolder instance = new RemoteConfigHolder();

    public boolean isEnabled() {
        return !"0".equals(OrangeConfigImpl.a.getConfig("smallvideo_config", "removeMatchedPushNode", "1"));
    }
}
