package app.main.service.player;

import android.content.Context;

/**
 * The player service: starts playback of a video url.
 */
public interface PlayerService {
    void goPlay(Context context, String url);
}
