// Stand-in for the passport/sign-in SDK (com.youku.usercenter.passport): the sign-in ways, each with its name and tracking point.
package com.youku.usercenter.passport.view;

public enum AccountLoginType {
    LOGIN_TYPE_TAOBAO("taobao", "taobao"),
    LOGIN_TYPE_ALIPAY("alipay", "alipay"),
    LOGIN_TYPE_FINGER("finger", "finger"),
    LOGIN_TYPE_SMS("sms", "sms"),
    LOGIN_TYPE_PASSWORD("account", "account"),
    LOGIN_TYPE_WEIXIN("wechat", "wechat"),
    LOGIN_TYPE_QQ("qq", "qq"),
    LOGIN_TYPE_WEIBO("sina", "sina"),
    LOGIN_TYPE_SIM("sim", "sim");

    /** Name of the sign-in way. */
    public final String loginType;
    /** Tracking point (spm d) of the sign-in way. */
    public final String dot;

    AccountLoginType(String loginType, String dot) {
        this.loginType = loginType;
        this.dot = dot;
    }
}
