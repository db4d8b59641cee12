package app.core.feed.smallvideo.util;

import android.util.Log;

import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;

import app.vip.power.UserInfoCallback;

/**
 * Compares the newest VIP user info with the state a VipStateTracker kept, and tells the callback
 * when it changed.
 */
public class VipResultCallback implements UserInfoCallback {
    public final VipStateTracker tracker;
    public final VipStateTracker.VipStateCallback callback;

    public VipResultCallback(VipStateTracker tracker, VipStateTracker.VipStateCallback callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void onUserInfo(VipUserInfo vipUserInfo) {
        boolean isVip = vipUserInfo != null && vipUserInfo.isVip();
        if (tracker != null && tracker.isVip != isVip) {
            tracker.isVip = isVip;
            if (callback != null) {
                callback.onVipStateChanged(isVip);
            }
        }
    }

    @Override
    public void onUserInfoError(Response response) {
        Log.w("VipResultCallback", "vip user info failed: " + response);
    }
}
