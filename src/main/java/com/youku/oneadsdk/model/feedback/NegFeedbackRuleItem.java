package com.youku.oneadsdk.model.feedback;

import java.io.Serializable;

/**
 * One negative-feedback rule: for an ad type and rule type, how long (during, in unit
 * "second", "minute" or hours otherwise) a feedback record keeps blocking the ad.
 */
public class NegFeedbackRuleItem implements Serializable {
    private int adType;
    private String ruleType;
    private String unit;
    private int during;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getDuring() {
        return during;
    }

    public void setDuring(int during) {
        this.during = during;
    }
}
