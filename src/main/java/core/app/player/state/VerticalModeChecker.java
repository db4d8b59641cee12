package core.app.player.state;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import app.player.helpers.PlayerUtils2;

/** Whether the detail page's vertical-video layout (a tall small player) is refused. */
public final class VerticalModeChecker {

    private VerticalModeChecker() {
    }

    /** The player refuses it: the video is cast to a TV or plays as an interactive story. */
    public static boolean isBlockedByPlayer(PlayerContext playerContext) {
        return playerContext != null && (ModeManager.isDlna(playerContext) || PlayerUtils2.isInteractiveMode(playerContext));
    }

    /** The page refuses it: the page is opened in simple full-screen mode. */
    public static boolean isBlockedByPage(PlayerContext playerContext) {
        return playerContext != null && (PlayerUtils2.isSimpleFullScreen(playerContext)
                || PlayerUtils2.isSimpleFullScreen(playerContext.getActivity()));
    }
}
