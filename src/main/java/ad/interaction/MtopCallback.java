/*
 * Turns responses to requests sent by dispatchMtop into MtopResult callbacks and stats events. All
 * three response methods go through handleResponse, and only onSuccess counts as business success.
 * The callback usually gets two calls, a type-0 success saying the session held and then the
 * request's own result; a null response or a login failure gives one. The params map is the stats
 * map built in dispatchMtop, and status fields are written into it before each report.
 */
package ad.interaction;

import android.text.TextUtils;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.interaction.callback.InteractionCallback;
import app.interaction.log.InteractionLog;
import app.stats.AdStatsReporter;

import org.json.JSONObject;

public class MtopCallback implements c.i0.h0.e.a_2 {
    public final MtopSender sender;
    public final InteractionCallback callback;
    /**
     * Raw map shared with dispatchMtop and written to here.
     */
    public final Map params;
    public final AdRequest request;

    public MtopCallback(MtopSender sender, InteractionCallback callback, Map params, AdRequest adRequest) {
        this.sender = sender;
        this.callback = callback;
        this.params = params;
        this.request = adRequest;
    }

    @Override
    public void onError(int i, MtopResponse mtopError, Object o) {
        handleResponse(mtopError, callback,false);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        handleResponse(mtopResponse, callback,true);
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopError, Object o) {
        handleResponse(mtopError, callback,false);
    }

    public final void handleResponse(MtopResponse mtopResponse, InteractionCallback callback,boolean isBussinessSuccess) {
        // Set before the callback null check, so stats are reported even without a callback; on
        // failure it is overwritten with Mtop's ret code before the second report.
        params.put("status_code",isBussinessSuccess?"isSuccess":"0");
        AdStatsReporter.report("mtop_resp",params);
        if (callback == null) {
            return;
        }
        MtopResult mtopResult = new MtopResult(request.apiType);
        // dispatchMtop never sets fromLogin, so this is false on this path.
        mtopResult.fromSession = sender.fromLogin;

        if (mtopResponse == null) {
            mtopResult.errorCode = -10;
            callback.onFail(mtopResult);
        } else {
            if(InteractionLog.enabled) {
                mtopResponse.toString();
            }
            if(isBussinessSuccess){
                MtopResult mtopResult2 = new MtopResult(0, 0);
                mtopResult2.fromSession = true;
                callback.onSuccess(mtopResult2);
                // A null data object or a missing status key throws inside the try and ends as a
                // -7 failure carrying the exception text.
                JSONObject jsonObject = mtopResponse.getDataJsonObject();
                try {
                    String status = jsonObject.getString("status");
                    params.put("status", status);
                    AdStatsReporter.report("mtop_resp_sus", params);
                    if (TextUtils.equals(status, "0")) {
                        if(InteractionLog.enabled) {
                            jsonObject.toString();
                        }
                        mtopResult.errorCode = 0;
                        mtopResult.message = jsonObject.toString();
                        callback.onSuccess(mtopResult);
                    } else {
                        // For a non-zero status a numeric one becomes the error code, e.g. "3"
                        // gives 3, and anything else, e.g. "abc", keeps -8.
                        int errorCode = -8;
                        try {
                            errorCode = Integer.parseInt(status);
                        } catch (Exception e) {
                        }

                        if(InteractionLog.enabled) {
                            jsonObject.toString();
                        }
                        mtopResult.errorCode = errorCode;
                        mtopResult.message = jsonObject.toString();
                        callback.onFail(mtopResult);
                    }
                } catch (Exception e) {
                    mtopResult.errorCode = -7;
                    mtopResult.message = e.toString();
                    callback.onFail(mtopResult);
                }
            }else{
                String retCode = mtopResponse.getRetCode();
                params.put("status_code", retCode);
                AdStatsReporter.report("mtop_resp_fail", params);
                // A login failure is reported as a type-0 result with 10003, without the preceding
                // session success.
                if (TextUtils.equals(retCode, "ANDROID_SYS_LOGIN_FAIL")) {
                    mtopResult.type = 0;
                    mtopResult.errorCode = 10003;
                    callback.onFail(mtopResult);
                } else {
                    //不是因为登录态失败
                    MtopResult mtopResult2 = new MtopResult(0, 0);
                    mtopResult2.fromSession = true;
                    callback.onSuccess(mtopResult2);
                    // Any other failure counts the session as valid and reports the request as
                    // failed with -9.
                    mtopResult.errorCode = -9;
                    callback.onFail(mtopResult);
                }
            }
        }

    }

}
