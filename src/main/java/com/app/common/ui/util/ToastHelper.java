package com.app.common.ui.util;

import android.os.Bundle;

import com.app.bridge.net.params.common.NativeBridge;

import java.util.Map;

/**
 * Request param helpers of the channel pages.
 */
public class ToastHelper {

    /** Copies every entry of the bundle into params (a null bundle adds nothing). */
    public static void mergeBundle(Map<String, Object> params, Bundle bundle) {
        if (params == null || bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            params.put(key, bundle.get(key));
        }
    }

    /** Adds the common request params (see NativeBridge.addCommonParams). */
    public static void appendParams(Map<String, Object> params) {
        NativeBridge.addCommonParams(params);
    }
}
