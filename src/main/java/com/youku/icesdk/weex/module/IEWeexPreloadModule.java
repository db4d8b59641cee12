/*
 * Gives Weex JavaScript two calls that ask NativeBridge where a preloaded resource for a uri and
 * md5 is kept: one returns that local path, the other whether a file exists there. Each answers
 * through the JSCallback with a one-entry map.
 */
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
    public void getFilePath(JSONObject params, JSCallback jSCallback) {
        String uri = params.getString("uri");
        String md5 = params.getString("md5");
        // Boolean.parseBoolean is true only for the text true in any case, so a missing or other
        // value means no unzip.
        boolean needUnzip = Boolean.parseBoolean(params.getString("needUnzip"));
        params.getString("resourceType");
        String localPath = NativeBridge.getLocalPath(uri, md5, needUnzip);
        HashMap result = new HashMap();
        result.put("localPath", localPath);
        jSCallback.invoke(result);
    }

    @JSMethod
    public void isDownloaded(String uri, String md5, String resourceType, JSCallback jSCallback) {
        boolean downloaded;
        try {
            String basePath = NativeBridge.basePath;
            // Here the unzip flag comes from resourceType being exactly zip; any exception while
            // resolving or checking counts as not downloaded.
            downloaded = AppMonitor2.fileExists(NativeBridge.getLocalPath(uri, md5, "zip".equals(resourceType)));
        } catch (Exception e2) {
            e2.printStackTrace();
            downloaded = false;
        }
        HashMap result = new HashMap();
        // The answer is sent as 1 or 0 rather than a boolean.
        result.put("result", downloaded ? 1 : 0);
        jSCallback.invoke(result);
    }

    @Override // com.taobao.weex.common.Destroyable
    public void destroy() {
    }
}
