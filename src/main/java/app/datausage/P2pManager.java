package app.datausage;

import android.text.TextUtils;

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

    /**
     * The accelerator's address to play url through PCDN (live or on-demand), or null when it
     * gives none. When the accelerator refuses, outCode[0] is set to its (negative) reason code.
     */
    public String getP2pUrl(String url, String[] outCode, boolean live) {
        if (TextUtils.isEmpty(url) || accelerator == null) {
            return null;
        }
        int code = live ? accelerator.canPlayLiveWithPcdn() : accelerator.canPlayWithPcdn();
        if (code <= 0) {
            if (outCode != null && outCode.length > 0) {
                outCode[0] = String.valueOf(code);
            }
            return null;
        }
        String address = accelerator.getPcdnAddress(live ? AcceleraterManager.P2P_TYPE_LIVE : AcceleraterManager.P2P_TYPE_VOD, url);
        return TextUtils.isEmpty(address) ? null : address;
    }
}
