package app.player.preload;

import android.content.Context;

import app.player2.VideoParams;
import app.video.playback.error.GoPlayException;

/**
 * What a data-completion request needs: the context and the player's request parameters, and
 * who to tell when it fails.
 */
public class ConnectionHolder {
    public interface HolderCallback {
        void onError(GoPlayException e);
    }

    public final Context context;
    public final VideoParams upsConfig;

    public ConnectionHolder(Context context, VideoParams upsConfig) {
        this.context = context;
        this.upsConfig = upsConfig;
    }
}
