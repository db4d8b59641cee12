// Stand-in for the Alibaba umbrella monitoring SDK (com.alibaba.android.umbrella.trace): the
// description of one monitored business point, sent as JSON with its success or failure.
package com.alibaba.android.umbrella.trace;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class UmbrellaInfo {
    public String tagId;
    public String tagVersion;
    public String mainBizName;
    public String childBizName;
    public String featureType;
    public String samplingRate;
    public String invokePage;
    public String invokePageUrl;
    public Map<String, String> args;
    public String umbVersion;

    /** builder: unused by this stand-in (the fields are set directly). */
    public UmbrellaInfo(Object builder) {
    }

    /** The set fields as a JSON object text; null fields are left out. */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        json.put("tagId", tagId);
        json.put("tagVersion", tagVersion);
        json.put("mainBizName", mainBizName);
        json.put("childBizName", childBizName);
        json.put("featureType", featureType);
        json.put("samplingRate", samplingRate);
        json.put("invokePage", invokePage);
        json.put("invokePageUrl", invokePageUrl);
        json.put("args", args);
        json.put("umbVersion", umbVersion);
        return json.toJSONString();
    }
}
