/*
 * Submits CRM info through the same pattern as the user-info action. It reuses a lazily created
 * static CrmInfoSubmitManager, starts that manager's submit thread with the parameter map and a
 * listener, and lets the listener log the result. The listener tracks the parameters only on
 * success and always cancels the manager's request afterwards.
 */
package com.youku.smartpaysdk.actions;

import app.sdk.common.CommonParams;
import app.zenmero.mtop.CrmInfoSubmitManager;
import app.logging.core.Logger2;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

public class CrmInfoSubmitAction {

    public static final String TAG = "CrmInfoSubmitAction";
    public CrmInfoSubmitManager crmInfoSubmitConfigMtopManager;

    public void doAction(Map map){
        // Created on first use and stored statically, so the same manager serves every
        // CrmInfoSubmitAction.
        if (CrmInfoSubmitManager.instance == null) {
            CrmInfoSubmitManager.instance = new CrmInfoSubmitManager();
        }
        CrmInfoSubmitManager instance = CrmInfoSubmitManager.instance;
        // Stored so the callback can cancel the request once it finishes.
        crmInfoSubmitConfigMtopManager = instance;
        CrmInfoSubmitListener listener = new CrmInfoSubmitListener(map);
        try {
            // If starting the thread throws, the exception is logged and the listener is never
            // called.
            instance.new CrmInfoSubmitThread(map, listener).start();
        } catch (Exception e) {
            Logger2.logException("BaseUserInfoSubmitConfigMtopManager", e);
        }
    }

    public class CrmInfoSubmitListener implements MtopCallback {

        public Map params;

        public CrmInfoSubmitListener(Map params) {
            this.params = params;
        }

        @Override
        public void onFinished(MtopResult event, Object object) {
            try {
                MtopResponse response = event.response;

                // A null response is handled as an error and logged.
                if (response != null && response.isApiSuccess()) {
                    Logger2.info(TAG, "MtopRequestListener:SUCCESS");
                    CommonParams.track("vip_zenmero_sdk", "CrmInfoSubmitAction"
                            , JSON.toJSONString(params));
                } else {
                    Logger2.error(TAG, "MtopRequestListener:ERROR");
                }
            } catch (Exception e) {
                Logger2.logException(TAG, e);
            } finally {
                // The finally block runs for success, error and exception, so the cancel happens
                // after every callback.
                if(crmInfoSubmitConfigMtopManager != null){
                    crmInfoSubmitConfigMtopManager.cancelRequest();
                }
            }
        }
    }

}
