/*
 * Parses the negative-feedback block of a fastjson object into a NegativeFeedbackInfo. Its fields
 * are private and are reached only through getters and setters. formatNegativeFeedbackInfo writes
 * through the setters, so any logic later added to a setter also runs during parsing. The class is
 * Serializable, so its private fields are carried by Java serialization.
 */
package com.youku.arch.pom.item.property;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;

import java.io.Serializable;

/**
 * 负反馈
 *
 */
public class NegativeFeedbackInfo implements Serializable{

    /**
     * Set from the cmsServiceType key; null when that key is absent.
     */
    private String cmsServiceType;
    /**上报额外内容*/
    private String context;
    /**上报地址*/
    private String reportApi;
    /**拉取负反馈内容地址*/
    private String requestApi;
    private String style;

    /**
     * Returns null for null input. Each of the five keys is copied only when present, so an absent
     * key leaves its field null. A present key goes through optString with an empty-string
     * fallback; {"style":"a"} gives style "a" and leaves the other four null.
     */
    public static NegativeFeedbackInfo formatNegativeFeedbackInfo(JSONObject jsonObject){
        NegativeFeedbackInfo negativeFeedbackInfo = null;
        if(null == jsonObject){
            return negativeFeedbackInfo;
        }else{
            negativeFeedbackInfo = new NegativeFeedbackInfo();
            if(jsonObject.containsKey("cmsServiceType")){
                negativeFeedbackInfo.setCmsServiceType(DebugModule.optString(jsonObject, "cmsServiceType", ""));
            }
            if(jsonObject.containsKey("context")){
                negativeFeedbackInfo.setContext(DebugModule.optString(jsonObject, "context", ""));
            }
            if(jsonObject.containsKey("reportApi")){
                negativeFeedbackInfo.setReportApi(DebugModule.optString(jsonObject, "reportApi", ""));
            }
            if(jsonObject.containsKey("requestApi")){
                negativeFeedbackInfo.setRequestApi(DebugModule.optString(jsonObject, "requestApi", ""));
            }
            if(jsonObject.containsKey("style")){
                negativeFeedbackInfo.setStyle(DebugModule.optString(jsonObject, "style", ""));
            }
            return negativeFeedbackInfo;
        }
    }

    public String getCmsServiceType() {
        return cmsServiceType;
    }

    public String getContext() {
        return context;
    }

    public String getReportApi() {
        return reportApi;
    }

    public String getRequestApi() {
        return requestApi;
    }

    public String getStyle() {
        return style;
    }

    /**
     * Each setter only assigns its field, so calling it after parsing overwrites the parsed value.
     */
    public void setCmsServiceType(String cmsServiceType) {
        this.cmsServiceType = cmsServiceType;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setReportApi(String reportApi) {
        this.reportApi = reportApi;
    }

    public void setRequestApi(String requestApi) {
        this.requestApi = requestApi;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
