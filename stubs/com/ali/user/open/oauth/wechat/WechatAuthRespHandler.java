// Stand-in for the Alibaba member/account SDK (com.ali.user): holds the pending WeChat OAuth
// callback. No WeChat sign-in is ever started here, so none is pending.
package com.ali.user.open.oauth.wechat;

public class WechatAuthRespHandler {
    private static final WechatAuthRespHandler INSTANCE = new WechatAuthRespHandler();
    private Object oauthCallback;

    public static WechatAuthRespHandler getInstance() {
        return INSTANCE;
    }

    public boolean hasOauthCallback() {
        return oauthCallback != null;
    }
}
