package core.app.live.room.playback.player.plugin.sdk;

import android.content.Context;

import com.youku.live.dsl.Dsl;

/**
 * Sets up the live SDK (Dsl) the live playback widgets use, once, with the application context,
 * and tells the listener when it is ready.
 */
public class SdkManager {
    public final Context appContext;
    public final SdkListener listener;
    public volatile boolean ready;

    public SdkManager(Context appContext, SdkListener listener) {
        this.appContext = appContext;
        this.listener = listener;
        Dsl.initWithContext(appContext);
        ready = true;
        if (listener != null) {
            listener.onSdkReady(appContext);
        }
    }
}
