/*
 * Looks up the stored key in a Map input and returns the value as a string; a missing key, a null
 * value or non-Map input gives null.
 */
package app.template.operator;

import java.util.Map;

/**
 * map key查询算子
 *
 */
public class KeyLookupOperator implements Operator2 {
    public String key;

    public KeyLookupOperator(String key) {
        this.key = key;
    }

    @Override
    public Object apply(Object in) {
        Object v = null;
        if (in instanceof Map) {
            v = ((Map) in).get(key);
            if(v != null){
                return String.valueOf(v);
            }
        }
        return v;
    }
}
