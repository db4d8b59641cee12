/*
 * Builds the preference keys for block-list state and cached account-setting answers, and writes
 * int and string values into one private SharedPreferences file that is opened lazily. getPrefs
 * opens that file on first use from AccsConfig.context, and both save methods go through it. Every
 * write is therefore dropped silently while that context is still null.
 */
package app.core.im.sdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.im.sdk.base.config.AccsConfig;
import app.common.helpers.MiscUtils;

/**
 * 黑名单相关设置项
 */
public class BlockListPrefs {
    /**
     * Filled in by getPrefs. It stays null until AccsConfig.context is set, and because it is
     * public it can also be replaced from outside.
     */
    public static SharedPreferences prefs = null;

    /**
     * 当前黑名单的存储key
     */
    public static final String curBlockListKey(int platform, String userId) {
        return MiscUtils.buildKey("imsdk_cur_block_list_", platform, "_", userId);
    }

    /**
     * The key of the cached account-settings answer of one setting type and batch of accounts.
     */
    public static final String buildKey(int type, String batchKey) {
        return MiscUtils.buildKey("imsdk_setting_batch_", type, "_", batchKey);
    }

    /**
     * 某一用户的最新黑名单状态key
     */
    public static final String blockListKey(int platFrom, String userId, int platTo, String userIdTo) {
        return MiscUtils.appendKey(MiscUtils.buildKeyPrefix("imsdk_block_list_", platFrom, "_", userId, "_"),
                platTo, "_", userIdTo);
    }

    public static final SharedPreferences getPrefs() {
        try {
            // Double-checked locking: only the first caller that finds a context opens the file. A
            // null context leaves prefs null, so a later call tries again.
            if (prefs == null) {
                synchronized (BlockListPrefs.class) {
                    if (prefs == null) {
                        Context context = AccsConfig.context;
                        if (context != null) {
                            prefs = context.getSharedPreferences("yktalk", Context.MODE_PRIVATE);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return prefs;
    }

    //保存int类型到preference
    public static final void saveInt(String key, int value) {
        if (getPrefs() == null) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static final void saveString(String key, String value) {
        if (getPrefs() == null) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        // A null value is stored as an empty string rather than removing the key.
        editor.putString(key, value == null ? "" : value);
        editor.apply();
    }

}
