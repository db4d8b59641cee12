package app.core.frame.task;

import com.youku.basic.frametask.FrameTaskPriority;

/**
 * A queue of frame tasks: work a card splits up so that its binding runs spread over several
 * frames instead of all in one (see {@link FrameTaskQueue}).
 */
public abstract class AdPlayParams {

    /** A named piece of work of a card; higher priorities run first. */
    public abstract static class Task implements Runnable {
        public final String name;
        public FrameTaskPriority priority = FrameTaskPriority.MIDDLE;

        public Task(String name) {
            this.name = name;
        }

        /** The task's name as shown in logs; a task may add what it works on. */
        public String getTaskName() {
            return name;
        }
    }
}
