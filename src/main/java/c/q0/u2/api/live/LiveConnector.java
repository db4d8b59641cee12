/*
 * Live connection contract: initialise it with a context and a time, connect to a channel by id
 * with a callback, and release the channel afterwards.
 */
package c.q0.u2.api.live;

import android.content.Context;

public interface LiveConnector {
    void connectMC(String channelId, LiveConnectCallback liveConnectCallback);

    void init(Context context, long initTime);

    void releaseChannel();

    public interface LiveConnectCallback {
    }
}
