package com.youku.oneadsdk.model.feedback;

import java.io.Serializable;

/**
 * One negative feedback the user gave (e.g. closing an ad): ad type, rule type and when.
 */
public class NegFeedbackRecordInfo implements Serializable {
    private int adType;
    private String ruleType;
    private long timeStamp;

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

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
