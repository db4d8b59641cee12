package app.player;

import android.content.Context;

/**
 * Holds the application context of a player.
 */
public class ContextPlugin {

    public final Context context;

    public ContextPlugin(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }
}
