// Stand-in for the Alibaba app-monitor SDK (com.alibaba.mtl.appmonitor): the dimension values of one record.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DimensionValueSet {
    public final Map<String, String> values = new LinkedHashMap<>();

    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public static DimensionValueSet fromStringMap(Map<String, String> map) {
        DimensionValueSet set = new DimensionValueSet();
        if (map != null) {
            set.values.putAll(map);
        }
        return set;
    }

    public Map<String, String> getMap() {
        return values;
    }

    public void setMap(Map<String, String> map) {
        values.clear();
        if (map != null) {
            values.putAll(map);
        }
    }

    public DimensionValueSet setValue(String name, String value) {
        if (name != null) {
            values.put(name, value);
        }
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
