/*
 * Answers getApiVersion with the fixed string "1.3.4" under the key "version".
 */
package com.hihonor.hm.h5.container.js.method;

import webview.jsbridge.BaseJsMethod;

import org.json.JSONObject;

public class AppMethods extends BaseJsMethod {
    public void getApiVersion(JSONObject args) {
        callbackSuccess("version", "1.3.4");
    }
}
