package app.datausage;

import com.youku.service.acc.AcceleraterManager;

import app.core.context.holder.AppContextHolder;

/**
 * The player's view of the P2P/PCDN accelerator: whether a video may be played through it.
 */
public class P2pManager {
    private static volatile P2pManager instance;

    /** The accelerator service, which gives the PCDN addresses. */
    public final AcceleraterManager accelerator = AcceleraterManager.getInstance(AppContextHolder.context);

    public static P2pManager getInstance() {
        if (instance == null) {
            synchronized (P2pManager.class) {
                if (instance == null) {
                    instance = new P2pManager();
                }
            }
        }
        return instance;
    }

    /**
     * True when the accelerator allows PCDN for on-demand videos (type 1): its prerequisites pass
     * and the "p2p_vod" switch is on. A negative code says why not.
     */
    public boolean canUsePcdnForVod() {
        return accelerator != null && accelerator.canPlayWithPcdn() > 0;
    }
}
