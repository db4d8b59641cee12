// Stand-in for the passport/sign-in SDK (com.youku.usercenter.passport): whether the account has a Taobao account bound.
package com.youku.usercenter.passport.api.result;

public class TaobaoBindInfo implements Result {
    public boolean mBinded;
    public String mResultMsg;

    @Override
    public void setResultMsg(String msg) {
        this.mResultMsg = msg;
    }
}
