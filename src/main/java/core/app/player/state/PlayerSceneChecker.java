package core.app.player.state;

import android.app.Activity;

import com.youku.oneplayer.PlayerContext;

/** Checks on the scene (screen and window) the player shows in. */
public final class PlayerSceneChecker {

    private PlayerSceneChecker() {
    }

    /**
     * A vertical video keeps the 16:9 small player on a large screen (tablets, unfolded phones,
     * smallest width from 600dp) and in multi-window mode.
     */
    public static boolean isVerticalUnsupported(PlayerContext playerContext) {
        Activity activity = playerContext == null ? null : playerContext.getActivity();
        if (activity == null) {
            return false;
        }
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600 || activity.isInMultiWindowMode();
    }
}
