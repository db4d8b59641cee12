/*
 * Static helpers that read and write string and int values in the "home_dai_prefs" store through
 * LoginHelper. They catch exceptions so that storage failures do not reach callers.
 */
package node.page.support;

import android.text.TextUtils;

import java.util.Map;

import app.core.common.api.account.LoginHelper;

public class HomePrefs {

    public static int lastIndex = -1;

    public static String getPrefString(String key, String defValue) {
        // If the read throws, the default is returned and nothing is logged.
        String result = defValue;
        try {
            result = LoginHelper.getString("home_dai_prefs", key, defValue);
        } catch (Exception ignore) {
        }

        return result;
    }

    public static void putPrefString(String key, String value) {
        try {
            LoginHelper.putString("home_dai_prefs", key, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the map's value for key as an int, or defValue when the key is absent. For example,
     * {"k":"12"} stores 12, while {"k":""}, {"k":"abc"} or a key mapped to null stores defValue.
     * args must not be null.
     */
    public static void putPrefIntFromMap(Map<String, String> args, String key, int defValue) {
        if (args.containsKey(key)) {
            String valStr = args.get(key);
            int value = defValue;
            try {
                if (!TextUtils.isEmpty(valStr)) {
                    value = Integer.parseInt(valStr);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            try {
                LoginHelper.putInt("home_dai_prefs", key, value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            //缺省值
            try {
                LoginHelper.putInt("home_dai_prefs", key, defValue);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
