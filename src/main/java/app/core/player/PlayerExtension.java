package app.core.player;

import android.content.Context;

import com.youku.player2.PlayerImpl;

/** Extra state a detail-page player carries; made once per player, which then holds it. */
public class PlayerExtension {
    public final PlayerImpl player;
    public final Context context;

    public PlayerExtension(PlayerImpl player, Context context) {
        this.player = player;
        this.context = context;
        player.playerExtension = this;
    }
}
