package com.youku.oneadsdk.expose;

import com.alibaba.fastjson.JSON;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.monitor.ExposureInfo;

import java.io.Serializable;
import java.util.List;

/**
 * An exposure that could not be sent and is stored, one JSON line each, to be sent later: the ad
 * (as JSON), its monitors and the exposure type.
 */
public class OfflineExposeInfo implements Serializable {
    public String mAdvItem;
    public List<ExposureInfo> mExposureInfoList;
    public String mExposureType;

    public static OfflineExposeInfo create(AdvItem item, List<ExposureInfo> monitors, String type) {
        OfflineExposeInfo info = new OfflineExposeInfo();
        info.mAdvItem = item == null ? null : JSON.toJSONString(item);
        info.mExposureInfoList = monitors;
        info.mExposureType = type;
        return info;
    }

    /** The stored ad, or null when none was stored. */
    public AdvItem convertToAdvItem() {
        return mAdvItem == null ? null : JSON.parseObject(mAdvItem, AdvItem.class);
    }
}
