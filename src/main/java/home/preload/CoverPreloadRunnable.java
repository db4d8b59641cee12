/*
 * Runnable that starts the remote configuration preload on whatever thread runs it.
 */
package home.preload;

import app.core.platform.api.config.RemoteConfig;

public final class CoverPreloadRunnable implements Runnable {
    @Override
    public void run() {
        RemoteConfig.preload();
    }
}
