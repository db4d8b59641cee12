/*
 * Swaps the presenter's module for one built from a fresh server response. The raw response is
 * parsed as JSON and walked through data, then the key named by the home ms code, then data again.
 * When that module JSON has a non-empty nodes array, it is turned into a Node, a module is created
 * in the same container and placed at the old module's index. Any exception is reported as an
 * alarm with the module JSON, if reached, and the exception message.
 */
package app.vase.tailchanges.listeners;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.tail_changes.presenter.ChangeTailPresenterV2;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import app.log3.AlarmReporter;
import app.media.arch.core.create.ModuleCreateInfo;
import cms.callback.ResponseListener;

public class TailChangeResponseHandler implements ResponseListener {
    public final ChangeTailPresenterV2 presenter;

    public TailChangeResponseHandler(ChangeTailPresenterV2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(IResponse response) {
        // Declared outside the try so the catch block can put the module JSON into the alarm.
        JSONObject node = null;
        try {
            if (response.isSuccess()) {
                JSONObject resultData = JSON.parseObject(response.getRawData());
                if (resultData != null && resultData.containsKey("data")) {
                    JSONObject data = resultData.getJSONObject("data");
                    // Looks up the result under the same ms-code constant that ChangeTailRequest
                    // sends as its ms code.
                    if (data != null && data.containsKey(YkKeyCenterConstant.getHomeReqMsCodesRelease())) {
                        JSONObject resultItem = data.getJSONObject(YkKeyCenterConstant.getHomeReqMsCodesRelease());
                        if (resultItem != null && resultItem.containsKey("data")) {
                            JSONObject moduleJSON = resultItem.getJSONObject("data");
                            node = moduleJSON;
                            JSONArray nodes = moduleJSON.getJSONArray("nodes");
                            // A null or empty nodes array, like an unsuccessful response or a
                            // missing key, leaves the current module in place without any report.
                            if (nodes != null && !nodes.isEmpty()) {
                                Node moduleNode = DebugModule.parseNodeFromJson(moduleJSON);
                                ModuleCreateInfo info = new ModuleCreateInfo(presenter.mData.getPageContext());
                                info.node = moduleNode;
                                IModule module = presenter.mData.getContainer().createModule(info);
                                // The new module takes the old module's index before the
                                // replacement, so it keeps the same position in the container.
                                module.setIndex(presenter.mData.getModule().getIndex());
                                presenter.mData.getContainer().replaceModule(presenter.mData.getModule().getIndex(), module);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Alarm payload: moduleJson as text, or a placeholder if the failure came before it
            // was reached, plus eMsg.
            JSONObject o1 = new JSONObject();
            o1.put("moduleJson", node == null ? "moduleJson is null" : node.toString());
            o1.put("eMsg", (Object) e.getMessage());
            AlarmReporter.report(AlarmReporter.MONITOR_POINT, o1.toJSONString(), "requestData");
        }
    }
}
