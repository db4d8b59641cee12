package lib.app.common.api.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.taobao.orange.OrangeConfigImpl;

import app.core.debug.api.config.DebugConfig;

/**
 * Device and window state of the bottom navigation: multi-window, foldables, simple mode.
 */
public class LoginHelper {

    /** A remote boolean; "true"/"1" true, "false"/"0" false, anything else the default. */
    public static boolean getBooleanConfig(String namespace, String key, boolean defaultValue) {
        String value = OrangeConfigImpl.a.getConfig(namespace, key, null);
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    /** Split screen: multi-window without picture-in-picture. */
    public static boolean isInSplitMode(Activity activity) {
        return isInMultiWindowMode(activity)
                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode());
    }

    /** The simplified UI chosen in settings ("simple_mode" preference). */
    public static boolean isSimpleMode() {
        Context context = DebugConfig.getAppContext();
        return context != null && context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .getBoolean("simple_mode", false);
    }

    /** The player error view's feedback (suggestion) button, switched off remotely. */
    public static boolean isSuggestionDisabled() {
        return getBooleanConfig("youku_player_config", "disable_error_suggestion", false);
    }

    public static boolean isFoldable() {
        Context context = DebugConfig.getAppContext();
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /** A foldable whose current screen is tablet-sized is open. */
    public static boolean isUnfolded() {
        Context context = DebugConfig.getAppContext();
        return isFoldable() && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A stored boolean switch of the app (default preferences), as app.base.api.config.LoginHelper reads it. */
    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        return app.base.api.config.LoginHelper.getBoolean(key, defaultValue);
    }
}
