package com.youku.middlewareservice_impl.provider.youku.mode;

import com.video.middleware.api.app.mode.LargeFontModeProvider;
import com.youku.modeconfig.FontModeManager;

/**
 * The large-font mode that ServiceFacade looks up by name: the font scale the user chose on the
 * font-size screen (FontModeManager), 1 while the mode is off.
 */
public class LargeFontModeProviderImpl implements LargeFontModeProvider {

    @Override
    public float getFontScale() {
        return FontModeManager.Holder.INSTANCE.getScale();
    }

    /** Icons follow the text only up to FontModeManager.MAX_SCALE. */
    @Override
    public float getIconScale() {
        return FontModeManager.Holder.INSTANCE.getMaxScale();
    }

    @Override
    public boolean isLargeMode() {
        return getFontScale() > 1f;
    }

    /** Text grown beyond what the icons follow needs the roomier layouts (fewer columns). */
    @Override
    public boolean isNeedChangeLayout() {
        return getFontScale() > FontModeManager.MAX_SCALE;
    }
}
