package app.danmaku;

import android.app.Activity;

import com.youku.oneplayer.PlayerContext;

/**
 * The danmaku module's entry panel on the detail page's tab strip (the switch and the send
 * button), made by the danmaku module's implementation class.
 */
public interface DanmakuPanelProvider {

    /** Makes the panel for the page's activity and player. */
    void create(Activity activity, PlayerContext playerContext);

    /** The panel's width, px: the room the tab strip leaves for it. */
    int getViewWidth();
}
