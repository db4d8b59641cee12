/*
 * An enum singleton whose init runs a guarded, at-most-once setup of the _Patrons library and logs
 * whether it succeeded. initPatrons passes only on API levels 26 through 30 in a 32-bit process
 * and when the remote switch reads "true". It then calls _Patrons under a lock on its class and
 * hands the returned code to a PatronsInitTask on a new thread. PatronsFlags.initialized records
 * success, so later calls skip the library work.
 */
package com.youku.patrons;

import android.content.Context;
import android.os.Build;

import app.common.helpers.MiscUtils;
import core.startup.patrons.init.PatronsFlags;
import core.startup.patrons.init.PatronsInitTask;
import app.core.platform.api.config.RemoteConfig;

import com.alibaba.android.patronus._Patrons;

import java.util.Objects;
import java.util.regex.Pattern;

public enum PatronsInit {
    INSTANCE;

    private static final int VERSION_CODES_R = 30;
    private static final String TAG = PatronsInit.class.getSimpleName();

    /**
     * 初始化Patrons
     * @return true：初始化成功
     */
    private static boolean initPatrons(Context context) {
        // Example: API 29 in a 32-bit process continues; API 31 or a 64-bit process returns false
        // before any config is read.
        if (!isSupport()) return false;
        boolean enable;
        try {
            String result = RemoteConfig.getConfig("android_patrons_configs",
                            "android_patrons_configs_enabled",
                            "false");
            // Any case of "true" enables; any other value, null included, disables. A thrown error
            // is printed and also disables.
            enable = "true".equalsIgnoreCase(result);
        } catch (Throwable t) {
            t.printStackTrace();
            enable = false;
        }

        if (!enable) return false;

        // Starts at 0, so a call made after a successful setup skips the block and still reports
        // true.
        int code = 0;
        if (!PatronsFlags.initialized) {
            Pattern pattern = _Patrons.a;
            boolean success;
            synchronized (_Patrons.class) {
                _Patrons.b.toString();
                code = _Patrons.a();
                Objects.requireNonNull(_Patrons.b);
                new Thread(new PatronsInitTask(context, code)).start();
                success = code == 0;
            }
            // The flag is set only when the code is 0, so a failed attempt is tried again on the
            // next call.
            PatronsFlags.initialized = success;
        }
        MiscUtils.logValue("initPatrons result=", code, TAG);
        return code == 0;
    }

    /**
     * api级别支持26-30，且为32位机型
     */
    private static boolean isSupport() {
        int sdkInt = Build.VERSION.SDK_INT;
        // The lower bound is Build.VERSION_CODES.O (26); the upper bound is the local constant 30.
        return (sdkInt >= Build.VERSION_CODES.O &&
                sdkInt <= VERSION_CODES_R &&
                    !android.os.Process.is64Bit());
    }

    public void init(Context context) {
        MiscUtils.logBoolean("initPatrons is", initPatrons(context), TAG);
    }
}
