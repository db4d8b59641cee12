/*
 * Registers the manager's network listener with the DownloadManager2 singleton; ExposeManager
 * schedules it 10 seconds after construction when offline saving is on.
 */
package ad.offline.expose;

import app.ad.download.DownloadManager2;

public class NetworkListenerTask implements Runnable {
    public final ExposeManager manager;

    public NetworkListenerTask(ExposeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        DownloadManager2.SingletonHolder.INSTANCE.addListener(manager.networkListener);
    }
}
