package com.youku.android.ykadsdk.dto;

import java.io.Serializable;
import java.util.List;

/**
 * An ad response for a CMS page: the seats and their bids.
 */
public class CMSAdDTO implements Serializable {
    public List<SeatBidDTO> seatbid;
}
