/*
 * Sends an AdRequest as a POST through the NetworkClient from AlibcMtop and maps each response to
 * one MtopResult callback. Login, caching and auth are off on the request, since dispatchWithLogin
 * settles login before calling here. The caller sets fromLogin first, and the listener copies it
 * into fromSession.
 */
package ad.interaction;

import android.text.TextUtils;

import com.ali.auth.third.core.service.impl.CredentialManager;
import com.alibaba.baichuan.android.trade.adapter.mtop.AlibcMtop;
import com.alibaba.baichuan.android.trade.adapter.mtop.NetworkClient;
import com.alibaba.baichuan.android.trade.adapter.mtop.NetworkRequest;
import com.alibaba.baichuan.android.trade.adapter.mtop.NetworkResponse;

import app.interaction.callback.InteractionCallback;
import app.interaction.log.InteractionLog;
import app.ad.log.AdLog;
import app.common.helpers.MiscUtils;

import org.json.JSONObject;

public class MtopSender {

    /**
     * Read by the listener when the response arrives, not when the request is sent.
     */
    public boolean fromLogin = false;

    /**
     * 通过百川发起请求
     */
    public void sendWithBaichuan(final AdRequest adRequest, final InteractionCallback callback) {
        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.apiName = adRequest.apiName;
        networkRequest.apiVersion = adRequest.apiVersion;
        networkRequest.needLogin = false;
        networkRequest.needCache = false;
        networkRequest.needAuth = false;
        networkRequest.requestType = 1;
        networkRequest.isPost = true;
        networkRequest.timeOut = 4;
        networkRequest.extHeaders = null;
        //设置请求参数
        networkRequest.paramMap = adRequest.params;
        // The request's own map is handed over; an asac key, whatever its value, turns on needWua,
        // matching the asac test in dispatchMtop.
        if(networkRequest.paramMap.containsKey("asac")) {
            networkRequest.needWua = true;
        }
        if(AdLog.enabled){
            MiscUtils.newBuilder("sendMtopByBc: params = ").append(adRequest.params).toString();
        }
        NetworkClient.NetworkRequestListener listener = new NetworkClient.NetworkRequestListener() {
            @Override
            public void onSuccess(int i, NetworkResponse networkResponse) {
                MtopResult mtopResult = new MtopResult(adRequest.apiType);
                mtopResult.fromSession = fromLogin;

                // The raw JSON stays as the message on success and on a non-zero status, and is
                // replaced by "unknown error" when parsing fails.
                mtopResult.message = networkResponse.jsonData;
                try {
                    JSONObject jsonObject = new JSONObject(networkResponse.jsonData);
                    String status = jsonObject.getString("status");
                    // Both keys are required: a missing msg throws and gives -7 even when status
                    // is "0".
                    String msg = jsonObject.getString("msg");
                    if (TextUtils.equals(status, "0")) {
                        mtopResult.errorCode = 0;
                        callback.onSuccess(mtopResult);
                    } else {
                        // E.g. status "1001" gives 1001, while a non-numeric status keeps -8.
                        int errorCode = -8;//服务器返回
                        try {
                            //可能不是int
                            errorCode = Integer.parseInt(status);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mtopResult.errorCode = errorCode;
                        callback.onFail(mtopResult);
                    }
                } catch (Exception e) {
                    mtopResult.errorCode = -7;//解析异常
                    mtopResult.message = "unknown error";
                    callback.onFail(mtopResult);
                }
            }

            //一个NetworkResponse对象包括了无网络中断、mtop系统异常、自定义 code或者http错误码
            @Override
            public void onError(int i, NetworkResponse networkResponse) {
                MtopResult mtopResult = new MtopResult(adRequest.apiType);
                mtopResult.fromSession = fromLogin;

                if(networkResponse == null){
                    mtopResult.errorCode = -10;
                    mtopResult.message = "";
                    callback.onFail(mtopResult);
                }else{
                    mtopResult.message = networkResponse.errorMsg;
                    if(InteractionLog.enabled) {
                        networkResponse.toString();
                    }
                    try {
                        // An expired session logs out through CredentialManager and fails with -6
                        // instead of a numeric code.
                        if(TextUtils.equals(networkResponse.errorCode,"FAIL_SYS_SESSION_EXPIRED")){
                            //登录态失效
                            CredentialManager.INSTANCE.logout();
                            mtopResult.errorCode = -6;
                        }else{
                            // A null or non-numeric error code throws here and ends as -9, with
                            // the exception text replacing errorMsg.
                            mtopResult.errorCode = Integer.valueOf(networkResponse.errorCode);
                        }
                    } catch (Exception e) {
                        mtopResult.errorCode = -9;
                        mtopResult.message = e.toString();
                    }finally {
                        // finally makes every non-null error response end in exactly one onFail,
                        // whichever branch set the code.
                        callback.onFail(mtopResult);
                    }
                }
            }
        };

        NetworkClient mNetworkClient = AlibcMtop.getInstance();
        mNetworkClient.sendRequest(listener, networkRequest);
    }
}
