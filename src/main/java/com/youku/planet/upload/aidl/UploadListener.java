package com.youku.planet.upload.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Hears the progress and the end of one upload of the upload service.
 */
public interface UploadListener extends IInterface {

    void onSuccess(UploadResult uploadResult) throws RemoteException;

    void onFailed(String message) throws RemoteException;

    /** Progress in percent. */
    void onNewProgress(int progress) throws RemoteException;

    void onProgress(long current, long total) throws RemoteException;

    /** Base of the caller-side listeners. */
    abstract class Stub extends Binder implements UploadListener {
        public static final String DESCRIPTOR = "com.youku.planet.upload.aidl.UploadListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UploadListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof UploadListener ? (UploadListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
