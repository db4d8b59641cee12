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
    }
}
