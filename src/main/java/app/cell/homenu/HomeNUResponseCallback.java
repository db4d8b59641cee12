/*
 * Handles the HomeNU response by turning its payload into a new module that replaces the
 * presenter's current one in its container. A usable payload is a successful Response whose data
 * object holds, under the request's msCode, another data object. That object needs level "1" and a
 * nodes array whose first entry has its own nodes. After a module is created the presenter is
 * unregistered from the page event bus. Data with another level is only logged.
 */
package app.cell.homenu;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.nu1025.HomeNUPresenter;
import com.youku.arch.data.Response;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

import app.media.arch.core.create.ModuleCreateInfo;
import app.columbus.request.BasicRequestBuilder;

import app.common.helpers.MiscUtils;

import cms.callback.ResponseListener;

public class HomeNUResponseCallback implements ResponseListener {

    private final HomeNUPresenter presenter;
    private final BasicRequestBuilder requestSource;
    public HomeNUResponseCallback(HomeNUPresenter presenter, BasicRequestBuilder requestSource) {
        this.presenter = presenter;
        this.requestSource = requestSource;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(IResponse response) {
        boolean hasJson = false;
        Node node = null;
        JSONArray nodes = null;
        ModuleCreateInfo moduleCreateInfo = null;

        // Failed responses and responses of other IResponse types are dropped without logging.
        if (response.isSuccess() && response instanceof Response) {
            JSONObject json = response.getJsonObject();

            if (json == null || !json.containsKey("data")) return;
            json = json.getJSONObject("data");

            // The payload is keyed by requestSource.getMsCode(): when that returns X, the object
            // read is data.X.data.
            if (json == null || !json.containsKey(requestSource.getMsCode())) return;
            json = json.getJSONObject(requestSource.getMsCode()).getJSONObject("data");

            // Only level "1" counts as valid; a null inner object, a missing level or any other
            // value leads to the invalid-data log below.
            if (json == null || !"1".equals(json.getString("level"))) {
                hasJson = false;
            } else {
                hasJson = true;
            }

            if (hasJson) {
                nodes = json.getJSONArray("nodes");
                // level 1 data without usable child nodes is ignored silently
                if (nodes == null || nodes.isEmpty() || !(nodes.get(0) instanceof JSONObject)
                        || !((JSONObject)nodes.get(0)).containsKey("nodes")) {
                    return;
                }
            }

            if (hasJson) {
                node = DebugModule.buildNodeTree(json);
                // The new module takes the type and index of the presenter's current module, so
                // replaceModule puts it into the same slot.
                moduleCreateInfo = new ModuleCreateInfo<>(this.presenter.getPageContext());
                moduleCreateInfo.type = this.presenter.mData.getModule().getType();
                moduleCreateInfo.node = node;
                try {
                    IModule module = this.presenter.mData.getContainer().createModule(moduleCreateInfo);
                    module.setIndex(this.presenter.mData.getModule().getIndex());
                    // A module with no components leaves the old one in place, yet the presenter
                    // is still unregistered.
                    if (module.getComponents().size() > 0) {
                        this.presenter.mData.getContainer().replaceModule(module.getIndex(),module);
                    }
                    if (this.presenter.mData.getPageContext().getEventBus().isRegistered(this.presenter))
                        this.presenter.mData.getPageContext().getEventBus().unregister(this.presenter);
                    Log.e("HomeNUCard","抽屉已更新");
                } catch (Exception e) {
                    MiscUtils.logError(e,MiscUtils.buildMessage(e,"抽屉更新异常 e = "),"HomeNUCard");
                }
            } else {
                Log.e("HomeNUCard","抽屉数据不合法");
            }
        }
    }
}
