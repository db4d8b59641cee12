// Stand-in for the passport/sign-in SDK (com.youku.usercenter.passport): nobody is signed in unless a caller signs in.
package com.youku.usercenter.passport;

public class PassportManager {
    public passport.core.PassportConfig config = new passport.core.PassportConfig();
    public android.content.Context context;
    public Object loginCore;
    public UserManager mUserManager = new UserManager();
    public TokenService tokenService = new TokenService();
    public boolean checkInit() {
        return false;
    }
    public void ensureInit() {
    }
    private android.app.Activity currentActivity;
    public android.app.Activity getCurrentActivity() {
        return currentActivity;
    }
    private static com.youku.usercenter.passport.PassportManager sInstance;
    public static com.youku.usercenter.passport.PassportManager getInstance() {
        if (sInstance == null) {
            synchronized (PassportManager.class) {
                if (sInstance == null) {
                    sInstance = new PassportManager();
                }
            }
        }
        return sInstance;
    }
    private static float scale;
    public static float getScale() {
        return scale;
    }
    private Object serverTime;
    public Object getServerTime() {
        return serverTime;
    }
    private Object uccInitParam;
    public Object getUccInitParam() {
        return uccInitParam;
    }
    private com.youku.usercenter.passport.data.UserInfo userInfo;
    public com.youku.usercenter.passport.data.UserInfo getUserInfo() {
        return userInfo;
    }
    /** Signs in as Passport.startLogin does (no sign-in page in this build). */
    public void startLogin(android.content.Context context) {
        com.youku.usercenter.passport.api.Passport.startLogin(context);
    }
    private static float viewScale;
    public static float getViewScale() {
        return viewScale;
    }
    public void init() {
    }
    private boolean login;
    public boolean isLogin() {
        return login;
    }
    private boolean logining;
    public boolean isLogining() {
        return logining;
    }
}
