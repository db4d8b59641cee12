/*
 * Pairs an ad's bid with its landing infos and gives each instance a fixed priority of 2 and a
 * sequential id from one shared atomic counter; the one-argument constructor takes the landing
 * infos from the bid.
 */
package ad.model;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.LandingInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class AdItem2 {


    public static AtomicLong idCounter = new AtomicLong(0);

    public int priority;

    public long id;

    public List<LandingInfo> landingInfos;

    public BidInfo bidInfo;

    public AdItem2(BidInfo bidInfo) {
        this(bidInfo.getLandingInfo(), bidInfo);
    }

    public AdItem2(List<LandingInfo> itemInfo, BidInfo bidInfo) {
        priority = 2;
        id = idCounter.getAndIncrement();

        this.landingInfos = itemInfo;
        this.bidInfo = bidInfo;

    }

}
