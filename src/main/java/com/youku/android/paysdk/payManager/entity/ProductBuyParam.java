package com.youku.android.paysdk.payManager.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One product the play-page cashier sells, parsed by fastjson: its product and sku ids and the
 * promotions the user picked for it.
 */
public class ProductBuyParam implements Serializable {
    private String product_id;
    private String sku_id;
    private List<PromotionParam> selected_promotion_param;

    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getSku_id() { return sku_id; }
    public void setSku_id(String sku_id) { this.sku_id = sku_id; }
    public List<PromotionParam> getSelected_promotion_param() { return selected_promotion_param; }
    public void setSelected_promotion_param(List<PromotionParam> list) { this.selected_promotion_param = list; }

    /** A picked promotion: its activity and the id under which the user received it. */
    public static class PromotionParam implements Serializable {
        private String activity_id;
        private String receiving_id;

        public String getActivity_id() { return activity_id; }
        public void setActivity_id(String activity_id) { this.activity_id = activity_id; }
        public String getReceiving_id() { return receiving_id; }
        public void setReceiving_id(String receiving_id) { this.receiving_id = receiving_id; }
    }
}
