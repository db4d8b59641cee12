package lib.ext.ad.vase.lunbo.vb.delegate;

import java.util.ArrayList;
import java.util.List;

/** The carousel VB ad delegates that have an ad attached; clear releases them all. */
public class VbAdManager {

    private static final VbAdManager INSTANCE = new VbAdManager();

    private final List<VbAdDelegate> delegates = new ArrayList<>();

    public static VbAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(VbAdDelegate delegate) {
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void clear() {
        List<VbAdDelegate> attached;
        synchronized (this) {
            attached = new ArrayList<>(delegates);
            delegates.clear();
        }
        for (VbAdDelegate delegate : attached) {
            delegate.release();
        }
    }
}
