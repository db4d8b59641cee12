/*
 * Supplies what a player needs for one request: the parameter map, container view, listener and
 * volume permission.
 */
package detail.feed.player;

import android.view.ViewGroup;

import java.util.HashMap;

public interface PlayParams {
    HashMap<String, Object> getPlayParams();
    ViewGroup getPlayerContainer();
    PlayerListener getOnPlayerListener();
    boolean canSetVolume();
}
