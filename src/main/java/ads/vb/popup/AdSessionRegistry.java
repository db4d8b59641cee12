/*
 * Hands out one AdViewHost and one AdViewController per slot id, creating a VbAdDataManager or a
 * CoverAdPresenter on the first request for that id and returning the same object afterwards. Each
 * map is locked on itself, so two threads asking for a new slot at the same moment still end up
 * sharing one instance.
 */
package ads.vb.popup;

import ad.play.api.AdViewController;
import ad.play.api.AdViewHost;

import java.util.HashMap;
import java.util.Map;

public class AdSessionRegistry {

    public final Map<String, AdViewHost> hosts = new HashMap<>();
    public final Map<String, AdViewController> controllers = new HashMap<>();

    public static AdSessionRegistry instance = new AdSessionRegistry();

    public AdViewHost getHost(String slotId) {
        synchronized (hosts) {
            AdViewHost t = hosts.get(slotId);
            if (t == null) {
                t = new VbAdDataManager(slotId);
                hosts.put(slotId, t);
            }
            return t;
        }
    }

    public AdViewController getController(String slotId) {
        synchronized (controllers) {
            AdViewController c = controllers.get(slotId);
            if (c == null) {
                c = new CoverAdPresenter(slotId);
                controllers.put(slotId, c);
            }
            return c;
        }
    }

}
