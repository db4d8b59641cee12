// Stand-in for the Alibaba app-monitor SDK (com.alibaba.mtl.appmonitor): one measure of a monitor point, with the range of values it keeps.
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    public final String name;
    public double min = 0.0D;
    public double max = Double.MAX_VALUE;

    public Measure(String name) {
        this.name = name;
    }

    public void setRange(double min, double max) {
        this.min = min;
        this.max = max;
    }
}
