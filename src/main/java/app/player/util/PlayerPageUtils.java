package app.player.util;

import app.player.helpers.PlayerUtils2;
import app.util3.PlayerUtils;

import com.youku.oneplayer.PlayerContext;

/** Which page the player plays on, as the function panel asks for it. */
public class PlayerPageUtils {

    /** The player plays in the immersive flow (a vertical PUGV video continued by short videos). */
    public static boolean isImmersivePage(PlayerContext playerContext) {
        return playerContext != null && PlayerUtils2.isImmersiveFlowSupported(playerContext);
    }

    /** The player plays on a seltenex (watch together) page. */
    public static boolean isSeltenexPage(PlayerContext playerContext) {
        return playerContext != null && PlayerUtils.isSeltenexPage(playerContext);
    }
}
