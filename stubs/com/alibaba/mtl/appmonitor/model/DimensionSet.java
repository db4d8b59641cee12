// Stand-in for the Alibaba app-monitor SDK (com.alibaba.mtl.appmonitor): the dimension names of a monitor point.
package com.alibaba.mtl.appmonitor.model;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class DimensionSet {
    public final Set<String> names = new LinkedHashSet<>();

    public static DimensionSet create() {
        return new DimensionSet();
    }

    public static DimensionSet create(Collection<String> names) {
        DimensionSet set = new DimensionSet();
        if (names != null) {
            set.names.addAll(names);
        }
        return set;
    }

    public DimensionSet addDimension(String name) {
        if (name != null) {
            names.add(name);
        }
        return this;
    }
}
