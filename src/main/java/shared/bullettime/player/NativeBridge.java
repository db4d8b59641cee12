package shared.bullettime.player;

import android.content.Context;
import android.view.ViewGroup;

import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import vase.live.player.PlaybackEventListener;

/**
 * The one player of the bullet-time feeds, shared by the landscape and vertical views. It plays a
 * clip by video id into the container of the selected card through the shared LivePlayManager and
 * reports the first frame to the current callback.
 */
public class NativeBridge {

    public static final String PLAY_FROM = "bullet_time";

    private static final NativeBridge INSTANCE = new NativeBridge();

    public static NativeBridge sharedFrameRef() {
        return INSTANCE;
    }

    public Context context;
    public boolean initialized;
    /** Replaced by each view that initializes the player; the latest one gets the events. */
    public PlaybackCallback callback;
    /** The clip prepared to play first, and its play type. */
    public String preparedVideoId;
    public int playType = 1;
    /** The clip currently playing, null when none. */
    public String playingVideoId;

    public void init(Context context) {
        this.context = context;
        this.initialized = true;
    }

    public void prepareVideo(String videoId, int playType) {
        this.preparedVideoId = videoId;
        this.playType = playType;
    }

    /** Plays the clip into the container; a clip that is already playing is left as it is. */
    public void play(ViewGroup container, String videoId) {
        if (!initialized || container == null || videoId == null) {
            return;
        }
        if (videoId.equals(playingVideoId)) {
            return;
        }
        playingVideoId = videoId;
        LivePlayManager.getInstance().playByVid(PLAY_FROM, container, null, videoId, null, playType,
                new PlaybackEventListener() {
                    @Override
                    public void onVideoStart() {
                        PlaybackCallback current = callback;
                        if (current != null) {
                            current.onRealVideoStart();
                        }
                    }

                    @Override
                    public void onPlayerNeedStop() {
                        playingVideoId = null;
                    }

                    @Override
                    public void onPlayerNeedStart() {
                    }

                    @Override
                    public void onPlayerError() {
                        playingVideoId = null;
                    }
                });
    }

    public void stop() {
        if (playingVideoId != null) {
            playingVideoId = null;
            LivePlayManager.getInstance().stopPlay(PLAY_FROM);
        }
    }

    /** Stops the clip and forgets the context and the prepared clip. */
    public void release() {
        stop();
        initialized = false;
        context = null;
        preparedVideoId = null;
        callback = null;
    }
}
