package app.player.controller.model;

import android.content.Context;

import com.youku.playerservice.axp.PlayerConfig;

/**
 * The player service's config as the feed/live PlayerController is set up with it: the app's
 * context and the play code (client/scene code) its requests carry.
 */
public class PlayerConfig2 extends PlayerConfig {
    /** Client or scene code of the plays, passed with each play request. */
    public String playCode;

    public PlayerConfig2(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
