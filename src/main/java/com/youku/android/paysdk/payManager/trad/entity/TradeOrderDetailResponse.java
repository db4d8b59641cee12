package com.youku.android.paysdk.payManager.trad.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of a paid order: its products (a JSON object of product id to ProductInfo) and the
 * validity periods of the benefits it bought.
 */
public class TradeOrderDetailResponse implements Serializable {
    private String productMap;
    private List<BenefitValidityPeriodsBean> benefitValidityPeriods;

    public String getProductMap() { return productMap; }
    public void setProductMap(String productMap) { this.productMap = productMap; }
    public List<BenefitValidityPeriodsBean> getBenefitValidityPeriods() { return benefitValidityPeriods; }
    public void setBenefitValidityPeriods(List<BenefitValidityPeriodsBean> benefitValidityPeriods) { this.benefitValidityPeriods = benefitValidityPeriods; }

    /** How long one bought benefit is valid, as text to show. */
    public static class BenefitValidityPeriodsBean implements Serializable {
        private String validPeriod;

        public String getValidPeriod() { return validPeriod; }
        public void setValidPeriod(String validPeriod) { this.validPeriod = validPeriod; }
    }

    /** One product of the order. */
    public static class ProductInfo implements Serializable {
        private String title;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }

    /** The order's payment; payState "3" means paid. */
    private PayOrderBean payOrder;
    public PayOrderBean getPayOrder() { return payOrder; }
    public void setPayOrder(PayOrderBean payOrder) { this.payOrder = payOrder; }

    public static class PayOrderBean implements Serializable {
        private String payState;
        public String getPayState() { return payState; }
        public void setPayState(String payState) { this.payState = payState; }
    }
}
