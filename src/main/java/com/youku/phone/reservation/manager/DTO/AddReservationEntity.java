package com.youku.phone.reservation.manager.DTO;

public class AddReservationEntity {
    private String contentType;
    public String getContentType() {
        return contentType;
    }
    private String contentId;
    public Object setContentId(String p0) {
        this.contentId = p0;
        return this;
    }

    public String getContentId() {
        return contentId;
    }
    public Object setContentType(String p0) {
        this.contentType = p0;
        return this;
    }
    private Object extraInfoStr;
    public void setExtraInfoStr(Object p0) {
        this.extraInfoStr = p0;
    }
    public void setExtraInfoStr(java.util.HashMap p0) {
        this.extraInfoStr = p0;
    }
    private String promotionBizId;
    public Object setPromotionBizId(String p0) {
        this.promotionBizId = p0;
        return this;
    }

    public String getPromotionBizId() {
        return promotionBizId;
    }
    private String src;
    public void setSrc(String p0) {
        this.src = p0;
    }

    public String getSrc() {
        return src;
    }

    /** The extra info as the provider's extras: a map's entries as strings; null when none was set or it is no map. */
    public java.util.Map<String, String> getExtras() {
        if (!(extraInfoStr instanceof java.util.Map)) {
            return null;
        }
        java.util.Map<String, String> extras = new java.util.HashMap<>();
        for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) extraInfoStr).entrySet()) {
            extras.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        return extras;
    }
}
