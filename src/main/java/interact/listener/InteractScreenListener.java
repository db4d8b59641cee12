package interact.listener;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.youku.oneplayer.PlayerContext;
import com.youku.onepage.service.interactscreen.Interact2Config;

/**
 * The business of an interact screen: its config and views, and what happens to it while the
 * interact screen shows.
 */
public interface InteractScreenListener {
    Interact2Config getInteractConfig();

    /** The side view. */
    View createView(Context context, PlayerContext playerContext);

    /** The view over the shrunk player. */
    View createCoverView(Context context, PlayerContext playerContext);

    View getRightView();

    /** The player's visible area inside the interact screen. */
    void onVisibleRect(Rect visibleRect);

    void onProgressChanged(Integer interactDuration);

    void onHalfScreenClosed();

    void onPlayStart();

    void onPlayEnd();

    void onInteractPause();

    void onInteractStop();
}
