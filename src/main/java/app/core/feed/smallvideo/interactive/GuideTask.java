package app.core.feed.smallvideo.interactive;

import android.view.ViewGroup;

/**
 * A guide of the small-video feed waiting to be shown in its container: its action shows it, and
 * the task counts as done once the action's animation has ended.
 */
public abstract class GuideTask {
    public final ViewGroup container;
    public Action action;
    public boolean done;

    public GuideTask(ViewGroup container) {
        this.container = container;
    }

    /** Whether nothing else is being shown, so this guide may start. */
    public abstract boolean isIdle();

    /** Shows the guide when run. */
    public abstract static class Action implements Runnable {
        public final GuideTask task;

        public Action(GuideTask task) {
            this.task = task;
        }

        /** Whether other guides must wait while this one shows. */
        public abstract boolean isBlocking();

        /** The guide's animation ended, so its task is done. */
        public void onAnimationEnd() {
            task.done = true;
        }
    }
}
