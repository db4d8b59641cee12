/*
 * Hands out CCGameDelegate instances. For the "reuse" source tag, one shared delegate per
 * non-empty game id is kept in a static map and returned on later calls. Any other tag gets a
 * fresh delegate each time.
 */
package app.home.game;

import android.text.TextUtils;

import com.youku.v2.home.reuse.CCGameDelegate;

import java.util.HashMap;
import java.util.Map;

public class GameDelegateRegistry {
    /**
     * 实例表。
     */
    public static Map<String, CCGameDelegate> delegates = new HashMap<>();

    public static synchronized CCGameDelegate getOrCreate(String gameId, CCGameDelegate.GameHost gameHost, String sourceTag) {
        if ("reuse".equals(sourceTag)) {
            if (TextUtils.isEmpty(gameId))
                return null;
            // A cached delegate keeps the gameHost it was first built with, and later hosts are
            // ignored.
            if (delegates.get(gameId) == null)
                delegates.put(gameId, new CCGameDelegate(gameHost, sourceTag));
            return delegates.get(gameId);
        }
        return new CCGameDelegate(gameHost, sourceTag);
    }
}
