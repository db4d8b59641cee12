package app.main.detail.centerplugin.theme.util;

import com.youku.newdetail.centerplugin.doubleeleven.bean.DoubleElevenConfig;
import com.youku.style.StyleVisitor;

import app.player.control2.PlayControlUiBean;

/**
 * The detail page theme's say over the center plugin and the player controls: a page skin
 * replaces the campaign (double eleven) look, and the skin's player tokens colour the controls.
 */
public final class CenterPluginConfigs {

    /** Colour value of a token the style does not set. */
    private static final int UNSET = -100;

    private CenterPluginConfigs() {
    }

    /** The campaign config to show: none while a page skin is set, else the response's config. */
    public static DoubleElevenConfig resolveDoubleElevenConfig(StyleVisitor styleVisitor, DoubleElevenConfig config) {
        if (styleVisitor != null && styleVisitor.isSkin()) {
            return null;
        }
        return config;
    }

    /**
     * The player controls' look from the page style's player tokens (the same names as the player
     * atmosphere's); unset colours are -100. Without a style every colour is unset.
     */
    public static PlayControlUiBean createPlayControlUiBean(StyleVisitor styleVisitor) {
        PlayControlUiBean bean = new PlayControlUiBean();
        bean.trackStartColor = color(styleVisitor, "playerProgressBarStartColor");
        bean.trackEndColor = color(styleVisitor, "playerProgressBarEndColor");
        bean.trackDraggingColor = color(styleVisitor, "playerProgressBarSelectColor");
        bean.buttonColor = color(styleVisitor, "playerButtonColor");
        bean.textShadowColor = color(styleVisitor, "playerTextShadowColor");
        bean.maskColor = color(styleVisitor, "playerMaskColor");
        bean.bottomMaskColor = color(styleVisitor, "playerBottomMaskColor");
        bean.buttonBackgroundColor = color(styleVisitor, "playerButtonBackgroundColor");
        bean.progressColor = color(styleVisitor, "playerButtonExtraColor");
        if (styleVisitor != null) {
            bean.trackThumbImg = styleVisitor.getStyleStringValue("playerThumbImgUrl");
        }
        return bean;
    }

    private static int color(StyleVisitor styleVisitor, String token) {
        return styleVisitor == null ? UNSET : styleVisitor.getStyleColor(token, UNSET);
    }
}
