package com.youku.phone.reservation.manager.DTO;

public class AddReservationEntity {
    private String contentType;
    public String getContentType() {
        return contentType;
    }
    private String contentId;
    public Object setContentId(String p0) {
        return null;
    }
    public Object setContentType(String p0) {
        return null;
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
        return null;
    }
    private String src;
    public void setSrc(String p0) {
        this.src = p0;
    }
}
