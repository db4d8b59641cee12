package com.youku.android.paysdk.payManager.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The cashier the play page shows when a video needs paying, parsed by fastjson from the play
 * page's parameters: what to sell, where to send the user and the tracking values.
 */
public class PayPageVideoCashierEntity implements Serializable {
    private String code;
    private String mode;
    private String url;
    private String pageKey;
    private String activity_code;
    private String show_id;
    private String video_id;
    private List<String> products;
    private List<ProductBuyParam> product_buy_param;
    private String spm;
    private String spm_ok;
    private String spm_cancel;
    private String scm;
    private String sbm;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPageKey() { return pageKey; }
    public void setPageKey(String pageKey) { this.pageKey = pageKey; }
    public String getActivity_code() { return activity_code; }
    public void setActivity_code(String activity_code) { this.activity_code = activity_code; }
    public String getShow_id() { return show_id; }
    public void setShow_id(String show_id) { this.show_id = show_id; }
    public String getVideo_id() { return video_id; }
    public void setVideo_id(String video_id) { this.video_id = video_id; }
    /** Products as "productId_skuId" strings. */
    public List<String> getProducts() { return products; }
    public void setProducts(List<String> products) { this.products = products; }
    public List<ProductBuyParam> getProduct_buy_param() { return product_buy_param; }
    public void setProduct_buy_param(List<ProductBuyParam> product_buy_param) { this.product_buy_param = product_buy_param; }
    public String getSpm() { return spm; }
    public void setSpm(String spm) { this.spm = spm; }
    public String getSpm_ok() { return spm_ok; }
    public void setSpm_ok(String spm_ok) { this.spm_ok = spm_ok; }
    public String getSpm_cancel() { return spm_cancel; }
    public void setSpm_cancel(String spm_cancel) { this.spm_cancel = spm_cancel; }
    public String getScm() { return scm; }
    public void setScm(String scm) { this.scm = scm; }
    public String getSbm() { return sbm; }
    public void setSbm(String sbm) { this.sbm = sbm; }
}
