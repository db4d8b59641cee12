/*
 * Handles the server reply to a subscribe request. The response must succeed and hold a non-empty
 * "data.model" object; otherwise the state's emitter is errored. On a valid reply it sets
 * "isSubscribed" to true in the state's params, replaces the entry in the owner's DataChangeCenter
 * if the weakly held owner still exists, and completes the stream.
 */
package dynamic.action.subscribe;

import c.q0.k6.d.datacenter.DataChangeCenter;
import dynamic.action.BaseAction;
import app.main.dynamic.core.event.action.reservation.SubscribeAction;
import app.main.dynamic.core.event.action.reservation.SubscribeState;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;

import java.lang.ref.WeakReference;

final public class SubscribeResponseCallback implements ResponseListener {
    public final SubscribeContext target;

    public SubscribeResponseCallback(SubscribeContext context) {
        target = context;
    }

    /**
     * 服务端返回订阅状态
     */
    @Override
    public void onResponse(IResponse response) {
        // With a null target there is no emitter to reach, so the method returns without
        // signalling anything.
        if (response == null || !response.isSuccess() || target == null) {
            SubscribeContext callbackContext = target;
            if (callbackContext != null) {
                MiscUtils.emitError(((SubscribeState) callbackContext).emitter);
                return;
            }
            return;
        }
        JSONObject respData = response.getJsonObject();
        if (respData == null || !respData.containsKey("data")) {
            MiscUtils.emitError(((SubscribeState) target).emitter);
            return;
        }
        JSONObject data = respData.getJSONObject("data");
        if (data == null || !data.containsKey("model")) {
            MiscUtils.emitError(((SubscribeState) target).emitter);
            return;
        }
        // getJSONObject returns null for a JSON null, and that is treated the same as an empty
        // model.
        JSONObject model = data.getJSONObject("model");
        if (null == model || model.isEmpty()) {
            MiscUtils.emitError(((SubscribeState) target).emitter);
            return;
        }
        SubscribeContext context = target;
        if (context != null) {
            DataChangeCenter dataChangeCenter = null;
            SubscribeState state = (SubscribeState) context;
            WeakReference<SubscribeAction> ownerRef = state.ownerRef;
            BaseAction owner;
            // If the owner has been collected the entry is not updated, but the stream still
            // completes.
            if (null != ownerRef && null != (owner = ownerRef.get())) {
                dataChangeCenter = owner.dataCenter;
            }

            if (null != dataChangeCenter) {
                // The true flag is written before replaceEntry, so the replaced entry carries it.
                state.params.put("isSubscribed", true);
                dataChangeCenter.replaceEntry(state.entryType, state.entryId, state.entry);
            }
            state.emitter.onNext("");
            state.emitter.onComplete();
        }
    }
}
