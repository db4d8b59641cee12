/*
 * Replaces the process-wide activity manager object with a dynamic proxy, so that calls this
 * process makes through it pass through ActivityManagerProxyHandler. It reads the static Singleton
 * holder (IActivityManagerSingleton on Android O and later, gDefault before that) and makes sure
 * the holder has built its instance. It then wraps that instance and writes the proxy back into
 * the holder's mInstance field. Every failure is swallowed, so where a reflective step fails the
 * hook is simply not installed.
 */
package app.compat.activity;

import android.app.ActivityManager;
import android.os.Build;

import app.task.util.AppUtils2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ActivityManagerHook {
    public static void installHook() {
        try {
            Class<?> clazz = Class.forName("android.app.ActivityManagerNative");
            Object activityManagerService = null;
            Class<?> singletonClass;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Field fieldValue = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
                activityManagerService = AppUtils2.getFieldValue((Object) null, fieldValue);
                singletonClass = Class.forName("android.util.Singleton");
            } else {
                Field mDefaultField = clazz.getDeclaredField("gDefault");
                activityManagerService = AppUtils2.getFieldValue((Object) null, mDefaultField);
                singletonClass = Class.forName("android.util.Singleton");
            }
            try {
                // Calling Singleton.get() makes the holder create its instance lazily; without it
                // mInstance could still be null and the method would return below without hooking.
                Method getMethod = singletonClass.getDeclaredMethod("get", new Class[0]);
                getMethod.setAccessible(true);
                getMethod.invoke(activityManagerService, new Object[0]);
            } catch (Exception ignored) {
            }
            Field mInstanceField = singletonClass.getDeclaredField("mInstance");
            Object ext = AppUtils2.getFieldValue(activityManagerService, mInstanceField);
            // With no instance there is nothing to delegate to, so the hook is skipped.
            if (ext == null) {
                return;
            }
            Class<?> IActivityMangerClass = Class.forName("android.app.IActivityManager");
            Object amsProxy = Proxy.newProxyInstance(ActivityManagerHook.class.getClassLoader(), new Class[]{IActivityMangerClass}, new ActivityManagerProxyHandler(ext));
            if (ext != amsProxy) {
                mInstanceField.setAccessible(true);
                mInstanceField.set(activityManagerService, amsProxy);
            }
        } catch (Exception ignored) {
        }

    }
}
