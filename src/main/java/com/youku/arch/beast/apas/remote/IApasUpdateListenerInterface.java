package com.youku.arch.beast.apas.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told of each value of a namespace when APAS delivers new configs for it.
 */
public interface IApasUpdateListenerInterface extends IInterface {

    void onConfigUpdate(String namespace, String key, String value) throws RemoteException;

    /** A listener in this process: it is its own binder. */
    abstract class Stub extends android.os.Binder implements IApasUpdateListenerInterface {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
