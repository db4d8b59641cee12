package app.player.pool;

import android.content.Context;

import com.youku.alixplayer.AlixPlayer;
import com.youku.alixplayer.IAlixPlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pools of engine players that AlixPlayerManager hands out. The old scheme keys players by
 * player id in in-use / unused / long-use maps (unused ids queued, at most MAX_CACHE_SIZE); the
 * new scheme keeps a normal pool (playing), a preplay pool (started ahead, by id) and a recycle
 * pool (reset, ready for any id). Callers lock this object around every change.
 */
public class AlixPlayerPools {
    public static final int MAX_CACHE_SIZE = 3;

    public final Context context;

    public ConcurrentHashMap<String, IAlixPlayer> inusePool;
    public ConcurrentHashMap<String, IAlixPlayer> unusePool;
    public ConcurrentHashMap<String, IAlixPlayer> longusePool;
    public PlayerIdQueue unuseQueue;
    public ConcurrentHashMap<String, IAlixPlayer> inusePlayerPool;
    public ConcurrentHashMap<String, IAlixPlayer> unusePlayerPool;
    public ConcurrentHashMap<String, IAlixPlayer> longusePlayerPool;
    public PlayerIdQueue unusePlayerQueue;
    public CopyOnWriteArrayList<IAlixPlayer> normalPool;
    public CopyOnWriteArrayList<IAlixPlayer> recyclePool;
    public ConcurrentHashMap<String, IAlixPlayer> preplayPool;

    /** The player ids last listed by AlixPlayerManager.getPlayerIds, and when. */
    public long idsUpdateTime;
    public List<String> cachedIds;

    public AlixPlayerPools(Context context) {
        this.context = context;
    }

    public boolean isReleased(IAlixPlayer player) {
        return player == null || player.getCurrentState() == IAlixPlayer.State.STATE_RELEASED;
    }

    /** Writes the pool's ids and players to the pool log. */
    public void printPool(Map<String, IAlixPlayer> pool) {
        if (pool == null) {
            AlixPlayerLog.log("pool: null");
            return;
        }
        for (Map.Entry<String, IAlixPlayer> entry : pool.entrySet()) {
            AlixPlayerLog.log(entry.getKey() + " -> " + entry.getValue().hashCode());
        }
    }

    /** Stops the player and takes it back to idle, ready for another play. */
    public void resetPlayer(IAlixPlayer player) {
        if (player == null) {
            return;
        }
        if (player instanceof AlixPlayer) {
            ((AlixPlayer) player).reset();
        } else {
            player.stop();
        }
    }

    /**
     * Old scheme: the in-use player of the id; else its unused player, or the oldest unused one,
     * or a new one, moved to in-use under the id.
     */
    public IAlixPlayer obtainPlayer(String playerId) {
        IAlixPlayer player = inusePlayerPool.get(playerId);
        if (player != null) {
            return player;
        }
        player = unusePlayerPool.remove(playerId);
        if (player != null) {
            unusePlayerQueue.remove(playerId);
            markReuse(player, true);
        } else {
            String oldest = unusePlayerQueue.poll();
            player = oldest != null ? unusePlayerPool.remove(oldest) : null;
            if (player == null) {
                player = new AlixPlayer(context);
            }
            markReuse(player, false);
        }
        player.setPlayerId(playerId);
        inusePlayerPool.put(playerId, player);
        return player;
    }

    /** New scheme: the preplay player of the id, else a recycled (or new) one put there. */
    public IAlixPlayer obtainPreplayPlayer(String playerId) {
        IAlixPlayer player = preplayPool.get(playerId);
        if (player != null) {
            return player;
        }
        player = takeRecycled();
        player.setPlayerId(playerId);
        markReuse(player, false);
        preplayPool.put(playerId, player);
        return player;
    }

    /**
     * New scheme: a player for playing the id. A player preplayed for the id is taken over (and
     * marked reused) unless the caller already has an engine player; else a recycled or new one.
     */
    public IAlixPlayer obtainNormalPlayer(String playerId, boolean hasAlixPlayer) {
        IAlixPlayer player = !hasAlixPlayer && playerId != null ? preplayPool.remove(playerId) : null;
        if (player != null) {
            markReuse(player, true);
        } else {
            player = takeRecycled();
            player.setPlayerId(playerId);
            markReuse(player, false);
        }
        normalPool.add(player);
        return player;
    }

    private IAlixPlayer takeRecycled() {
        while (recyclePool != null && !recyclePool.isEmpty()) {
            IAlixPlayer player = recyclePool.remove(0);
            if (!isReleased(player)) {
                return player;
            }
        }
        return new AlixPlayer(context);
    }

    private static void markReuse(IAlixPlayer player, boolean reuse) {
        if (player instanceof AlixPlayer) {
            ((AlixPlayer) player).setReuse(reuse);
        }
    }
}
