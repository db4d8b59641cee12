/*
 * Receives the result of a service bind and hands the connected binder to another thread through a
 * one-slot queue; disconnects are ignored.
 */
package device.info;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Waits for service connection and provides binder
 */
public final class BinderWaiter implements ServiceConnection {

    /**
     * With capacity one, a second connect before the first binder is taken blocks in put until a
     * consumer removes it.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public boolean connected = false;

    public BinderWaiter(ServiceConnectionOwner owner) {}

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            binderQueue.put(service);
        } catch (InterruptedException e) {
            // Ignore
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Ignore
    }
}
