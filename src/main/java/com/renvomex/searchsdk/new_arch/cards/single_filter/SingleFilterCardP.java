/*
 * Drives the single-filter card. initView renders the model's DTO once per distinct data item and
 * hides the card when there is no DTO. A tag tap moves the selection. For page type 0, it sends a
 * signed search request and, on the DOM thread, replaces every component after this card with the
 * first returned node's components or a local no-result card, then refreshes the adapters on the
 * UI thread. Other page types post filter events carrying the selection instead.
 */
package com.renvomex.searchsdk.new_arch.cards.single_filter;

import android.util.Log;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.log3.Logger2;
import search.util.SearchUtils;
import search.api.SearchUrlBuilder;
import search.request.MtopSearchRequest;
import search.ut.SearchTrackUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;

import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.FilterDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultSingleFilterDTO;
import com.renvomex.searchsdk.view.SokuFlowLayout;
import com.ut.device.UTDevice;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleFilterCardP extends CardBasePresenter<SingleFilterCardContract.Model, SingleFilterCardContract.View, ComponentItem>
        implements SingleFilterCardContract.Presenter<SingleFilterCardContract.Model, ComponentItem> {

    private static final String TAG = "SingleFilterCardP";

    public SingleFilterCardP(String pageName, String statPageName, View renderView, IService service, String esKey) {
        super(pageName, statPageName, renderView, service, esKey);
    }

    @Override
    public void initView(ComponentItem data) {
        // mDataID holds the hash of the last item handled, with -1 meaning none yet, so binding
        // the same item twice renders it only once.
        if (mDataID != -1 && mDataID == data.hashCode()) {
            return;
        }

        // The hash is stored before the DTO check, so an item without a DTO is not retried until a
        // different item arrives.
        mDataID = data.hashCode();

        if (mModel.getDTO() == null) {
            mView.getRenderView().setVisibility(View.INVISIBLE);
            return;
        }

        // Restores visibility that an earlier item without a DTO had hidden.
        if (mView.getRenderView().getVisibility() == View.INVISIBLE) {
            mView.getRenderView().setVisibility(View.VISIBLE);
        }
        try {
            mView.render(mModel.getDTO());
        } catch (Exception e) {
            // A render failure is caught, and its stack trace is reported together with the DTO's
            // track info instead of propagating.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            try {
                e.printStackTrace(printWriter);
                SearchUtils.reportRenderError(mModel.getDTO().trackInfoStr, stringWriter.toString());
            } finally {
                printWriter.close();
            }
        }
    }

    @Override
    public void onItemClick(View view, SearchResultSingleFilterDTO category, FilterDTO tag, int position, SokuFlowLayout soku_item_single_filter) {
        // Taps are ignored while ListUtils reports them as not enabled.
        if (!ListUtils.isEnabledSimply()) return;

        if (category != null) {
            // selectPos still holds the previous selection at this point, because updateSelect
            // only moves it further down.
            int oldRow = category.selectPos;
            // The old child is deselected only when that index exists in the layout; for example,
            // oldRow 5 with 3 children is skipped.
            if (soku_item_single_filter.getChildCount() > oldRow) {
                View oldView = soku_item_single_filter.getChildAt(oldRow);
                oldView.setSelected(false);
            }
            view.setSelected(true);
            category.updateSelect(position);
            // Page type 0 reloads the results inside this module; any other type leaves reloading
            // to whoever listens for the posted events.
            if (category.pageType == 0) {
                postAddItems(category);
            } else {
                dispatchFilterClick(category, oldRow, position);
            }
        }
    }

    public void dispatchFilterClick(SearchResultSingleFilterDTO category, int oldRow, int newRow) {
        // Both events share the same contents: the filter selection nested under the params key,
        // the old and new tag indexes, and the filter tips.
        HashMap<String, Object> data = new HashMap();
        HashMap<String, Object> extraData = new HashMap();
        extraData.put("filterSelect", category.getFilterSelect());
        data.put("sokuSearchNodeParams", extraData);
        data.put("sokuSearchNodeFilterClickOldRow", oldRow);
        data.put("sokuSearchNodeFilterClickNewRow", newRow);
        data.put("sokuSearchNodeFilterClickTips", category.getFilterTips());
        postEvent("EVENT_ON_REQUEST_NODE_FRAGMENT", data);
        postEvent("sokuSearchNodeFilterScroll", data);
    }

    private void postAddItems(SearchResultSingleFilterDTO category) {
        // When ListUtils reports the state as not valid, the no-result path runs first through
        // parseJson(null), and the request below is still sent if the context is present.
        if (!ListUtils.isValid()) {
            parseJson(null);
        }
        // The request needs the page context, its base context and its page container, so a
        // missing link ends the tap with only a debug log.
        if (mData == null || mData.getPageContext() == null || mData.getPageContext().getBaseContext() == null) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag(TAG, "postAddItems null!!!");
            }
            return;
        }
        Map<String, String> args = generateRequestParams(category);
        if (args == null) {
            return;
        }

        SingleFilterCardRequestBuilder requestBuilder = new SingleFilterCardRequestBuilder();
        // The string map is copied into an object map because the request builder takes
        // Map<String, Object>.
        HashMap<String, Object> params = new HashMap<>(args);
        IRequest request = requestBuilder.build(params);
        // The listener hands every response to parseJson, where a failed response leads to the
        // no-result card.
        mData.getPageContext().getPageContainer().request(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                parseJson(response);
            }
        });
    }

    private void parseJson(IResponse response) {
        // jsonResult stays null on a failed response, a parse error or an empty nodes array, and
        // each of these ends in the no-result card.
        JSONObject jsonResult = null;
        if (response != null && response.isSuccess()) {
            try {
                String data = response.getRawData();
                JSONObject json = JSON.parseObject(data);
                // Only the first entry of data.nodes is used as the description of the new module.
                JSONArray nodes = json.getJSONObject("data").getJSONArray("nodes");
                if (nodes != null && nodes.size() > 0) {
                    jsonResult = nodes.getJSONObject(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final JSONObject finalModuleJson = jsonResult;
        // Component changes run on the DOM thread, and the adapter refresh is queued to the UI
        // thread once they are done.
        mData.getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                IModule module = mData.getModule();
                // Removes the last component until only this card and the ones before it remain;
                // for example, with this card at index 1 and 4 components, two removals leave 2.
                while (module.getComponents().size() > mData.getComponent().getIndex() + 1) {
                    module.removeComponent((ModuleComponent) module.getComponents().get(module.getChildCount() - 1), false);
                }
                if (finalModuleJson == null) {
                    //add error item
                    addLocalNoResultCard(module);
                } else {
                    //add final item
                    ModuleCreateInfo info = new ModuleCreateInfo(mData.getPageContext());
                    // The node is built against the container's property, and the module type
                    // comes from the JSON's type field.
                    info.node = DebugModule.buildNode(mData.getContainer().getProperty(), finalModuleJson);
                    info.type = finalModuleJson.getIntValue("type");
                    try {
                        IModule newModule = mData.getContainer().createModule(info);
                        // The new module only serves to create components: it takes this module's
                        // index, and its components are then appended to the end of the current
                        // module.
                        newModule.setIndex(module.getIndex());
                        for (final ModuleComponent component : (List<ModuleComponent>) newModule.getComponents()) {
                            module.addComponent(module.getChildCount(), component, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If module creation fails, the no-result card is shown instead.
                        addLocalNoResultCard(module);
                    }
                }
                mData.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // After the content adapter updates, every component in the module is told
                        // its data changed; the exposure event is posted to the card's view so it
                        // runs after this refresh.
                        mData.getContainer().updateContentAdapter();
                        List<ModuleComponent> components = mData.getModule().getComponents();
                        for (ModuleComponent component : components) {
                            component.getAdapter().notifyDataSetChanged();
                        }
                        mView.getRenderView().post(new Runnable() {
                            @Override
                            public void run() {
                                MiscUtils.sendServiceEvent(mService, "EVENT_ON_UT_EXPOSURE");
                            }
                        });
                    }
                });
            }
        });
    }

    private Map<String, String> generateRequestParams(SearchResultSingleFilterDTO category) {
        // Starts empty, so if the event bus request throws or does not return 200, only the
        // signing and tracking fields are added.
        Map<String, String> params = new HashMap<>();

        EventBus eventBus = mData.getPageContext().getBaseContext().getEventBus();
        Event event = new Event("ON_REQUEST_RESULT_FILTER_PARAMS");
        try {
            // Asks the page's event bus for the current query and category id; the event is
            // released in finally whether or not the request succeeds.
            Response response = eventBus.request(event);
            if (response.code == 200) {
                Map<String, Object> data = (Map<String, Object>) response.body;

                String query = (String)data.get("KEY_EXTRA_QUERY");
                String cat = (String)data.get("cid");
                String cpt = "0";
                // Builds the search URL from the query and category, then lets MtopSearchRequest
                // split it into API name, version and request arguments.
                String api = SearchUrlBuilder.buildSearchUrl(query, cat, null, "0", 1, cpt, "0", false);
                MtopSearchRequest request = new MtopSearchRequest();
                Map<String, String> args = request.buildParams(
                        request.resolveApiName(api),
                        request.resolveApiVersion(api),
                        api);
                params.putAll(args);
                // These keys are put after putAll, so the filter selection, query and track info
                // replace any same-named arguments taken from the URL.
                params.put("filterSelect", category.getFilterSelect());
                params.put("aaid", SearchTrackUtils.aaid);
                params.put("query", query);
                params.put("sdkver", String.valueOf(GlobalConfig2.threshold));
                params.put("utdid", UTDevice.getUtdid(mContext));
                params.put("trackInfo", mModel.getDTO().trackInfoStr);
            }
        } catch (Exception e) {
            Log.e(TAG, "exception message : " + e.getMessage());
        } finally {
            eventBus.release(event);
        }
        // Signing uses the same fixed API name and version that the request builder sets on the
        // request.
        SearchUrlBuilder.signParams(
                "mtop.youku.soku.yksearch",
                "2.0",
                params);
        SearchTrackUtils.fillArgs(false,params);
        SearchUrlBuilder.addUserTrackParams(params);
        return params;
    }

    private void addLocalNoResultCard(IModule module) {
        // A fixed module description with one child node that carries a no-result text and error
        // type 2; its type field is read back below as the module type.
        JSONObject module2 = JSON.parseObject("{\"level\":2,\"more\":false,\"type\":1036,\"nodes\":[{\"data\":{\"noResultText\":\"尝试一下其他筛选， 会有意外发现哟~\",\"errorType\":2},\"level\":3,\"more\":false,\"type\":1036,\"nodes\":[],\"style\":[{}],\"id\":0}],\"style\":[{}],\"id\":0}");
        ModuleCreateInfo info2 = new ModuleCreateInfo(mData.getPageContext());
        info2.node = DebugModule.buildNode(mData.getContainer().getProperty(), module2);
        info2.type = module2.getIntValue("type");
        try {
            // A single component is created from the description and appended at the module's end;
            // if creation fails, nothing is added.
            ModuleComponent component = module.createComponent(info2);
            module.addComponent(module.getChildCount(), component, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postEvent(String event, Map<String, Object> data) {
        Event event0 = new Event(event);
        // The data is copied, so each posted event holds its own top-level map.
        event0.data = new HashMap<>(data);
        MiscUtils.postItemEvent(mData, event0);
    }
}
