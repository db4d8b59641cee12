/*
 * Forwards each IActivityManager call to the real instance and recovers from some failures instead
 * of letting them propagate. On a failure it first applies fixes for specific methods on Android P
 * and earlier. It then adds device-dependent method names to a shared static set, and either
 * returns a default value for a method in that set or rethrows the underlying cause. The recovery
 * helpers read ActivityThread's mActivities map by reflection to find the client record for an
 * activity token.
 */
package app.compat.activity;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public class ActivityManagerProxyHandler implements InvocationHandler {
    /**
     * The real activity manager instance; every proxied call is invoked on it.
     */
    public final Object target;
    /**
     * Static, so it is shared by all handler instances; names are only added, during failure
     * handling in invoke.
     */
    public static HashSet<String> safeMethodNames = new HashSet();

    public ActivityManagerProxyHandler(Object ori) {
        this.target = ori;
    }

    /**
     * Returns the current process's ActivityThread.mActivities map, keyed by activity token, or
     * null when any reflective step fails or the field is not an ArrayMap.
     */
    public final ArrayMap getActivityMap() {
        ArrayMap arrayMap = null;

        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object currentActivityThread = null;

            try {
                Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentActivityThread");
                method.setAccessible(true);
                // currentActivityThread is static, so it is invoked with a null receiver; if it
                // throws, currentActivityThread stays null, reading the instance field below
                // throws, and the outer catch turns that into a null result.
                currentActivityThread = method.invoke((Object) null);
            } catch (Throwable ignored) {
            }

            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object arrayMapObj = mActivitiesField.get(currentActivityThread);
            if (arrayMapObj instanceof ArrayMap) {
                arrayMap = (ArrayMap) arrayMapObj;
            }
        } catch (Throwable ignored) {
        }

        return arrayMap;
    }

    /**
     * Calls isImmersive on the given object with args; if that throws IllegalArgumentException,
     * args[1] is taken as an activity token, its Activity is looked up through the activity map
     * and finished. Other failures are ignored, and the bad-token path needs args to hold at least
     * two elements.
     */
    public final void finishActivityForToken(Object proxy, Object[] args) {
        try {
            Method method = proxy.getClass().getMethod("isImmersive");
            method.setAccessible(true);
            method.invoke(proxy, args);
        } catch (IllegalArgumentException badToken) {
            Log.e("TAG", "catch bad token exception ");
            Object token = args[1];
            Activity activity = null;

            try {
                ArrayMap arrayMap = this.getActivityMap();
                Object ActivityClientRecord = null;
                if (arrayMap != null) {
                    ActivityClientRecord = arrayMap.get(token);
                }

                // ActivityClientRecord is a hidden inner class of ActivityThread, so its activity
                // field can only be read by reflection.
                if (ActivityClientRecord != null) {
                    Class<?> ActivityClientRecordClass = Class.forName("android.app.ActivityThread$ActivityClientRecord");
                    Field activity2Field = ActivityClientRecordClass.getDeclaredField("activity");
                    activity2Field.setAccessible(true);
                    Object activity2 = activity2Field.get(ActivityClientRecord);
                    if (activity2 instanceof Activity) {
                        activity = (Activity) activity2;
                    }
                }
            } catch (Throwable ignored) {
            }

            if (activity != null) {
                activity.finish();
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * Sets the private mFinished flag on the Activity for this token, so it reads as finishing
     * without calling finish(); a token missing from the map changes nothing.
     */
    public final void markActivityFinished(Object token) {
        try {
            ArrayMap arrayMap = this.getActivityMap();
            Object ActivityClientRecord = null;
            if (arrayMap != null) {
                ActivityClientRecord = arrayMap.get(token);
            }

            if (ActivityClientRecord != null) {
                Class<?> ActivityClientRecordClass = Class.forName("android.app.ActivityThread$ActivityClientRecord");
                Field activity2Field = ActivityClientRecordClass.getDeclaredField("activity");
                activity2Field.setAccessible(true);
                Object activity2 = activity2Field.get(ActivityClientRecord);
                if (activity2 instanceof Activity) {
                    Activity activity = (Activity) activity2;
                    Field mFinishedField = Activity.class.getDeclaredField("mFinished");
                    mFinishedField.setAccessible(true);
                    mFinishedField.setBoolean(activity, true);
                }
            }

            String arrayMapStr = "arrayMap:" + arrayMap;
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * On success the target's result is returned unchanged; everything below runs only when the
     * reflective call fails.
     */
    public Object invoke(Object p, Method m, Object[] a) throws Throwable {
        String methodName = m.getName();

        try {
            return m.invoke(this.target, a);
        } catch (Exception invokeException) {
            try {
                // Reflection wraps the target's exception in InvocationTargetException, so it is
                // unwrapped to check for IllegalArgumentException; these fixes apply only up to
                // Android P.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && invokeException instanceof InvocationTargetException) {
                    Throwable targetException = ((InvocationTargetException) invokeException).getTargetException();
                    if (targetException instanceof IllegalArgumentException) {
                        String errorMessage = targetException.getMessage();
                        // Example: reportSizeConfigurations failing with
                        // "reportSizeConfigurations: ActivityRecord not found for ..." drops token
                        // a[0] from the local activity map, so this process stops tracking an
                        // activity the system no longer knows, and the call returns null.
                        if (methodName.equals("reportSizeConfigurations") && !TextUtils.isEmpty(errorMessage) && errorMessage.contains("reportSizeConfigurations: ActivityRecord not found for")) {
                            Object token = a[0];

                            try {
                                ArrayMap arrayMap = this.getActivityMap();
                                if (arrayMap != null) {
                                    arrayMap.remove(token);
                                }

                                String arrayMapStr = "arrayMap:" + arrayMap;
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }

                            return null;
                        }

                        // A failing isTopOfTask marks that activity finished and answers false,
                        // before the safe-name check is reached.
                        if (methodName.equals("isTopOfTask")) {
                            this.markActivityFinished(a[0]);
                            return false;
                        }

                        if (TextUtils.indexOf(methodName, "willActivityBeVisible") >= 0) {
                            String imgFirst = "1";
                            if (TextUtils.equals(imgFirst, "0")) {
                                this.finishActivityForToken(this.target, a);
                            }
                        }
                    }
                }

                // Names are added on every failure and before the membership check below, so the
                // failure that adds a name is already swallowed; repeated adds are harmless
                // because it is a set.
                String brand = Build.BRAND;
                if (!TextUtils.isEmpty(brand) && brand.contains("Funbook")) {
                    safeMethodNames.add("publishContentProviders");
                }

                int sdkInt = Build.VERSION.SDK_INT;
                // SDK 31 is Android 12; only the two listed models, matched ignoring case, get
                // closeSystemDialogs added.
                if (sdkInt == 31) {
                    String model = Build.MODEL;
                    if ("PDYM20".equalsIgnoreCase(model) || "PDYT20".equalsIgnoreCase(model)) {
                        safeMethodNames.add("closeSystemDialogs");
                    }
                }
            } catch (Throwable ignored) {
            }

            // Swallow failures of listed methods and hand back a default for the return type
            if (safeMethodNames.contains(methodName)) {
                // The return type is matched by name, ignoring case, in both boxed and primitive
                // form: boolean gives false, int gives 0, long gives 0L, and void or any other
                // type gives null. Example: a listed method returning int that threw yields 0.
                Class<?> returnClass = m.getReturnType();
                String returnType = returnClass.getName();
                if (!returnType.equalsIgnoreCase(Boolean.class.getName()) && !returnType.equalsIgnoreCase("boolean")) {
                    if (!returnType.equalsIgnoreCase(Integer.class.getName()) && !returnType.equalsIgnoreCase("int")) {
                        if (!returnType.equalsIgnoreCase(Void.class.getName()) && !returnType.equalsIgnoreCase("void")) {
                            if (!returnType.equalsIgnoreCase(Long.class.getName()) && !returnType.equalsIgnoreCase("long")) {
                                String returnTypeStr = "returnType:" + returnClass;
                                return null;
                            } else {
                                return Long.valueOf(0L);
                            }
                        } else {
                            return null;
                        }
                    } else {
                        return 0;
                    }
                } else {
                    return false;
                }
            } else {
                // Unlisted methods rethrow the target's own exception rather than the reflection
                // wrapper, so callers see what the real object threw; any other exception is
                // rethrown as is.
                if (invokeException instanceof InvocationTargetException) {
                    throw ((InvocationTargetException) invokeException).getTargetException();
                } else {
                    throw invokeException;
                }
            }
        }
    }
}
