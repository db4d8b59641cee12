package service.callbacks;

import android.content.ComponentName;
import android.content.ServiceConnection;


/** Delivers onNullBinding to the wrapped connection. */
public final class NullBindingTask implements Runnable {
    public final ServiceConnection connection;
    public final ComponentName name;

    public NullBindingTask(ServiceConnection connection, ComponentName name) {
        this.connection = connection;
        this.name = name;
    }

    @Override
    public void run() {
        connection.onNullBinding(name);
    }
}
