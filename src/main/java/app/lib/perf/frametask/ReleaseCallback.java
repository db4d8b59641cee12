package app.lib.perf.frametask;

import app.core.frame.task.AdPlayParams;
import app.core.frame.task.AdPlayScheduler;

/** Makes the frame task queues of the small-video card presenters. */
public class ReleaseCallback {

    /** A new queue with its own scheduler; callers cast the result to {@link NativeBridge}. */
    public static AdPlayParams obtain() {
        return new NativeBridge(new AdPlayScheduler());
    }
}
