/*
 * Runs push registration and then marks AgooRegistrar initialized. An exception is logged, and the
 * flag is then not set.
 */
package app.push.notify;

import app.core.push.notify.util.LogUtil2;

public final class PushInitTask implements Runnable {
    @Override
    public void run() {
        try {
            AgooRegistrar.registerAgoo();
            AgooRegistrar.initialized = true;
        } catch (Exception e) {
            LogUtil2.logError("PushInit", e);
        }
    }
}
