package com.youku.arch.safemode;

import app.idle.task.IdleTask;
import app.safemode.SafemodeStartupTask;

/**
 * The idle task that runs safe mode's startup work (SafemodeStartupTask) once the app is idle.
 */
public class SafemodeIdleTaskWrapper extends IdleTask {

    public SafemodeIdleTaskWrapper() {
        super("SafemodeIdleTask");
        this.task = new SafemodeStartupTask(this);
    }
}
