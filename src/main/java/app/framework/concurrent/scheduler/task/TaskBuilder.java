package app.framework.concurrent.scheduler.task;

import com.alibaba.android.onescheduler.TaskType;

/**
 * What a scheduled task is: its name, its group, the pool type it runs on and its work.
 */
public class TaskBuilder {
    public String name;
    /** A group registered with the scheduler, or null for none. */
    public String group;
    public TaskType taskType = TaskType.NORMAL;
    public Runnable runnable;
    /** How urgent the task is (kept for the scheduler; tasks of one pool run in order). */
    public com.alibaba.android.onescheduler.Priority priority = com.alibaba.android.onescheduler.Priority.NORMAL;
    /** Whether only one task of this name may be pending. */
    public boolean single;
    /** Runs the work on the main thread. */
    public boolean runOnMainThread;
    /** For a scheduled task (scheduler.task.ScheduledTask): ms before the first run, and ms between runs (0: once). */
    public long initialDelay;
    public long period;
    public com.alibaba.android.onescheduler.DelayType delayType = com.alibaba.android.onescheduler.DelayType.ONE;
}
