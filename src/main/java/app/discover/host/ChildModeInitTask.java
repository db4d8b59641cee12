/*
 * A scheduled preload step that only calls PayUtils.registerDelegates(); the PreloadManager
 * argument is ignored.
 */
package app.discover.host;

import pay.util.PayUtils;

public class ChildModeInitTask implements Runnable {
    public ChildModeInitTask(PreloadManager preloadManager) {

    }

    @Override
    public void run() {
        PayUtils.registerDelegates();
    }
}
