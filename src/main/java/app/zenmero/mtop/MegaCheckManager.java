/*
 * Runs a Mega check query on a new thread. fetchMegaCheck starts a MegaCheckThread, which creates
 * a MegaCheckCall, stores it in the shared request field, and hands both the building of
 * parameters and the sending of the request to that call, together with the caller's MtopCallback.
 * cancelRequest cancels whatever ApiID the stored call holds. Exceptions on either thread are only
 * logged.
 */
package app.zenmero.mtop;

import java.util.HashMap;
import java.util.Map;

import net.mtop.callback.MtopCallback;
import app.logging.core.Logger2;
import app.zenmero.mtop.call.MegaCheckCall;
import mtopsdk.mtop.common.ApiID;

/**
 * Mega check 数据查询
 */
public class MegaCheckManager {
    public MegaCheckCall request;

    public static MegaCheckManager instance;

    public static MegaCheckManager getInstance() {
        if (instance == null) {
            instance = new MegaCheckManager();
        }
        return instance;
    }


    /**
     * 取消请求
     */
    public void cancelRequest() {
        // A local copy keeps the null check and the cancel on the same call object.
        MegaCheckCall call = request;
        if (call != null) {
            ApiID apiId = call.apiId;
            if (apiId != null) {
                apiId.cancelApiCall();
                call.apiId = null;
            }
            request = null;
        }
    }

    public class MegaCheckThread extends Thread {
        public Map params;
        public MtopCallback callback;

        public MegaCheckThread(Map params, MtopCallback callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void run() {
            Logger2.info("MegaChackConfigMtopManager", String.valueOf(params));
            try {
                // The call is stored in request before buildRequestParams runs, so cancelRequest
                // can find it even if building throws.
                HashMap<String, String> requestParams = (request = new MegaCheckCall()).buildRequestParams(params);
                request.request(requestParams, callback);
            } catch (Exception e) {
                Logger2.error("MegaChackConfigMtopManager", e.getMessage());
            }
        }
    }

    public void fetchMegaCheck(Map params, MtopCallback callback) {
        try {
            // Returns at once; the result arrives only through the MtopCallback on the new thread.
            new MegaCheckThread(params, callback).start();
        } catch (Exception e) {
            Logger2.logException("MegaChackConfigMtopManager", e);
        }
    }
}
