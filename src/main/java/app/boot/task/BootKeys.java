package app.boot.task;

import app.core.debug.api.config.DebugConfig;

import com.youku.phone.keycenter.YkKeyCenterConstant;

/**
 * Keys and hosts the start-up tasks register with, by server environment (0 online,
 * 1 pre-release, 2 daily).
 */
public class BootKeys {
    public static final int ENV_ONLINE = 0;
    public static final int ENV_PRE = 1;
    public static final int ENV_DAILY = 2;

    /** The daily environment has its own app key; online and pre-release share the release key. */
    public static String getAppKey(int env) {
        return env == ENV_DAILY ? YkKeyCenterConstant.getAppkeyDaily() : YkKeyCenterConstant.getAppkeyRelease();
    }

    /** Host of the in-app message connection of the environment. */
    public static String getMsgAcsHost(int env) {
        switch (env) {
            case ENV_PRE:
                return "msgacs-pre.service.example";
            case ENV_DAILY:
                return "msgacs-daily.service.example";
            default:
                return "msgacs.service.example";
        }
    }

    public static boolean isDebugEnabled() {
        return DebugConfig.isDebugEnabled();
    }
}
