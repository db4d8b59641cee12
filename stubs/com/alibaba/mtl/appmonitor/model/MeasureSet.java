// Stand-in for the Alibaba app-monitor SDK (com.alibaba.mtl.appmonitor): the measure names of a monitor point.
package com.alibaba.mtl.appmonitor.model;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class MeasureSet {
    public final Set<String> names = new LinkedHashSet<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public static MeasureSet create(Collection<String> names) {
        MeasureSet set = new MeasureSet();
        if (names != null) {
            set.names.addAll(names);
        }
        return set;
    }

    public static MeasureSet create(String... names) {
        MeasureSet set = new MeasureSet();
        for (String name : names) {
            set.addMeasure(name);
        }
        return set;
    }

    public final java.util.Map<String, Measure> measures = new java.util.LinkedHashMap<>();

    public MeasureSet addMeasure(Measure measure) {
        if (measure != null && measure.name != null) {
            names.add(measure.name);
            measures.put(measure.name, measure);
        }
        return this;
    }

    public MeasureSet addMeasure(String name) {
        if (name != null) {
            names.add(name);
        }
        return this;
    }
}
