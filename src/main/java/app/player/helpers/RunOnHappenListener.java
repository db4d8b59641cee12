package app.player.helpers;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

/**
 * Success listener of an image view's load: runs its task (none when null) once the image has
 * arrived, and leaves the event to the other listeners.
 */
public class RunOnHappenListener implements b_2<g_2> {
    public final Runnable task;

    public RunOnHappenListener(Runnable task) {
        this.task = task;
    }

    @Override
    public boolean onHappen(g_2 event) {
        if (task != null) {
            task.run();
        }
        return false;
    }
}
