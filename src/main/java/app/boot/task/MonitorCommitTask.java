/*
 * Commits one boot monitor stat per task node in a map of nodes to execution times, tagging each
 * with the process, project and the node's i as its name. Dimension and measure names must match
 * those registered by BootMonitorRegistry.
 */
package app.boot.task;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;
import c.a.d.a.l_2;

import java.util.Map;
import java.util.Set;

public final class MonitorCommitTask implements Runnable {
    public final Map data;
    public final String process;
    public final String project;

    public MonitorCommitTask(Map data, String process, String project) {
        this.data = data;
        this.process = process;
        this.project = project;
    }

    @Override
    public void run() {
        // The raw map must hold node keys and non-null Long values; another key type throws
        // ClassCastException, a null value NullPointerException.
        Set<l_2> keySet = this.data.keySet();
        for (l_2 n : keySet) {
            Long value = (Long) this.data.get(n);
            DimensionValueSet dimension = DimensionValueSet.create();
            dimension.setValue("process", this.process);
            dimension.setValue("project", this.project);
            // Empty for a BootTask built without a name.
            dimension.setValue("name", n.i);
            MeasureValueSet measure = MeasureValueSet.create();
            measure.setValue("executeTime", value.longValue());
            AppMonitor.Stat.commit("ykBoot", "ykBootMonitor", dimension, measure);
            if (Logger2.debug) {
                MiscUtils.newBuilder("BootTask: ").append(n.i).append(" -> ").append(this.process).append(", ").append(this.project).append(", 耗时 ").append(value).append("ms").toString();
            }
        }
    }
}
