// Stand-in for the Huawei framework's one-hop callback interface (android.emcom, EMUI only): the
// binder callback through which the one-hop service hands the app a message sent from another
// device (a JSON string).
package android.emcom;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOneHopAppCallback extends IInterface {

    void onOneHopReceived(String data) throws RemoteException;

    abstract class Stub extends Binder implements IOneHopAppCallback {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
