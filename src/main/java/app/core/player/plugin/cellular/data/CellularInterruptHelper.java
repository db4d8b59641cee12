package app.core.player.plugin.cellular.data;

import com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo;

/**
 * Holds the cellular interrupt copy and switches last fetched from the server (the request that
 * fetches them also keeps a copy in SharedPreferences).
 */
public class CellularInterruptHelper {
    public static volatile CellularInterruptInfo info;
}
