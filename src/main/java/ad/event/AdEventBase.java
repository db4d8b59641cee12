/*
 * Base for ad events: the constructor sets only the position, and adInfo and bidInfo stay null
 * until assigned.
 */
package ad.event;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;

public abstract class AdEventBase {
    public int position;
    public AdInfo adInfo;
    public BidInfo bidInfo;

    public AdEventBase(int position) {
        this.position = position;
    }
}
