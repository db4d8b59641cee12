package com.youku.planet.upload.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The result of one finished upload, handed across the upload service's binder.
 */
public interface UploadResult extends IInterface {

    String getId() throws RemoteException;

    String getUploadUrl() throws RemoteException;

    String getFilePath() throws RemoteException;

    int getFileType() throws RemoteException;

    String getUType() throws RemoteException;

    /** Base of the binder-side implementations. */
    abstract class Stub extends Binder implements UploadResult {
        public static final String DESCRIPTOR = "com.youku.planet.upload.aidl.UploadResult";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UploadResult asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof UploadResult ? (UploadResult) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
