// Stand-in for the Honor app updater SDK (outside SDK): the system updater's progress service
// interface, kept while an update is monitored; a(command, extras) sends it a command (6101 asks it
// to show its permission page).
package com.honor.updater.upsdk.l;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface a_2 extends IInterface {

    void a(int command, Bundle extras) throws RemoteException;
}
