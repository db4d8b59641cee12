package app.login.core.base.data.json;

import com.alibaba.fastjson.JSON;

/**
 * Helpers of the live show library; ActionHelper.fromJson turns message JSON into beans.
 */
public class ImageLoaders {

    public static class ActionHelper {

        /** The bean parsed from json; null for empty json. Malformed json throws. */
        public static <T> T fromJson(String json, Class<T> clazz) {
            if (json == null || json.length() == 0) {
                return null;
            }
            return JSON.parseObject(json, clazz);
        }

        /** Same as {@link #fromJson}. */
        public static <T> T parseJson(String json, Class<T> clazz) {
            return fromJson(json, clazz);
        }

        /** The activity in front, or null when none is. */
        public static android.app.Activity getTopActivity() {
            return app.framework.activity.ActivityProvider.getTopActivity();
        }
    }
}
