/*
 * Resolves the key "apsVersion" to the current version reported by the Apas singleton; every other
 * key yields null, and the player argument is ignored.
 */
package app.player;

import app.player.callback2.Resolver;

import com.youku.arch.beast.apas.Apas;
import com.youku.player2.PlayerImpl;

public class ApsVersionProvider implements Resolver {
    public ApsVersionProvider(PlayerImpl player) {

    }

    @Override
    public Object resolve(String key) {
        Object value = null;
        switch (key) {
            case "apsVersion":
                value = Apas.getInstance().getCurrentVersion();
                break;
        }
        return value;
    }
}
