package app.lib.sdk.base.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Connection to the ad id service: puts the service's binder on the queue once it is bound; the
 * reader takes it from there (once, marked by used).
 */
public class AdIdConnection implements ServiceConnection {
    public final BlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
    public boolean used;
    /** Told of the binding too; may be null. */
    public final ServiceConnection listener;

    public AdIdConnection(ServiceConnection listener) {
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            queue.put(service);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        if (listener != null) {
            listener.onServiceConnected(name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (listener != null) {
            listener.onServiceDisconnected(name);
        }
    }
}
