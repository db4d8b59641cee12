package app.feed.player.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.feed.player.core.view.PlayerContainerView;
import com.youku.oneplayer.PlayerContext;
import feed.playback.controller.PlayerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide manager of the inline feed player's entries: which entry plays now and where, the
 * sessions queued by exposure, and the entries' detail flags and video ids.
 */
public class PowerManager2 {

    private static volatile PowerManager2 instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Sessions queued by exposure, played in order by preparePlayRunnable. */
    public final Set<PlaySession> preparedSessions = new LinkedHashSet<>();

    /** Detail flag of each entry key, kept from the first registration. */
    public final Map<String, Boolean> guideFlags = new HashMap<>();

    public final List<String> videoIds = new ArrayList<>();

    private HomeModule currentModule;

    private PlayerContainerView currentContainer;

    /** Plays the first queued session that has an entry and a container, then empties the queue. */
    public final Runnable preparePlayRunnable = new Runnable() {
        @Override
        public void run() {
            for (PlaySession session : new ArrayList<>(preparedSessions)) {
                if (session.target != null && session.container instanceof PlayerContainerView) {
                    play(session.target, (PlayerContainerView) session.container);
                    break;
                }
            }
            preparedSessions.clear();
        }
    };

    public static PowerManager2 getInstance() {
        if (instance == null) {
            synchronized (PowerManager2.class) {
                if (instance == null) {
                    instance = new PowerManager2();
                }
            }
        }
        return instance;
    }

    /** The context of the feed's player in use (its screen mode is read and set there), or null. */
    public PlayerContext getContext() {
        return PlayerHolder.getInstance().getPlayerContext();
    }

    /** Makes the entry the one played now, in this container. */
    public void play(HomeModule module, PlayerContainerView containerView) {
        if (module == null || containerView == null) {
            return;
        }
        if (currentContainer != null && currentContainer != containerView) {
            FeedPlayer.stop();
            currentContainer.reset();
        }
        currentModule = module;
        currentContainer = containerView;
        containerView.setData(module);
    }

    /** Drops the entry: its queued session, and the player when it plays this entry. */
    public void remove(MaterialResult result) {
        if (result == null) {
            return;
        }
        if (result.session != null) {
            preparedSessions.remove(result.session);
        }
        if (result.module != null && result.module == currentModule) {
            FeedPlayer.stop();
            if (currentContainer != null) {
                currentContainer.reset();
            }
            currentModule = null;
            currentContainer = null;
        }
        if (result.module != null) {
            videoIds.remove(result.module.videoId);
        }
    }

    /** Stops the player and forgets every entry. */
    public void release() {
        handler.removeCallbacks(preparePlayRunnable);
        if (currentModule != null) {
            FeedPlayer.stop();
        }
        if (currentContainer != null) {
            currentContainer.reset();
        }
        currentModule = null;
        currentContainer = null;
        preparedSessions.clear();
        guideFlags.clear();
        videoIds.clear();
    }

    /** The player view shown now, or null. */
    public View getCurrentView() {
        return currentContainer != null ? currentContainer.getPlayerView() : null;
    }

    public HomeModule getCurrentModule() {
        return currentModule;
    }

    public PlayerContainerView getCurrentContainer() {
        return currentContainer;
    }
}
