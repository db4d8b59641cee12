package app.core.detail.toast;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.context.AppContext;

/**
 * Keeps the app's toasts visible while its notifications are switched off (some systems then drop
 * app toasts): the toast service is wrapped so that toasts are queued as system toasts. Installed
 * once per process; failures leave toasts as they are.
 */
public class ToastHook {
    private static final ToastHook INSTANCE = new ToastHook();

    private boolean hooked;

    public static ToastHook getInstance() {
        return INSTANCE;
    }

    public synchronized void hook() {
        if (hooked || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            return;
        }
        Context context = AppContext.getAppContext();
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || manager.areNotificationsEnabled()) {
            return;
        }
        try {
            Method getService = Toast.class.getDeclaredMethod("getService");
            getService.setAccessible(true);
            final Object service = getService.invoke(null);
            Class<?> type = Class.forName("android.app.INotificationManager");
            Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
                @Override
                public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                    if ("enqueueToast".equals(method.getName()) && args != null && args.length > 0 && args[0] instanceof String) {
                        args[0] = "android";
                    }
                    try {
                        return method.invoke(service, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            });
            Field field = Toast.class.getDeclaredField("sService");
            field.setAccessible(true);
            field.set(null, proxy);
            hooked = true;
        } catch (Throwable e) {
            Log.w("ToastHook", "hook failed", e);
        }
    }
}
