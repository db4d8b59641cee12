// Stand-in for the OneScheduler task scheduler's task builder (outside SDK, obfuscated
// c.a.d.c.m): the work, its callback and how it is scheduled.
package c.a.d.c.m;

import com.alibaba.android.onescheduler.Priority;
import com.alibaba.android.onescheduler.TaskType;

import java.util.concurrent.Callable;

public class e_2 {
    /** Priority of the task. */
    public Priority a = Priority.NORMAL;
    /** Group the task belongs to (its concurrency limit). */
    public String b;
    /** Name of the task. */
    public String c;
    /** The work. */
    public Callable<?> e;
    /** Gets the work's result. */
    public d_2 f;
    /** Kind of work (CPU, IO, ...). */
    public TaskType g;
    /** Delivers the result on the main thread. */
    public boolean h;
}
