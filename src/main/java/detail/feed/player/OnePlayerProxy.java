/*
 * Keeps one process-wide registry of feed preview players. Each player is keyed by a string made
 * from the ComponentItem under "iItem" in its request's parameter map, and a second map holds that
 * request's PlayParams under the same key. playVideo is the main entry: it resumes a prepared
 * player when the same item object is played again, drops repeated requests for one item inside a
 * short window, reuses a prepared type-1 player by moving it to the new key, and otherwise
 * releases every player and plays a new FeedPreviewPlayer. playCanPlayItem hands the first other
 * entry flagged "isCanPlay" to playVideo, and releaseAll empties the registry and the mute states.
 */
package detail.feed.player;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class OnePlayerProxy {
    /**
     * Assigned a LinkedHashMap, so the scans in playCanPlayItem and playVideo visit players in the
     * order they were registered. Entries are added and removed under the same keys as
     * playerContexts.
     */
    public HashMap<String, Player> players;
    public HashMap<String, PlayParams> playerContexts;
    public boolean released;
    /**
     * Set at construction and on each playVideo call that has a container; releaseAll measures the
     * time since it for its debug log.
     */
    public long lastPlayTime;
    public HashMap<String, Boolean> muteStates;
    /**
     * The item that last passed the repeat check in playVideo; it is compared by identity, not
     * equals, and cleared by releaseAll.
     */
    public ComponentItem prevItem;
    /**
     * Time in ms when prevItem was last recorded or when a repeated request for it was last
     * dropped.
     */
    public long prevItemTime;

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first used, and JVM class
     * initialization runs that construction once even with concurrent callers.
     */
    public static class InstanceHolder {
        public static final OnePlayerProxy INSTANCE = new OnePlayerProxy();
    }

    private OnePlayerProxy() {
        this.lastPlayTime = System.currentTimeMillis();
        this.players = new LinkedHashMap();
        this.playerContexts = new HashMap();
        this.muteStates = new HashMap<>();
        this.prevItem = null;
        this.prevItemTime = 0;
    }

    /**
     * Returns null for a null map, for a map without a ComponentItem under "iItem", or for a key
     * with no registered player.
     */
    public final Player findPlayer(HashMap<String, Object> playParams) {
        if (playParams == null) {
            return null;
        } else {
            String key = this.getPlayerKey(playParams);
            return key == null ? null : (this.players != null && this.players.get(key) != null ? this.players.get(key) : null);
        }
    }

    /**
     * The key is the decimal string of the item's hashCode; for example, an item hashing to 42
     * gives "42". Any other value under "iItem", or no value, gives null. The map itself must not
     * be null.
     */
    public final String getPlayerKey(HashMap<String, Object> playParams) {
        if(playParams.get("iItem") != null && playParams.get("iItem") instanceof ComponentItem) {
            return "" + playParams.get("iItem").hashCode();
        }else {
            return null;
        }
    }

    /**
     * Logs only when debug is on. The prefix carries the item's hash so that lines for one item
     * can be matched, and it stays null when the map has no "iItem".
     */
    public final void logPlayEvent(PlayParams playParams, String info) {
        if (DebugConfig.isEnabled()) {
            String prefix = null;
            if(playParams.getPlayParams().get("iItem") != null) {
                prefix = MiscUtils.newStringBuilder("[").append(playParams.getPlayParams().get("iItem").hashCode()).append("] [").toString();
            }
            MiscUtils.logMessage(prefix, info, "]", "SingleProgram_play");
        }
    }

    /**
     * Plays the first registered entry, in map order, whose params are not the given object and
     * hold Boolean true under "isCanPlay". Entries with a non-Boolean value under that key are
     * skipped.
     */
    public void playCanPlayItem(PlayParams playParams){
        if(players != null) {
            for(Map.Entry<String, Player> entry : players.entrySet()) {
                if(playerContexts == null) {
                    continue;
                }
                PlayParams params = playerContexts.get(entry.getKey());
                // Identity check, so the caller's own request is never replayed here.
                if(params == playParams) {
                    continue;
                }
                if(params == null) {
                    continue;
                }
                if(params.getPlayParams() == null) {
                    continue;
                }
                if(params.getPlayParams().get("isCanPlay") instanceof Boolean) {
                    boolean isCanPlay = (Boolean) params.getPlayParams().get("isCanPlay");
                    logPlayEvent(params, MiscUtils.concatWithBool(" isCanPlay = ", isCanPlay, " item = ")
                            .append(params.getPlayParams().get("iItem").hashCode()).toString());
                    if(isCanPlay) {
                        playVideo(params);
                        // Returning at once matters: playVideo may remove entries from players,
                        // and advancing this for-each loop afterward would throw
                        // ConcurrentModificationException.
                        return;
                    }
                }

            }

        }
    }

    public void releaseAll() {
        // Cleared first so the next playVideo of the same item is neither resumed nor dropped as a
        // repeat.
        this.prevItem = null;
        try {
            boolean isRelease = false;
            long currentTime = System.currentTimeMillis();
            if (currentTime - this.lastPlayTime > 1000L) {
                isRelease = true;
            }
            if(DebugConfig.isEnabled()) {
                Logger2.logVerbose("SingleProgram_play", "relaseAllPlayer  isRelease: " + isRelease + "   " + (currentTime - this.lastPlayTime) + "ms");
            }

            // releaseAllInner catches its own failures, so the mute states below are still
            // cleared.
            this.releaseAllInner();
            if (this.muteStates != null) {
                this.muteStates.clear();
            }

        }catch (Throwable e){
            if (DebugConfig.isEnabled()) {
                e.printStackTrace();
            }
        }
    }

    public final void releaseAllInner() {
        try {
            if (this.players != null) {
                // Removing through the iterator keeps the scan valid while entries are deleted;
                // each key is dropped from both maps together.
                Iterator<Map.Entry<String, Player>> it = this.players.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Player> entry = it.next();
                    Player player = entry.getValue();
                    if (DebugConfig.isEnabled()) {
                        Logger2.logVerbose("OnePlayerProxy", "releaseAllPlayerInner releasePlayer " + entry.getKey());
                    }

                    String key = entry.getKey();
                    // A throw here ends the loop inside the outer catch and leaves the remaining
                    // entries registered.
                    player.release();
                    it.remove();
                    this.playerContexts.remove(key);
                }
            }

        }catch (Throwable e){
            if (DebugConfig.isEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the flag under the same key as the player; a request without an item key stores it
     * under a null key. The flags are cleared by releaseAll.
     */
    public void setMuteStatus(PlayParams playParams, boolean isMute) {
        if (this.muteStates != null) {
            String key = this.getPlayerKey(playParams.getPlayParams());
            logPlayEvent(playParams, "saveMuteStatus " + key);
            this.muteStates.put(key, isMute);
        }
    }

    public void playVideo(PlayParams playParams) {

        // check early start
        Player player = findPlayer(playParams.getPlayParams());
        // Fast path: a prepared player registered for this item resumes with start() only when the
        // item is the same object recorded in prevItem by an earlier call. This skips the repeat
        // check and any new play.
        if (player != null && player.isPrepared()) {
            int isSame = 0;

            if ((playParams.getPlayParams() != null) && (playParams.getPlayParams().get("iItem") != null) && (playParams.getPlayParams().get("iItem") instanceof ComponentItem)) {
                try {
                    isSame = playParams.getPlayParams().get("iItem") == prevItem ? 1 : 0;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if (isSame > 0) {
                logPlayEvent(playParams, "start play");
                player.start();
                return;
            }

        }

        // Without a container nothing more happens, since the container's Context is needed to
        // play.
        if (playParams.getPlayerContainer() != null) {
            logPlayEvent(playParams, "play video");
            Context context = playParams.getPlayerContainer().getContext();
            if (DebugConfig.isEnabled()) {
                Logger2.logVerbose("OnePlayerProxy","detail feed OnePlayerProxy playVideo 000");
            }

            HashMap<String, Object> playParam = playParams.getPlayParams();
            // Writes into the caller's own map, so the flag stays there for any later reads of it.
            playParam.put("clickPlay", "1");

            // Updated before the repeat check so that the delay below is measured from this call.
            lastPlayTime = System.currentTimeMillis();

            // A repeated request for the same item within the configured delay is ignored
            if(playParam.get("iItem") != null && playParam.get("iItem") instanceof ComponentItem) {
                try {

                    if(DebugConfig.isEnabled()) {
                        Logger2.logVerbose("OnePlayerProxy", "detail feed OnePlayerProxy playVideo 000111 iItem:" + playParam.get("iItem") + " prevIItem:" + prevItem);
                    }
                    ComponentItem iItem = (ComponentItem)playParam.get("iItem");

                    // Example with the default 1000 ms: prevItemTime 10000 and a repeat at 10600
                    // give a delay of 600, so the request is dropped and prevItemTime moves to
                    // about 10600. A repeat at 11800 then gives 1200 and goes on. A negative delay
                    // skips the check.
                    if(iItem != null && iItem == prevItem) {
                        long delay = lastPlayTime - prevItemTime;
                        int resetDelay = 1000;
                        if(delay >= 0) {

                            try {
                                // The remote value is in ms; a missing key yields the default
                                // string, and a value that fails to parse falls back to 1000.
                                String releaseTime = RemoteConfig.getConfig("channel_config", "one_player_proxy_reset_prev_delay", "1000");
                                try {
                                    resetDelay = Integer.parseInt(releaseTime);
                                } catch (Throwable e) {
                                    resetDelay = 1000;
                                    if (DebugConfig.isEnabled()) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Throwable e) {
                                if (DebugConfig.isEnabled()) {
                                    e.printStackTrace();
                                }
                            }


                            if (delay <= resetDelay){
                                if(DebugConfig.isEnabled()) {
                                    Logger2.logVerbose("OnePlayerProxy", "detail feed OnePlayerProxy playVideo 000111 clear prevIItem prevIItem:" + prevItem);
                                }
                                // Refreshing the time means a steady stream of repeats keeps being
                                // dropped until a gap longer than the delay occurs.
                                prevItemTime = System.currentTimeMillis();
                                return;
                            }
                        }
                    }

                    // A new item, or the same item after the window, becomes the reference for
                    // later repeats and for the start() fast path.
                    prevItem = iItem;
                    prevItemTime = System.currentTimeMillis();
                }catch(Throwable e) {
                    if (DebugConfig.isEnabled()) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                int playerType = 0;
                if(playParam.get("playerType") != null) {
                    try {
                        // The value is read through toString, so both numbers and numeric strings
                        // work; anything unparsable means type 0.
                        playerType = Integer.parseInt(playParam.get("playerType").toString());
                    } catch (Throwable e) {
                        playerType = 0;
                        if (DebugConfig.isEnabled()) {
                            e.printStackTrace();
                        }
                    }
                }

                // Reuses the first prepared type-1 player: it is stopped if playing, moved from
                // its old key to the new key and played with the new params. Without a key
                // the scan goes on.
                if(playerType == 1) {
                    String playerKey;
                    if (players != null) {
                        for(Map.Entry<String, Player> entry : players.entrySet()) {
                            Player curPlayer = entry.getValue();
                            if(curPlayer != null && curPlayer.isPrepared() && curPlayer.getType() == 1) {
                                if (curPlayer.isPlaying()) {
                                    curPlayer.stop();
                                }

                                playerKey = getPlayerKey(playParam);
                                if (playerKey != null) {
                                    String oldKey = entry.getKey();
                                    // players is changed only right before the return, so the
                                    // for-each iterator is never advanced after the map changes.
                                    players.remove(oldKey);
                                    playerContexts.remove(oldKey);
                                    players.put(playerKey, curPlayer);
                                    playerContexts.put(playerKey, playParams);
                                    if(DebugConfig.isEnabled()) {
                                        Logger2.logVerbose("OnePlayerProxy", "detail feed OnePlayerProxy playVideo 111");
                                    }

                                    curPlayer.play(context, playParams);
                                    return;
                                }
                            }
                        }
                    }
                }
            }catch(Throwable e) {
                if (DebugConfig.isEnabled()) {
                    e.printStackTrace();
                }
            }

            // Frees every registered player, so the new player becomes the only registered one
            // unless a release failed.
            releaseAllInner();

            // Normally null after the release above, so a new FeedPreviewPlayer is created; a
            // leftover entry is found only if releasing stopped early.
            Player player2 = findPlayer(playParam);
            if (player2 == null) {
                player2 = new FeedPreviewPlayer();
                String mapKey = getPlayerKey(playParam);
                // Without an item key the new player still plays but is kept in neither map, so
                // releaseAll cannot reach it.
                if (mapKey != null) {
                    if (players != null) {
                        players.put(mapKey, player2);
                    }
                }

                if (mapKey != null) {
                    playerContexts.put(mapKey, playParams);
                }
            }

            // The listener comes from the "playerListener" map entry, not from
            // getOnPlayerListener, and is set only when it is a PlayerListener.
            if((playParam.get("playerListener") != null) && (playParam.get("playerListener") instanceof PlayerListener)) {
                player2.setOnPlayerListener((PlayerListener)playParam.get("playerListener"));
            }
            if(DebugConfig.isEnabled()) {
                Logger2.logVerbose("OnePlayerProxy", "detail feed OnePlayerProxy playVideo 222");
            }

            player2.play(context, playParams);
        }
    }
}
