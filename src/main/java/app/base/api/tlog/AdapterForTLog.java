package app.base.api.tlog;

import com.ut.device.UTDevice;

import app.context.AppContext;

/**
 * Device identity for request and log parameters.
 */
public class AdapterForTLog {
    public static String getUtdid() {
        return UTDevice.getUtdid(AppContext.getAppContext());
    }
}
