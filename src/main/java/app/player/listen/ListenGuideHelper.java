package app.player.listen;

import android.view.Gravity;

import app.api.prefs.SharedPrefs;
import app.player.helpers.PlayerHelper;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.PlayerContext;

/**
 * Tells the user, once, that the player now plays the sound only (listen mode): a top tip shown
 * the first time listening is switched on.
 */
public class ListenGuideHelper {
    public static final String PREFS = "player_listen";
    public static final String KEY_SHOWN = "listen_guide_shown";

    public final PlayerContext playerContext;

    public ListenGuideHelper(PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    public void show() {
        if (playerContext == null || playerContext.getContext() == null
                || SharedPrefs.getBoolean(PREFS, KEY_SHOWN, false)) {
            return;
        }
        SharedPrefs.putBoolean(PREFS, KEY_SHOWN, true);
        PlayerHelper.showTopTipWithId(playerContext, "listen_guide",
                playerContext.getContext().getText(R.string.func_yinpin), Gravity.TOP);
    }
}
