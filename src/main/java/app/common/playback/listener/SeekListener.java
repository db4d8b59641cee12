package app.common.playback.listener;

import android.app.Activity;

import com.youku.oneplayer.PlayerContext;

/**
 * The lock-screen (audio only) playback controller of a player: attached to the page's player, it
 * switches between audio and video play and keeps the playback notification while the app is in
 * the background.
 */
public interface SeekListener {

    /** Binds the controller to the page's player; extra is the player's quality service. */
    void attach(Activity activity, PlayerContext playerContext, Object extra);

    /** Plays audio only (lock-screen mode); isAuto when the app switched by itself. */
    void playAudio(boolean isFullScreen, boolean isAuto);

    /** Goes back to playing the video. */
    void switchToVideo(boolean isFullScreen);

    void setShowAndVideoId(String showId, String videoId);

    /** The page went to the background: the notification shows. */
    void onPause();

    void setAppPaused(boolean isAppPaused);

    /** Shows the notification again (new video) while the app stays paused. */
    void restartNotifyWhenAppPause();

    void clear();

    void destroy();
}
