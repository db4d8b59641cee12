package service.callbacks;

import android.content.ComponentName;
import android.content.ServiceConnection;


/** Delivers onServiceDisconnected to the wrapped connection. */
public final class MaterialResult implements Runnable {
    public final ServiceConnection connection;
    public final ComponentName name;

    public MaterialResult(ServiceConnection connection, ComponentName name) {
        this.connection = connection;
        this.name = name;
    }

    @Override
    public void run() {
        connection.onServiceDisconnected(name);
    }
}
