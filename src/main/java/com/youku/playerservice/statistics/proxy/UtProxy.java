package com.youku.playerservice.statistics.proxy;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;
import java.util.Set;

/**
 * The player's door to the app monitor: registers a point's measures and dimensions once, then
 * commits records of string dimensions and double measures to it.
 */
public class UtProxy {

    public static class Holder {
        public static final UtProxy instance = new UtProxy();
    }

    public void register(String module, String point, Set<String> measures, Set<String> dimensions) {
        AppMonitor.register(module, point, MeasureSet.create(measures), DimensionSet.create(dimensions));
    }

    public void commit(String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        AppMonitor.Stat.commit(module, point, DimensionValueSet.fromStringMap(dimensions), MeasureValueSet.create(measures));
    }
}
