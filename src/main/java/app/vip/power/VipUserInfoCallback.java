/*
 * Adapts user-info lookups to a toggle callback that receives whether the user is a VIP. A null
 * user answers false and raises a "vip-info-exception" alarm, while a lookup error answers false
 * without an alarm.
 */
package app.vip.power;

import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;

import c.q0.x6.f.alarm.AlarmReporter;

/**
 * 通过 UserInfoCallback 回调Callback接口
 */
public class VipUserInfoCallback implements UserInfoCallback {

    public final UserActionListener.ToggleCallback callback;// 弱依赖，无它需兼容处理

    public VipUserInfoCallback(VipUserService service, UserActionListener.ToggleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUserInfo(VipUserInfo vipUser) {
        if(vipUser != null) {
            if(callback != null) {
                callback.onResult(vipUser.isVip());
            }
        }else {
            if(callback != null) {
                callback.onResult(false);
            }
            AlarmReporter.alarm2("vip-info-exception", "8000", "9999");
        }
    }

    @Override
    public void onUserInfoError(Response response) {
        // Errors are reported as not-VIP, so the caller always gets an answer when a callback is
        // present.
        if(callback != null) {
            callback.onResult(false);
        }
    }
}
