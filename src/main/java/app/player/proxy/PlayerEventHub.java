/*
 * Process-wide dispatcher that owns a background HandlerThread and a StaticEventHandler bound to
 * that thread's looper, and keeps registries of player and session listeners. Listeners are held
 * as weak references keyed by System.identityHashCode, so registering does not keep them alive.
 * Registering the same object again replaces its entry.
 */
package app.player.proxy;

import android.os.Handler;
import android.os.HandlerThread;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 静态 handler, 用来消息分发
 */
public class PlayerEventHub {
    /**
     * Lazy holder: the shared instance, and so the handler thread, is created the first time
     * InstanceHolder is touched.
     */
    public static class InstanceHolder {
        public static PlayerEventHub instance = new PlayerEventHub(null);
    }

    public ConcurrentHashMap<Integer, WeakReference<PlayerListener>> playerListeners;
    public ConcurrentHashMap<Integer, WeakReference<SessionListener>> sessionListeners;

    public HandlerThread handlerThread;
    public Handler handler;

    public PlayerEventHub(StaticEventHandler handler) {
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread("StaticEventHandler");
            handlerThread.start();
            this.handler = new StaticEventHandler(this, handlerThread.getLooper());
        }
    }

    public void addPlayerListener(PlayerListener listener) {
        if (listener == null) {
            return;
        }
        // Double-checked creation under the instance lock. The map stays null until the first
        // listener is added, so any code that reads it must handle null.
        if (playerListeners == null) {
            synchronized (this) {
                if (playerListeners == null) {
                    playerListeners = new ConcurrentHashMap<>(4);
                }
            }
        }
        playerListeners.put(System.identityHashCode(listener), new WeakReference<>(listener));
    }

    public void addSessionListener(SessionListener listener) {
        if (sessionListeners == null) {
            synchronized (this) {
                if (sessionListeners == null) {
                    sessionListeners = new ConcurrentHashMap<>(4);
                }
            }
        }
        sessionListeners.put(System.identityHashCode(listener), new WeakReference<>(listener));
    }
}
