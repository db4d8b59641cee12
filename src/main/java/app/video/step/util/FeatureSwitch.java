package app.video.step.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.youku.usercenter.passport.api.Passport;

/**
 * What the step-count bridge checks before it answers a page: whether the device counts steps
 * and whether a user is signed in.
 */
public class FeatureSwitch {

    /** True when the device declares a step counter and its sensor service offers one. */
    public static boolean hasStepCounter(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null || !pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)) {
            return false;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }

    public static boolean isLoggedIn() {
        return Passport.isLogin();
    }
}
