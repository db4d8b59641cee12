package core.modules.childmode.guide;

import android.view.View;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

/**
 * The guide's own player. Registered on its player's event bus, it runs completionListener when
 * the video ends.
 */
public class GuidePlayerHolder {
    public PlayerContext playerContext;
    public Runnable completionListener;

    /** The view to put on screen, or null before the player exists. */
    public View getPlayerView() {
        return playerContext != null ? playerContext.getPlayerContainerView() : null;
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", threadMode = ThreadMode.MAIN)
    public void onPlayerCompletion(Event event) {
        if (completionListener != null) {
            completionListener.run();
        }
    }
}
