package core.base.push.impl.utils;

import app.context.AppContext;

/**
 * Who a push message belongs to on this device: the package of the app that received it.
 */
public class DeviceUtil {

    public static String getOwner() {
        return AppContext.getAppContext() == null ? null : AppContext.getAppContext().getPackageName();
    }
}
