package com.youku.danmaku.core.common;

/**
 * Shared values of the danmaku module.
 */
public class Constants {
    /**
     * Default share of the screen danmaku may cover, percent. Worked out from the video and screen
     * size when the player starts (see DanmakuUtils.calculateDefaultDisplayArea).
     */
    public static int DEFAULT_DISPLAY_AREA = 30;
}
