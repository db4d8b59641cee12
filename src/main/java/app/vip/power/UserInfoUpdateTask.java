/*
 * Background step after a user-info request that tells the caller's callback and the manager's
 * listeners about the result. It compares the manager's current info with the info held before the
 * request, so listeners are notified only on a real change.
 */
package app.vip.power;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;

/**
 * 通知监听器
 */
public class UserInfoUpdateTask implements Runnable {
    public final UserInfoRequestCallback owner;
    public final VipUserInfo info;

    public UserInfoUpdateTask(UserInfoRequestCallback callback, VipUserInfo vipUserInfo) {
        this.owner = callback;
        this.info = vipUserInfo;
    }

    @Override
    public void run() {
        JSONObject userInfoJson = owner.manager.userInfoJson;
        // Success is judged by the manager's current JSON, which may also come from an earlier
        // load, not only from this request.
        boolean dataReceived = (userInfoJson == null || userInfoJson.isEmpty()) ? false : true;
        if (dataReceived) {
            if (owner.listener != null) {
                owner.listener.onUserInfo(owner.manager.userInfo);
            }

            // Comparison uses equals; with no previous info (null), any new info counts as a
            // change.
            if (owner.manager.userInfo != null && !owner.manager.userInfo.equals(info)) {
                owner.manager.notifyListeners();
            }
        } else {
            if (owner.listener != null) {
                // An empty or missing JSON is turned into a user-data error for the callback.
                owner.listener.onUserInfoError(Response.createUserDataError("data is null"));
            }
        }
    }
}
