// Stand-in for the Huawei cast SDK (com.huawei.android.airsharing.api): hears the remote player of
// a cast; a listener is a binder Stub so the cast service could call it from its process.
package com.huawei.android.airsharing.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAidlMediaPlayerListener extends IInterface {
    void onBufferedPositionChanged(int position) throws RemoteException;

    void onError(NotificationInfo info) throws RemoteException;

    void onMediaItemChanged(NotificationInfo info) throws RemoteException;

    void onPlayInfoUpdated(String code, NotificationInfo info) throws RemoteException;

    void onPositionChanged(int position) throws RemoteException;

    void onRateChanged(float rate) throws RemoteException;

    void onRepeatModeChanged(String mode) throws RemoteException;

    void onStateChanged(NotificationInfo info) throws RemoteException;

    void onVolumeChanged(int volume) throws RemoteException;

    void onVolumeMutedChanged(boolean muted) throws RemoteException;

    abstract class Stub extends Binder implements IAidlMediaPlayerListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
