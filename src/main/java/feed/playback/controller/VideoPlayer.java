/*
 * Contract for a card-level video player: callers check whether it can play under a PlayConfig,
 * drive playback and seeking, query state and position, and release it.
 */
package feed.playback.controller;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

public interface VideoPlayer {
    void addPlayerListener(PlayerEventListener playerListener);

    ViewGroup getPlayerContainer();

    PlayConfig getPlayConfig();

    boolean canPlayOn(Context context, PlayConfig playConfig);

    boolean isPrepared();

    boolean isPlaying();

    boolean isPaused();

    void start();

    void stop();

    void resume();

    void pause();

    void seekTo(int position);

    int getCurrentPosition();

    int getDuration();

    boolean onKeyDown(KeyEvent event);

    void mute(boolean isMute);

    void release();
}
