/*
 * Supplies the device id, user ytid and ttid; the first two return an empty string on any
 * exception.
 */
package app.evnelor.impl.userinfo;

import app.core.device.MtopProvider;
import app.service.ServiceLocator;

/**
 * desc: 获取设备 id，以及通过ServiceLocator获取用户的ytid
 */
public class UserInfoProvider {

    public String getDeviceId() {
        String str = "";
        try {
            return MtopProvider.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    public String getYoukuUserId() {
        try {
            // A null service from the lookup throws on getYtid and also yields the empty string.
            return ServiceLocator.getService(app.userinfo.UserInfoProvider.class).getYtid();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The ttid the app's gateway calls are made with. */
    public String getTtid() {
        // This comes from the app.core.mtop MtopProvider rather than the imported device one. It
        // has no catch, so exceptions reach the caller.
        return app.core.mtop.MtopProvider.getTtid();
    }
}
