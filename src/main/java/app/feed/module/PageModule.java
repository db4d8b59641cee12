package app.feed.module;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import app.core.arch.model.ModuleComponent;
import app.detail.switches.DetailIntentParser;
import app.home.arch.request.ResponseCallback;
import app.media.arch.core.create.ModuleCreateInfo;
import app.module.title.TitleModule;

import java.util.HashMap;
import java.util.Map;

/**
 * The follow-show calendar module ("TrackCalenderModule"): each of its tabs (a day) is a module of
 * its own, built from that tab's response and cached in modules by tab index; the current tab's
 * module sits in the container right after this one. After a tab is shown the list is refreshed
 * (LayoutWaitTask, once the list is not computing a layout) and scrolled to the tab's module
 * (ScrollRetryTask / ScrollToPositionTask), or, for today's tab, to the first show updated in or
 * after the current hour (ResumePositionScroller).
 */
public class PageModule extends TitleModule {
    public static final String TAG = "TrackCalenderModule";
    /** The placeholder module type of a tab whose data has not arrived. */
    public static final int PLACEHOLDER_TYPE = 14912;

    /** Cached tab modules, keyed by tab index. */
    public HashMap<Integer, IModule> modules = new HashMap<>();
    /** The tab whose module is shown (moduleIndex) and the tab whose module is scrolled to (moduleId). */
    public volatile int moduleIndex = 0;
    public volatile int moduleId = 0;
    /** The component ScrollToPositionTask scrolls to, and its list position. */
    public ModuleComponent currentComponent;
    public int scrollPosition;

    public PageModule(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    /** A tab response can be shown when it holds a non-empty "nodes" array whose first node exists. */
    public boolean checkResponse(JSONObject json) {
        if (json == null) {
            return false;
        }
        JSONArray nodes = json.getJSONArray("nodes");
        return nodes != null && !nodes.isEmpty() && nodes.getJSONObject(0) != null;
    }

    /** Requests one tab with the given params; the answer is checked on the DOM thread. */
    public final void requestTab(final int tabIndex, Map<String, Object> params) {
        request(createRequest(params), new ResponseCallback() {
            @Override
            public void onResponse(IResponse response) {
                JSONObject json = null;
                if (response != null && response.isSuccess()) {
                    JSONObject data = response.getJsonObject() != null ? response.getJsonObject().getJSONObject("data") : null;
                    if (data != null && data.containsKey(getMsCode())) {
                        JSONObject msData = data.getJSONObject(getMsCode());
                        json = msData != null ? msData.getJSONObject("data") : null;
                    }
                }
                if (json == null) {
                    json = new JSONObject();
                }
                getPageContext().runOnDomThread(new TabResponseCheckTask(PageModule.this, json, tabIndex));
            }

            @Override
            public void onFilter(IResponse response) {
            }
        });
    }

    /**
     * Builds the tab's module from json.nodes[0], caches it, shows it when the tab is current, then
     * refreshes the list and scrolls to it. Runs on the DOM thread.
     */
    public static void handleTabResponse(PageModule module, JSONObject json, int tabIndex) {
        JSONObject moduleJson = json.getJSONArray("nodes").getJSONObject(0);
        ModuleCreateInfo<Node> info = new ModuleCreateInfo<>(module.getPageContext());
        info.node = DebugModule.parseNodeFromJson(moduleJson);
        info.index = module.getIndex() + 1;
        info.type = moduleJson.getIntValue("type");
        try {
            IModule tabModule = module.getContainer().createModule(info);
            tabModule.setContainer(module.getContainer());
            tabModule.setIndex(info.index);
            module.modules.put(tabIndex, tabModule);
            if (tabIndex == module.moduleIndex) {
                module.getContainer().replaceModule(info.index, tabModule);
                module.moduleId = tabIndex;
                module.getPageContext().runOnUIThread(new LayoutWaitTask(module));
                module.getPageContext().runOnUIThread(new ScrollRetryTask(module));
            }
        } catch (Exception e) {
            TLog.loge(TAG, "第" + tabIndex + "个tab module创建异常：" + e);
            module.getPageContext().runOnDomThread(new TabFailureTask(module, json, tabIndex));
        }
    }

    /** Lets the container pick up the changed modules. Must run while the list is not computing a layout. */
    public static void refreshComponents(PageModule module) {
        module.getContainer().updateContentAdapter();
    }

    /** Scrolls the list to the first component of the tab module cached under id. */
    public void scrollToModule(int id) {
        IModule target = modules.get(id);
        if (target == null || target.getComponents() == null || target.getComponents().isEmpty()) {
            return;
        }
        currentComponent = (ModuleComponent) target.getComponents().get(0);
        scrollPosition = DetailIntentParser.computeItemOffset(currentComponent);
        getPageContext().runOnUIThread(new ScrollToPositionTask(this));
    }

    /** Scrolls the list so that the item at position sits offset pixels below the top. */
    public void scrollToOffset(int position, int offset) {
        if (getPageContext() == null || getPageContext().getFragment() == null) {
            return;
        }
        RecyclerView recyclerView = getPageContext().getFragment().getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * "switchTab" (Integer tab index under "params") shows the tab's cached module; a tab without
     * one, or with only its placeholder, is requested with the params under "request".
     */
    @Override
    public boolean onMessage(String type, Map params) {
        if (!"switchTab".equals(type) || params == null || !(params.get("params") instanceof Integer)) {
            return super.onMessage(type, params);
        }
        final int tabIndex = (Integer) params.get("params");
        moduleIndex = tabIndex;
        IModule cached = modules.get(tabIndex);
        if (cached != null) {
            getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    IModule tab = modules.get(tabIndex);
                    if (tab == null || tabIndex != moduleIndex) {
                        return;
                    }
                    getContainer().replaceModule(getIndex() + 1, tab);
                    moduleId = tabIndex;
                    getPageContext().runOnUIThread(new LayoutWaitTask(PageModule.this));
                    getPageContext().runOnUIThread(new ScrollRetryTask(PageModule.this));
                }
            });
        }
        if (cached == null || cached.getType() == PLACEHOLDER_TYPE) {
            Map<String, Object> request = params.get("request") instanceof Map ? (Map<String, Object>) params.get("request") : new HashMap<String, Object>();
            requestTab(tabIndex, request);
        }
        return true;
    }
}
