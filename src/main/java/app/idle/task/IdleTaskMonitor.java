/*
 * Holds the shared AppMonitor value sets that IdleTask fills on each run, and registers the
 * "idleTask"/"idleTask_execute" point with the four dimensions and two measures IdleTask.run sets.
 * The static initializer gives both sets a non-null starting value.
 */
package app.idle.task;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * 统计 IdleTask 的执行详情
 * 包括任务的描述、优先级、执行顺次、执行耗时及框架开启后经过的时间
 */
public final class IdleTaskMonitor {
    /**
     * Shared static fields; IdleTask.run replaces them with new sets rather than clearing them,
     * before each commit.
     */
    public static DimensionValueSet dimensions;
    public static MeasureValueSet measures;

    public static void registerMonitor() {
        DimensionSet dimensionSet = DimensionSet.create()
                .addDimension("class")
                .addDimension("desc")
                .addDimension("priority")
                .addDimension("executeOrder");
        
        MeasureSet measureSet = MeasureSet.create()
                .addMeasure("executeTime")
                .addMeasure("consumeTimeFromStart");

        AppMonitor.register("idleTask", "idleTask_execute", measureSet, dimensionSet);
    }

    static {
        dimensions = DimensionValueSet.create();
        measures = MeasureValueSet.create();
    }
}
