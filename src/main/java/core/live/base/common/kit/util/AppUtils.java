package core.live.base.common.kit.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** Helpers of the Laifeng pages; ActionHelper adds toasts and parsing to the live base helpers. */
public class AppUtils {

    public static class ActionHelper extends app.live.base.helper.ActionHelper {

        /** A toast for a failure. */
        public static void showErrorToast(Context context, String text) {
            showToast(context, text);
        }

        /** A toast telling the user what to do first. */
        public static void showNoticeToast(Context context, String text) {
            showToast(context, text);
        }

        /** The JSON array json as beans of clazz; null for empty or malformed text. */
        public static <T> List<T> parseList(String json, Class<T> clazz) {
            if (json == null || json.length() == 0) {
                return null;
            }
            try {
                return JSON.parseArray(json, clazz);
            } catch (Exception e) {
                return null;
            }
        }

        /** A number given as text; 0 when it is missing or not a number. */
        public static long parseLong(String text) {
            return parseLongId(text);
        }

        public static String intToString(int value) {
            return String.valueOf(value);
        }
    }
}
