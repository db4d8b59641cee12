/*
 * Process-wide registry of PlayerCorePlugin2 instances, reached through a lazily created
 * singleton. Lookups walk the registered plugins, follow each one to its context, player and
 * current video, and match the video id after applying normalizeBase64 to both sides. Removal and
 * the playing-only lookup do nothing when transition play is off.
 */
package app.player.axp.core;

import android.util.Log;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.format.PlanetUtils;
import app.player.detail.utils.DetailPlayerUtils;
import app.player2.Player;

import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PlayerPluginManager {

    /**
     * Copy-on-write set: the loops below iterate a snapshot, so a concurrent add or remove does
     * not throw ConcurrentModificationException, and a duplicate plugin is stored once.
     */
    public Set<PlayerCorePlugin2> plugins = new CopyOnWriteArraySet<>();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance. The
     * second null check inside the lock stops two threads from each creating one.
     */
    public static volatile PlayerPluginManager instance;

    public static PlayerPluginManager getInstance() {
        if (instance == null) {
            synchronized (PlayerPluginManager.class) {
                if (instance == null) {
                    instance = new PlayerPluginManager();
                }
            }
        }
        return instance;
    }

    public List<PlayerContext> findPlayerContexts(String id) {
        // Returns null rather than an empty list when transition play is off, so callers must
        // check for null.
        if (!PlanetUtils.isTransitionPlayEnabled()) {
            return null;
        }
        List<PlayerContext> pcs = new ArrayList<>();
        String videoId = DetailPlayerUtils.normalizeBase64(id);
        for (PlayerCorePlugin2 p : plugins) {
            if (p == null) {
                continue;
            }
            PlayerContext pc = p.getPlayerContext();
            if (pc == null) {
                continue;
            }
            Player player = pc.getPlayer();
            // Only contexts whose player is currently playing qualify; paused or stopped players
            // are skipped, unlike in getPlayerContextList.
            if (player == null || !player.isPlaying()) {
                continue;
            }
            PlayVideoInfo playVideoInfo = player.getCurrentVideoInfo();
            if (playVideoInfo == null) {
                continue;
            }
            String videoId2 = DetailPlayerUtils.normalizeBase64(playVideoInfo.vid);
            if (videoId.equals(videoId2)) {
                pcs.add(pc);
            }
        }
        return pcs;
    }

    /**
     * Every registered context whose player holds the video id (compared after normalizeBase64),
     * playing or not; an empty list, never null, when none does.
     */
    public List<PlayerContext> getPlayerContextList(String id) {
        List<PlayerContext> pcs = new ArrayList<>();
        if (id == null) {
            return pcs;
        }
        String videoId = DetailPlayerUtils.normalizeBase64(id);
        for (PlayerCorePlugin2 p : plugins) {
            // A null at any link (plugin, context, player or video info) skips that plugin.
            PlayerContext pc = p == null ? null : p.getPlayerContext();
            Player player = pc == null ? null : pc.getPlayer();
            PlayVideoInfo playVideoInfo = player == null ? null : player.getCurrentVideoInfo();
            if (playVideoInfo != null && videoId.equals(DetailPlayerUtils.normalizeBase64(playVideoInfo.vid))) {
                pcs.add(pc);
            }
        }
        return pcs;
    }

    public void removePlugin(PlayerCorePlugin2 playerCorePlugin2) {
        if (!PlanetUtils.isTransitionPlayEnabled()) {
            return;
        }
        if (Logger2.enabled) {
            Log.e("OnePlayerManager", MiscUtils.stringBuilderOf("remove PlayerCorePlugin: ").append(playerCorePlugin2.hashCode()).toString());
        }
        // contains only guards the second log line, since remove on an absent plugin is already a
        // no-op.
        if (plugins.contains(playerCorePlugin2)) {
            if (Logger2.enabled) {
                Log.e("OnePlayerManager", MiscUtils.stringBuilderOf("really remove PlayerCorePlugin: ").append(playerCorePlugin2.hashCode()).toString());
            }
            plugins.remove(playerCorePlugin2);
        }
    }

}
