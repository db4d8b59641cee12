package app.video.passport.core.login;

import app.video.passport.core.callback.OAuthLoginCallback;

/**
 * Starts the sign-in through one third-party platform.
 */
public interface OAuthLoginDelegate extends OAuthLoginCallback {
    void loginByTaobao();

    void loginByAlipay();

    void loginByHuawei();

    void loginByQq();

    void loginByWechat();

    void loginByWeibo();

    void loginByHonor();
}
