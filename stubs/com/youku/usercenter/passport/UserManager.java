// Stand-in for the passport/sign-in SDK's user manager: keeps whether the user has bound a mobile
// number (set by the web pages after binding).
package com.youku.usercenter.passport;

public class UserManager {
    private boolean mobileBound;

    public void setMobileBound(boolean bound) {
        this.mobileBound = bound;
    }

    public boolean isMobileBound() {
        return mobileBound;
    }
}
