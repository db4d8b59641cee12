package core.lib.responsive.util;

import app.pip.state.ResponsiveIntelligence;

/**
 * Whether the app lays its pages out responsively (large screens).
 */
public class ResponsiveUtils {

    public static boolean isResponsiveSupported() {
        return ResponsiveIntelligence.isResponsiveSupported();
    }
}
