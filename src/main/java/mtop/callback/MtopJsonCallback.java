/*
 * Handles the finished network request for a scan and routes the outcome to the scan screen. On
 * API success with a non-empty data object, it turns the data into JSON text, parses that text
 * with JSON.parseObject into dataClass, and posts a ScanResultRunnable with the text on the
 * activity's UI thread. An empty or missing data object, or any failed response, goes to
 * ScanResultListener.handleResult instead.
 */
package mtop.callback;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import qr.scan.ui.ScanResultListener;
import qr.scan.ui.ScanResultRunnable;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Mtop请求结束的回调，解析返回的数据并通知扫码结果
 */
public final class MtopJsonCallback implements e_2 {
    /**
     * Target type given to JSON.parseObject on every successful response that has data.
     */
    public final Class dataClass;

    /**
     * When not null, this must be a ScanResultListener, because both paths cast it to that class.
     * When null, no outcome is reported at all.
     */
    public final ResultListener listener;

    public MtopJsonCallback(Class dataClass, ResultListener listener) {
        this.dataClass = dataClass;
        this.listener = listener;
    }

    @Override
    public void onFinished(i_2 mtopResult, Object object) {
        MtopResponse response = mtopResult.a;
        response.getApi();
        response.getResponseCode();
        response.getRetCode();
        if (response.isApiSuccess()) {
            JSONObject json = response.getDataJsonObject();
            if (json != null) {
                json.length();
            }
            // An empty object such as {} has length 0 and takes the else branch, like missing
            // data. The listener then gets (null, null), which it shows as the text "null, null".
            if (json != null && json.length() != 0) {
                String jsonString = json.toString();
                JSON.parseObject(jsonString, dataClass);
                json.toString();
                if (listener != null) {
                    ScanResultListener scanListener = (ScanResultListener) listener;
                    Activity activity = scanListener.fragment.getActivity();
                    // If the fragment is detached, getActivity returns null and the success result
                    // is dropped without any notice.
                    if (activity != null) {
                        activity.runOnUiThread(new ScanResultRunnable(scanListener, jsonString));
                    }
                }
            } else {
                if (listener != null) {
                    ((ScanResultListener) listener).handleResult(null, null);
                }
            }
        } else {
            if (response.isSessionInvalid()) {
                // 会话无效
            } else if (response.isSystemError() || response.isNetworkError() || response.isExpiredRequest() || response.is41XResult() || response.isApiLockedResult() || response.isMtopSdkError()) {
                // 系统或网络错误
            } else {
                // 其他错误
            }
            // Every failure kind (invalid session, system or network error, or other) ends in this
            // same call with the response's ret code and message.
            if (listener != null) {
                String retCode = response.getRetCode();
                String retMsg = response.getRetMsg();
                ((ScanResultListener) listener).handleResult(retCode, retMsg);
            }
        }
    }
}
