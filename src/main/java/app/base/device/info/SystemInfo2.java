package app.base.device.info;

import com.ut.device.UTDevice;

import app.context.AppContext;

/**
 * Device information sent with requests; deviceId is the UT device id (utdid).
 */
public class SystemInfo2 {
    public String deviceId;

    public SystemInfo2() {
        deviceId = UTDevice.getUtdid(AppContext.getAppContext());
    }
}
