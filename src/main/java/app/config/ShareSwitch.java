package app.config;

import app.main.base.common.switches.TaskScheduler;

/** The remote switch of sharing: on unless switched off. */
public class ShareSwitch {
    public static boolean isEnabled() {
        return TaskScheduler.isEnabled("share");
    }
}
