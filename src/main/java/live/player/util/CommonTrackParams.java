package live.player.util;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import app.context.AppContext;

/** The params every live play event carries: the business type, the app and the device. */
public class CommonTrackParams {

    public Map<String, String> build(Context context, String bizType) {
        Map<String, String> params = new HashMap<>();
        params.put("biz_type", bizType == null ? "" : bizType);
        String version = AppContext.getVersionName();
        params.put("app_version", version == null ? "" : version);
        params.put("os", "android");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("device_model", Build.MODEL == null ? "" : Build.MODEL);
        if (context != null) {
            params.put("package", context.getPackageName());
        }
        return params;
    }
}
