package com.youku.pha.features.jsbridge;

import app.pha.sdk.core.bridge.PhaBridgeUtils;
import app.pha.sdk.core.page.PhaPage;
import c.q0.g4.util.AppUtils2;

/** The JS bridge of PHA pages ("PHAJSBridge"/"PHABridge"): hands "namespace.method" calls to the app's bridge. */
public class KuPHAJSBridge {

    public void execute(PhaPage page, String action, String params, PhaBridgeUtils.PhaBridgeCallback callback) {
        AppUtils2.invokePhaBridge(page, action, params, callback);
    }
}
