package com.youku.icesdk.weex.module;

import app.main.ice.preload.local.NativeBridge;
import homebottomnav.util.AppMonitor2;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;

public class IEWeexPreloadModule extends WXModule implements Destroyable {
    @JSMethod
    public void getFilePath(JSONObject jSONObject, JSCallback jSCallback) {
        String string = jSONObject.getString("uri");
        String string2 = jSONObject.getString("md5");
        // A missing value, or anything other than "true" in any letter case, parses to false, so
        // the path is looked up without unzipping.
        boolean parseBoolean = Boolean.parseBoolean(jSONObject.getString("needUnzip"));
        jSONObject.getString("resourceType");
        String localPath = NativeBridge.getLocalPath(string, string2, parseBoolean);
        HashMap hashMap = new HashMap();
        hashMap.put("localPath", localPath);
        jSCallback.invoke(hashMap);
    }

    @JSMethod
    public void isDownloaded(String str, String str2, String str3, JSCallback jSCallback) {
        boolean z;
        try {
            String basePath = NativeBridge.basePath;
            z = AppMonitor2.fileExists(NativeBridge.getLocalPath(str, str2, "zip".equals(str3)));
        } catch (Exception e2) {
            e2.printStackTrace();
            z = false;
        }
        HashMap hashMap = new HashMap();
        // JS receives 1 or 0, not a boolean. A lookup that throws is reported as 0.
        hashMap.put("result", z ? 1 : 0);
        jSCallback.invoke(hashMap);
    }

    @Override // com.taobao.weex.common.Destroyable
    public void destroy() {
    }
}
