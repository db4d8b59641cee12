/*
 * Receives either the loaded VIP user info or the error response from a user-info request.
 */
package app.vip.power;

import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;

public interface UserInfoCallback {
    void onUserInfo(VipUserInfo vipUserInfo);

    void onUserInfoError(Response response);
}
