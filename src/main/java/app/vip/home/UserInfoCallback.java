/*
 * Sends a received user info's level icon to ImageLoader with a TabIconCallback, which puts it on
 * the VIP tab. A missing info or icon is ignored, and error responses do nothing.
 */
package app.vip.home;

import app.vip.center.ImageLoader;

import com.youku.vip.info.entity.Response;
import com.youku.vip.info.entity.VipUserInfo;

/**
 * 用户信息接口返回
 */
public class UserInfoCallback implements app.vip.power.UserInfoCallback {

    public final VipHomePresenter presenter;

    public UserInfoCallback(VipHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserInfo(VipUserInfo userInfo) {
        if (userInfo != null && userInfo.levelIcon != null) {
            ImageLoader.load(userInfo.levelIcon, new TabIconCallback(presenter));
        }
    }

    @Override
    public void onUserInfoError(Response errorEntity) {

    }
}
