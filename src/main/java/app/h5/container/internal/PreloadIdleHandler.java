/*
 * IdleHandler that builds one WebView on the app context the first time the message queue goes
 * idle, then unregisters itself by returning false.
 */
package app.h5.container.internal;

import android.content.MutableContextWrapper;
import android.os.MessageQueue;
import android.webkit.WebView;

// 空闲时预热WebView
public final class PreloadIdleHandler implements MessageQueue.IdleHandler {
    public final H5ContainerConfig container;

    public PreloadIdleHandler(H5ContainerConfig config) {
        this.container = config;
    }

    @Override
    public final boolean queueIdle() {
        H5ContainerConfig config = this.container;
        // The instance is not kept anywhere; only the act of creating it matters here.
        new WebView(new MutableContextWrapper(config.appContext));
        return false;
    }
}
