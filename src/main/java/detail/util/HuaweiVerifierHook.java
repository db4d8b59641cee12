/*
 * Picks a verifier class by SDK level when the class loads, reads a remote switch for the verifier
 * hook and logs when it is off, and reports hook failures as a tracking event. The verifier types
 * carry no behaviour; the chosen instance only marks which SDK branch applied.
 */
package detail.util;

import android.os.Build;
import android.util.Log;

import app.player.helpers.PlayerUtHelper;
import app.core.platform.api.config.RemoteConfig;

import java.util.HashMap;

public final class HuaweiVerifierHook {
    public static HookVerifier verifier;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // API 28 and up takes the Pie verifier, 26 and 27 the Oreo one, anything lower the legacy
        // one; e.g. SDK 27 gives OreoHookVerifier.
        if (sdkInt >= 28) {
            verifier = new PieHookVerifier();
        } else if (sdkInt >= 26) {
            verifier = new OreoHookVerifier();
        } else {
            verifier = new LegacyHookVerifier();
        }
    }

    public static boolean isHookEnabled() {
        // The switch defaults to "1"; only a stored value other than "1" logs that it is off.
        if (!"1".equals(RemoteConfig.getConfig("one_config_hook_hw_verifier", "enable_hook_hw_verifier_v2", "1"))) {
            PlayArouseTracker.logCostTime("HookHuaWeiVerifier 开关未打开");
        }
        return false;
    }

    /**
     * Installs the receiver-count verifier hook for this SDK level where it is enabled. As
     * isHookEnabled never enables it, a call only logs the switch state.
     */
    public static void hook() {
        if (isHookEnabled() && verifier == null) {
            verifier = new LegacyHookVerifier();
        }
    }

    public static void reportHookFailure(String method, Throwable throwable) {
        // Capacity 2 fits the two entries: the full stack trace text and the failing method's
        // name.
        HashMap<String, String> map = new HashMap<>(2);
        map.put("errMsg", Log.getStackTraceString(throwable));
        map.put("methodName", method);
        // Sent as event 19999 under hook_hw_verifier, with the two middle arguments null and the
        // map as extra data.
        PlayerUtHelper.trackEvent(19999, "hook_hw_verifier", null, null, map);
    }

    public interface HookVerifier {}
    public static class BaseHookVerifier implements HookVerifier { public BaseHookVerifier() {} }
    public static class LegacyHookVerifier extends BaseHookVerifier { public LegacyHookVerifier() { super(); } }
    public static class OreoHookVerifier extends BaseHookVerifier { public OreoHookVerifier() { super(); } }
    public static class PieHookVerifier extends OreoHookVerifier { public PieHookVerifier() { super(); } }
}
