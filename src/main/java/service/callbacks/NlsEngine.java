package service.callbacks;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Delivers onServiceConnected to the wrapped connection. */
public final class NlsEngine implements Runnable {
    public final ServiceConnection connection;
    public final ComponentName name;
    public final IBinder service;

    public NlsEngine(ServiceConnection connection, ComponentName name, IBinder service) {
        this.connection = connection;
        this.name = name;
        this.service = service;
    }

    @Override
    public void run() {
        connection.onServiceConnected(name, service);
    }
}
