/*
 * Commits a single stat with the whole project's execution time to the monitor point that also
 * holds per-task times.
 */
package app.boot.task;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;

public final class ProjectCommitTask implements Runnable {
    public final String process;
    public final String project;
    public final Long executeTime;

    public ProjectCommitTask(String process, String project, Long executeTime) {
        this.process = process;
        this.project = project;
        this.executeTime = executeTime;
    }

    @Override
    public void run() {
        DimensionValueSet dimension = DimensionValueSet.create();
        dimension.setValue("process", this.process);
        dimension.setValue("project", this.project);
        // Name repeats the project, so a project total is told apart from task entries by name
        // equal to project.
        dimension.setValue("name", this.project);
        MeasureValueSet measure = MeasureValueSet.create();
        // A null executeTime throws NullPointerException on unboxing.
        measure.setValue("executeTime", this.executeTime.longValue());
        AppMonitor.Stat.commit("ykBoot", "ykBootMonitor", dimension, measure);
        if (Logger2.debug) {
            MiscUtils.newBuilder("BootProject  -> ").append(this.process).append(", ").append(this.project).append(", 耗时 ").append(this.executeTime).append("ms").toString();
        }
    }
}
