package com.youku.android.paysdk.payManager.trad.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One product line of an order.
 */
public class Product implements Serializable {
    private String productId;
    private String skuId;
    private int quantity;
    private String cycleBuyType;
    private List<Promotion> promotions;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getSkuId() { return skuId; }
    public void setSkuId(String skuId) { this.skuId = skuId; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
    public String getCycleBuyType() { return cycleBuyType; }
    public void setCycleBuyType(String cycleBuyType) { this.cycleBuyType = cycleBuyType; }
    public List<Promotion> getPromotions() { return promotions; }
    public void setPromotions(List<Promotion> promotions) { this.promotions = promotions; }
}
