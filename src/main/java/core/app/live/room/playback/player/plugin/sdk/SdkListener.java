package core.app.live.room.playback.player.plugin.sdk;

import android.content.Context;

/** Told when the live SDK (Dsl) the playback widgets run on is ready. */
public interface SdkListener {
    /** The SDK was set up with this application context. Nothing to do by default. */
    default void onSdkReady(Context appContext) {
    }
}
