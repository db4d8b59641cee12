package app.platform.service.api.ui;

import android.app.Application;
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
}
