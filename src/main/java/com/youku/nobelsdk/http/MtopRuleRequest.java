/*
 * Request object for the MTOP rules-match call; buildRequestParams sends the rule id list together
 * with the property string from ConfigCenter's property provider.
 */
package com.youku.nobelsdk.http;

import app.core.experiment.ConfigCenter;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRuleRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.youku.rules.match.json";
    public String VERSION = "1.0";
    public String ruleIdList;

    public Map<String, String> buildRequestParams() {
        Map<String, String> feedRequestParams = new HashMap<String, String>(1);
        feedRequestParams.put("ruleIdList", ruleIdList);
        feedRequestParams.put("propertyStr", ConfigCenter.getInstance().getPropertyProvider().getPropertyString());
        return feedRequestParams;
    }
}
