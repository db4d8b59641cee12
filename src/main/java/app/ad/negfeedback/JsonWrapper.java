/*
 * Reads fields from a fastjson value without throwing on missing keys or wrong shapes. A lookup
 * returns null for an empty key, when the held value is not a JSONObject, or when the key is
 * absent. getChild descends into a nested object or array. In chained mode it moves this same
 * wrapper; otherwise it returns a new wrapper.
 */
package app.ad.negfeedback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonWrapper {
    public JSON json;
    public boolean chained;

    public JsonWrapper(JSON input, boolean chained) {
        this.json = input;
        this.chained = chained;
    }

    /**
     * In chained mode a missing child leaves this wrapper holding null, so every later lookup on
     * it returns null.
     */
    public JsonWrapper getChild(String key) {
        if (chained) {
            this.json = this.getJson(key);
            return this;
        }
        return new JsonWrapper(this.getJson(key), chained);
    }

    public final JSON getJson(String key) {
        JSON ret = null;
        if (TextUtils.isEmpty(key)) {
            return ret;
        }
        if (json instanceof JSONObject
            && ((JSONObject) json).containsKey(key)) {
            Object obj = ((JSONObject) json).get(key);
            // A present but scalar value, such as a string or number, is treated as missing here.
            if (obj instanceof JSON) {
                ret = (JSON) obj;
            }
        }
        return ret;
    }

    public <T> T getTyped(String key, Class<T> type) {
        Object obj = getValue(key);
        if (obj == null) {
            return null;
        }
        // Requires an exact class match. Asking for Number.class when the stored value is an
        // Integer returns null instead of casting.
        if (obj.getClass() != type) {
            return null;
        }
        return type.cast(obj);
    }

    public Object getValue(String key) {
        Object ret = null;
        if (TextUtils.isEmpty(key)) {
            return ret;
        }
        if (json instanceof JSONObject
            && ((JSONObject) json).containsKey(key)) {
            ret = ((JSONObject) json).get(key);
        }
        return ret;
    }
}
