package com.youku.oneadsdk.model.feedback;

import java.io.Serializable;
import java.util.List;

/**
 * The negative-feedback rule list the server answers with, and its request id.
 */
public class NegFeedbackRuleInfo implements Serializable {
    private String reqId;
    private List<NegFeedbackRuleItem> val;

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public List<NegFeedbackRuleItem> getVal() {
        return val;
    }

    public void setVal(List<NegFeedbackRuleItem> val) {
        this.val = val;
    }
}
