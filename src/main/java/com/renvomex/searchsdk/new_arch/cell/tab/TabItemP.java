/*
 * Presenter that renders a tab item and replaces the content shown below the tab strip when a tab
 * is clicked. A click reuses the module JSON cached on the DTO, or first fetches it with a request
 * built from the action's extra params. changeTab then works on the DOM thread: it removes every
 * component after the tab component in its module and inserts either the tab's module components
 * or a local no-result card. It then records the new position and refreshes the adapters on the UI
 * thread. Each DTO acts as a per-tab cache, holding moduleJson and the created IModule.
 */
package com.renvomex.searchsdk.new_arch.cell.tab;

import android.text.TextUtils;
import android.view.View;

import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;
import app.media.arch.core.create.ModuleCreateInfo;
import app.base.device.info.SystemInfo2;
import cms.callback.ResponseListener;
import search.page.request.SearchRequestBuilder;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchResultTabDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultTabSeriesDTO;
import com.youku.arch.data.Request;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.view.IService;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabItemP extends CardBasePresenter<TabItemContract.Model, TabItemContract.View, ComponentItem> implements TabItemContract.Presenter<TabItemContract.Model, ComponentItem> {

    public TabItemP(String pageName, String sourceModule, View view, IService service, String usedStyles) {
        super(pageName, sourceModule, view, service, usedStyles);
    }

    @Override
    public void initView(ComponentItem data) {
        // A missing DTO makes the view INVISIBLE, which keeps its layout space. A later bind with
        // a DTO restores visibility only if the view was left in that INVISIBLE state.
        if (mModel.getDTO() == null) {
            mView.getRenderView().setVisibility(View.INVISIBLE);
            return;
        } else if (mView.getRenderView().getVisibility() == View.INVISIBLE) {
            mView.getRenderView().setVisibility(View.VISIBLE);
        }
        // Render exceptions do not propagate. Their stack trace is reported keyed by the DTO's
        // trackInfoStr.
        try {
            mView.render(mModel.getDTO(), data);
        } catch (Exception e) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            try {
                e.printStackTrace(pw);
                SearchUtils.reportRenderError(mModel.getDTO().trackInfoStr, sw.toString());
            } finally {
                pw.close();
            }
        }
    }

    /**
     * Builds a module from dto.moduleJson under the container's property and writes the processed
     * node JSON back into dto.moduleJson. Each created component is reparented to the tab's module
     * and inserted right after the tab component. For example, with the tab component at index 2
     * and three created components, they land at indexes 3, 4 and 5 in order.
     */
    private void addLocalCache(SearchResultTabDTO dto, ComponentItem data) {
        ModuleCreateInfo info = new ModuleCreateInfo(data.getPageContext());
        Node node = DebugModule.buildNode(data.getComponent().getContainer().getProperty(), dto.moduleJson);
        SearchUtils.processNodeChildren(node);
        dto.moduleJson = node.rawJson;
        info.node = node;
        info.type = dto.moduleJson.getIntValue("type");

        try {
            IModule iModule = data.getContainer().createModule(info);
            dto.iModule = iModule;

            // Creation or insertion exceptions are printed and swallowed. Components inserted
            // before the failure stay in the module.
            if (iModule != null && iModule.getComponents() != null && dto.iModule.getComponents().size() > 0) {
                int size = dto.iModule.getComponents().size();
                for (int i = 0; i < size; i++) {
                    ModuleComponent c = (ModuleComponent)dto.iModule.getComponents().get(i);
                    if (c != null) {
                        c.setModule(data.getComponent().getModule());
                        data.getModule().addComponent(data.getComponent().getIndex() + 1 + i, c, false);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims the module down to the presenter's own tab component, then inserts one no-result
     * component after it. For example, with the tab at index 1 in a module of 5 components, the
     * loop removes the last entry each pass, indexes 4, 3 and 2, until 2 remain.
     */
    private void addLocalNoResultCard(ComponentItem data) {
        while (data.getModule().getComponents().size() > mData.getComponent().getIndex() + 1) {
            data.getModule().removeComponent((ModuleComponent) data.getModule().getComponents().get(data.getModule().getChildCount() - 1), false);
        }

        // The fixed JSON is one level-2 node with a single level-3 child carrying noResultText and
        // errorType 2. Its top-level "type" is read into info.type.
        String str = "{\"level\":2,\"more\":false,\"type\":1036,\"nodes\":[{\"data\":{\"noResultText\":\"尝试一下其他选项， 会有意外发现哟~\",\"errorType\":2},\"level\":3,\"more\":false,\"type\":1036,\"nodes\":[],\"style\":[{}],\"id\":0}],\"style\":[{}],\"id\":0}";
        JSONObject json = JSON.parseObject(str);

        final ModuleCreateInfo info = new ModuleCreateInfo(mData.getPageContext());
        info.node = DebugModule.buildNode(mData.getContainer().getProperty(), json);
        info.type = json.getIntValue("type");

        try {
            final ModuleComponent c = data.getModule().createComponent(info);
            data.getModule().addComponent(data.getComponent().getIndex() + 1, c, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeTab(final SearchResultTabDTO dto, final ComponentItem data) {
        // Only tabs whose parent component holds a SearchResultTabSeriesDTO can switch content; a
        // click on any other tab does nothing here.
        if (data.getComponent().getProperty() instanceof SearchResultTabSeriesDTO) {
            data.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    final SearchResultTabSeriesDTO property = (SearchResultTabSeriesDTO) data.getComponent().getProperty();
                    // Clicking the tab that is already selected changes nothing.
                    if (property.getSelectPosition() != data.getIndex()) {
                        IModule module = mData.getModule();

                        while (module.getComponents().size() > mData.getComponent().getIndex() + 1) {
                            module.removeComponent((ModuleComponent) module.getComponents().get(module.getChildCount() - 1), false);
                        }
                        // A tab with fetched or cached module JSON shows that module. Otherwise,
                        // including after a failed request, it shows the no-result card.
                        if (dto.moduleJson != null) {
                            addLocalCache(dto, data);
                        } else {
                            addLocalNoResultCard(data);
                        }
                        // The index is stored on the series property only after the component list
                        // has been rebuilt on the DOM thread.
                        property.setCurrentPosition(data.getIndex());
                        // On the UI thread, the tab strip's inner adapter is refreshed to redraw
                        // selection, the container adapter picks up the changed component list,
                        // and each component's adapter is refreshed. An exposure event is then
                        // posted to the page event bus 1500 ms later.
                        data.getPageContext().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                data.getComponent().getInnerAdapter().notifyDataSetChanged();
                                data.getContainer().updateContentAdapter();
                                List<ModuleComponent> components = (List<ModuleComponent>) data.getModule().getComponents();
                                for (ModuleComponent component : components) {
                                    component.getAdapter().notifyDataSetChanged();
                                }
                                data.getPageContext().getUIHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        data.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                                    }
                                }, 1500);
                            }
                        });

                    }
                }
            });
        }

    }

    /**
     * On a successful response, the first element of data.nodes becomes the DTO's moduleJson, and
     * parse errors are printed. changeTab runs in every case, so a null, failed or empty response
     * ends in the no-result card.
     */
    private void parseJson(SearchResultTabDTO dto, IResponse response, ComponentItem data) {
        if (response != null && response.isSuccess()) {
            try {
                JSONObject json = JSON.parseObject(response.getRawData());
                JSONArray nodes = json.getJSONObject("data").getJSONArray("nodes");
                if (nodes != null && nodes.size() > 0) {
                    dto.moduleJson = nodes.getJSONObject(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        changeTab(dto, data);
    }

    /**
     * Returns silently when the action carries no extra JSON. The request uses the apiName,
     * version and "params" from that JSON, with the keyword re-encoded and trackInfo and
     * systemInfo added.
     */
    private void requestTab(final SearchResultTabDTO dto, final ComponentItem data) {
        JSONObject req = Action.getExtraJSONObject(dto.action);
        if (null == req) {
            return;
        }
        JSONObject par = JSON.parseObject(req.getString("params"));
        Map params = JSON.toJavaObject(par, Map.class);
        String keywordOld = (String)params.get("keyword");
        String keywordNew ;
        if (!TextUtils.isEmpty(keywordOld)) {
            keywordNew = ListUtils.encodeKeyword(keywordOld);
            // Every "+" in the encoded keyword becomes "%20"; for example, an encoded "a+b" is
            // sent as "a%20b".
            keywordNew = keywordNew.replace("+", "%20");
            params.put("keyword", keywordNew);
            SearchLog.debug("encodekey ori key:" + keywordOld + " keyword:" + keywordNew);
        }
        params.put("trackInfo", dto.trackInfoStr);

        params.put("systemInfo", (new SystemInfo2()).toString());

        SearchRequestBuilder builder = new SearchRequestBuilder();

        builder.setApiName(req.getString("apiName"));
        builder.needEcode = false;
        builder.needSession = false;
        builder.needLogin = false;
        builder.strategy = 2L;
        builder.setParams(new HashMap(params));
        builder.setVersion(req.getString("version"));

        Request request = new Request(builder);

        // The response is handled in parseJson, which stores the module JSON and then calls
        // changeTab.
        mData.getPageContext().getPageContainer().request(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                parseJson(dto, response, data);
            }
        });
    }

    @Override
    public void onItemClick(SearchResultTabDTO dto, ComponentItem data) {
        if (ListUtils.isNavigable()) {
            if (dto.moduleJson == null) {
                requestTab(dto, data);
            } else {
                changeTab(dto, data);
            }
        }
    }

}
