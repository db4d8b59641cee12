package com.youku.modeconfig;

import com.taobao.orange.OrangeConfigImpl;

import app.core.common.api.account.LoginHelper;

/**
 * The in-app font mode: the scale the user chose on the font-size screen (kept in the
 * "sp_font_scale" preferences) and whether the mode is offered at all (remote switch).
 */
public class FontModeManager {
    /** The steps offered on phones; large screens use their own table. */
    public static final float[] scales = {1f, 1.1f, 1.2f, 1.3f};
    /** Icons and other non-text sizes grow at most this much. */
    public static final float MAX_SCALE = 1.2f;

    public static class Holder {
        public static final FontModeManager INSTANCE = new FontModeManager();
    }

    public boolean isFontScaleEnabled() {
        return "1".equals(OrangeConfigImpl.a.a("setting_font_scale", "font_mode_enable", "1"));
    }

    /** The stored scale, 1 when the user never chose one. */
    public float getFontScale() {
        return LoginHelper.getFloat("sp_font_scale", "sp_font_set", 1f);
    }

    /** The scale in effect: the stored one while the mode is on, else 1. */
    public float getScale() {
        return isFontScaleEnabled() ? getFontScale() : 1f;
    }

    public float getMaxScale() {
        return Math.min(getScale(), MAX_SCALE);
    }
}
