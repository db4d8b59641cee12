// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.base.expose;

public class OfflineExposeInfo {
    public java.util.List<com.alimm.xadsdk.base.model.MonitorInfo> mExposureInfoList;
    public String mExposureType;
    public Object convertToAdvItem() {
        return null;
    }
    public static com.alimm.xadsdk.base.expose.OfflineExposeInfo create(com.alimm.xadsdk.base.model.BidInfo p0, java.util.List p1, String p2) {
        return null;
    }
}
