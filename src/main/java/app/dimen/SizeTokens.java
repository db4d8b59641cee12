/*
 * Keeps layout and text-size tokens in shared static fields so other code can read them without
 * parsing styles again. refresh is the entry point. Its first call records car mode, elder mode
 * and font scale, then loads every token. Later calls re-read those three settings and reload only
 * when one has changed. loadTokens reads spacing values through PixelStyleParser and text sizes
 * through DimenStyleParser. Other helpers return font-mode scales and a dimension scaled by
 * whether a right container is shown.
 */
package app.dimen;

import android.content.Context;

import com.youku.arch.v2.core.IContext;
import com.youku.modeconfig.FontModeManager;

import app.core.device.api.util.DeviceUtils;
import app.log3.Logger2;
import app.pip.state.ResponsiveLayout;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.style.DimenStyleParser;
import app.style.PixelStyleParser;
import search.util.SearchUtils;

public class SizeTokens {
    public static boolean debugLog = true;
    public static int marginLeft;
    public static int marginRight;
    public static int columnSpacing;
    public static int lineSpacing;
    public static int moduleMarginBottom;
    public static int titleSubtitleSpacing;
    public static int secondaryTextSize;
    public static int rankingTextSize;
    public static int contentTextSize;
    public static int quaternaryTextSize;
    public static int displaySize;
    public static int searchBarOutSize;
    public static int cardTitleSize;
    public static boolean carMode;
    /**
     * Set when the class loads, so it already holds the current scale before the first refresh;
     * refresh overwrites it.
     */
    public static float fontScale = ServiceFacade.getFontScale();
    public static boolean isOld = false;
    /**
     * Null means the tokens have never been loaded; refresh sets it to true and nothing in this
     * class clears it.
     */
    public static Boolean initialized;

    public static int getIntToken(Context context, String name) {
        Integer res = (Integer)PixelStyleParser.getInstance().getValue(context, name);
        // A token the parser does not return reads as 0 rather than throwing, so the fields fall
        // back to 0.
        return res == null ? 0 : res.intValue();
    }

    public static int getIntTokenFromSource(Context context, String name) {
        Integer res = DimenStyleParser.getInstance().getValue(context, name);
        return res == null ? 0 : res.intValue();
    }

    /**
     * With the right container shown, the value is scaled against the cached left width; otherwise
     * it is scaled without that width.
     */
    public static float getScaledDimen(Context context, IContext ic, int id) {
        if (SearchUtils.isRightContainerShown(ic)) {
            return ResponsiveLayout.scaleFontSize(context, id, ResCacheUtil.getInstance().leftWidth);
        } else {
            return ResponsiveLayout.scaleInt(context, id);
        }
    }

    public static float getFontModeMaxScale() {
        return FontModeManager.Holder.INSTANCE.getMaxScale();
    }

    public static float getFontModeScale() {
        return FontModeManager.Holder.INSTANCE.getScale();
    }

    // Loads the tokens on first call, afterwards only when car mode, elder mode or font scale changed.
    public static void refresh(Context ctx) {
        // Returning here leaves initialized null, so the next call with a real context still does
        // the first load.
        if (ctx == null) {
            return;
        }
        boolean doLoad = false;
        if (initialized == null) {
            carMode = DeviceUtils.isCarMode();
            isOld = ServiceFacade.isElderMode();
            fontScale = ServiceFacade.getFontScale();
            loadTokens(ctx);
            initialized = true;
        } else {
            // All three checks run even after one has already found a change, so every stored
            // setting stays current. For example, if car mode is unchanged and elder mode goes
            // from off to on, isOld is updated, doLoad becomes true and the tokens are reloaded
            // once.
            boolean oCar = DeviceUtils.isCarMode();
            if (carMode != oCar) {
                carMode = oCar;
                doLoad = true;
            }
            boolean oOld = ServiceFacade.isElderMode();
            if (isOld != oOld) {
                isOld = oOld;
                doLoad = true;
            }
            float oFontSize = ServiceFacade.getFontScale();
            // This is an exact float comparison, so any difference in scale, however small, causes
            // a reload.
            if (fontScale != oFontSize) {
                fontScale = oFontSize;
                doLoad = true;
            }
            if (doLoad) {
                loadTokens(ctx);
            }
        }
    }

    public static void loadTokens(Context context) {
        marginLeft = getIntToken(context, "youku_margin_left");
        marginRight = getIntToken(context, "youku_margin_right");
        getIntToken(context, "youku_picture_title_spacing");
        searchBarOutSize = getIntToken(context, "yk_searchbar_outsize");
        columnSpacing = getIntToken(context, "youku_column_spacing");
        lineSpacing = getIntToken(context, "youku_line_spacing");
        getIntToken(context, "yk_icon_size_xm_w");
        getIntToken(context, "yk_icon_size_xm_h");
        moduleMarginBottom = getIntToken(context, "youku_module_margin_bottom");
        titleSubtitleSpacing = getIntToken(context, "youku_maintitle_subtitle_spacing");
        getIntTokenFromSource(context, "module_headline");
        getIntTokenFromSource(context, "button_text");
        displaySize = getIntTokenFromSource(context, "display_s");
        secondaryTextSize = getIntTokenFromSource(context, "secondry_auxiliary_text");
        rankingTextSize = getIntTokenFromSource(context, "ranking_text");
        contentTextSize = getIntTokenFromSource(context, "content_text");
        getIntTokenFromSource(context, "corner_text");
        getIntTokenFromSource(context, "yk_searchbar_size");
        getIntTokenFromSource(context, "searbar_inbox_text");
        getIntTokenFromSource(context, "searbar_inbox_text");
        quaternaryTextSize = getIntTokenFromSource(context, "quaternary_auxiliary_text");
        cardTitleSize = getIntTokenFromSource(context, "carditem_maintitle");
        // The log records the three settings the token values were loaded under.
        if (debugLog) {
            Logger2.touch("sizeToken refreshed "
                + "isOld:" + isOld + " isCar:" + carMode + " fontSacleLevel:" + fontScale);
        }
    }
}
