/*
 * Loads the right-hand module page for a host and keeps its loading view in step. load() either
 * takes a ready node as the first page or, with no node, requests the next page through
 * requestCmsData, whose response is parsed, marked for pad layout and passed on. loadSuccess2
 * waits for the page context's DOM handler, then runs a LoadTask on the DOM thread that clears,
 * diffs or creates modules. The task then posts a LoadingStateUpdater to the UI thread, which
 * updates loading state and paging and finally calls the load callback. lastPageId,
 * requestBuilder, mLoadingPage and mLoadingSate persist across calls.
 */
package detail.right.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.log3.Logger2;
import app.core.arch.page.PageHost;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.page.loader.BaseLoader;
import detail.cms.loader.CmsFragmentLoader;
import detail.cms.loader.LoadingViewManager;
import detail.util.CommonUtil;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtils;
import detail.util.DowngradePresetLoader;
import detail.util.GuideLineUtil;
import detail.util.DetailUtil;
import app.detail.switches.DetailFeatureSwitches;
import app.discover.util.DiscoverUtil;
import app.core.report.alarm.util.AdUtils2;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import tlog.report.TLogReporter;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.cms.framework.IDetailProperty;
import com.youku.newdetail.common.track.DetailAlarmEnum;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResponsiveRightLoader extends BaseLoader<PageHost> implements app.page.callback.PageLoader {
    /**
     * Page id of the last first-page load; a repeat of the same id selects an in-place diff
     * refresh instead of a rebuild.
     */
    public String lastPageId;
    /**
     * Created on the first request and reused afterwards; its page params are swapped when the
     * bundle holds a different params object.
     */
    public DetailPageDataRequestBuilder requestBuilder;

    public ResponsiveRightLoader(PageHost host, IContext iContext) {
        super(host);
        mLoadingViewManager = new LoadingViewManager(iContext);
    }

    @Override
    public app.page.callback.CompositePageCallback getLoadingViewManager() {
        return mLoadingViewManager;
    }

    @Override
    public boolean canLoadNextPage() {
        // Only one page load at a time: a next page may start only when none is in flight.
        return !isLoading();
    }

    /** A page callback that is also a response listener hears this loader's responses. */
    @Override
    public void setCallBack(app.page.core.request.RequestCallback callback) {
        // Any other callback, including null, clears mCallback, so LoadTask then skips its
        // onResponse notification.
        mCallback = callback instanceof ResponseListener ? (ResponseListener) callback : null;
    }

    @Override
    public void load(Map<String, Object> params) {
        // Defaults mean clear the host and create modules from scratch.
        boolean needRefreshModules = false;
        boolean needCreateChildAdapters = true;

        // pageId is required whenever a node is present; the check below flags an empty one.
        String pageId = (String) params.get("pageId");
        Node node = (Node) params.get("data");
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ResponsiveRightLoader", "load() - pageId:"
                    + pageId + " node:" + node + " callback:" + null);
        }


        // A node in params is a first page already in hand, so no request is made for it.
        if (node != null) {
            DebugModule.throwIllegalStateIfTrue(TextUtils.isEmpty(pageId));

            if (DebugConfig.isDebugLogEnabled()) {
                Logger2.logVerbose("ResponsiveRightLoader", "load() - load first page");
            }
            // Reset so setLoadingViewState treats this load as the first page.
            mLoadingPage = 1;

            // Example: loading pageId A twice clears and creates the first time and diffs in place
            // the second; switching to B records B and rebuilds.
            if (!TextUtils.isEmpty(lastPageId) && lastPageId.equals(pageId)) {
                needRefreshModules = true;
                needCreateChildAdapters = false;
            } else {
                lastPageId = pageId;
            }
            // forceClear always clears and rebuilds the modules
            Object modeSwitch = params.get("forceClear");
            // Only the exact string "1" counts; any other value or a missing key keeps the choice
            // made above.
            if("1".equals(modeSwitch)){
                needCreateChildAdapters = true;
                needRefreshModules = false;
            }

            // The null callback means no onLoaded call follows a first-page load.
            loadSuccess2(needCreateChildAdapters, needRefreshModules, node, null);

        } else {
            if (DebugConfig.isDebugLogEnabled()) {
                Logger2.logVerbose("ResponsiveRightLoader", "load() - load next page");
            }

            // Next page: session and scene from the page property are copied into params for the
            // request builder; a null value leaves its key untouched.
            IDetailProperty detailProperty = (IDetailProperty) mHost.getProperty();
            if (detailProperty == null) {
                // Without a property no request is made and the loading state is left as it was.
                Logger2.logErrorWithTag("ResponsiveRightLoader",
                        "error error !!!!! detailProperty is null");
            } else {

                String nextSession = detailProperty.getSession();
                if (null != nextSession) {
                    params.put("nextSession", nextSession);
                }

                String nextScene = detailProperty.getScene();
                if (null != nextScene) {
                    params.put("scene", nextScene);
                }

                DetailPageParams pageParams = (DetailPageParams) mHost.getPageContext().getBundle().get("pageParams");
                // With the switch on, the request is built and sent from a CPU task at immediate
                // priority instead of on the calling thread.
                if (DetailFeatureSwitches.isAsyncRequestEnabled()) {
                    final Map<String, Object> requestParams = params;
                    Runnable engine = new Runnable() {
                        @Override
                        public void run() {
                            requestCmsData(pageParams, requestParams, null);
                        }
                    };
                    DetailTaskExecutor.submitTask("load_next_page", TaskType.CPU, Priority.IMMEDIATE, engine);
                } else {
                    requestCmsData(pageParams, params, null);
                }
            }
        }

    }

    /**
     * pageParams only decides whether to send: the request itself is built from the params
     * currently in the page bundle, and nothing is sent unless pageParams carries at least one of
     * videoId, showId, playlistId or scgId. callback reaches onLoaded only after a successful
     * response has been turned into modules.
     */
    public final void requestCmsData(final DetailPageParams pageParams,
                                     Map<String, Object> params,
                                     final CmsFragmentLoader.LoadCallback callback) {
        DetailPageParams newPageParams = (DetailPageParams) mHost.getPageContext()
                .getBundle().get("pageParams");


        DebugModule.throwIllegalStateIfTrue(newPageParams == null);

        if (requestBuilder == null) {
            requestBuilder = new DetailPageDataRequestBuilder(newPageParams).setAllowIgnoreHistParam(true);
        } else {
            // Reference comparison: any params object that is not the very one the builder holds
            // replaces it, even an equal one.
            if (newPageParams != requestBuilder.getPageParams()) {
                requestBuilder.setPageParams(newPageParams);
            }
        }

        // params, including nextSession and scene added by load(), go into the built request.
        IRequest request = requestBuilder.build(params);
        if (pageParams != null && (
                !TextUtils.isEmpty(pageParams.videoId) ||
                        !TextUtils.isEmpty(pageParams.showId) ||
                        !TextUtils.isEmpty(pageParams.playlistId) ||
                        !TextUtils.isEmpty(pageParams.scgId))) {
            // A failed response or missing business data stops here with mLoadingSate set to 2 and
            // no callback; otherwise the parsed node goes to loadSuccess2 with neither clear nor
            // refresh, so createModules builds its modules without clearing the host first.
            DowngradePresetLoader.requestWithPresetFallback(request, new ResponseListener() {
                @Override
                public void onResponse(IResponse response) {
                    if (!response.isSuccess()) {
                        // Reports an alarm carrying the return code, then logs both code and
                        // message.
                        ResponsiveRightLoader.this.showLoadError(response.getRetCode());

                        TLogReporter.getInstance().reportTLog("播放页业务", "cms数据", MiscUtils.startErrorBuilder("cms请求失败，error code:")
                                .append(response.getRetCode()).append(" error message:")
                                .append(response.getRetMessage()).toString());
                        mLoadingSate = 2;
                        return;
                    }


                    String rawData = response.getRawData();

                    // Debug builds may dump the raw response to the external cache dir
                    if(DiscoverUtil.isDebugEnabled() && DetailUtils.isDumpEnabled()){
                        // The file name includes the page being loaded, so successive pages land
                        // in separate files.
                        int page = mLoadingPage;
                        Context context = DebugConfig.getAppContext();
                        String filename = MiscUtils.buildFileName("examplevideo/detail/debug/dump/detail-right-module-", page, ".json");
                        File file = new File(context.getExternalCacheDir(), filename);
                        DetailUtils.saveBytesToFile(file.getAbsolutePath(), rawData.getBytes());
                    }

                    // A null result means no business data and ends the load the same way as a
                    // failed response.
                    JSONObject output = DetailUtil.parseBusinessData(rawData);
                    if (output == null) {
                        TLogReporter.getInstance().reportTLog("播放页业务", "cms数据", "cms请求返回没有module数据");
                        mLoadingSate = 2;
                        return;
                    }

                    // Global config is applied from the output before it is turned into the node
                    // tree.
                    DetailUtils.applyGlobalConfig(output);
                    Node node = DebugModule.parseNodeFromJson(output);


                    // Any exception while marking is only printed; the node, fully or partly
                    // marked, still goes on to loadSuccess2.
                    try {
                        // Pad layout: mark where responsive modules are rendered
                        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled() && DetailUtil.isPadLayout()) {
                            List<Node> nodes = node.getChildren();
                            for (Node childNode : nodes) {
                                // A 10005 node is retyped to 10900 in its data, its raw JSON and
                                // the node itself, so all three agree. A 10005 or 10900 node is
                                // handled only when it has both data and raw JSON.
                                if ((childNode.getType() == 10005 ||
                                        childNode.getType() == 10900) &&
                                        childNode.getData() != null &&
                                        childNode.getRawJson() != null) {

                                    // Both values are read before the type rewrite; a missing
                                    // enableResponsive counts as false.
                                    boolean enableResponsive = CommonUtil.getBooleanOrDefault(childNode.getData(), "enableResponsive", false);
                                    String responsivePosition = CommonUtil.getString2(childNode.getData(), "responsivePosition");
                                    childNode.getData().put("type", 10900);
                                    childNode.getRawJson().put("type", 10900);
                                    childNode.setType(10900);
                                    // With a guide line, an R-region node is marked R; a node
                                    // outside R is marked RHIDE; an R-region node without a guide
                                    // line gets no mark at all.
                                    if (DetailUtil.isRegionR(enableResponsive, responsivePosition) && GuideLineUtil.hasGuideLine()) {
                                        childNode.getData().put("currentRenderPosition", "R");
                                    } else if (!DetailUtil.isRegionR(enableResponsive, responsivePosition)) {
                                        childNode.getData().put("currentRenderPosition", "RHIDE");
                                    }

                                } else if (childNode.getType() == 10001) {
                                    // Each child of a 10001 node is marked by the same rule as
                                    // above, with no type change.
                                    List<Node> responsiveNodes = childNode.getChildren();
                                    for (Node responsiveNode : responsiveNodes) {

                                        boolean enableResponsive = CommonUtil.getBooleanOrDefault(responsiveNode.getData(), "enableResponsive", false);
                                        String responsivePosition = CommonUtil.getString2(responsiveNode.getData(), "responsivePosition");
                                        if (DetailUtil.isRegionR(enableResponsive, responsivePosition) && GuideLineUtil.hasGuideLine()) {
                                            responsiveNode.getData().put("currentRenderPosition", "R");
                                        } else if (!DetailUtil.isRegionR(enableResponsive, responsivePosition)) {
                                            responsiveNode.getData().put("currentRenderPosition", "RHIDE");
                                        }
                                    }
                                } else if (childNode.getType() == 10007) {
                                    // Empties the root's whole child list, including nodes already
                                    // marked, and the break leaves the for-each before it
                                    // advances, so the changed list is never iterated again.
                                    Iterator<Node> iterator = node.getChildren().iterator();
                                    while (iterator.hasNext()) {
                                        Node n = iterator.next();
                                        iterator.remove();
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    loadSuccess2(false, false, node, callback);
                }
            });
        }

    }

    @Override
    public boolean hasNextPage() {
        // Stays false for a null or empty module list and whenever anything below throws.
        boolean has = false;
        try {
            List<IModule> modules = mHost.getModules();

            if (modules != null && modules.size() != 0) {

                // Remote switch, read once and cached
                Boolean loadPageEnabled = DetailFeatureSwitches.rightFragmentLoadPageEnabled;
                // Example: a config value of "1" in any case enables the new mode; the default "0"
                // or any other value disables it, and the result is stored in the shared field so
                // later calls skip the lookup.
                if (loadPageEnabled == null) {
                    loadPageEnabled = Boolean.valueOf("1".equalsIgnoreCase(
                            RemoteConfig.getConfig("detail_right_fragment_load_page", "is_enable", "0")));
                    DetailFeatureSwitches.rightFragmentLoadPageEnabled = loadPageEnabled;
                }
                boolean useNewNextMode = loadPageEnabled.booleanValue();

                if (useNewNextMode) {
                    // New mode: more pages exist if the host reports one or the last module does;
                    // old mode asks only the last module.
                    has = mHost.hasNext() || (!modules.isEmpty() && modules.get(modules.size() - 1).hasNext());

                } else {
                    has = (!modules.isEmpty() && modules.get(modules.size() - 1).hasNext());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugConfig.isDebugLogEnabled();

        return has;
    }

    /**
     * Hands a parsed node to the DOM thread. Without a DOM handler it reposts itself on the UI
     * handler after 10 ms with the same arguments, repeating until one exists;
     * needCreateChildAdapters becomes LoadTask's clearModules flag.
     */
    public void loadSuccess2(final boolean needCreateChildAdapters,
                             final boolean needRefreshModules,
                             final Node node,
                             final CmsFragmentLoader.LoadCallback callback) {
        IContext pageContext = mHost.getPageContext();
        if (null == pageContext.getHandler()) {
            Logger2.logErrorWithTag("ResponsiveRightLoader", "loadSuccess() - no dom handler, load data later");
            pageContext.getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSuccess2(needCreateChildAdapters, needRefreshModules, node, callback);
                }
            }, 10L);
        } else {

            LoadTask loadTask =
                    new LoadTask(this,
                            needCreateChildAdapters,
                            needRefreshModules,
                            node,
                            pageContext,
                            callback);

            pageContext.runOnDomThread(loadTask);

        }
    }

    /**
     * Reports the request-failure alarm with retCode appended in parentheses to its message.
     */
    private void showLoadError(String retCode) {
        DetailAlarmEnum alarm = DetailAlarmEnum.DETAIL_REQUEST_ERROR_CODE;
        AdUtils2.reportAlarm(alarm.bizType, String.valueOf(alarm.errorCode),
                MiscUtils.concat(new StringBuilder(), alarm.errorMsg, "(", retCode, ")"));
    }

    /**
     * Reports the first-render alarm with message appended in parentheses; LoadingStateUpdater
     * passes a JSON summary here.
     */
    private void showFirstRenderError(String message) {
        DetailAlarmEnum alarm = DetailAlarmEnum.DETAIL_FIRST_RENDER_FAIL;
        AdUtils2.reportAlarm(alarm.bizType, String.valueOf(alarm.errorCode),
                MiscUtils.concat(new StringBuilder(), alarm.errorMsg, "(", message, ")"));
    }

    /**
     * Rebuilds modules from the node's children and applies only the differences to the host. A
     * child whose module creation throws is skipped, so the new list can be shorter than children.
     * The host's live module list serves as the old list for both the diff and the observer, which
     * relies on it changing as updates are applied; since areContentsTheSame is always false,
     * every matched module is replaced too.
     */
    private void refreshModules(Node node) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ResponsiveRightLoader", MiscUtils.formatLog("refreshModules() - node:", node));
        }
        mHost.initProperties(node);
        List<Node> children = mHost.getProperty().getChildren();
        // Null children leave the current modules untouched.
        if (children == null) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag("ResponsiveRightLoader", "refreshModules() - node is null");
            }
        } else {
            IContext pageContext = mHost.getPageContext();
            ArrayList<IModule> list = new ArrayList<>(children.size());
            for (Node child : children) {
                ModuleCreateInfo config = new ModuleCreateInfo<>(pageContext);
                config.node = child;
                config.type = child.getType();
                try {
                    list.add(mHost.createModule(config));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List<IModule> modules = mHost.getModules();
            // Apply only the differences between the current and the new modules
            DiffUtil.calculateDiff(new ModuleDiffCallback(modules, list), true)
                    .dispatchUpdatesTo(new ModuleListObserver(this, list, modules));
        }
    }

    /**
     * Initialises properties from the node and has the host create modules from its children;
     * nothing is diffed, so whether old modules remain depends on LoadTask having cleared them
     * first.
     */
    private void createModules(Node node) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ResponsiveRightLoader", MiscUtils.formatLog("createModules() - node:", node));
        }
        mHost.initProperties(node);
        mHost.getProperty().getChildren();
        PageHost host = mHost;
        host.createModules(host.getProperty().getChildren());
    }

    private void buildAlgorithmInfo(List<IModule> modules) {
        if (modules != null && modules.size() > 0) {
            Iterator iterator = modules.iterator();
            while (iterator.hasNext() && ((IModule) iterator.next()).getType() != 10003) {
            }
        }
    }

    /**
     * Updates the loading view and paging after modules are built. Example: a first page with data
     * and more to come calls onSuccess, sets mLoadingSate to 0 and moves mLoadingPage from 1 to 2;
     * later pages take the branches at the end, advancing again only while hasNextPage holds.
     */
    private void setLoadingViewState(boolean hasData) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ResponsiveRightLoader",
                    MiscUtils.startBooleanBuilder("setLoadingViewState() - hasData:", hasData, " mLoadingPage:")
                            .append(mLoadingPage).toString());
        }
        if (mLoadingPage <= 1) {
            if (!hasData) {
                // With no modules, extra data still counts as a finished page; otherwise the
                // no-data view is shown.
                if (hasExtraData()) {
                    if (DebugConfig.isDebugLogEnabled()) {
                        Logger2.logVerbose("ResponsiveRightLoader", "setLoadingViewState() - has extra, no data");
                    }
                    mLoadingViewManager.onAllPageLoaded();
                    mLoadingViewManager.onSuccess();
                } else {
                    if (DebugConfig.isDebugLogEnabled()) {
                        Logger2.logVerbose("ResponsiveRightLoader", "setLoadingViewState() - no extra and no data");
                    }
                    mLoadingViewManager.onNoData();
                }
                mLoadingSate = 3;
            } else {
                mLoadingViewManager.onSuccess();
                if (!hasNextPage()) {
                    if (DebugConfig.isDebugLogEnabled()) {
                        Logger2.logVerbose("ResponsiveRightLoader", "setLoadingViewState() - all page loaded");
                    }
                    mLoadingSate = 3;
                    mLoadingViewManager.onAllPageLoaded();
                } else {
                    if (DebugConfig.isDebugLogEnabled()) {
                        Logger2.logVerbose("ResponsiveRightLoader", "setLoadingViewState() - has next");
                    }
                    mLoadingSate = 0;
                    mLoadingViewManager.onLoadNextSuccess();
                    mLoadingPage++;
                }
            }
        } else if (hasNextPage()) {
            mLoadingViewManager.onLoadNextSuccess();
            mLoadingSate = 0;
            mLoadingPage++;
            if (DebugConfig.isDebugLogEnabled()) {
                Logger2.logVerbose("ResponsiveRightLoader", "setLoadingViewState() - has next");
            }
        } else {
            mLoadingSate = 3;
            mLoadingViewManager.onAllPageLoaded();
            if (DebugConfig.isDebugLogEnabled()) {
                Logger2.logVerbose("ResponsiveRightLoader", "setLoadingViewState() - loaded all");
            }
        }
    }

    /**
     * Called last by LoadingStateUpdater on the UI thread; a null callback, as on first-page
     * loads, is skipped.
     */
    private void onLoadSuccess(CmsFragmentLoader.LoadCallback callback) {
        if (callback != null) {
            callback.onLoaded();
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ResponsiveRightLoader", "called callback:" + callback);
            }
        }
    }

    /**
     * Runs on the DOM thread: optionally clears the host, notifies mCallback with a null response,
     * builds modules by refresh or creation, then posts LoadingStateUpdater to the UI thread so
     * view state is set only after the modules exist.
     */
    public class LoadTask implements Runnable {

        /**
         * Carries loadSuccess2's needCreateChildAdapters; true clears the host before building.
         */
        private final boolean clearModules;
        private final Node node;
        private final IContext pageContext;
        private final boolean refreshModules;
        private final ResponsiveRightLoader loader;
        private final CmsFragmentLoader.LoadCallback callback;

        public LoadTask(ResponsiveRightLoader loader,
                        boolean clearModules,
                        boolean refreshModules,
                        Node node,
                        IContext pageContext,
                        CmsFragmentLoader.LoadCallback callback) {

            this.loader = loader;

            this.clearModules = clearModules;
            this.refreshModules = refreshModules;
            this.node = node;
            this.pageContext = pageContext;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (clearModules) {
                this.loader.mHost.clearModules();
            }
            if (this.loader.mCallback != null) {
                // Called with null before any module is built, so listeners get no response object
                // on this path.
                this.loader.mCallback.onResponse(null);
            }

            if (refreshModules) {
                loader.refreshModules(this.node);
            } else {
                loader.createModules(this.node);
            }

            List<IModule> modules = this.loader.mHost.getModules();
            pageContext.runOnUIThread(new LoadingStateUpdater(this));

            loader.buildAlgorithmInfo(modules);
        }


        /**
         * Checks on the UI thread whether the host now has child adapters, updates the loading
         * view accordingly and, when there are none, reports a first-render alarm describing the
         * node and the flags.
         */
        private class LoadingStateUpdater implements Runnable {
            private final LoadTask task;

            public LoadingStateUpdater(LoadTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                boolean hasData = !task.loader.mHost.getChildAdapters().isEmpty();
                loader.setLoadingViewState(hasData);
                if (!hasData) {

                    JSONObject error = new JSONObject();
                    // A null node is recorded as the string "null" with child size 0, so the
                    // report is built even without a node.
                    error.put("node_or_type", this.task.node == null ? ((Object) "null") : this.task.node.getType());
                    error.put("node_child_size", this.task.node == null || this.task.node.getChildren() == null ? 0 : this.task.node.getChildren().size());
                    error.put("hasData", ((Object) "false"));
                    error.put("needRefreshModules", this.task.refreshModules);
                    error.put("needClearModules", this.task.clearModules);
                    loader.showFirstRenderError(error.toJSONString());
                }

                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("ResponsiveRightLoader", MiscUtils.formatLog("loadSuccess hasData = " ,hasData));
                }

                loader.onLoadSuccess(this.task.callback);
            }
        }

    }

    /**
     * Diff rules for refreshModules: items match by equal type and id, and contents never match,
     * so DiffUtil reports a change for every matched pair and ModuleListObserver replaces each of
     * them with the new module.
     */
    public static class ModuleDiffCallback extends DiffUtil.Callback {

        public final List<IModule> oldModules;
        public final List<IModule> newModules;

        public ModuleDiffCallback(List<IModule> oldModules, List<IModule> newModules) {
            this.oldModules = oldModules;
            this.newModules = newModules;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ResponsiveRightLoader", MiscUtils.formatLog("areContentsTheSame() - oldItemPosition:",oldItemPosition, " newItemPosition:", newItemPosition));
            }
            return false;

        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ResponsiveRightLoader", MiscUtils.formatLog("areItemsTheSame() - oldItemPosition:",oldItemPosition, " newItemPosition:", newItemPosition));
            }


            // Guard for a null or empty list, applied only while the config flag, on by default,
            // is set; otherwise both modules are fetched directly.
            if (DetailFeatureSwitches.getDetailConfigFlag("enable_judge_size_in_diff_callback", true) &&
                    (this.oldModules == null || this.oldModules.size() == 0 ||
                            this.newModules == null || this.newModules.size() == 0)) {
                return false;
            }

            IModule o = this.oldModules.get(oldItemPosition);
            IModule n = this.newModules.get(newItemPosition);

            // Compared with ==, so ids match only when getId returns equal primitives or the same
            // reference.
            return o.getType() == n.getType() && o.getId() == n.getId();
        }

        @Override
        public int getNewListSize() {
            int size = this.newModules.size();
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ResponsiveRightLoader", MiscUtils.formatLog("getNewListSize() - size:" , size));
            }
            return size;
        }

        @Override
        public int getOldListSize() {
            int size = this.oldModules.size();
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ResponsiveRightLoader", MiscUtils.formatLog("getOldListSize() - size:",size));
            }
            return size;
        }
    }
}
