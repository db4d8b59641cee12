/*
 * Wraps a McEventListener so each channel event is logged on the caller's thread and then
 * reposted, with its topic and properties, to the wrapped listener on the main thread. The same
 * map object is delivered later, not a copy.
 */
package im.manager;

import app.core.im.sdk.base.util.DatabaseHelperLogger;
import planet.channel.message.listener.McEventListener;

import com.youku.live.messagechannel.callback.MCChannelEvent;

import java.util.Map;

public final class McEventPoster implements McEventListener {

    public final McEventListener delegate;

    public McEventPoster(McEventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onEvent(final MCChannelEvent event, final String topic, final Map<String, Object> properties) {
        DatabaseHelperLogger.log("McManager", "onEvent " + event);
        MainThreadHandler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.onEvent(event, topic, properties);
            }
        });
    }
}
