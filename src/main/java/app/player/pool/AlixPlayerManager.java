/*
 * Process-wide manager that hands out, looks up and takes back player instances held in one
 * AlixPlayerPools object. Most methods copy the pools reference, return early when it is null and
 * then lock on that object, so pool changes go through a single monitor.
 * PoolSwitch.isNewPoolEnabled() chooses between two layouts. One is an id-keyed scheme of in-use,
 * unused and long-use maps. The other has normal, preplay and recycle pools. getInstance builds
 * the single instance lazily, and the constructor fills every collection before the other methods
 * use them.
 */
package app.player.pool;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.youku.alixplayer.AlixPlayer;
import com.youku.alixplayer.IAlixPlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlixPlayerManager {
    /**
     * This field is volatile so that the double-checked locking in getInstance hands other threads
     * a fully built manager.
     */
    public static volatile AlixPlayerManager instance = null;
    public Context context;
    public AlixPlayerPools pools;

    public AlixPlayerManager(Context context) {
        this.context = context;
        // Each manager creates its own pools object, so the null check below always finds empty
        // fields on a new instance.
        AlixPlayerPools newPools = new AlixPlayerPools(context);
        pools = newPools;
        synchronized (newPools) {
            // Collections are created only when one of the four old-layout fields is missing, and
            // then every collection, including the new-layout ones, is created at once.
            if (newPools.inusePool == null || newPools.unusePool == null || newPools.longusePool == null || newPools.unuseQueue == null) {
                newPools.inusePool = new ConcurrentHashMap<>();
                newPools.unusePool = new ConcurrentHashMap<>();
                newPools.longusePool = new ConcurrentHashMap<>();
                newPools.unuseQueue = new PlayerIdQueue(newPools, AlixPlayerPools.MAX_CACHE_SIZE);
                newPools.inusePlayerPool = new ConcurrentHashMap<>();
                newPools.unusePlayerPool = new ConcurrentHashMap<>();
                newPools.longusePlayerPool = new ConcurrentHashMap<>();
                newPools.unusePlayerQueue = new PlayerIdQueue(newPools, AlixPlayerPools.MAX_CACHE_SIZE);
                newPools.normalPool = new CopyOnWriteArrayList<>();
                newPools.recyclePool = new CopyOnWriteArrayList<>();
                // Without a context no players are made in advance, so the recycle pool starts
                // empty.
                if (newPools.context != null) {
                    // pre-create players for the recycle pool
                    for (int i = 0; i <= 2; i++) {
                        // The loop runs for i = 0, 1 and 2, so three players are placed in the
                        // recycle pool up front.
                        AlixPlayer player = new AlixPlayer(newPools.context);
                        newPools.recyclePool.add(player);
                    }
                }
                newPools.preplayPool = new ConcurrentHashMap<>();
            }
        }
    }

    /**
     * Only the first call's context is used. Later calls return the existing manager whatever
     * context they pass.
     */
    public static AlixPlayerManager getInstance(Context context) {
        if (null == instance) {
            synchronized (AlixPlayerManager.class) {
                if (null == instance) {
                    instance = new AlixPlayerManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Collects the non-empty parameter strings for key 5112 from players that are not released,
     * first from the normal pool and then from the preplay pool. Duplicates are kept, so a string
     * found in both pools is listed twice.
     */
    public List<String> getPlayerIds() {
        AlixPlayerPools pools = this.pools;
        if (pools == null) {
            return null;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        List<String> ids;
        // reuse the cached list for 10 seconds
        if (elapsedRealtime - pools.idsUpdateTime < 10000L) {
            ids = pools.cachedIds;
            // A null cache inside the window falls through and the list is rebuilt.
            if (ids != null) {
                return ids;
            }
        }
        // The time is stored before the rebuild. For example, a list built at 50 000 ms is
        // returned for any call before 60 000 ms.
        pools.idsUpdateTime = elapsedRealtime;
        CopyOnWriteArrayList<String> newIds = new CopyOnWriteArrayList<>();
        List<IAlixPlayer> normalPool = pools.normalPool;
        if (normalPool != null) {
            for (IAlixPlayer player : normalPool) {
                if (!pools.isReleased(player)) {
                    String parameterString = player.getParameterString(5112);
                    if (!TextUtils.isEmpty(parameterString)) {
                        newIds.add(parameterString);
                    }
                }
            }
        }
        ConcurrentHashMap<String, IAlixPlayer> preplayPool = pools.preplayPool;
        if (preplayPool != null) {
            for (IAlixPlayer player : preplayPool.values()) {
                if (!pools.isReleased(player)) {
                    String parameterString = player.getParameterString(5112);
                    if (!TextUtils.isEmpty(parameterString)) {
                        newIds.add(parameterString);
                    }
                }
            }
        }
        pools.cachedIds = newIds;
        ids = newIds;
        return ids;
    }

    /**
     * Returns the in-use player for playerId, or null. Both layouts run only when inusePlayerPool
     * is set. With the new pool on, a reuse-flagged normal-pool player with a matching id is
     * preferred over a preplay-pool entry. With it off, only inusePlayerPool is checked.
     */
    public IAlixPlayer getInuseInstance(String playerId) {
        AlixPlayerPools pools = this.pools;
        IAlixPlayer player = null;
        if (pools == null) {
            return null;
        }
        synchronized (pools) {
            if (pools.inusePlayerPool != null) {
                if (PoolSwitch.isNewPoolEnabled()) {
                    AlixPlayerLog.log("getInuseInstance id:" + playerId);
                    for (int i = 0; i < pools.normalPool.size(); i++) {
                        IAlixPlayer candidate = pools.normalPool.get(i);
                        // Every normal-pool player must have a non-null id, because equals is
                        // called on it.
                        if (candidate.isReuse() && candidate.getPlayerId().equals(playerId)) {
                            AlixPlayerLog.log("getInuseInstance: hit reuse-" + candidate.hashCode());
                            player = candidate;
                            break;
                        }
                    }
                    if (player == null) {
                        AlixPlayerLog.log("print preplay pool:");
                        // The preplay pool is logged before the lookup, so a miss can be traced in
                        // the log.
                        pools.printPool(pools.preplayPool);
                        if (pools.preplayPool.containsKey(playerId)) {
                            player = pools.preplayPool.get(playerId);
                            AlixPlayerLog.log("getInuseInstance: hit preplay-" + player.hashCode());
                        }
                    }
                    return player;
                }
                if (pools.inusePlayerPool.containsKey(playerId)) {
                    player = pools.inusePlayerPool.get(playerId);
                }
            }
        }
        return player;
    }

    /**
     * Unlike getInuseInstance, the new layout looks only in the preplay pool and skips
     * reuse-flagged normal players. Both layouts also need normalPool to be set.
     */
    public IAlixPlayer getPlayer(String playerId) {
        AlixPlayerPools pools = this.pools;
        IAlixPlayer player = null;
        if (pools == null) {
            return null;
        }
        synchronized (pools) {
            if (pools.inusePlayerPool != null && pools.normalPool != null) {
                if (!PoolSwitch.isNewPoolEnabled()) {
                    if (pools.inusePlayerPool.containsKey(playerId)) {
                        player = pools.inusePlayerPool.get(playerId);
                    }
                } else if (pools.preplayPool.containsKey(playerId)) {
                    player = pools.preplayPool.get(playerId);
                }
            }
        }
        return player;
    }

    /**
     * Stops and resets the player registered under playerId, then moves it to the idle side. The
     * old layout pushes the id onto the unused queue and map. The new layout moves the player from
     * the preplay pool into the recycle pool. An id that is not found changes nothing.
     */
    public void recycleInuse(String playerId) {
        AlixPlayerPools pools = this.pools;
        if (pools == null) {
            return;
        }
        synchronized (pools) {
            if (pools.inusePlayerPool != null) {
                if (!PoolSwitch.isNewPoolEnabled()) {
                    if (pools.inusePlayerPool.containsKey(playerId)) {
                        IAlixPlayer player = pools.inusePlayerPool.get(playerId);
                        player.stop();
                        pools.resetPlayer(player);
                        pools.inusePlayerPool.remove(playerId);
                        // The id goes onto the unused queue and the player into the unused map, so
                        // the two stay keyed by the same id.
                        pools.unusePlayerQueue.push(playerId);
                        pools.unusePlayerPool.put(playerId, player);
                        AlixPlayerLog.log("print inuse pool:");
                        pools.printPool(pools.inusePlayerPool);
                    }
                } else if (pools.preplayPool.containsKey(playerId)) {
                    IAlixPlayer player = pools.preplayPool.get(playerId);
                    player.stop();
                    pools.resetPlayer(player);
                    pools.preplayPool.remove(playerId);
                    pools.recyclePool.add(player);
                    AlixPlayerLog.log("print preplay pool:");
                    pools.printPool(pools.preplayPool);
                }
            }
        }
    }

    /**
     * Takes back a player using the old inusePool, unusePool and longusePool maps, not the
     * *PlayerPool maps that returnPlayerNew uses. A null player or an empty id is ignored.
     */
    public void returnPlayer(IAlixPlayer player) {
        AlixPlayerPools pools = this.pools;
        if (pools == null) {
            return;
        }
        synchronized (pools) {
            if (pools.inusePool != null && player != null && !TextUtils.isEmpty(player.getPlayerId())) {
                AlixPlayerLog.log("returnAlixPlayer:" + player.hashCode());
                String playerId = player.getPlayerId();
                // Ids ending in _longuse are never pooled. The player is dropped from the long-use
                // map if present and always released.
                if (playerId.endsWith("_longuse")) {
                    if (pools.longusePool.containsKey(playerId)) {
                        pools.longusePool.remove(playerId);
                    }
                    player.release();
                    AlixPlayerLog.log("releaseAlixPlayer:" + player.hashCode());
                } else if (pools.inusePool.containsKey(playerId)) {
                    pools.resetPlayer(player);
                    pools.inusePool.remove(playerId);
                    pools.unuseQueue.push(playerId);
                    pools.unusePool.put(playerId, player);
                } else if (pools.unusePool.containsKey(playerId)) {
                    pools.resetPlayer(player);
                } else {
                    player.release();
                    AlixPlayerLog.log("releaseAlixPlayer:" + player.hashCode());
                }
                AlixPlayerLog.log("print inuse pool:");
                pools.printPool(pools.inusePool);
                AlixPlayerLog.log("print unuse pool:");
                pools.printPool(pools.unusePool);
            }
        }
    }

    /**
     * With the new pool off, this makes the same four-way decision as returnPlayer, but on the
     * *PlayerPool maps.
     */
    public void returnPlayerNew(IAlixPlayer player) {
        AlixPlayerPools pools = this.pools;
        if (pools == null) {
            return;
        }
        synchronized (pools) {
            if (!PoolSwitch.isNewPoolEnabled()) {
                if (pools.inusePlayerPool != null && player != null && !TextUtils.isEmpty(player.getPlayerId())) {
                    AlixPlayerLog.log("returnAlixPlayer:" + player.hashCode());
                    String playerId = player.getPlayerId();
                    if (playerId.endsWith("_longuse")) {
                        if (pools.longusePlayerPool.containsKey(playerId)) {
                            pools.longusePlayerPool.remove(playerId);
                        }
                        player.release();
                        AlixPlayerLog.log("releaseAlixPlayer:" + player.hashCode());
                    } else if (pools.inusePlayerPool.containsKey(playerId)) {
                        pools.resetPlayer(player);
                        pools.inusePlayerPool.remove(playerId);
                        pools.unusePlayerQueue.push(playerId);
                        pools.unusePlayerPool.put(playerId, player);
                    } else if (pools.unusePlayerPool.containsKey(playerId)) {
                        pools.resetPlayer(player);
                    } else {
                        player.release();
                        AlixPlayerLog.log("releaseAlixPlayer:" + player.hashCode());
                    }
                    AlixPlayerLog.log("print inuse pool:");
                    pools.printPool(pools.inusePlayerPool);
                    AlixPlayerLog.log("print unuse pool:");
                    pools.printPool(pools.unusePlayerPool);
                }
            } else if (player != null) {
                // In the new layout, a non-null player is released only when normalPool is
                // missing. Otherwise it is reset and recycled even if it was not in normalPool.
                if (pools.normalPool == null) {
                    player.release();
                } else {
                    AlixPlayerLog.log("returnAlixPlayerNew: print normal pool");
                    AlixPlayerLog.log(pools.normalPool.toString());
                    if (pools.normalPool.contains(player)) {
                        pools.normalPool.remove(player);
                        AlixPlayerLog.log("returnAlixPlayerNew: remove from normal pool-" + player.hashCode());
                    }
                    pools.resetPlayer(player);
                    // The add does not check for duplicates, so returning the same player twice
                    // puts it in recyclePool twice.
                    pools.recyclePool.add(player);
                    AlixPlayerLog.log("returnAlixPlayerNew: reset and recycle-" + player.hashCode());
                    AlixPlayerLog.log("preplay pool size:" + pools.preplayPool.size());
                    AlixPlayerLog.log("normal pool size:" + pools.normalPool.size());
                    AlixPlayerLog.log("recycle pool size:" + pools.recyclePool.size());
                }
            }
        }
    }

    /**
     * The old layout passes the id to obtainPlayer. The new layout reads two Boolean flags from
     * params and calls obtainPreplayPlayer or obtainNormalPlayer.
     */
    public IAlixPlayer acquirePlayer(String playerId, Map<String, Object> params) {
        AlixPlayerPools pools = this.pools;
        IAlixPlayer player = null;
        if (pools == null) {
            return null;
        }
        synchronized (pools) {
            if (pools.inusePlayerPool != null) {
                if (!PoolSwitch.isNewPoolEnabled()) {
                    player = pools.obtainPlayer(playerId);
                } else {
                    boolean isPreplay = false;
                    boolean hasAlixPlayer = false;
                    try {
                        // A missing key, a null value or a non-Boolean value leaves isPreplay
                        // false. For example, a null params map throws inside containsKey, the
                        // outer catch swallows it, and the normal pool is used with hasAlixPlayer
                        // false.
                        isPreplay = params.containsKey("isPreplay") ? (Boolean) params.get("isPreplay") : false;
                        try {
                            if (params.containsKey("hasAlixplayer")) {
                                hasAlixPlayer = (Boolean) params.get("hasAlixplayer");
                            }
                        } catch (Exception e) {
                            // an unreadable "hasAlixplayer" counts as false
                        }
                    } catch (Exception e) {
                        // an unreadable "isPreplay" counts as false and "hasAlixplayer" is not read
                    }
                    // hasAlixPlayer is passed only on the normal-pool path. The preplay path uses
                    // the id alone.
                    player = isPreplay ? pools.obtainPreplayPlayer(playerId) : pools.obtainNormalPlayer(playerId, hasAlixPlayer);
                }
            }
        }
        return player;
    }
}
