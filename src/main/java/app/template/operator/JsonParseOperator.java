/*
 * Parses a JSON string into a fastjson JSONObject and keeps only the latest parsed result in a
 * static cache shared by all instances. Repeating the same string returns the cached object
 * instead of parsing again.
 */
package app.template.operator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * json转换算子
 *
 */
public class JsonParseOperator implements Operator2 {
    //缓存一个内容避免频繁解析
    public static HashMap<String, JSONObject> jsonCache = new HashMap<>();

    @Override
    public Object apply(Object in) {
        if (in instanceof String) {
            try {
                // A cache hit returns the very object stored earlier, so all callers with the same
                // string share one instance.
                JSONObject cache = jsonCache.get(in);
                if (cache != null) {
                    return cache;
                } else {
                    JSONObject jsonObject = JSON.parseObject((String) in);
                    if (jsonObject != null) {
                        // Storing a new string first drops the previous entry, so the cache never
                        // holds more than one result.
                        if (jsonCache.size() >= 1 && !jsonCache.containsKey(in)) {
                            //只保留最近一次解析的内容
                            jsonCache.clear();
                        }
                        jsonCache.put((String) in, jsonObject);
                        return jsonObject;
                    }
                }
            } catch (Exception e) {
                // Parse errors give null and leave the cache as it was; non-string input also
                // gives null.
                return null;
            }
        }
        return null;
    }
}
