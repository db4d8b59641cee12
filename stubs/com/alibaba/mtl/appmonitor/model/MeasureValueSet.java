// Stand-in for the Alibaba app-monitor SDK (com.alibaba.mtl.appmonitor): the measured values of one record.
package com.alibaba.mtl.appmonitor.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeasureValueSet {
    public final Map<String, Double> values = new LinkedHashMap<>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public static MeasureValueSet create(Map<String, Double> map) {
        MeasureValueSet set = new MeasureValueSet();
        if (map != null) {
            set.values.putAll(map);
        }
        return set;
    }

    public Map<String, Double> getMap() {
        return values;
    }

    public MeasureValueSet setValue(String name, double value) {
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
