/*
 * Wraps a Runnable as an idle-time task that can be ordered by priority and sort weight, and
 * reports its timing to AppMonitor. run() executes the wrapped task, then refills the shared
 * static value sets in IdleTaskMonitor with the task's class, description, priority and execution
 * order. It adds the task's duration and the time since the executor started, and commits them
 * under the module and point names that IdleTaskMonitor.registerMonitor registers.
 */
package app.idle.task;

import android.os.SystemClock;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.youku.phone.idle.IdlePriority;
import com.youku.phone.idle.YoukuIdleExecutor;

public class IdleTask implements Runnable, Comparable {
    // 用户对该任务的排序值
    public int sortWeight = 0;
    // 任务开始执行的时间
    public long startTime = -12321L;
    // 队列里该任务的执行顺次
    public int executeOrder = -12321;
    // 空闲任务的优先级
    public IdlePriority priority;
    // 当前任务
    public Runnable task;
    // 任务的描述
    public final String description;
    public long spare;

    public IdleTask(String desc) {
        this.priority = IdlePriority.MIDDLE;
        this.spare = 0L;
        this.description = desc;
    }

    /**
     * Tasks with a larger (priority.value - sortWeight) sort first. Example: A has value 3, weight
     * 0 (score 3); B has value 3, weight 2 (score 1); A.compareTo(B) = 1 - 3 = -2, so A comes
     * first. Any non-IdleTask argument throws ClassCastException.
     */
    public int compareTo(Object object) {
        IdleTask task = (IdleTask) object;
        // 优先级值减去排序值，结果较大者排在前面
        return task.priority.value - task.sortWeight - (this.priority.value - this.sortWeight);
    }

    public final void run() {
        // With no wrapped task, run does nothing and commits no statistics.
        if (this.task != null) {
            // 先重置 IdleTaskMonitor.dimensions 和 measures
            IdleTaskMonitor.dimensions = DimensionValueSet.create();
            IdleTaskMonitor.measures = MeasureValueSet.create();
            // The start time and the executor's order number are taken just before the task runs,
            // so the duration covers only the task.
            this.startTime = SystemClock.uptimeMillis();
            YoukuIdleExecutor instance = YoukuIdleExecutor.instance;
            this.executeOrder = instance.getExecuteOrder();
            // 执行任务
            this.task.run();

            long endTime = SystemClock.uptimeMillis();
            // Fresh sets are created after the task returns, so anything the task placed in the
            // shared sets is discarded before the commit.
            IdleTaskMonitor.dimensions = DimensionValueSet.create();
            IdleTaskMonitor.dimensions.setValue("class", this.getClass().getName());
            IdleTaskMonitor.dimensions.setValue("desc", this.description);
            IdleTaskMonitor.dimensions.setValue("priority", this.priority.name());
            IdleTaskMonitor.dimensions.setValue("executeOrder", Integer.toString(this.executeOrder));
            IdleTaskMonitor.measures = MeasureValueSet.create();
            if (this.startTime != -12321L) {
                IdleTaskMonitor.measures.setValue("executeTime", endTime - this.startTime);
            }

            // Time since the executor started is recorded only when the executor's start time is
            // not the sentinel.
            if (instance.getExecutorStartTime() != -12321L) {
                IdleTaskMonitor.measures.setValue("consumeTimeFromStart", endTime - instance.getExecutorStartTime());
            }

            AppMonitor.Stat.commit("idleTask", "idleTask_execute", IdleTaskMonitor.dimensions, IdleTaskMonitor.measures);
            // The debug log runs only when Logger2.debugEnabled and subtracts the executor start
            // time without the sentinel check used above.
            if (Logger2.debugEnabled) {
                Log.e("IdleTaskMonitor", MiscUtils.newBuilder("idle task finish: ").append(this.getClass().getName()).append(", ").append(this.description).append(", execute order: ").append(this.executeOrder).append(", priority: ").append(this.priority.name()).append(", 耗时 ").append(endTime - this.startTime).append("ms, 距离框架开启经过了 ").append(endTime - instance.getExecutorStartTime()).append("ms").toString());
            }

        }
    }
}
