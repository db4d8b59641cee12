/*
 * Routes login, logout and login-state checks either to the laifeng helpers in LFLoginUtils or to
 * Passport, depending on the site passed to setSite. One lazily created instance serves as the
 * listener for LFLoginUtils, so laifeng results arrive in onLoginChanged and are passed on to
 * every registered ILoginChangedListener. Each registered listener is also wrapped in a Passport
 * LoginListener. The wrapper is stored in a map keyed by the listener's hash code, and unregister
 * uses that key to find and remove it. Call setSite before the other methods, because isLaifeng
 * starts as false.
 */
package com.youku.live.dsl.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.core.account.login.listener.LoginListener;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.live.dsl.Dsl;
import com.youku.usercenter.passport.api.Passport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ILoginImp implements ILogin, LFLoginUtils.OnLFLoginListener {

    private static ILoginImp sInstance;

    /**
     * Returns defaultV unless the config lookup gives a non-null string, which Boolean.valueOf
     * parses ignoring case: "TRUE" gives true and "yes" gives false.
     */
    public static boolean getBoolean(String group, String key, boolean defaultV) {
        String s = OrangeConfigImpl.a.a(group, key, null);
        if (s != null) {
            try {
                defaultV = Boolean.valueOf(s);
            } catch (Exception e) {
            }
        }
        return defaultV;
    }

    public static ILoginImp getInstance() {
        // Creates the shared instance lazily under a class lock; the second null check stops two
        // threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (ILoginImp.class) {
                if (sInstance == null) {
                    sInstance = new ILoginImp();
                }
            }
        }
        return sInstance;
    }
    /**
     * Set only by setSite; any site other than exactly "laifeng", including null, selects the
     * Passport branches.
     */
    private boolean isLaifeng = false;

    @Override
    public void setSite(String site) {
        isLaifeng = TextUtils.equals("laifeng", site);
    }

    @Override
    public void verifyLoginState(Activity context) {
        if (isLaifeng) {
            LFLoginUtils.requestUserInfo(context, this);
        }
    }

    @Override
    public void loginNegative(Context context) {
        // Gated on Passport.D() even when the site is laifeng; the laifeng helper then calls
        // trustLogin with needUI set to "0".
        if (Passport.D()) {
            LFLoginUtils.loginNegative(context, this);
        }
    }

    @Override
    public void logout() {
        if (isLaifeng) {
            LFLoginUtils.logout(this);
        } else {
            Passport.H();
        }
    }

    /**
     * Maps the decimal hashCode of each ILoginChangedListener to the Passport wrapper created for
     * it.
     */
    private Map<String, LoginListener> mPassportListener;

    private Map<String, LoginListener> getPassportListeners() {
        if (mPassportListener == null) {
            synchronized (this) {
                if (mPassportListener == null) {
                    mPassportListener = new HashMap<>();
                }
            }
        }
        return mPassportListener;
    }

    @Override
    public boolean isLogined() {
        if (isLaifeng) {
            return LFLoginUtils.isLogined();
        }
        return Passport.D();
    }

    private List<ILoginChangedListener> ILoginChangedListenerList = new ArrayList<>();

    @Override
    public void onLoginChanged(boolean logined) {
        // LFLoginUtils calls this with this instance as its listener, so laifeng results reach
        // every registered listener in the order they were registered.
        for (ILoginChangedListener iLoginChangedListener : ILoginChangedListenerList) {
            iLoginChangedListener.onLoginChanged(logined);
        }
    }

    @Override
    public void registerLoginChangedListener(final ILoginChangedListener loginChangedListener) {
        if (loginChangedListener == null) {
            return;
        }
        // The listener joins the local list before the duplicate check, so laifeng notifications
        // still reach it when the Passport wrapper is skipped.
        ILoginChangedListenerList.add(loginChangedListener);
        // When the config switch is on, a listener already registered with Passport is not registered again
        if (getBoolean("live_platform_issues", "issue30156613_fix_login", true)) {
            if (getPassportListeners().containsKey(String.valueOf(loginChangedListener.hashCode()))) {
                return;
            }
        }
        LoginListener loginListener = new LoginListener() {
            @Override
            public void onTokenRefreshed(String token) {

            }

            @Override
            public void onCookieRefreshed(String cookie) {

            }

            @Override
            public void onUserLogin() {
                loginChangedListener.onLoginChanged(true);
            }

            @Override
            public void onUserLogout() {
                loginChangedListener.onLoginChanged(false);
            }

            @Override
            public void onExpireLogout() {
                loginChangedListener.onLoginChanged(false);
            }
        };
        getPassportListeners().put(String.valueOf(loginChangedListener.hashCode()), loginListener);
        Passport.N(loginListener);
    }

    @Override
    public void unregisterLoginChangedListener(ILoginChangedListener loginChangedListener) {
        if (loginChangedListener == null) {
            return;
        }
        // Looks up the wrapper with the same hashCode key used at registration; if no wrapper was
        // stored, nothing is handed to Passport.
        ILoginChangedListenerList.remove(loginChangedListener);
        LoginListener loginListener = getPassportListeners().remove(String.valueOf(loginChangedListener.hashCode()));
        if (loginListener != null) {
            Passport.Z(loginListener);
        }
    }

    @Override
    public void login() {
        login(Dsl.getContext());
    }

    @Override
    public void login(Context context) {
        if (isLaifeng) {
            LFLoginUtils.login(context, this);
        } else {
            // On the Passport site nothing happens when Passport.D() is already true; a null
            // context falls back to Dsl.getContext().
            if (!Passport.D()) {
                if (context != null) {
                    Passport.T(context);
                } else {
                    Passport.T(Dsl.getContext());
                }
            }
        }
    }
}
