package app.player.feeds;

import android.content.Context;

/**
 * The player's play-history state: whether requests read and write the play history.
 */
public class PlayerStatsReporter {

    public final Context context;
    public boolean readHistory;
    public boolean writeHistory;

    public PlayerStatsReporter(Context context) {
        this.context = context;
    }
}
