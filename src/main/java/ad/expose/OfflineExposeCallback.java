/*
 * Holds the manager to pass to the offline send task when the network comes back.
 */
package ad.expose;

import ad.offline.expose.OfflineExposeCache;

/** 离线 : 无网络时，直接单独记录；联网时，发送 */
public class OfflineExposeCallback implements OfflineExposeCache.Callback {
    public final OneAdExposeManager manager;

    public OfflineExposeCallback(OneAdExposeManager manager) {
        this.manager = manager;
    }

}
