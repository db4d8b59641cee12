package app.core.service.api.util;

import app.context.AppContext;
import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * {@link app.core.device.api.util.DeviceUtils} plus the modes that restrict what the user may do:
 * the teen (adolescent) mode and the browse mode.
 */
public class DeviceUtils extends app.core.device.api.util.DeviceUtils {

    /** Teen mode is on. */
    public static boolean isRestricted() {
        return ServiceFacade.isAdolescentMode(AppContext.getAppContext());
    }

    /** Teen mode or browse mode is on. */
    public static boolean isRestrictedMode() {
        return isRestricted() || ServiceFacade.isBrowseMode(AppContext.getAppContext());
    }

    /** Whether the user may pick the video quality (not in teen or browse mode). */
    public static boolean isQualitySelectable() {
        return !isRestrictedMode();
    }
}
