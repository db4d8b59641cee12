package app.platform.service.api.ui;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.core.debug.api.config.DebugConfig;

/**
 * Shows short toasts from any thread.
 */
public class ToastUtil2 {
    public static void show(final int resId) {
        final Application app = DebugConfig.getApplication();
        if (app == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void show(final CharSequence text) {
        final Application app = DebugConfig.getApplication();
        if (app == null || text == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToastText(CharSequence text) {
        show(text);
    }

    /** The context is not needed: the toast shows on the application context. */
    public static void showToast(Context context, CharSequence text) {
        show(text);
    }

    /** Tells that the video may not be cast (copyright or device restriction). */
    public static void showForbidden(Context context) {
        show("该视频暂不支持投屏");
    }

    /** Whether the app is a debug build: debug toasts and logs show only then. */
    public static boolean isDebug() {
        return DebugConfig.isDebug();
    }

    /** Opens the url in the app that handles it. */
    public static void openUrl(Context context, String url) {
        app.common.helpers.MiscUtils.openUrl(context, url);
    }
}
