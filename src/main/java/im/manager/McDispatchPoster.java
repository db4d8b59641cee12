package im.manager;

import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.live.channel.callback.DispatchCallback;
import app.core.live.channel.message.ChannelMessage;

/**
 * Moves dispatch callbacks to the main thread. msg must be non-null, since msgId is read on the
 * caller's thread before posting.
 */
public final class McDispatchPoster implements DispatchCallback {

    public final DispatchCallback delegate;

    public McDispatchPoster(DispatchCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDispatch(final ChannelMessage msg) {
        DatabaseHelperLogger.log("McManager", "onDispatch " + msg.msgId);
        MainThreadHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.onDispatch(msg);
            }
        });
    }
}
