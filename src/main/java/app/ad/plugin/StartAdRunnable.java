/*
 * Timeout task for the interceptor's ad request: when it runs before responded is set, it marks
 * the request cancelled and then calls proceedAfterAdRequest on the interceptor; once a response
 * has been recorded, running it does nothing.
 */
package app.ad.plugin;

import app.main.log.tag.LogTags;
import app.infra.logging.Logger;

public class StartAdRunnable implements Runnable {

    public final PreAdInterceptor controller;

    public StartAdRunnable(PreAdInterceptor playerView) {
        this.controller = playerView;
    }

    @Override
    public void run() {
        String launchTag = LogTags.LAUNCH;
        boolean loggingEnabled = Logger.enabled;
        PreAdInterceptor controller = this.controller;
        if (!controller.responded) {
            controller.cancelled = true;
            String timeoutTag = LogTags.LAUNCH;
            int timeoutMs = controller.timeoutMs;
            boolean timeoutLoggingEnabled = Logger.enabled;
            PreAdInterceptor.proceedAfterAdRequest(controller);
        }
    }
}
