package app.danmaku.login;

import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;

/** The signed-in user as the danmaku module sees it, read from the account and VIP services. */
public class LoginService2 {
    private volatile String userId;
    private volatile boolean vip;

    public LoginService2() {
        refresh();
    }

    /** Reads the account again (after a login, logout or VIP change). */
    public void refresh() {
        userId = Passport.isLogin() ? Passport.getUserId() : null;
        vip = userId != null && VipUserService.Holder.INSTANCE.isVip();
    }

    public boolean isLogin() {
        return Passport.isLogin();
    }

    public String getUserID() {
        String id = userId;
        return id != null ? id : (Passport.isLogin() ? Passport.getUserId() : "");
    }

    public boolean isVip() {
        return vip;
    }
}
