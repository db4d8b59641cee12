/*
 * Holds a Context and a PlayerService, kept typed as PlayInfoTarget, in final fields set once by
 * the constructor.
 */
package app.player.module;

import android.content.Context;

import app.player.dispatch.PlayerService;
import player.core2.PlayInfoTarget;

public class PlayerContextHolder {

    public final Context context;
    public final PlayInfoTarget player;

    public PlayerContextHolder(Context context, PlayerService player) {
        this.context = context;
        this.player = player;
    }
}
