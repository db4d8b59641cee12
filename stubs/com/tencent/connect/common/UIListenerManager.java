// Stand-in for the QQ open SDK (com.tencent.connect.common): hands the result an activity got
// back from QQ to the waiting listener. The answer is the JSON text under "key_response"; no data
// means the user went back.
package com.tencent.connect.common;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import share.api.ShareError;
import share.api.ShareResultListener;

public class UIListenerManager {
    private static final UIListenerManager INSTANCE = new UIListenerManager();

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }

    public void handleDataToListener(Intent data, ShareResultListener listener) {
        if (listener == null) {
            return;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        if (response == null) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new ShareError(-4, "unreadable response", response));
        }
    }
}
