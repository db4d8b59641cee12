package app.main.dynamic.core.request.onearch;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

import java.util.HashMap;
import java.util.Map;

import app.columbus.request.BasicRequestBuilder;
import app.core.arch.model.ModuleComponent;
import app.logging.core.Logger2;
import app.media.arch.core.create.ModuleCreateInfo;
import cms.callback.ResponseListener;

/**
 * Answer of a dynamic card request: on the page's DOM thread the returned card (parsed under the
 * builder's ms code) replaces the requesting component at its index, carrying the request's
 * "uiCardAction" in its raw data. The module's loading state is cleared in every case.
 */
public class CardResponseCallback implements ResponseListener {
    public final ModuleComponent component;
    public final JSONObject uiCardAction;
    public final BasicRequestBuilder builder;

    public CardResponseCallback(ModuleComponent component, JSONObject uiCardAction, BasicRequestBuilder builder) {
        this.component = component;
        this.uiCardAction = uiCardAction;
        this.builder = builder;
    }

    @Override
    public void onResponse(final IResponse response) {
        component.getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                IModule module = component.getModule();
                try {
                    if (response != null && response.isSuccess() && response.getJsonObject() != null) {
                        Node node = DebugModule.parseNodeWithKey(response.getJsonObject(), builder.getMsCode());
                        if (node != null) {
                            ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(component.getPageContext());
                            info.node = node;
                            info.index = component.getIndex();
                            info.type = node.getType();
                            ModuleComponent fresh = module.createComponent(info);
                            if (uiCardAction != null && fresh.getProperty() != null && fresh.getProperty().getRawJson() != null) {
                                fresh.getProperty().getRawJson().put("uiCardAction", uiCardAction);
                            }
                            module.replaceComponent(component.getIndex(), fresh);
                        }
                    } else {
                        Logger2.log("YKDynamic", "card request failed: " + (response == null ? "no response" : response.getRetCode()));
                    }
                } catch (Exception e) {
                    Logger2.log("YKDynamic", "card response not applied: " + e);
                } finally {
                    Map<String, Object> map = new HashMap<>(1);
                    map.put("isLoading", false);
                    module.onMessage("setLoadingState", map);
                }
            }
        });
    }
}
