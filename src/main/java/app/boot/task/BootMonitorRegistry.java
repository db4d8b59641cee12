/*
 * Holds a shared list of pending report runnables and, on class initialisation, registers the boot
 * monitor point with its dimensions and measure.
 */
package app.boot.task;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;

import java.util.concurrent.CopyOnWriteArrayList;

public final class BootMonitorRegistry {
    /**
     * Copy-on-write, so task threads can add failure reports while another thread iterates the
     * list.
     */
    public static CopyOnWriteArrayList<Runnable> tasks;

    static {
        BootMonitorRegistry.tasks = new CopyOnWriteArrayList<>();
        // These names must match the keys the commit tasks set.
        DimensionSet dimension = DimensionSet.create().addDimension("process").addDimension("project").addDimension("name");
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("executeTime");
        AppMonitor.register("ykBoot", "ykBootMonitor", measureSet, dimension);
    }
}
