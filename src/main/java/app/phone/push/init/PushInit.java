package app.phone.push.init;

import app.push.notify.AgooRegistrar;
import app.push.notify.PushInitTask;

/**
 * Sets up the push component: registers with Agoo once (PushInitTask marks it initialized).
 */
public final class PushInit {

    private PushInit() {
    }

    public static void init() {
        if (!AgooRegistrar.initialized) {
            new PushInitTask().run();
        }
    }
}
