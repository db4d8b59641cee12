/*
 * Listener handed to the offline cache replay, holding the ExposeManager.
 */
package ad.offline.expose;

public class OfflineCallback implements OfflineExposeCache.Listener {
    public final ExposeManager manager;

    public OfflineCallback(ExposeManager manager) {
        this.manager = manager;
    }
}
