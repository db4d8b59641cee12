// Stand-in for the OPPO synergy engine's relay service binder (com.oplus.synergy.engine): reports
// the state of the relay channel to nearby devices (1 when usable).
package com.oplus.synergy.engine;

import android.os.RemoteException;

public interface IRelayService {
    int checkChannelStatus() throws RemoteException;
}
