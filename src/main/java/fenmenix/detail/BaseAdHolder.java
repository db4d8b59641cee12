/*
 * Holds a host and the ad and bid it currently serves; reset only calls clearState, which nulls
 * both ad fields and keeps host.
 */
package fenmenix.detail;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;

import ad.paster.PlayerAdContext;

public abstract class BaseAdHolder {
    public PlayerAdContext host;
    public AdInfo adInfo;
    public BidInfo bidInfo;

    public BaseAdHolder(PlayerAdContext host) {
        this.host = host;
    }

    public void clearState() {
        adInfo = null;
        bidInfo = null;
    }

    public void reset() {
        clearState();
    }
}
