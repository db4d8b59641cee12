/*
 * Static checks for whether responsive layout applies. Support comes from
 * DisplayUtils.supportsResponsive on the app context. Enablement also needs a nonzero
 * intelligence-UI flag, which is read once and cached in ResponsiveFlags. Each alias method
 * reduces to one of these two checks.
 */
package app.pip.state;

import app.core.debug.api.config.DebugConfig;
import c.a.foldscreen.FoldManager;
import app.fold.util.DisplayUtils;
import app.platform.responsive.config.ResponsiveConfig;
import app.pip.feature.ResponsiveFlags;

public class ResponsiveIntelligence extends DisplayUtils {
    public static boolean isResponsiveSupported() {
        // Every support check creates a default ResponsiveConfig on FoldManager if none is set
        // yet.
        if (FoldManager.getInstance().responsiveConfig == null) {
            FoldManager.getInstance().responsiveConfig = new ResponsiveConfig();
        }

        return DisplayUtils.supportsResponsive(DebugConfig.getAppContext());
    }

    /** Whether pages lay themselves out responsively, which the device must support. */
    public static boolean isResponsiveLayout() {
        return isResponsiveSupported();
    }

    public static boolean isResponsiveEnabled() {
        if (isResponsiveSupported()) {
            // -1 marks the flag as not yet read. Its default 0 disables and any nonzero value
            // enables, and once cached, later flag changes are not seen.
            if (ResponsiveFlags.intelligenceUiCache == -1) {
                ResponsiveFlags.intelligenceUiCache = ResponsiveFlags.readIntFlag("responsive_intelligence_ui_support", 0);
            }
            return !(ResponsiveFlags.intelligenceUiCache == 0);
        } else {
            return false;
        }
    }

    /** Pages lay themselves out responsively now; same as isResponsiveEnabled. */
    public static boolean isResponsiveMode() {
        return isResponsiveEnabled();
    }

    /** The same as isResponsiveEnabled. */
    public static boolean isEnabled() {
        return isResponsiveEnabled();
    }
}
