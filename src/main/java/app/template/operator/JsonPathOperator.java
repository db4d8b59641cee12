/*
 * Reads a value from a JSONObject by dotted paths, trying each configured path in order and
 * returning the first non-null result. getString splits one path into segments, walks the leading
 * ones as nested objects, and reads the last one from the object it reaches.
 */
package app.template.operator;

import com.alibaba.fastjson.JSONObject;

import app.core.action.jsonpath.ArrayAppendSegment;
import app.core.action.jsonpath.ArrayIndexSegment;
import app.core.action.jsonpath.KeySegment;

import java.util.ArrayList;
import java.util.List;

/**
 * jsonPath 解析算子
 *
 */
public class JsonPathOperator implements Operator2 {
    public List<String> paths;

    public JsonPathOperator(List<String> pathList) {
        this.paths = pathList;
    }

    @Override
    public Object apply(Object in) {
        Object result = null;
        // Input that is not a JSONObject, or a null or empty path list, gives null.
        if (in instanceof JSONObject && paths != null && paths.size() > 0) {
            for (String path : paths) {
                result = getString((JSONObject) in, path);
                if (result != null) {
                    return result;
                }
            }
        }
        return result;
    }

    static <T> T getString(JSONObject jsonObject, String originJsonPath) {
        if (originJsonPath == null) {
            return null;
        }

        // Splits on dots; a part with "[]" becomes an ArrayAppendSegment, one with text inside the
        // brackets an ArrayIndexSegment, and any other part a KeySegment.
        String[] pathArr = originJsonPath.split("\\.");
        List<Object> segments = new ArrayList<>();
        Object result = null;

        for (String path : pathArr) {
            if (path.contains("[") && path.contains("]")) {
                //判断是不是使用[]定义的数组
                if (path.indexOf("[") + 1 == path.indexOf("]")) {
                    segments.add(new ArrayAppendSegment(path));
                } else {
                    segments.add(new ArrayIndexSegment(path));
                }
            } else {
                segments.add(new KeySegment(path));
            }
        }

        JSONObject tmpObj = jsonObject;
        // Every segment but the last is resolved as a KeySegment that steps into a nested
        // JSONObject; e.g. "a.b.c" steps into a, then b, and then reads c.
        for (int i = 0; i < segments.size() - 1; i++) {
            KeySegment segment = (KeySegment) segments.get(i);
            tmpObj = (JSONObject) segment.resolve(tmpObj);
        }

        // The last segment is read only while an object is still in hand and the path produced at
        // least one segment.
        if (tmpObj != null && !segments.isEmpty()) {
            result = ((KeySegment) segments.get(segments.size() - 1)).resolve(tmpObj);
        }
        return (T) result;
    }

}
