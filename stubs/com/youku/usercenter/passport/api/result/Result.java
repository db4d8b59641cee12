// Stand-in for the passport/sign-in SDK (com.youku.usercenter.passport): nobody is signed in unless a caller signs in.
package com.youku.usercenter.passport.api.result;

public interface Result {
    void setResultMsg(String p0);
}
