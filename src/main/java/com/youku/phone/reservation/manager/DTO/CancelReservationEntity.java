package com.youku.phone.reservation.manager.DTO;

/**
 * A reservation to cancel: its content (id and type), the promotion it belongs to, where the
 * cancel comes from and extra info sent with it.
 */
public class CancelReservationEntity {
    private String contentId;
    private String contentType;
    private String promotionBizId;
    private String src;
    private Object extraInfoStr;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getPromotionBizId() {
        return promotionBizId;
    }

    public void setPromotionBizId(String promotionBizId) {
        this.promotionBizId = promotionBizId;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setExtraInfoStr(Object extraInfo) {
        this.extraInfoStr = extraInfo;
    }

    public Object getExtraInfoStr() {
        return extraInfoStr;
    }
}
