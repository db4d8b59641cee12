/*
 * Feed module of a detail page that loads its content page by page. requestPage builds paging
 * params from the session JSON and sends the request either directly or through DelayedLoadTask.
 * LoadMoreResponseListener hands a successful response to handleNextPage, which builds a node
 * tree, creates components and posts the page-number update and adapter refresh to the UI handler.
 * The loading flag blocks overlapping requests until finishLoading clears it on the main thread.
 * onMessage reacts to UI mode changes, video changes, retries, cached responses and reranked data,
 * mostly by calling requestPage or handleNextPage again.
 */
package detail.feed;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import com.alibaba.android.vlayout.DelegateAdapter;
import app.media.arch.core.create.ModuleCreateInfo;
import detail.util.CommonUtil;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DowngradePresetLoader;
import detail.util.GuideLineUtil;
import app.detail.playend.DetailThemeSwitcher;
import app.detail.activity.ActivityData2;
import app.detail.select.MainHandler;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.core.report.alarm.util.AdUtils2;
import app.core.debug.api.config.DebugConfig;
import youku.player.util.PlayerUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.kubus.Event;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.cms.framework.module.DetailModuleValue;
import com.youku.newdetail.common.track.DetailAlarmEnum;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixFeedModule extends GenericModule<DetailModuleValue> {
    /**
     * Number of the last page applied; requestPage asks for pageNo + 1, and handleNextPage's UI
     * task increments it or resets it to 1.
     */
    public int pageNo = 1;
    /**
     * Set by requestPage and cleared by finishLoading; while it is true, further requestPage calls
     * do nothing.
     */
    public boolean loading;
    /**
     * Makes the net-data refresh event go out at most once per module.
     */
    public boolean netRefreshed = false;
    /**
     * Configuration uiMode masked with 48, compared in onMessage to detect a mode change.
     */
    public int uiMode;

    public MixFeedModule(IContext context, Node node) {
        super(context, node);
        DebugConfig.isDebug();

        // A request builder is set only when the bundle has page params; without one requestPage
        // does nothing.
        DetailPageParams detailPageParams = (DetailPageParams)this.getPageContext().getBundle().get("pageParams");
        if (detailPageParams != null) {
            this.setRequestBuilder(new DetailPageDataRequestBuilder(detailPageParams).setAllowIgnoreHistParam(true));
        }

        // After 500 ms, posts a data-change event on the page's event bus, provided the context
        // and bus are still there.
        MainHandler.getInstance().postDelayed(new Runnable() {
            public void run() {
                GenericModule module = MixFeedModule.this;
                Event event = new Event("module_newlist_data_change");
                event.data = Boolean.TRUE;
                if (module.getPageContext() != null && module.getPageContext().getEventBus() != null) {
                    module.getPageContext().getEventBus().post(event);
                }
            }
        }, 500L);
        // Every link of the chain is checked for null; if any is missing, uiMode stays at its
        // default 0.
        if (context != null && context.getActivity() != null && context.getActivity().getResources() != null && context.getActivity().getResources().getConfiguration() != null) {
            uiMode = context.getActivity().getResources().getConfiguration().uiMode & 48;
        }

        if (DetailFeatureSwitches.getBaseFeedGuideEnabled() && this.mPageContext != null && this.mPageContext.getActivity() != null) {
            PlayerUtils.getFeedGuideTipsService(this.mPageContext.getActivity()).parseTipsData(node);
        }
    }

    /**
     * Notifies the content adapter only when the fragment's RecyclerView exists and is not
     * computing layout. With the range switch on it reports one item inserted at the last position
     * (for example, 20 items gives index 19); otherwise it reports a full data change. Exceptions
     * from the adapter are printed and dropped.
     */
    public static void notifyContentChanged(MixFeedModule module, PageHost container, List list) {
        if(module.getPageContext() != null) {
            if(module.getPageContext().getFragment() != null) {
                RecyclerView recyclerView = module.getPageContext().getFragment().getRecyclerView();
                if(recyclerView != null) {
                    if(!recyclerView.isComputingLayout()) {
                        try {
                            if(DetailFeatureSwitches.getNotifyItemRangeChangedEnabled()) {
                                DelegateAdapter box = container.getContentAdapter();
                                box.notifyItemInserted(box.getItemCount() - 1);
                            } else {
                                DelegateAdapter box2 = container.getContentAdapter();
                                box2.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public ModuleComponent createComponent(ModuleCreateInfo<Node> info) throws Exception {
        return super.createComponent(info);
    }

    @Override
    public void createComponents(List<Node> components) {
        super.createComponents(components);
        // The event is sent for the first batch whose raw JSON has no true isCache flag; after
        // that netRefreshed stops further sends.
        if(!DebugModule.optBoolean(this.mProperty.rawJson, "isCache", false) && !this.netRefreshed) {
            HashMap map = new HashMap();
            map.put("module", this);
            Event event = new Event("kubus://youku/detail/feed_module/net_data_refresh");
            event.data = map;
            this.getPageContext().getEventBus().post(event);

            this.netRefreshed = true;
            Log.e("DetailMixFeedModule", "after post FEED_MODULE_EVENT_NET_DATA_REFRESH");
        }
    }

    @Override
    public void createComponentsImp(List<Node> list) {
        com.youku.arch.eastenegg.DebugModule.startCodeSegment(MixFeedModule.class.getSimpleName() + " " + this + " createComponents");

        // An alarm is reported when the module has no components yet and the new list is null or
        // empty.
        if(mComponents != null && mComponents.size() <= 0 && (list == null || list.size() <= 0)) {
            if(DebugConfig.isDebug()) {
                Logger2.logDebug("MixFeedModule", "DETAIL_RELATED_RECOMMEND_EMPTY");
            }

            DetailAlarmEnum alarm = DetailAlarmEnum.DETAIL_RELATED_RECOMMEND_EMPTY;
            AdUtils2.reportAlarm(alarm.bizType, String.valueOf(alarm.errorCode), alarm.errorMsg);
        }

        handleTitleComponent();
        if(list != null) {
            int size = list.size();
            int existingCount = this.mComponents.size();

            // Only a first batch, with no existing components, marks its first and second nodes.
            // The last two nodes are marked only when isMore is false, that is on the final page;
            // with five nodes and no more pages, indices 3 and 4 are marked.
            for(int i = 0; i < size; ++i) {
                Node node = list.get(i);
                if(i == 0 && existingCount == 0) {
                    if(node.getData() != null) {
                        node.getData().put("localValueIsFirstItem", Boolean.TRUE);
                        DebugConfig.isDebug();
                    }
                }

                if(i == 1 && existingCount == 0) {
                    if(node.getData() != null) {
                        node.getData().put("localValueIsSecondItem", Boolean.TRUE);
                        DebugConfig.isDebug();
                    }
                }

                if(i == size - 2 && !this.getProperty().isMore()) {
                    if(node.getData() != null) {
                        node.getData().put("localValueIsLastButOneItem", Boolean.TRUE);
                        DebugConfig.isDebug();
                    }
                }

                if(i == size - 1 && !this.getProperty().isMore()) {
                    if(node.getData() != null) {
                        node.getData().put("localValueIsLastItem", Boolean.TRUE);
                        DebugConfig.isDebug();
                    }
                }

                // Each node becomes a component appended at the end of mComponents. A failing node
                // is logged and skipped, but in debug mode the failure is rethrown.
                ModuleCreateInfo info = new ModuleCreateInfo(this.getPageContext());
                info.type = node.getType();
                info.node = node;

                try {
                    ModuleComponent component = super.createComponent(info);
                    this.addComponent(this.mComponents.size(), component, false);
                } catch (Exception e) {
                    Logger2.logErrorWithTag("MixFeedModule", "createComponent exception :", e);
                    if(DebugConfig.isDebug()) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }

        com.youku.arch.eastenegg.DebugModule.endCodeSegment(MixFeedModule.class.getSimpleName() + " " + this + " createComponents");
    }

    /**
     * On a pad layout with the responsive right fragment and a guide line, a module that
     * isResponsive accepts reports no next page, so loadMore stops; otherwise the superclass
     * decides.
     */
    @Override
    public boolean hasNext() {
        boolean result = super.hasNext();
        DebugConfig.isDebug();
        boolean debug = DebugConfig.isDebug();
        if (debug) {
            isResponsive();
        }
        return DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && DetailUtil.isPadLayout() && GuideLineUtil.hasGuideLine() && isResponsive() ? false : result;
    }

    /**
     * Clears loading and tells the loading view that the next page succeeded. The state only
     * changes on the main thread; a call from any other thread reposts itself through
     * runOnUIThread.
     */
    public final void finishLoading() {
        if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.loading = false;
            this.getContainer().getPageLoader().getLoadingViewManager().onLoadNextSuccess();
        } else {
            this.getPageContext().runOnUIThread(new Runnable() {
                public void run() {
                    MixFeedModule.this.finishLoading();
                }
            });
        }

    }

    /**
     * needResetPage requests page 1, and a successful response then replaces the existing
     * components; otherwise page pageNo + 1 is requested. extraRequestParams are copied first, so
     * the paging keys set below override entries with the same names.
     */
    public final void requestPage(boolean needResetPage, Map<String, Object> extraRequestParams) {
        if(!this.loading && this.getRequestBuilder() != null) {
            this.loading = true;
            if(DebugConfig.isDebug()) {
                Logger2.logVerbose("MixFeedModule", "loadMore() - loading more");
            }

            HashMap<String, Object> params = new HashMap<>(4);
            if(extraRequestParams != null) {
                params.putAll(extraRequestParams);
            }
            String session = mProperty.getSession();
            ActivityData2 activityData = null;
            if (!needResetPage && !TextUtils.isEmpty(null)) {
                session = null;
            }
            String scene = null;
            // The scene is read from the session JSON; a missing, empty or unparsable session
            // leaves the default. For example, a session {"scene":"x"} sends scene x, while no
            // session sends component_paging.
            if (!TextUtils.isEmpty(session)) {
                try {
                    JSONObject object = JSON.parseObject(session);
                    if (object != null) {
                        scene = object.getString("scene");
                    }
                } catch (Exception e) {
                    // unparsable session: fall back to the default scene
                }
            }
            if(TextUtils.isEmpty(scene)) {
                scene = "component_paging";
            }
            if(DebugConfig.isDebug()) {
                Logger2.logVerbose("MixFeedModule", MiscUtils.concatString("currentRequestSession:", session));
            }

            params.put("nextSession", session);
            params.put("scene", scene);
            String page;
            // page is both the number requested and the pageIndex the listener logs; pageNo itself
            // changes only after a successful response.
            if (needResetPage) {
                page = "1";
            } else {
                page = Integer.toString(pageNo + 1);
            }
            params.put("pageNo", page);
            // With async requests on, DelayedLoadTask sends the same request from an executor task
            // at immediate priority; in both cases LoadMoreResponseListener handles the result.
            if (DetailFeatureSwitches.isAsyncRequestEnabled()) {
                DelayedLoadTask task = new DelayedLoadTask(MixFeedModule.this, page, params, needResetPage);
                DetailTaskExecutor.submitTask("detail_component_refresh", TaskType.CPU, Priority.IMMEDIATE, task);
            } else {
                LoadMoreResponseListener listener = new LoadMoreResponseListener(MixFeedModule.this, page, needResetPage, params);
                DowngradePresetLoader.requestWithPresetFallback(this.createRequest(params), listener);
            }


            // Reports a paging analytics event for pages that DetailUtil.isPugvOrPushPage accepts,
            // using pageNo before it advances; any exception is printed and ignored, so the
            // request already sent is not affected.
            try {
                // 判断 non-pugv 和 pugv 页面
                if (DetailUtil.isPugvOrPushPage(getPageContext() != null && getPageContext().getActivity() != null
                        ? DetailIntentParser.resolve(getPageContext().getActivity()).getActivityData() : activityData)) {
                    int times = this.getPageContext().getBundle().getInt("loadDataTimes", 1);
                    ServiceFacade.utCustomEvent("pugvLoadNextPage", 19999, "page" + this.pageNo, "loadTimes" + times, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when a request was attempted, although requestPage still does nothing while a
     * load is running.
     */
    @Override
    public boolean loadMore() {
        DebugConfig.isDebug();
        boolean hasNext = this.hasNext();
        if (hasNext) {
            this.requestPage(false, null);
            return true;
        }
        return false;
    }

    /**
     * Builds the node tree and components on the calling thread and posts only the page-number
     * update and adapter refresh to the UI handler; missing business data or an empty child list
     * end loading at once.
     */
    public void handleNextPage(IResponse response, final boolean needResetPage) {
        JSONObject data = DetailUtil.getBusinessData(response.getJsonObject());
        if(data == null) {
            if(DebugConfig.isDebug()) {
                this.mProperty.getSession();
                this.mProperty.getScene();
            }

            finishLoading();
            return;
        }
        Node node = DebugModule.buildNodeTree(data);
        // A node whose type is 0 gets the default type 10005.
        if(node.getType() == 0) {
            node.setType(10005);
        }

        // The event carries the page being loaded, pageNo + 1, because pageNo itself advances
        // later on the UI thread.
        Event event = new Event("kubus://youku/detail/feed_module/next_page_loaded");
        HashMap map = new HashMap();
        map.put("module", this);
        map.put("node", node);
        map.put("index", this.pageNo + 1);
        event.data = map;
        this.getPageContext().getEventBus().post(event);
        Log.e("DetailMixFeedModule", "after post FEED_MODULE_EVENT_NEXT_PAGE_LOADED index=" + this.pageNo + " " + this);
        // A node without an id takes the module's id.
        if(node.getId() == 0L) {
            node.setId(this.getId());
        }

        this.initProperties(node);
        this.getProperty().isMore();
        DebugConfig.isDebug();
        final List children = this.getProperty().getChildren();
        if(children != null && !children.isEmpty()) {
            if(DebugConfig.isDebug()) {
                children.size();
            }
            // On a reset the old components are cleared before the new ones are created, so the
            // list then holds only page 1.
            if (needResetPage) {
                clearComponents();
            }
            createComponents(children);
            this.getPageContext().getUIHandler().post(new Runnable() {
                public void run() {
                    // pageNo is updated inside the same UI task as the adapter refresh, so the
                    // number and the shown list change together.
                    if (!needResetPage) {
                        MixFeedModule.this.pageNo++;
                    } else {
                        MixFeedModule.this.pageNo = 1;
                    }
                    try {
                        PageHost container = MixFeedModule.this.getContainer();
                        container.updateContentAdapter();
                        MixFeedModule.notifyContentChanged(MixFeedModule.this, container, children);
                        MixFeedModule.this.finishLoading();
                    } catch (Exception e) {
                        // refreshing the list is best effort
                    }
                }
            });
            return;
        }
        finishLoading();
    }

    /**
     * True only on a pad layout with the responsive switch on, when DetailUtil.isRegionR accepts
     * the enableResponsive flag (default false) together with responsivePosition, and a guide line
     * exists.
     */
    public boolean isResponsive() {
        boolean enabled = DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && DetailUtil.isPadLayout() && this.getProperty() != null;
        if(enabled) {
            String position = CommonUtil.getString2(this.getProperty().getData(), "responsivePosition");
            boolean responsive = CommonUtil.getBooleanOrDefault(this.getProperty().getData(), "enableResponsive", false);
            CommonUtil.getString2(this.getProperty().getData(), "currentRenderPosition");
            DebugConfig.isDebug();

            if(DetailUtil.isRegionR(responsive, position) && GuideLineUtil.hasGuideLine()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onMessage(String message, Map<String, Object> data) {
        // A theme atmosphere suppresses this refresh. Otherwise only an Integer mode that differs
        // from uiMode starts ComponentRefresher on the DOM thread, and uiMode is stored even if
        // scheduling throws.
        if("ui_mode_change".equals(message)) {
            if(!DetailThemeSwitcher.hasThemeAtmosphere && data != null && data.containsKey("uiMode") && data.get("uiMode") instanceof Integer) {
                int mode = (Integer) data.get("uiMode");
                if(this.uiMode != mode) {
                    try {
                        this.getPageContext().runOnDomThread(new ComponentRefresher(this));
                    } catch (Throwable e) {
                        // theme refresh is best effort
                    }

                    this.uiMode = mode;
                }
            }
        } else if("videoChanged".equals(message) && this.allowUnionRefresh) {
            this.requestPage(true, null);
        } else if("retry_request_when_module_is_empty".equals(message)) {
            // A retry reloads page 1 with the message data as extra params, which may carry the
            // retryCallBack that LoadMoreResponseListener reports to.
            this.requestPage(true, data);
        } else if("load_cache_when_module_is_empty".equals(message)) {
            // A cached response is replayed as a reset page on the DOM thread, but only if it
            // reports success.
            final Object cache = data.get("retryLocalCache");
            if(cache instanceof IResponse && ((IResponse)cache).isSuccess()) {
                this.getPageContext().runOnDomThread(new Runnable() {
                    public void run() {
                        MixFeedModule.this.handleNextPage((IResponse)cache, true);
                    }
                });
            }
        } else if("feed_module_rerank_data_ready".equals(message)) {
            // Reranked JSON becomes a node tree whose children are appended as components, and
            // NextPageUpdater refreshes the adapter on the UI handler; pageNo and loading stay
            // unchanged.
            final Object rerank = data.get("rerank");
            if(rerank instanceof JSONObject) {
                this.getPageContext().runOnDomThread(new Runnable() {
                    public void run() {
                        try {
                            MixFeedModule module = MixFeedModule.this;
                            Node node = DebugModule.buildNodeTree((JSONObject)rerank);
                            if (node.getChildren() != null && node.getChildren().size() > 0) {
                                module.createComponents(node.getChildren());
                                module.getPageContext().getUIHandler().post(new NextPageUpdater(module, node));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }

        // Every message also goes to the superclass, whether or not it was handled above.
        return super.onMessage(message, data);
    }
}
