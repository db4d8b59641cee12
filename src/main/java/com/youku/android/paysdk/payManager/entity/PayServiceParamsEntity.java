package com.youku.android.paysdk.payManager.entity;

import com.youku.android.paysdk.payManager.trad.entity.Product;

import java.io.Serializable;
import java.util.List;

/**
 * Params of a pay-service call, sent as JSON: the activity, the products to buy, the tracking
 * tags and the biz.
 */
public class PayServiceParamsEntity implements Serializable {
    private String activityCode;
    private List<Product> products;
    /** Tracking tags, e.g. "scm*...,spm*...". */
    private String tags;
    private String biz;

    public String getActivityCode() { return activityCode; }
    public void setActivityCode(String activityCode) { this.activityCode = activityCode; }
    public List<Product> getProducts() { return products; }
    public void setProducts(List<Product> products) { this.products = products; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getBiz() { return biz; }
    public void setBiz(String biz) { this.biz = biz; }
}
