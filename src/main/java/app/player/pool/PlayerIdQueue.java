package app.player.pool;

import com.youku.alixplayer.IAlixPlayer;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * The ids of the unused pooled players, oldest first, holding at most maxSize: pushing past it
 * releases the oldest player and drops it from the pools' unused maps.
 */
public class PlayerIdQueue {
    private final AlixPlayerPools pools;
    private final int maxSize;
    private final ArrayDeque<String> ids = new ArrayDeque<>();

    public PlayerIdQueue(AlixPlayerPools pools, int maxSize) {
        this.pools = pools;
        this.maxSize = maxSize;
    }

    /** Adds the id as the newest (moving it when already queued). */
    public synchronized void push(String playerId) {
        if (playerId == null) {
            return;
        }
        ids.remove(playerId);
        ids.addLast(playerId);
        while (ids.size() > maxSize) {
            String oldest = ids.pollFirst();
            evict(pools.unusePool, oldest);
            evict(pools.unusePlayerPool, oldest);
        }
    }

    /** The oldest id, removed from the queue; null when it is empty. */
    public synchronized String poll() {
        return ids.pollFirst();
    }

    public synchronized boolean remove(String playerId) {
        return ids.remove(playerId);
    }

    public synchronized int size() {
        return ids.size();
    }

    private static void evict(Map<String, IAlixPlayer> pool, String playerId) {
        if (pool == null || playerId == null) {
            return;
        }
        IAlixPlayer player = pool.remove(playerId);
        if (player != null) {
            player.release();
            AlixPlayerLog.log("releaseAlixPlayer:" + player.hashCode());
        }
    }
}
