/*
 * Defines a cross-process callback that carries one boolean. Stub.asInterface turns an IBinder
 * into either the local implementation or a Proxy. The Proxy writes the interface token and the
 * flag into a parcel and sends transaction 1. On the receiving side, Stub checks the token, reads
 * the flag and calls setVip, which a subclass must implement.
 */
package com.youku.vip.aidl.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIsVipListener extends IInterface {
    void setVip(boolean isVip) throws RemoteException;

    abstract class Stub extends Binder implements IIsVipListener {
        private static final String DESCRIPTOR = "com.youku.vip.aidl.listener.IIsVipListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Transaction 1 is the only method call here, and it matches the code the Proxy sends.
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                // The boolean travels as an int. The Proxy writes 1 or 0, and any non-zero value
                // reads back as true.
                setVip(0 != data.readInt());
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

        public static IIsVipListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from the same process yields the Stub itself, so calls skip parceling. Any
            // other binder is wrapped in a Proxy.
            if (localInterface == null || !(localInterface instanceof IIsVipListener)) {
                return new Proxy(binder);
            }
            return (IIsVipListener) localInterface;
        }

        public static class Proxy implements IIsVipListener {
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
            public void setVip(boolean isVip) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(isVip ? 1 : 0);
                    // Flags 0 makes this a two-way call that blocks until the remote setVip
                    // returns.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
