package app.receiver.registry;

import android.content.BroadcastReceiver;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide list of the broadcast receivers the app registered, held weakly so the list never
 * keeps a receiver alive. Whoever unregisters a receiver removes it here too.
 */
public class ReceiverRegistry {

    private static final ReceiverRegistry INSTANCE = new ReceiverRegistry();

    public final List<WeakReference<BroadcastReceiver>> receivers = new CopyOnWriteArrayList<>();

    public static ReceiverRegistry getInstance() {
        return INSTANCE;
    }
}
