/*
 * Receives MediaPlayer error reports carrying extra code fields, and loading-start notices with an
 * opaque payload.
 */
package app.player.proxy;

import android.media.MediaPlayer;

/**
 * MediaPlayer 回调
 */
public interface MediaPlayerListener {

    void onError(MediaPlayer mp, int errorCode, int direction, int what, Object extra);

    void onStartLoading(Object extra);
}
