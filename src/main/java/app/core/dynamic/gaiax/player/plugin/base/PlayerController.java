package app.core.dynamic.gaiax.player.plugin.base;

import com.alibaba.fastjson.JSONObject;
import com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerConfig;

import app.alvenia.action.GaiaXOPHelper;

/**
 * The player control of a template card: its "OnePlayerEvent" ops (play, share, full screen,
 * replay) go to the callback, the card's presenter while it shows the card; with no callback they
 * are dropped.
 */
public class PlayerController implements GaiaXOPHelper.PlayerController {
    public GaiaXPlayerConfig playerConfig;
    public GaiaXOPHelper.PlayerController callback;

    @Override
    public void playVideo(JSONObject vid) {
        if (callback != null) {
            callback.playVideo(vid);
        }
    }

    @Override
    public void share() {
        if (callback != null) {
            callback.share();
        }
    }

    @Override
    public void changeScreen() {
        if (callback != null) {
            callback.changeScreen();
        }
    }

    @Override
    public void replay() {
        if (callback != null) {
            callback.replay();
        }
    }
}
