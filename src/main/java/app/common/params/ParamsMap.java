package app.common.params;

import java.util.HashMap;

/** A report's parameters by name. */
public class ParamsMap extends HashMap<String, Object> {

    /** A map holding one first entry. */
    public static ParamsMap create(String key, Object value) {
        ParamsMap map = new ParamsMap();
        map.put(key, value);
        return map;
    }
}
