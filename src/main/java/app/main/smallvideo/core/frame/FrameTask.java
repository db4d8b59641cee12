package app.main.smallvideo.core.frame;

import com.youku.basic.frametask.FrameTaskPriority;

import app.core.frame.task.AdPlayParams;
import app.core.frame.task.AdPlayScheduler;

/**
 * A piece of a small-video card's binding that runs as a frame task: {@link #schedule(boolean)}
 * runs it at once, or posts it to the card's scheduler under the tag of the binding (the binding's
 * start time), so the card can pause, resume or drop the whole batch.
 */
public abstract class FrameTask extends AdPlayParams.Task {

    public final AdPlayParams scheduler;
    /** The binding the task belongs to (its start time in nanos). */
    public final long tag;

    public FrameTask(AdPlayParams scheduler, long tag, String name, FrameTaskPriority priority) {
        super(name);
        this.scheduler = scheduler;
        this.tag = tag;
        if (priority != null) {
            this.priority = priority;
        }
    }

    /**
     * Runs the task now when runNow is set or there is no frame scheduler; otherwise queues it on
     * the scheduler under its tag.
     */
    public void schedule(boolean runNow) {
        if (!runNow && scheduler instanceof app.lib.perf.frametask.NativeBridge) {
            ((app.lib.perf.frametask.NativeBridge) scheduler).post(tag, this);
        } else if (runNow || !(scheduler instanceof AdPlayScheduler)) {
            run();
        } else {
            ((AdPlayScheduler) scheduler).post(tag, this);
        }
    }
}
