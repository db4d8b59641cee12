/*
 * Delegates to a wrapped base Instrumentation while absorbing some activity start-up failures.
 * Both callActivityOnCreate overloads catch exceptions from the base and, on one device brand
 * only, log the activity class and rethrow; elsewhere they print the trace and return as if
 * creation succeeded. onException claims four message patterns as handled and defers the rest to
 * the base. newActivity logs the class name and delegates.
 */
package app.compat.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;

public class InstrumentationWrapper extends Instrumentation {
    /**
     * Every method dereferences this, so it must be non-null.
     */
    public Instrumentation base;

    public InstrumentationWrapper(Instrumentation instrumentation) {
        this.base = instrumentation;
    }

    public void callActivityOnCreate(Activity activity, Bundle bundle) {
        try {
            this.base.callActivityOnCreate(activity, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            // Brand is compared ignoring case; on that brand the failure is logged with the
            // activity's class name ("null" when activity is null) and rethrown.
            boolean isEebbk = "EEBBK".equalsIgnoreCase(Build.BRAND);
            if (isEebbk) {
                String clsName = "null";
                if (activity != null && activity.getClass() != null) {
                    clsName = activity.getClass().getName();
                }
                MiscUtils.logAppended(MiscUtils.newBuilder("callActivityOnCreate:"), clsName, "YkInstrumentation");
                throw e;
            } else {
                // On other devices the failure is only printed, and onCreate is treated as done.
                return;
            }
        }
    }

    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        MiscUtils.logConcat("newActivity:", className, "YkInstrumentation");
        return this.base.newActivity(cl, className, intent);
    }

    /**
     * Returning true tells the framework the exception is handled. Matching is by substring of the
     * message, so "Unable to start activity ComponentInfo{...}" returns true, while a null
     * exception or an empty message goes to the base.
     */
    public boolean onException(Object obj, Throwable e) {
        if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("failed to loadAbility")) {
            Log.e("YkInstrumentation", "onException:failed to loadAbility");

            return true;
        } else if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("DeadSystemException")) {
            Log.e("YkInstrumentation", "onException:DeadSystemException");

            return true;
        } else if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("Unable to get provider")) {
            Log.e("YkInstrumentation", "onException:Unable to get provider");

            return true;
        } else if (e != null && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("Unable to start activity")) {
            Log.e("YkInstrumentation", "onException:Unable to start activity");

            return true;
        } else {
            return this.base.onException(obj, e);
        }
    }

    /**
     * Same handling as the two-argument overload, for the variant that also receives persistent
     * state.
     */
    public void callActivityOnCreate(Activity activity, Bundle bundle, PersistableBundle persistentState) {
        try {
            this.base.callActivityOnCreate(activity, bundle, persistentState);
        } catch (Exception e) {
            e.printStackTrace();
            boolean isEebbk = "EEBBK".equalsIgnoreCase(Build.BRAND);
            if (isEebbk) {
                String clsName = "null";
                if (activity != null && activity.getClass() != null) {
                    clsName = activity.getClass().getName();
                }
                MiscUtils.logAppended(MiscUtils.newBuilder("callActivityOnCreate:"), clsName, "YkInstrumentation");
                throw e;
            } else {
                return;
            }
        }
    }
}
