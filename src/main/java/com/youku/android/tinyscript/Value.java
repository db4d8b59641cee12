package com.youku.android.tinyscript;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A value passed between Java and a script: its type and the field that holds it. A closure
 * value carries the id under which the script keeps the function.
 */
public class Value {
    public static final int TYPE_INT = 0;
    public static final int TYPE_FLOAT = 1;
    public static final int TYPE_STRING = 2;
    public static final int TYPE_JSON = 3;
    public static final int TYPE_BOOL = 4;
    public static final int TYPE_JSON_ARRAY = 5;
    public static final int TYPE_CLOSURE = 6;
    public static final int TYPE_NULL = 7;

    public int type = TYPE_NULL;
    public long intVal;
    public double floatVal;
    public boolean boolVal;
    public String stringVal;
    public JSONObject jsonVal;
    public JSONArray jsonArray;
    public String closureId;

    public Value() {
    }

    public Value(String s) {
        if (s != null) {
            type = TYPE_STRING;
            stringVal = s;
        }
    }

    /** Wraps a Java value: numbers, booleans, strings, maps and lists; anything else as its string. */
    public static Value of(Object o) {
        if (o instanceof Value) {
            return (Value) o;
        }
        Value v = new Value();
        if (o == null) {
            return v;
        }
        if (o instanceof Boolean) {
            v.type = TYPE_BOOL;
            v.boolVal = (Boolean) o;
        } else if (o instanceof Float || o instanceof Double) {
            v.type = TYPE_FLOAT;
            v.floatVal = ((Number) o).doubleValue();
        } else if (o instanceof Number) {
            v.type = TYPE_INT;
            v.intVal = ((Number) o).longValue();
        } else if (o instanceof JSONObject) {
            v.type = TYPE_JSON;
            v.jsonVal = (JSONObject) o;
        } else if (o instanceof java.util.Map) {
            v.type = TYPE_JSON;
            v.jsonVal = new JSONObject((java.util.Map<String, Object>) o);
        } else if (o instanceof JSONArray) {
            v.type = TYPE_JSON_ARRAY;
            v.jsonArray = (JSONArray) o;
        } else if (o instanceof java.util.List) {
            v.type = TYPE_JSON_ARRAY;
            v.jsonArray = new JSONArray((java.util.List<Object>) o);
        } else {
            v.type = TYPE_STRING;
            v.stringVal = o.toString();
        }
        return v;
    }
}
