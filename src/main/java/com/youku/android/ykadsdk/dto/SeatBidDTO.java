package com.youku.android.ykadsdk.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One seat of an ad response and its bids, bound by fastjson.
 */
public class SeatBidDTO implements Serializable {
    public List<BidDTO> bid;
}
