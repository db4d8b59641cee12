/*
 * Data for one product row: setters fill the title, price, cover, sold count and a download link
 * as plain strings, and the tab model records which multi-screen tab the row belongs to. The link
 * to open on click is not a field of its own; getJumpUrl reads it from the inherited action bean.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.goods;

import android.text.TextUtils;

import com.youku.commomui.mvp.BaseModel;

public class GoodsItemModel extends BaseModel {
    /** The tab of the multi-screen page the row belongs to. */
    private com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel tabModel;

    public com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel getTabModel() {
        return tabModel;
    }

    public void setTabModel(com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel tabModel) {
        this.tabModel = tabModel;
    }


    /**
     * Price and sold count are kept as display strings; this model does no parsing or formatting.
     */
    private String goodsTitle;
    private String goodsPrice;
    private String goodsCover;
    private String totalSoldQuantity;
    private String downloadUrl;

    /**
     * Returns the inherited action bean's value, or the empty string when there is no bean or its
     * value is empty, so callers never get null from here.
     */
    public String getJumpUrl() {
        if (getActionBean() != null && !TextUtils.isEmpty(getActionBean().getValue())) {
            return getActionBean().getValue();
        }
        return "";
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public void setGoodsCover(String goodsCover) {
        this.goodsCover = goodsCover;
    }

    public String getTotalSoldQuantity() {
        return totalSoldQuantity;
    }

    public void setTotalSoldQuantity(String totalSoldQuantity) {
        this.totalSoldQuantity = totalSoldQuantity;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
