/*
 * Resolves the message host and app key for a numeric environment, and caches the debuggable flag.
 */
package app.boot.task;

import com.youku.phone.keycenter.YkKeyCenterConstant;

import app.context.AppContext;
import app.env.EnvConfig;

public final class HomeModule {
    public static Boolean cachedFlag = null;

    public static String getMsgAcsHost(int env) {
        String host = "msgacs.service.example";
        if(env == 0) {
            host = "msgacs.service.example";
        }
        else if (env == 1) {
            host = "pre-msgacs.service.example";
        }
        else if (env == 2 || EnvConfig.daily) {
            host = "daily-msgacs.service.example";
        }
        return host;
    }

    static public String getAppKey(int env) {
        String appKey;
        if (env == 2) {
            appKey = YkKeyCenterConstant.getAppkeyDaily();
        } else if (env == 1) {
            appKey = YkKeyCenterConstant.getAppkeyRelease();
        } else if (env == 0) {
            appKey = YkKeyCenterConstant.getAppkeyRelease();
        } else {
            // Only envs other than 0, 1 and 2 reach this flag.
            if(EnvConfig.daily) {
                appKey = YkKeyCenterConstant.getAppkeyDaily();
            }
            else {
                appKey = YkKeyCenterConstant.getAppkeyRelease();
            }
        }
        return appKey;
    }

    public static boolean isDebugEnabled() {
        // null means not yet computed; later calls return the cached value.
        if (cachedFlag == null) {
            cachedFlag = AppContext.isDebuggable();
        }
        return cachedFlag;
    }


}
