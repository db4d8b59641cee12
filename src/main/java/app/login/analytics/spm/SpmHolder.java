package app.login.analytics.spm;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ut.mini.internal.UTTeamWork;

import java.util.HashMap;

/**
 * Switches the tracking SDK into real-time debug, keyed as package name, "-", version name.
 */
public class SpmHolder {

    public static void enableDebug(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            // keeps the empty version
        }
        HashMap<String, String> config = new HashMap<>();
        config.put("debug_key", context.getPackageName() + "-" + version);
        config.put("debug_sampling_option", "true");
        UTTeamWork.getInstance().turnOnRealTimeDebug(config);
    }
}
