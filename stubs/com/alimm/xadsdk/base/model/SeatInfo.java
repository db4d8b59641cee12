// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): one seat (bidder) of an ad response and its bids.
package com.alimm.xadsdk.base.model;

import java.util.List;

public class SeatInfo {
    private List<BidInfo> bidList;

    public List<BidInfo> getBidList() {
        return bidList;
    }

    public void setBidList(List<BidInfo> bidList) {
        this.bidList = bidList;
    }
}
