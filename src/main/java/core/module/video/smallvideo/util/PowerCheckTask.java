package core.module.video.smallvideo.util;

import com.youku.vip.info.entity.VipUserInfo;

import app.vip.power.UserInfoCallback;
import com.youku.vip.info.entity.Response;

/**
 * Hands the newest VIP user info to a PowerCheckHelper callback; an error counts as not VIP.
 */
public class PowerCheckTask implements UserInfoCallback {
    public final PowerCheckHelper helper;
    public final PowerCheckHelper.Callback callback;

    public PowerCheckTask(PowerCheckHelper helper, PowerCheckHelper.Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onUserInfo(VipUserInfo vipUserInfo) {
        deliver(vipUserInfo != null && vipUserInfo.isVip());
    }

    @Override
    public void onUserInfoError(Response response) {
        deliver(false);
    }

    private void deliver(boolean isVip) {
        if (helper != null) {
            helper.record(isVip);
        }
        if (callback != null) {
            callback.onVipChecked(isVip);
        }
    }
}
