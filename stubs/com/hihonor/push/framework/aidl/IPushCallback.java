// Stand-in for the Honor push SDK's AIDL callback (com.hihonor.push.framework.aidl): the push
// service answers a request through it. No push service exists here, so nothing calls it remotely;
// the Stub is a local Binder.
package com.hihonor.push.framework.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPushCallback extends IInterface {
    void onResult(DataBuffer dataBuffer);

    abstract class Stub extends Binder implements IPushCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
