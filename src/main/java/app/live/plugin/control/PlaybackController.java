package app.live.plugin.control;

import android.view.ViewGroup;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.PlayerContext;

/**
 * The listeners below reach this through controls.playbackController.
 */
public interface PlaybackController extends BasePresenter {
    void attachTo(ViewGroup container);

    void togglePlayback();

    void seekTo(int position);

    void show3();

    void hide3();

    /** Plays or pauses the DLNA (cast) playback. */
    void toggleDlnaPlayPause();

    /** Leaves DLNA (cast) playback, or shows the small DLNA view when not casting. */
    void quitDlna();

    PlayerContext getPlayerContext();
}
