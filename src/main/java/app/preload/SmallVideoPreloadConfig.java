/*
 * Reads small-video preload switches through TransitionConfig lookups under the
 * "smallvideo_preload_config" group, resolving the context from AppContextHolder. Each accessor
 * passes a group, a key and a default string to getBoolean, and isPreplayEnabled also needs the
 * new player pool and AXP source support.
 */
package app.preload;

import android.content.Context;

import app.core.context.holder.AppContextHolder;
import app.main.switches.player.PlayerConfigProvider;
import app.player.pool.PoolSwitch;
import video.config.TransitionConfig;

/**
 * 小视频preload配置类
 */
public class SmallVideoPreloadConfig extends TransitionConfig {

    private SmallVideoPreloadConfig(String groupName) {
        super(groupName);
    }

    //static, singleton
    public static final class Holder {
        /**
         * Built when Holder is first loaded, so every caller shares this one instance.
         */
        public static final SmallVideoPreloadConfig INSTANCE = new SmallVideoPreloadConfig("smallvideo_preload_config");
    }

    @Override
    public Context getContext() {
        return AppContextHolder.context;
    }

    /**
     * 是否启用HLS视频预加载
     */
    public boolean isHlsPreloadEnabled() {
        return getBoolean(getGroupName(), "enableHLSPreload", "1");
    }

    /**
     * 是否开启preplay,需要SmallVideo.isPrePlay、播放器池开关及版本支持同时满足
     * @return boolean
     */
    public boolean isPreplayEnabled() {
        // Short-circuits from left to right, so later checks run only while earlier ones pass.
        return getBoolean("SmallVideo", "isPrePlay", "1")
                && PoolSwitch.isNewPoolEnabled()
                && getBoolean(getGroupName(), "enablePreplayByPlayerPool", "1")
                && PlayerConfigProvider.getInstance().supportsAxpSource("3.1");
    }

    /**
     * Reads "enablePushNobelTest" in the preload group, defaulting to "1".
     */
    public boolean isPushNobelEnabled() {
        return getBoolean(getGroupName(), "enablePushNobelTest", "1");
    }

    /**
     * Reads "firstPlayPrior" in the preload group, defaulting to "1".
     */
    public boolean isFirstPlayPrior() {
        return getBoolean(getGroupName(), "firstPlayPrior", "1");
    }
}
