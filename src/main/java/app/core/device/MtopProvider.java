package app.core.device;

import com.ta.utdid2.device.UTUtdid;

import app.context.AppContext;

/**
 * Device identity for requests: the device id (utdid).
 */
public class MtopProvider {
    private static final MtopProvider INSTANCE = new MtopProvider();

    public static MtopProvider getInstance() {
        return INSTANCE;
    }

    public String getUtdid() {
        return UTUtdid.instance(AppContext.getAppContext()).getValue();
    }

    /** The signed-in user's id (requests carry it), or null when signed out. */
    public String getUserId() {
        return app.core.common.api.account.LoginHelper.getUserId();
    }

    /** The device id (utdid). */
    public static String getDeviceId() {
        return INSTANCE.getUtdid();
    }
}
