// Stand-in for the Honor analytics SDK's system helpers (com.hihonor.hianalytics.util): the app
// context the SDK was given (else the running application's), the process name, whether reports
// are encrypted, and exceptions told without their message (which may hold personal data).
package com.hihonor.hianalytics.util;

import android.app.Application;
import android.content.Context;

public final class SystemUtils {
    private static volatile Context context;
    private static volatile boolean encrypt = true;

    private SystemUtils() {
    }

    public static void setContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static Context getContext() {
        Context current = context;
        if (current == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    current = (Application) app;
                    context = current;
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return current;
    }

    public static String getProcessName() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        Context current = getContext();
        return current == null ? "" : current.getApplicationInfo().processName;
    }

    public static boolean isEncrypt() {
        return encrypt;
    }

    public static void setEncrypt(boolean encrypt) {
        SystemUtils.encrypt = encrypt;
    }

    /** The exception's class name only. */
    public static String getDesensitizedException(Throwable throwable) {
        return throwable == null ? "" : throwable.getClass().getName();
    }
}
