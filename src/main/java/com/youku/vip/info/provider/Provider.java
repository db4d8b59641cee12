package com.youku.vip.info.provider;

import android.text.TextUtils;
import android.util.Log;

import app.core.debug.api.config.DebugConfig;

import com.youku.usercenter.passport.api.Passport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The proxies the VIP info module reaches the app through. The configs name the classes to use;
 * where they name none, the module's own defaults are used.
 */
public class Provider {
    public static Proxy.AccsProxy accsProxy;
    public static Proxy.AlarmProxy alarmProxy;
    public static Proxy.AppInfoProxy appInfoProxy;
    public static Proxy.MTopProxy mtopProxy;
    public static Proxy.PassportProxy passportProxy;
    public static Proxy.WAProxy waProxy;

    private static final Proxy.PassportProxy defaultPassport = new DefaultPassport();
    private static final Proxy.AppInfoProxy defaultAppInfo = new DefaultAppInfo();
    private static final Proxy.WAProxy defaultWA = new DefaultWA();

    /** A new instance of the named class (public no-argument constructor); null when it cannot be made. */
    public static Object createByName(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className).newInstance();
        } catch (Throwable e) {
            Log.w("[VIP][PROVIDER]", "cannot create " + className + ": " + e);
            return null;
        }
    }

    public static Proxy.PassportProxy getPassport() {
        Proxy.PassportProxy proxy = passportProxy;
        return proxy != null ? proxy : defaultPassport;
    }

    /** The signed-in user; the passport. */
    public static Proxy.PassportProxy getUserProvider() {
        return getPassport();
    }

    /** The account the benefits belong to; the passport. */
    public static Proxy.PassportProxy getAccountProvider() {
        return getPassport();
    }

    public static Proxy.AppInfoProxy getAppProvider() {
        Proxy.AppInfoProxy proxy = appInfoProxy;
        return proxy != null ? proxy : defaultAppInfo;
    }

    public static Proxy.WAProxy getWA() {
        Proxy.WAProxy proxy = waProxy;
        return proxy != null ? proxy : defaultWA;
    }

    /** The app's passport. Sign-in changes reach the listeners through the passport's notices. */
    static class DefaultPassport implements Proxy.PassportProxy {
        final List<IPassportListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public boolean isLogin() {
            return Passport.isLogin();
        }

        @Override
        public String getUId() {
            return Passport.getUserId();
        }

        @Override
        public void registerListener(IPassportListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    static class DefaultAppInfo implements Proxy.AppInfoProxy {
        @Override
        public boolean isDebug() {
            return DebugConfig.isDebug();
        }
    }

    /** Keeps the module's page plugin and its listeners until a JS bridge takes them. */
    static class DefaultWA implements Proxy.WAProxy {
        final List<IWAListener> listeners = new CopyOnWriteArrayList<>();
        final List<String> plugins = new CopyOnWriteArrayList<>();

        @Override
        public void registerListener(IWAListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void registerPlugin(String name) {
            if (name != null && !plugins.contains(name)) {
                plugins.add(name);
            }
        }
    }
}
