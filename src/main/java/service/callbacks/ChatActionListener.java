package service.callbacks;

import android.content.ComponentName;
import android.content.ServiceConnection;


/** Delivers onBindingDied to the wrapped connection. */
public final class ChatActionListener implements Runnable {
    public final ServiceConnection connection;
    public final ComponentName name;

    public ChatActionListener(ServiceConnection connection, ComponentName name) {
        this.connection = connection;
        this.name = name;
    }

    @Override
    public void run() {
        connection.onBindingDied(name);
    }
}
