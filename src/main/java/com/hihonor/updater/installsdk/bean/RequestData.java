/*
 * Holds the one flag sent to the update engine and turns it into a JSON object.
 */
package com.hihonor.updater.installsdk.bean;

import com.hihonor.updater.installsdk.util.Logger2;

import org.json.JSONObject;

/**
* 传递到自升级引擎的参数
*/
public class RequestData {

    /**
     * 在更新引擎页面，是否先显示授权页
     */
    public boolean showAgreement;

    public void setShowAgreement(boolean showAgreement) {
        this.showAgreement = showAgreement;
    }

    /**
     * Builds a new JSONObject on each call; if put throws, the error is only logged and the object
     * is returned without the key.
     */
    public JSONObject writeToJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("showAgreement", showAgreement);
        } catch (Throwable t) {
            Logger2.log("RequestData", "writeToJSON error");
        }
        return json;
    }

}
