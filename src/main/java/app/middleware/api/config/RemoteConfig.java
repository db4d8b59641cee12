package app.middleware.api.config;

import android.content.Context;

import app.common.helpers.MiscUtils;

import core.modules.middleware.api.gesture.GestureProvider;

import util.reflect.ServiceLoader2;

/**
 * 隔空手势的配置入口：缓存手势服务，读写用户开关，显示手势提示。
 */
public class RemoteConfig {

    public static final String IMPL = "com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl";

    /** Created once, lazily; shared by every caller. */
    public static GestureProvider gestureProvider;

    /** The cached gesture service, created on first use; null when it cannot be created. */
    public static GestureProvider provider() {
        try {
            if (gestureProvider == null) {
                gestureProvider = (GestureProvider) ServiceLoader2.load(IMPL).create().instance;
            }
        } catch (Throwable e) {
            MiscUtils.logError(e, MiscUtils.buildMessage("Create AutoProxyClass instance error, implClassName: " + IMPL + "  Throwable: "), "OneService");
        }
        return gestureProvider;
    }

    /** The remote switch "hide_stop_toast" in gesture_sdk_config (default off). */
    public static boolean shouldHideStopToast(Context context) {
        return app.core.platform.api.config.RemoteConfig.getBoolean("gesture_sdk_config", "hide_stop_toast", false);
    }

    /** The HAND gesture, for tips shown without a recognised gesture. */
    public static Object getTipGesture() {
        GestureProvider provider = provider();
        return provider != null ? provider.gerGestureHand() : null;
    }

    /** Shows the gesture toast with the gesture's icon and this text. */
    public static void showTip(Object gesture, String text, Context context) {
        GestureProvider provider = provider();
        if (provider != null && gesture != null) {
            provider.showGestureToast(gesture, text, context);
        }
    }

    public static boolean isGestureRecogniseEnabled(Context context) {
        GestureProvider provider = provider();
        return provider != null && context != null && provider.getGestureRecogniseSetting(context);
    }

    public static void setGestureRecogniseEnabled(Context context, boolean enabled) {
        GestureProvider provider = provider();
        if (provider != null && context != null) {
            provider.setGestureRecogniseSetting(context, enabled);
        }
    }

    /** The user's choice in the authority dialog turns gesture recognition on or off. */
    public static void setGestureEnabled(Context context, boolean enabled) {
        setGestureRecogniseEnabled(context, enabled);
    }
}
