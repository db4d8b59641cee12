package com.youku.planet.upload.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The upload service's interface: starts audio, video and image uploads, each keyed by its local
 * file path, and cancels or deletes them by that key.
 */
public interface PlanetUploadAIDL extends IInterface {

    void setUserId(long userId) throws RemoteException;

    void cancel(String localId) throws RemoteException;

    void deleteTask(String localId) throws RemoteException;

    void uploadAudioAsync(String audioPath, String bizId, String md5, String deviceId,
                          UploadListener listener) throws RemoteException;

    void uploadVideoAsync(String videoPath, String videoCoverPath, String bizId,
                          UploadListener listener) throws RemoteException;

    void uploadVideoAsyncWithClientId(String videoPath, String videoCoverPath, String bizId,
                                      int clientId, UploadListener listener) throws RemoteException;

    void uploadImageAsync(String imagePath, String bizId, String md5, String deviceId,
                          UploadListener listener) throws RemoteException;

    void uploadImageAsyncWithCompress(String imagePath, String bizId, String md5, String deviceId,
                                      UploadListener listener, boolean compress, String extra)
            throws RemoteException;

    String uploadImageSync(String imagePath, String bizId, String md5, String deviceId,
                           UploadListener listener) throws RemoteException;

    String uploadImageSyncWithCompress(String imagePath, String bizId, String md5,
                                       String deviceId, UploadListener listener, boolean compress,
                                       String extra) throws RemoteException;

    /** Base of the service-side implementation. */
    abstract class Stub extends Binder implements PlanetUploadAIDL {
        public static final String DESCRIPTOR = "com.youku.planet.upload.aidl.PlanetUploadAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PlanetUploadAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof PlanetUploadAIDL ? (PlanetUploadAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
