/*
 * Requests a mega-check config and, on success, routes the config entry that matches the caller's
 * ruleIds as a new action. MegaCheckManager.getInstance supplies the manager, and the listener
 * receives the response. The listener picks the matching entry from the data's configs object,
 * turns it into a map and hands it to ActionRouter, then tracks the original parameters. Each
 * callback ends by cancelling the manager's request.
 */
package com.youku.smartpaysdk.actions;

import app.sdk.common.CommonParams;
import app.zenmero.mtop.MegaCheckManager;
import app.logging.core.Logger2;

import com.alibaba.fastjson.JSON;
import com.youku.smartpaysdk.config.ActionRouter;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

import org.json.JSONObject;

public class MegaCheckAction {

    public MegaCheckManager megaCheckConfigMtopManager;
    public static final String TAG = "MegaCheckAction";

    public void doAction(Map map){
        // Stored in a field so the listener can cancel the request in its finally block.
        megaCheckConfigMtopManager = MegaCheckManager.getInstance();
        megaCheckConfigMtopManager.fetchMegaCheck(map, new MegaCheckListener(map));
    }

    public class MegaCheckListener implements MtopCallback {

        public Map params;

        public MegaCheckListener(Map params) {
            this.params = params;
        }

        @Override
        public void onFinished(MtopResult event, Object object) {
            try {
                MtopResponse response = event.response;

                // A null response throws here, and the catch block logs it.
                if (response.isApiSuccess()) {
                    JSONObject jsonObject = response.getDataJsonObject();
                    Logger2.info(TAG, "MegaCheckAction:" + jsonObject.toString());
                    // Worked example: with params {"ruleIds":"r1"} and data
                    // {"configs":{"r1":{...}}}, the object under r1 is converted to a map and
                    // routed. The ruleIds value is used as one key via toString, not split.
                    if (jsonObject.has("configs") && params != null && params.containsKey("ruleIds")) {
                        JSONObject actionJson = jsonObject.getJSONObject("configs");
                        String ruleIds = params.get("ruleIds") != null ? params.get("ruleIds").toString() : null;
                        JSONObject actionOneJson = null;
                        if (actionJson != null && ruleIds != null && actionJson.getJSONObject(ruleIds) != null) {
                            // org.json's getJSONObject throws when the key is absent or is not an
                            // object, so a ruleIds with no matching config lands in the catch and
                            // skips the tracking below.
                            actionOneJson = actionJson.getJSONObject(ruleIds);
                            Map map = CommonParams.toMap(actionOneJson);
                            ActionRouter.getInstance().routeAction(map);
                        }
                    }
                    // Reached when configs or ruleIds are absent as well as after routing, so
                    // success is tracked whether or not an action was routed.
                    CommonParams.track("vip_zenmero_sdk", "MegaCheckAction"
                            , JSON.toJSONString(params));
                } else {
                    Logger2.error(TAG, "MtopRequestListener:ERROR");
                }
            } catch (Exception e) {
                Logger2.logException("MtopRequestListener.onFinished.fail", e);
            } finally {
                if (megaCheckConfigMtopManager != null) {
                    megaCheckConfigMtopManager.cancelRequest();
                }
            }
        }

    }

}
