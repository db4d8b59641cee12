package shared.app.arch.core.page.args;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Reads and writes the string arguments a page fragment was opened with.
 */
public class ConfigReader {

    /**
     * Whether callers serialise page-argument reads on this class; on when the remote config
     * "yk_small_video_config" / "pageArgsLock" is "1".
     */
    public static boolean isEnabled() {
        return "1".equals(com.taobao.orange.OrangeConfigImpl.a.a("yk_small_video_config", "pageArgsLock", "0"));
    }

    /** Null when the fragment has no such argument. */
    public static String getArgString(Fragment fragment, String key) {
        return getArgStringOrDefault(fragment, key, null);
    }

    /** The fragment's string argument key; null when it has none. */
    public static String readArgument(Fragment fragment, String key) {
        return getArgString(fragment, key);
    }

    public static String getArgStringOrDefault(Fragment fragment, String key, String defaultValue) {
        Bundle args = fragment == null ? null : fragment.getArguments();
        return args == null ? defaultValue : args.getString(key, defaultValue);
    }

    /** Stores the argument; a fragment without arguments gets an argument bundle first. */
    public static void setArgString(Fragment fragment, String key, String value) {
        if (fragment == null) {
            return;
        }
        Bundle args = fragment.getArguments();
        if (args == null) {
            if (fragment.isStateSaved()) {
                return;
            }
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putString(key, value);
    }
}
