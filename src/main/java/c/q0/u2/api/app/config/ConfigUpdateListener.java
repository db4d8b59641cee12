/*
 * Binder-style listener that receives a changed configuration entry as group, key and value, and
 * may throw RemoteException.
 */
package c.q0.u2.api.app.config;

import android.os.IBinder;
import android.os.RemoteException;

public interface ConfigUpdateListener {
    IBinder asBinder();

    void onConfigUpdate(String group, String key, String value) throws RemoteException;
}
