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
}
