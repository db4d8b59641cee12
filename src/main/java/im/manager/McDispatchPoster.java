/*
 * Wraps a McDispatchListener so each dispatched message is logged on the calling thread and then
 * handed to the wrapped listener on the main thread, so onDispatch returns before the delegate
 * runs.
 */
package im.manager;

import app.core.im.sdk.base.util.DatabaseHelperLogger;
import planet.channel.message.listener.McDispatchListener;
import planet.channel.message.model.McMessage;

public final class McDispatchPoster implements McDispatchListener {

    public final McDispatchListener delegate;

    public McDispatchPoster(McDispatchListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDispatch(final McMessage msg) {
        DatabaseHelperLogger.log("McManager", "onDispatch " + msg.msgId);
        MainThreadHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.onDispatch(msg);
            }
        });
    }
}
