package app.core.player.helpers;

import android.app.Activity;
import android.content.Intent;

import com.youku.oneplayer.PlayerContext;

/**
 * Values the player's page was opened with.
 */
public class PlayerContextUtils {

    /** The share parameters the page was opened with (its "shareParam" extra), or null. */
    public static String getShareParam(PlayerContext playerContext) {
        Activity activity = playerContext == null ? null : playerContext.getActivity();
        Intent intent = activity == null ? null : activity.getIntent();
        return intent == null ? null : intent.getStringExtra("shareParam");
    }
}
