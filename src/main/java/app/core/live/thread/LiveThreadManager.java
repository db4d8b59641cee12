package app.core.live.thread;

import app.core.live.thread.pool.ThreadPools;

/**
 * The live room's threads: pools.mainHandler runs tasks on the main thread, pools.io.handler on
 * the room's worker thread.
 */
public class LiveThreadManager {

    private static volatile LiveThreadManager instance;

    public final ThreadPools pools = new ThreadPools();

    public static LiveThreadManager getInstance() {
        if (instance == null) {
            synchronized (LiveThreadManager.class) {
                if (instance == null) {
                    instance = new LiveThreadManager();
                }
            }
        }
        return instance;
    }
}
