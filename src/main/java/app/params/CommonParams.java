package app.params;

import java.util.HashMap;

import app.zenmero.identity.UserInfo2;

/**
 * The parameters every user-info submit carries: who the user is and on which device.
 */
public class CommonParams {

    public static HashMap<String, String> getParams() {
        UserInfo2 userInfo = UserInfo2.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("ytid", userInfo.getYtid2());
        params.put("deviceId", userInfo.getDeviceId());
        return params;
    }
}
