/*
 * Defines a four-method binder interface with a local Stub and a remote Proxy. asInterface hands
 * back the local object when the binder lives in the same process and otherwise wraps it in a
 * Proxy. Each Proxy method writes the interface token and its arguments into a Parcel, calls
 * transact with a fixed code, then reads any exception and the result. Stub.onTransact checks the
 * token, reads the arguments in the same order, calls the implementation and writes no-exception
 * plus any result. Both sides must agree on the descriptor, the codes and the argument order, or
 * calls are rejected or misread.
 */
package com.youku.data.traffic.service;

import android.os.IBinder;
import android.os.RemoteException;

/********************************
 * 功能：跨进程调用的 AIDL 接口
 ********************************/

public interface IDataTrafficAidlInterface extends android.os.IInterface {
	
	public void init() throws RemoteException;

	/**
	 * type is sent as a plain int and bytes as a long, in that order.
	 */
	public void stat(int type, long bytes) throws RemoteException;

	public long getTodayMobileCellDataTrafficBytes(boolean freeFlowOnly) throws RemoteException;

	/** 马上向服务器发一条消息，马上同步免流服务器 */
	public void synchronizeWithCloudImmediately() throws RemoteException;

	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements IDataTrafficAidlInterface {

		/**
		 * Written as the token by every Proxy call and checked by enforceInterface, so a peer
		 * built with a different string is rejected.
		 */
		private static final java.lang.String DESCRIPTOR = "com.youku.data.traffic.service.IDataTrafficAidlInterface";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			// Registers this object so queryLocalInterface in the same process finds it and
			// asInterface skips the Proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IDataTrafficAidlInterface interface,
		 * generating a proxy if needed.
		 */
		public static IDataTrafficAidlInterface asInterface(android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// Same-process callers get the Stub itself, so calls are direct method calls without
			// parceling.
			if (((iin != null) && (iin instanceof IDataTrafficAidlInterface))) {
				return ((IDataTrafficAidlInterface) iin);
			}
			// A binder from another process is wrapped so calls are marshalled through transact.
			return new IDataTrafficAidlInterface.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query with this interface's name.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_init: {
				data.enforceInterface(DESCRIPTOR);
				this.init();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_stat: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				long _arg1;
				_arg1 = data.readLong();
				this.stat(_arg0, _arg1);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getTodayMobileCellDataTrafficBytes: {
				data.enforceInterface(DESCRIPTOR);
				boolean _arg0;
				// The boolean travels as an int; any nonzero value reads as true, matching the 1/0
				// the Proxy writes.
				_arg0 = (0 != data.readInt());
				long _result = this.getTodayMobileCellDataTrafficBytes(_arg0);
				reply.writeNoException();
				reply.writeLong(_result);
				return true;
			}
			case TRANSACTION_synchronizeWithCloudImmediately: {
				data.enforceInterface(DESCRIPTOR);
				this.synchronizeWithCloudImmediately();
				reply.writeNoException();
				return true;
			}
			}
			// Unknown codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IDataTrafficAidlInterface {
			public android.os.IBinder mRemote;

			public Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void init() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 make the call synchronous, so the caller blocks until the remote
					// side replies.
					mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
					// Rethrows on this side an exception the remote side wrote into the reply.
					_reply.readException();
				} finally {
					// The finally block returns both parcels to the pool even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void stat(int type, long bytes) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(type);
					_data.writeLong(bytes);
					mRemote.transact(Stub.TRANSACTION_stat, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public long getTodayMobileCellDataTrafficBytes(boolean freeFlowOnly) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				long _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(((freeFlowOnly) ? (1) : (0)));
					mRemote.transact(Stub.TRANSACTION_getTodayMobileCellDataTrafficBytes, _data, _reply, 0);
					_reply.readException();
					// The result is read only after readException, mirroring the write order in
					// onTransact.
					_result = _reply.readLong();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void synchronizeWithCloudImmediately() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_synchronizeWithCloudImmediately, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION; changing the order breaks peers built
		 * with the old numbering.
		 */
		static final int TRANSACTION_init = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_stat = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getTodayMobileCellDataTrafficBytes = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_synchronizeWithCloudImmediately = (IBinder.FIRST_CALL_TRANSACTION + 3);
	}
}
