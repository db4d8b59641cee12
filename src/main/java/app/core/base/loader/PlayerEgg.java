package app.core.base.loader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The decode type chosen on the player's debug ("egg") page, kept in the preferences
 * "player_egg": "player_decode_hw", "player_decode_sw" or "player_decode_default".
 */
public class PlayerEgg {

    public static class InstanceHolder {
        public static final PlayerEgg INSTANCE = new PlayerEgg();
    }

    public volatile boolean initialized;
    public volatile String decodeType = "player_decode_default";

    public void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("player_egg", Context.MODE_PRIVATE);
        decodeType = prefs.getString("decode_type", "player_decode_default");
        initialized = true;
    }
}
