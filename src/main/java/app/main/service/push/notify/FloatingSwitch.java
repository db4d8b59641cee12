package app.main.service.push.notify;

import app.push.notify.util.FloatingUtils;

/** Whether floating-window pushes are on (the push config's "floating_open", read when push starts). */
public class FloatingSwitch {

    public static boolean isEnabled() {
        if (!FloatingUtils.isReady()) {
            FloatingUtils.init();
        }
        return FloatingUtils.isFloatingEnabled();
    }
}
