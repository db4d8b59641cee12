// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): an exposure kept for sending later; the ad
// travels as its JSON text so the record can be written to and read from a file line.
package com.alimm.xadsdk.base.expose;

import com.alibaba.fastjson.JSON;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.MonitorInfo;

import java.util.ArrayList;
import java.util.List;

public class OfflineExposeInfo {
    public String mAdvItem;
    public List<MonitorInfo> mExposureInfoList;
    public String mExposureType;

    public BidInfo convertToAdvItem() {
        return mAdvItem == null ? null : JSON.parseObject(mAdvItem, BidInfo.class);
    }

    /** Null when there is no ad to keep. */
    public static OfflineExposeInfo create(BidInfo bidInfo, List<MonitorInfo> monitors, String exposureType) {
        if (bidInfo == null) {
            return null;
        }
        OfflineExposeInfo info = new OfflineExposeInfo();
        info.mAdvItem = JSON.toJSONString(bidInfo);
        info.mExposureInfoList = monitors == null ? null : new ArrayList<>(monitors);
        info.mExposureType = exposureType;
        return info;
    }
}
