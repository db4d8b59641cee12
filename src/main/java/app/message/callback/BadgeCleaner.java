/*
 * Asks the server to clear the message-center badge for one authorized account and reports the
 * outcome through a BadgeCallback. clearBadge collects the ytid from the user-info service and the
 * device utdid, turning a lookup failure or empty value into an empty string, then sends the
 * request with 6-second timeouts. The inner ResponseHandler reads the enclosing instance's
 * listener when the result arrives. Success needs both an API success and an errCode of "0" in the
 * data; every other outcome calls onFail.
 */
package app.message.callback;

import android.content.Context;
import android.text.TextUtils;

import com.ut.device.UTDevice;

import java.util.HashMap;

import app.common.helpers.MiscUtils;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import app.core.mtop.MtopProvider;

import mtopsdk.mtop.domain.MtopRequest;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

import org.json.JSONObject;

/**
 * 消息中心 Badge 清除工具类
 */

public class BadgeCleaner {

    public Context context;
    public BadgeCallback listener;

    public BadgeCleaner(Context context, BadgeCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * authAccountId goes into the parameters exactly as passed, with no check for null or empty.
     */
    public void clearBadge(String authAccountId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        String ytid = "";
        try {
            ytid = ServiceLocator.get(UserInfoProvider.class).getYtid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String utdid = "";
        try {
            utdid = UTDevice.getUtdid(ServiceLocator.appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // TextUtils.isEmpty is true for null as well, so both values end up non-null strings in
        // the map.
        if (TextUtils.isEmpty(ytid)) {
            ytid = "";
        }
        if (TextUtils.isEmpty(utdid)) {
            utdid = "";
        }

        paramsMap.put("ytid", ytid);
        paramsMap.put("utdid", utdid);
        paramsMap.put("platform", "2");
        paramsMap.put("authAccountId", authAccountId);

        MtopCallback responseHandler = new ResponseHandler();

        final MtopRequest mtopRequest = MiscUtils.buildMtopRequest("mtop.youku.mobilemsg.clean.authAccount.badge", "1.0", true);
        MiscUtils.prepareMtop(paramsMap, mtopRequest).build(mtopRequest, MtopProvider.getTtid()).b(responseHandler).setConnectionTimeoutMilliSecond(6000).setSocketTimeoutMilliSecond(6000).l(0).e();
    }

    /**
     * Being an inner class, it reads the listener field at callback time, so a listener replaced
     * after clearBadge still gets the result.
     */
    public class ResponseHandler implements MtopCallback {
        public ResponseHandler() {
        }

        @Override
        public void onFinished(MtopResult mtopResult, Object o) {
            if (mtopResult.response != null && mtopResult.response.isApiSuccess()) {
                JSONObject resultJson = mtopResult.response.getDataJsonObject();
                // optString gives "" for a missing errCode, so a response without one counts as
                // failure.
                if (resultJson != null && resultJson.optString("errCode").equals("0")) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            } else {
                if (listener != null) {
                    listener.onFail();
                }
            }
        }
    }

}
