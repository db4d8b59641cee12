package app.base.identity;

import com.ut.device.UTDevice;

import app.context.AppContext;

/**
 * Device identity (UT device id) for page and request options.
 */
public class DeviceIdHelper {
    public static String getUtdid() {
        return UTDevice.getUtdid(AppContext.getAppContext());
    }
}
