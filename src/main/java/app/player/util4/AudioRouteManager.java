package app.player.util4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.context.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide watcher of the audio route (wired headset plugged, Bluetooth headset connected or
 * switched): its receiver, registered while players listen, tells every listener that the route
 * changed.
 */
public class AudioRouteManager {

    /** Told when the audio route changed. */
    public interface AudioRouteListener {
        void onAudioChanged();
    }

    private static final AudioRouteManager INSTANCE = new AudioRouteManager();

    /** The one manager; it takes the application context once the app has one. */
    public static AudioRouteManager getInstance() {
        if (INSTANCE.context == null) {
            Context app = AppContext.getAppContext();
            INSTANCE.context = app != null ? app.getApplicationContext() : null;
        }
        return INSTANCE;
    }

    /** Copy-on-write, so listeners may come and go while a change is handed out. */
    public final List<AudioRouteListener> listeners = new CopyOnWriteArrayList<>();
    /** The application context the receiver is registered with; null before the app has one. */
    public volatile Context context;
    /** Whether the receiver is registered. */
    public volatile boolean registered;

    /** Hands every headset or Bluetooth broadcast it is registered for to the listeners. */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (AudioRouteListener listener : listeners) {
                listener.onAudioChanged();
            }
        }
    };

    private AudioRouteManager() {
    }
}
