// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.base.model;

public class AdInfo {
    private int adCount;
    public int getAdCount() {
        return adCount;
    }
    private long attributeMask;
    public long getAttributeMask() {
        return attributeMask;
    }
    private java.util.List<com.alimm.xadsdk.base.model.BidInfo> bidInfoList;
    public java.util.List<com.alimm.xadsdk.base.model.BidInfo> getBidInfoList() {
        return bidInfoList;
    }
    public java.util.List<com.alimm.xadsdk.base.model.BidInfo> getBidInfoListByType(int p0) {
        return null;
    }
    private String requestId;
    public String getRequestId() {
        return requestId;
    }
    private java.util.List<com.alimm.xadsdk.base.model.SeatInfo> seatList;
    public java.util.List<com.alimm.xadsdk.base.model.SeatInfo> getSeatList() {
        return seatList;
    }
    public com.alimm.xadsdk.base.model.AdInfo getSplitAdInfo(int p0) {
        return null;
    }
    private int type;
    public int getType() {
        return type;
    }
    private String vipTips;
    public String getVipTips() {
        return vipTips;
    }
}
