package app.lib.perf.frametask;

import app.core.frame.task.AdPlayParams;
import app.core.frame.task.AdPlayScheduler;

/**
 * A card presenter's own frame task queue (made by {@link ReleaseCallback#obtain()}): tasks are
 * posted under the tag of a bind (its start time), and the presenter pauses, resumes or cancels
 * the tasks of one bind through it.
 */
public class NativeBridge extends AdPlayParams {
    public final AdPlayScheduler scheduler;

    public NativeBridge(AdPlayScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** Queues task under tag. */
    public void post(long tag, Task task) {
        scheduler.post(tag, task);
    }

    /** Holds back the tasks of tag. */
    public void pause(long tag) {
        scheduler.pause(tag);
    }

    /** Lets the tasks of tag run again. */
    public void resume(long tag) {
        scheduler.resume(tag);
    }
}
