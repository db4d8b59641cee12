/*
 * Sends a user-touch request for an action map. Before the request it reports the action's bucket
 * info to stats. doAction reuses a lazily created static UserTouchMtopManager, reports the bucket
 * info found in the map's actionConfig JSON, and then starts the manager's request thread. The
 * listener logs the response data, tracks the parameters together with that data on success, and
 * always cancels the request afterwards. The static fields are shared by every instance.
 */
package com.youku.smartpaysdk.actions;

import android.text.TextUtils;

import app.sdk.common.CommonParams;
import app.core.smartpay.data.mtop.UserTouchMtopManager;
import app.logging.core.Logger2;
import app.core.stats.StatsReporter;

import com.alibaba.fastjson.JSON;
import com.youku.smartpaysdk.service.RuleActionService;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

import org.json.JSONObject;

public class UserTouchAction {

    public static final String TAG = "UserTouchAction";
    public UserTouchMtopManager userTouchMtopManager;
    public static String cashierUrl = null;
    public static String firstCancelCashierUrl = null;
    public static String lastCancelCashierUrl = null;
    /**
     * Static arguments passed to the bucket-info report. While this is null, an empty map is sent
     * instead.
     */
    public static HashMap<String, String> actionUtArgs = null;

    public void doAction(Map map){

        // Created on first use and reused through the static field for later actions.
        if (UserTouchMtopManager.sInstance == null) {
            UserTouchMtopManager.sInstance = new UserTouchMtopManager();
        }
        UserTouchMtopManager instance = UserTouchMtopManager.sInstance;
        userTouchMtopManager = instance;
        UserTouchListener listener = new UserTouchListener(map);

        try {
            if (map != null) {
                try {
                    // report the bucket info of the action config
                    if(map.containsKey("actionConfig")){
                        // The actionConfig value's text is parsed as JSON. A parse failure is
                        // caught by the inner catch, so the request below still starts.
                        JSONObject actionConfig = new JSONObject(map.get("actionConfig").toString());
                        // Only a present, non-empty bucket info string is reported.
                        if(actionConfig.has(RuleActionService.KEY_BUCKET_INFO)
                                && !TextUtils.isEmpty(actionConfig.getString(RuleActionService.KEY_BUCKET_INFO))) {
                            String bucketInfo = actionConfig.getString(RuleActionService.KEY_BUCKET_INFO);
                            StatsReporter.report(bucketInfo, 2101, "vip_pay"
                                    , "", "", actionUtArgs == null ? new HashMap<>() : actionUtArgs);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Starts whether the map is null or the bucket report failed, because those cases are
            // handled before this line.
            instance.new RequestThread(map, listener).start();
        } catch (Exception e) {
            Logger2.logException("UserTouchMtopManager", e);
        }
    }

    public class UserTouchListener implements MtopCallback {

        public Map params;

        public UserTouchListener(Map params) {
            this.params = params;
        }

        @Override
        public void onFinished(MtopResult event, Object object) {
            try {
                MtopResponse response = event.response;

                // A null response throws here and is logged by the catch.
                if (response.isApiSuccess()) {
                    JSONObject jsonObject = response.getDataJsonObject();
                    Logger2.info(TAG, "UserTouchAction:" + jsonObject.toString());
                    // The tracked string is the params JSON followed directly by the response JSON
                    // with no separator, for example {"a":1}{"b":2}.
                    CommonParams.track("vip_zenmero_sdk", "UserTouchAction"
                            , JSON.toJSONString(params) + jsonObject.toString());
                } else {
                    Logger2.error(TAG, "MtopRequestListener:ERROR");
                }
            } catch (Exception e) {
                Logger2.logException(TAG + ":MtopRequestListener.onFinished.fail", e);
            } finally {
                // Runs for every outcome, so each finished callback cancels the shared manager's
                // request.
                if (userTouchMtopManager != null) {
                    userTouchMtopManager.cancelRequest();
                }
            }
        }

    }

}
