// Stand-in for the Honor handoff service interface (com.hihonor.android.magicx.connect.handoff):
// the calls an app makes on the system's handoff service once bound.
package com.hihonor.android.magicx.connect.handoff;

import android.os.RemoteException;

public interface IHandoffInterface {
    int registerHandoffService(String packageName) throws RemoteException;

    void unregisterHandoffService(String packageName) throws RemoteException;

    void sendMessage(String packageName, String message) throws RemoteException;
}
