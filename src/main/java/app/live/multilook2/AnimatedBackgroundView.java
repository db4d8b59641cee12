package app.live.multilook2;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;

/**
 * The room background that may also play the theme's animated background
 * (theme.phoneAnimationBackgroundUrl); remote config can switch the animation off.
 */
public class AnimatedBackgroundView extends LiveBackgroundView {
    public boolean isAnimationEnabled() {
        IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
        return remoteConfig == null
                || remoteConfig.getBoolean("live_background_config", "enable_animation_background", true);
    }
}
