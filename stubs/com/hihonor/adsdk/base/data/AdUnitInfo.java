// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.data): an ad unit (slot) a request
// was made for.
package com.hihonor.adsdk.base.data;

public class AdUnitInfo {
    private String adType;
    private String adUnitId;
    private int dataType;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
