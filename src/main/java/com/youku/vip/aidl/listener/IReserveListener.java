/*
 * Defines a cross-process callback that reports whether a reservation succeeded, as one boolean.
 * asInterface hands back the local Stub when the binder lives in this process, and a Proxy
 * otherwise. Proxy.reservedResult parcels the token and the flag and sends transaction 1, which
 * Stub.onTransact checks, decodes and passes to the subclass's reservedResult.
 */
package com.youku.vip.aidl.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReserveListener extends IInterface {
    void reservedResult(boolean reserved) throws RemoteException;

    abstract class Stub extends Binder implements IReserveListener {
        private static final String DESCRIPTOR = "com.youku.vip.aidl.listener.IReserveListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is the single method transaction; any other code falls through to the
            // descriptor reply or the Binder default.
            if (code == 1) {
                // Rejects a parcel whose interface token differs from this descriptor before any
                // data is read.
                data.enforceInterface(DESCRIPTOR);
                // Decodes the flag: the Proxy writes 1 for true and 0 for false, and any non-zero
                // int is treated as true.
                reservedResult(0 != data.readInt());
                // Marks the reply as successful so the caller's readException returns normally.
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // INTERFACE_TRANSACTION: report the descriptor
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static IReserveListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // Same-process binders return the Stub directly. Remote binders get a Proxy that
            // marshals every call.
            if (localInterface == null || !(localInterface instanceof IReserveListener)) {
                return new Proxy(binder);
            }
            return (IReserveListener) localInterface;
        }

        public static class Proxy implements IReserveListener {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void reservedResult(boolean reserved) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(reserved ? 1 : 0);
                    // Synchronous transaction: flags 0 waits for the remote side to finish
                    // reservedResult.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally releases both parcels even if transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
