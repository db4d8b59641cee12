/*
 * Maps a string input to another string using a spec such as "a:x#b:y#default:z". The spec is
 * parsed once into a HashMap and kept in a static cache that holds only the latest spec. An input
 * with no entry falls back to the "default" entry, or null if there is none.
 */
package app.template.operator;

import java.util.HashMap;
import java.util.Map;

public class MappingOperator implements Operator2 {
    public String mapping;

    public static Map<String, Map<String, String>> mappingCache = new HashMap<>();

    public MappingOperator(String mapping) {
        this.mapping = mapping;
    }

    @Override
    public Object apply(Object in) {
        if (in instanceof String) {
            Map<String, String> parseResult = mappingCache.get(mapping);
            if (parseResult == null) {

                // A null mapping leaves parseResult null, so the method returns null.
                if (mapping != null) {
                    //以#分割不同的映射
                    String[] mappingArr = mapping.split("#");
                    //以:分割符k,v
                    parseResult = new HashMap<>();
                    for (String m : mappingArr) {
                        if (m != null) {
                            String[] temp = m.split(":");
                            // Entries without a colon are dropped, and only the text between the
                            // first and second colon is kept as the value, so "k:v:w" maps k to v.
                            if (temp.length > 1) {
                                parseResult.put(temp[0], temp[1]);
                            }
                        }
                    }
                }
                // Caching one spec clears every other, so two operators with different specs used
                // in turn each reparse their spec on every call.
                if (parseResult != null) {
                    mappingCache.clear();
                    mappingCache.put(mapping, parseResult);
                }
            }
            if (parseResult != null) {
                String result = parseResult.get(in);
                if (result == null) {
                    //这里如果存在mapping配置了default设定的话
                    result = parseResult.get("default");
                }
                return result;
            }
        }
        return null;
    }
}
