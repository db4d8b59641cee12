package app.lib.oneconfig.fetch;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;

import ad.util.AdUtil;

/**
 * Orange listener of the "YKOneConfig" namespace: logs when its values arrive, counted from the
 * start of the app config fetch.
 */
public class ConfigFetchListener {
    public void onConfigUpdate(String namespace, Map<String, String> args) {
        Log.d("OneConfig", namespace + " updated " + (SystemClock.uptimeMillis() - AdUtil.configStartTime)
                + " ms after the fetch started, fromCache=" + (args != null ? args.get("fromCache") : null));
    }
}
