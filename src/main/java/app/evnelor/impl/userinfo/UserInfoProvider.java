package app.evnelor.impl.userinfo;

import app.mtop.MtopProvider;
import app.service.ServiceLocator;
import app.service.user.UserInfoService;

/**
 * desc: 获取设备 id，以及通过ServiceLocator获取用户的ytid
 */
public class UserInfoProvider {

    /**
     * Any failure is printed and turned into an empty string, never thrown.
     */
    public String getDeviceId() {
        String str = "";
        try {
            return MtopProvider.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Works the same way for the ytid: a missing service or a failed lookup yields "".
     */
    public String getYoukuUserId() {
        try {
            return ((UserInfoService) ServiceLocator.getService(UserInfoService.class)).getYtid();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
