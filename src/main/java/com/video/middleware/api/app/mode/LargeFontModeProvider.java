package com.video.middleware.api.app.mode;

/**
 * The large-font mode: whether it is on and how much it scales text and icons.
 */
public interface LargeFontModeProvider {
    float getFontScale();

    float getIconScale();

    boolean isLargeMode();

    boolean isNeedChangeLayout();
}
