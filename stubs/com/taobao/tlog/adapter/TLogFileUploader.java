// Stand-in for the Taobao log SDK's uploader (com.taobao.tlog.adapter): logs are not sent anywhere
// from here. A request is written to android.util.Log and its listener is told it failed.
package com.taobao.tlog.adapter;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TLogFileUploader {

    /** Told how an upload ended. */
    public interface UploadListener {
        void onFailure(String reason);
    }

    public static void uploadLogFile(Context context, Map<String, String> params, UploadListener listener) {
        Log.i("TLogFileUploader", "log upload not available, request: " + params);
        if (listener != null) {
            listener.onFailure("log upload not available");
        }
    }
}
