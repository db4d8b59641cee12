package app.core.ui.api.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.context.AppContext;

/**
 * Short toasts in the application context, shown on the main thread; a new toast replaces the
 * one still showing.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Context context = AppContext.getAppContext();
                if (context == null) {
                    return;
                }
                if (current != null) {
                    current.cancel();
                }
                current = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                current.show();
            }
        });
    }

    /** Shows the string resource resId; nothing while no context is known. */
    public static void showToast(int resId) {
        Context context = AppContext.getAppContext();
        if (context != null) {
            showToast(context.getString(resId));
        }
    }

    /** Whether a toast can be shown now: the application context is known. */
    public static boolean canShowToast() {
        return AppContext.getAppContext() != null;
    }

    /** Hides the toast that is showing, if any. */
    public static void dismiss() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                    current = null;
                }
            }
        });
    }
}
