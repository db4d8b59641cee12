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

    /** What the interaction panel of a clicked danmaku offers besides liking. */
    public enum InteractPanelType {
        NONE,
        HAS_BOMB,
        HAS_REPLY
    }

    /** The panel type as the tracking "btnType" value (its position in the enum). */
    public static int toButtonType(InteractPanelType type) {
        return type == null ? 0 : type.ordinal();
    }

    /** The "btnType" tracking value of the configured panel button style (DanmakuSettings.btnStyle). */
    public static int getBtnType(int btnStyle) {
        InteractPanelType[] types = InteractPanelType.values();
        return btnStyle >= 0 && btnStyle < types.length ? toButtonType(types[btnStyle]) : 0;
    }
}
