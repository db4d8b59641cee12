// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.base.model;

public class InteractionCreativeInfo {
    private java.util.Map attributeMap;
    public java.util.Map getAttributeMap() {
        return attributeMap;
    }
    private long endTime;
    public long getEndTime() {
        return endTime;
    }
    private String gestureDeepLink;
    public String getGestureDeepLink() {
        return gestureDeepLink;
    }
    private String gestureLink;
    public String getGestureLink() {
        return gestureLink;
    }
    private java.util.Map<String, String> goodsInfo;
    public java.util.Map<String, String> getGoodsInfo() {
        return goodsInfo;
    }
    private String itemId;
    public String getItemId() {
        return itemId;
    }
    private com.alimm.xadsdk.base.model.CreativeItem lottieZipCreativeInfo;
    public com.alimm.xadsdk.base.model.CreativeItem getLottieZipCreativeInfo() {
        return lottieZipCreativeInfo;
    }
    private long startTime;
    public long getStartTime() {
        return startTime;
    }
    private Object type;
    public Object getType() {
        return type;
    }
    private CharSequence useJs;
    public CharSequence getUseJs() {
        return useJs;
    }
}
