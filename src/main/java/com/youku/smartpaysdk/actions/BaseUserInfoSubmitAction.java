/*
 * Submits user info by starting a request thread on a shared UserInfoSubmitManager and receiving
 * the outcome through a callback. The listener logs whether the API call succeeded, tracks the
 * submitted parameters only on success, and then cancels the request on the stored manager.
 */
package com.youku.smartpaysdk.actions;

import app.sdk.common.CommonParams;
import app.zenmero.mtop.UserInfoSubmitManager;
import app.logging.core.Logger2;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

public class BaseUserInfoSubmitAction {

    public static final String TAG = "BaseUserInfoSubmitAction";
    public UserInfoSubmitManager baseUserInfoSubmitConfigMtopManager;

    public void doAction(Map map){

        // The manager is created on first use and kept in its static field, so later actions reuse
        // the same instance.
        if (UserInfoSubmitManager.instance == null) {
            UserInfoSubmitManager.instance = new UserInfoSubmitManager();
        }
        UserInfoSubmitManager instance = UserInfoSubmitManager.instance;
        // Kept in a field so the listener's finally block can reach the manager and cancel its
        // request.
        baseUserInfoSubmitConfigMtopManager = instance;
        BaseUserInfoSubmitListener listener = new BaseUserInfoSubmitListener(map);
        try {
            // The thread is an inner class of the manager and is bound to this instance. A failure
            // to start it is logged, and no callback follows.
            instance.new UserInfoSubmitThread(map, listener).start();
        } catch (Exception e) {
            Logger2.logException("BaseUserInfoSubmitConfigMtopManager", e);
        }
    }

    public class BaseUserInfoSubmitListener implements MtopCallback {

        public Map params;

        public BaseUserInfoSubmitListener(Map params) {
            this.params = params;
        }

        /**
         * Reading event.response throws if event is null, and the catch logs it. Tracking
         * serialises params with fastjson, so a null map is tracked as the JSON text null.
         */
        @Override
        public void onFinished(MtopResult event, Object object) {
            try {
                MtopResponse response = event.response;

                if (response != null && response.isApiSuccess()) {
                    Logger2.info(TAG, "MtopRequestListener:SUCCESS");
                    CommonParams.track("vip_zenmero_sdk", "BaseUserInfoSubmitAction"
                            , JSON.toJSONString(params));
                } else {
                    Logger2.error(TAG, "MtopRequestListener:ERROR");
                }
            } catch (Exception e) {
                Logger2.logException(TAG, e);
            } finally {
                // Runs on success, on API error and on exception alike, so every finished callback
                // cancels the manager's request.
                if(baseUserInfoSubmitConfigMtopManager != null){
                    baseUserInfoSubmitConfigMtopManager.cancelRequest();
                }
            }
        }
    }

}
