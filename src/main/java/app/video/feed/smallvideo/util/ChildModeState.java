package app.video.feed.smallvideo.util;

import app.base.api.config.LoginHelper;

/**
 * Whether the small-video page's eye-protection mode is on. The state is kept on the device
 * ("small_video_config" / "eyes_protect_mode_enabled") and read once, when the state is first
 * asked for.
 */
public class ChildModeState {

    public static final String SPACE = "small_video_config";
    public static final String KEY_ENABLED = "eyes_protect_mode_enabled";

    private static volatile ChildModeState instance;

    public boolean enabled;

    private ChildModeState() {
        enabled = LoginHelper.getBoolean(SPACE, KEY_ENABLED, false);
    }

    public static ChildModeState getInstance() {
        if (instance == null) {
            synchronized (ChildModeState.class) {
                if (instance == null) {
                    instance = new ChildModeState();
                }
            }
        }
        return instance;
    }
}
