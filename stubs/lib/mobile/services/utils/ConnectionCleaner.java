// Stand-in for the mobile-services SDK's connection cleaner (lib.mobile.services.utils): unbinds a
// service connection, ignoring one that is no longer bound.
package lib.mobile.services.utils;

import android.content.Context;
import android.content.ServiceConnection;

import app.binder.BinderConnection;

public class ConnectionCleaner {
    public static void release(Context context, ServiceConnection connection) {
        if (connection instanceof BinderConnection) {
            ((BinderConnection) connection).reset();
        }
        if (context == null || connection == null) {
            return;
        }
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException ignore) {
            // not bound any more
        }
    }
}
