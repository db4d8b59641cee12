package app.player.buffering;

import android.os.Handler;
import android.os.Looper;

import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;

/**
 * Runs the stall tips of a player: each tip type queues its work with a delay, and when a stall
 * interceptor lets a type through, the first queued item of that type is posted on the main
 * thread (currentType then names the tip on screen; -1 for none).
 */
public class BufferDispatcher {
    public final PlayerContext playerContext;
    public final BufferConfigs configs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<QueueItem> queueItems = new ArrayList<>();
    public boolean dispatching;
    public int currentType = -1;

    /** Work queued for one tip type. */
    public static class QueueItem {
        public final Runnable runnable;
        public final int delay;
        public final int type;

        public QueueItem(Runnable runnable, int delay, int type) {
            this.runnable = runnable;
            this.delay = delay;
            this.type = type;
        }
    }

    public BufferDispatcher(PlayerContext playerContext, BufferConfigs configs) {
        this.playerContext = playerContext;
        this.configs = configs;
    }

    /** Queues the work of a tip type, to run delay ms after the type is let through. */
    public void schedule(Runnable runnable, int delay, int type) {
        queueItems.add(new QueueItem(runnable, delay, type));
    }
}
