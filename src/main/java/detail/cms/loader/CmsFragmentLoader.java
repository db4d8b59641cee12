/*
 * Loads detail page data into the page host's modules and drives the loading view from the
 * outcome. load without a data node fetches the next page, on a task executor when async requests
 * are switched on; load with a node renders it as the first page. Every render goes through
 * renderNode: module work runs on the page's DOM thread, then the UI thread updates the loading
 * view and listeners. setLoadingViewState keeps mLoadingPage and mLoadingSate in step with whether
 * more pages follow. A repeat load of the same page id is applied as a DiffUtil diff through
 * ModuleDiffCallback and ModuleListUpdateCallback.
 */
package detail.cms.loader;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import cms.callback.ResponseListener;
import app.page.callback.CompositePageCallback;
import app.page.callback.PageLoader;
import app.page.core.request.RequestCallback;
import app.base.util.Logger;
import app.core.arch.page.PageHost;
import app.core.arch.page.loader.BaseLoader;
import app.media.arch.core.create.ModuleCreateInfo;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.DowngradePresetLoader;
import app.detail.switches.DetailFeatureSwitches;
import app.discover.util.DiscoverUtil;
import app.core.event.util.TLogReporter;
import app.core.report.alarm.util.AdUtils2;
import app.core.debug.api.config.DebugConfig;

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
import java.util.List;
import java.util.Map;

public class CmsFragmentLoader extends BaseLoader<PageHost> implements PageLoader {

    /**
     * Built lazily on the first next-page request and reused; rebound when the bundle's pageParams
     * object changes.
     */
    public DetailPageDataRequestBuilder requestBuilder;

    /**
     * Page context whose activity receives load-more events; may be null, which skips those
     * events.
     */
    public IContext context;

    public CmsFragmentLoader(PageHost host, IContext context) {
        super(host);
        this.context = context;
        mLoadingViewManager = new LoadingViewManager(context);
    }

    /**
     * Page id last rendered as a first page; a first-page load with the same id refreshes modules
     * instead of rebuilding them.
     */
    public String currentPageId;

    public interface LoadCallback {
        void onLoaded();
    }

    @Override
    public CompositePageCallback getLoadingViewManager() {
        return mLoadingViewManager;
    }

    @Override
    public boolean canLoadNextPage() {
        return !isLoading();
    }

    /** A page callback that is also a response listener hears this loader's responses. */
    @Override
    public void setCallBack(RequestCallback callback) {
        // Any other callback clears the listener, so renderNode stops reporting to a previous one.
        mCallback = callback instanceof ResponseListener ? (ResponseListener) callback : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void load(Map<String, Object> params) {
        loadPage(params, null);
    }

    public void loadPage(Map<String, Object> params, final LoadCallback callback) {
        // A missing data node means a next-page request; a present one means a first-page render.
        String pageId = (String) params.get("pageId");
        Node node = (Node) params.get("data");
        if (Logger.DEBUG) {
            Logger.logVerbose("CmsFragmentLoader",
                    "load() - pageId:" + pageId + " node:" + node + " callback:" + callback);
        }

        if (node == null) {
            if (DebugConfig.isDebugOn()) {
                Logger.logVerbose("CmsFragmentLoader", "load() - load next page");
            }
            // The host's property supplies the session and scene added to the request params;
            // without it no request is made.
            IDetailProperty property = (IDetailProperty) mHost.getProperty();
            if (property == null) {
                Logger.logError("CmsFragmentLoader", "error error !!!!! detailProperty is null");
                return;
            }
            String session = property.getSession();
            if (session != null) {
                params.put("nextSession", session);
            }
            String scene = property.getScene();
            if (scene != null) {
                params.put("scene", scene);
            }
            // The pageParams captured here decides in requestNextPage whether a request is sent at
            // all.
            DetailPageParams detailPageParams =//
                    (DetailPageParams) mHost.getPageContext().getBundle().get("pageParams");
            // When async requests are on, the request is built on a CPU task instead of the
            // calling thread.
            if (DetailFeatureSwitches.isAsyncRequestEnabled()) {
                DetailTaskExecutor.submitTask("load_next_page",//
                        TaskType.CPU, Priority.IMMEDIATE, //
                        new LoadNextPageTask(this, detailPageParams, params, callback));
            }
            else {
                requestNextPage(detailPageParams, params, callback);
            }
        }
        else {
            DebugModule.throwIllegalStateIfTrue(TextUtils.isEmpty(pageId));
            if (DebugConfig.isDebugOn()) {
                Logger.logVerbose("CmsFragmentLoader", "load() - load first page");
            }
            // A first-page load resets paging, so setLoadingViewState treats the result as page 1.
            mLoadingPage = 1;
            boolean forceClear;
            // same page id: refresh the existing modules instead of recreating them
            boolean renew;
            // Example: current id null or "A" with new id "B" clears and recreates all modules and
            // stores "B"; a second load of "B" keeps the modules and diffs them against the new
            // node.
            if (TextUtils.isEmpty(currentPageId) || !currentPageId.equals(pageId)) {
                currentPageId = pageId;
                forceClear = true;
                renew = false;
            }
            else {
                forceClear = false;
                renew = true;
            }
            // forceClear "1" in params overrides the id check and always rebuilds.
            if ("1".equals(params.get("forceClear"))) {
                forceClear = true;
                renew = false;
            }
            renderNode(forceClear, renew, node, callback);
        }
    }


    /**
     * @param clearModules whether clear modules first
     */
    public void renderNode(final boolean clearModules, final boolean refreshModules,
            final Node node, final LoadCallback callback) {
        // Both first-page loads and next-page responses come here; the host is cleared if asked,
        // then the node is either diffed against the current modules or turned into new ones.
        final IContext pageContext = mHost.getPageContext();
        // Without a DOM-thread handler the render is retried every 10 ms on the UI handler with
        // the same arguments until one exists.
        if (pageContext.getHandler() == null) {
            Logger.logError("CmsFragmentLoader", "loadSuccess() - no dom handler, load data later");
            pageContext.getUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    renderNode(clearModules, refreshModules, node, callback);
                }
            }, 10L);
            return;
        }
        pageContext.runOnDomThread(new Runnable() {

            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (clearModules) {
                    mHost.clearModules();
                }
                // The response listener is told, with a null response, before modules change.
                if (mCallback != null) {
                    mCallback.onResponse(null);
                }
                if (refreshModules) {
                    refreshModules(node);
                }
                else {
                    createModules(node);
                }
                // The module list is read on the DOM thread right after the update, for the walk
                // at the end.
                final List<IModule> modules = mHost.getModules();

                // Loading-view and listener updates need the UI thread; they are posted, so
                // callback.onLoaded below can run before them.
                pageContext.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (moduleDataListener != null) {
                            moduleDataListener.onModuleDataChange();
                        }
                        // A render has data when the host has at least one child adapter; an empty
                        // result on any page raises a first-render-fail alarm with the node type
                        // and child count.
                        boolean hasData = !mHost.getChildAdapters().isEmpty();
                        setLoadingViewState(hasData);
                        if (!hasData) {
                            JSONObject logContent = new JSONObject();
                            logContent.put("node_or_type",
                                    node == null ? "null" : node.getType());
                            logContent.put("node_child_size",
                                    node == null || node.getChildren() == null ? 0 : node
                                            .getChildren().size());
                            logContent.put("hasData", "false");
                            logContent.put("needRefreshModules", refreshModules);
                            logContent.put("needClearModules", clearModules);
                            reportAlarm(DetailAlarmEnum.DETAIL_FIRST_RENDER_FAIL,
                                    logContent.toJSONString());
                        }
                        if (Logger.DEBUG) {
                            Logger.logVerbose("CmsFragmentLoader",
                                    "loadSuccess hasData = " + hasData);
                        }
                    }
                });
                // Runs on the DOM thread, not the UI thread.
                if (callback != null) {
                    callback.onLoaded();
                    if (Logger.DEBUG) {
                        Logger.logVerbose("CmsFragmentLoader", "called callback:" + callback);
                    }
                }

                // walk the modules up to the first one of type 10003
                if (modules != null && modules.size() > 0) {
                    for (IModule iModule : modules) {
                        if (iModule.getType() == 10003) {
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates the loading view and paging counters after a render. On page 1 an empty result ends
     * paging, shown as all-loaded plus success when hasExtraData is true and as no-data otherwise.
     * A non-empty page 1 and every later page set mLoadingSate to 0 and advance mLoadingPage when
     * hasNextPage is true, else set 3 and report all loaded. Example: page 1 with data and a next
     * page moves mLoadingPage to 2; if page 2 then has no next, the state becomes 3 and
     * mLoadingPage stays 2.
     */
    private void setLoadingViewState(boolean hasData) {
        if (Logger.DEBUG) {
            Logger.logVerbose("CmsFragmentLoader",
                    "setLoadingViewState() - hasData:" + hasData + " mLoadingPage:" + mLoadingPage);
        }
        // mLoadingPage is 1 after a first-page load and grows by one for each page that has a
        // successor.
        if (mLoadingPage <= 1) {
            if (!hasData) {
                if (hasExtraData()) {
                    if (DebugConfig.isDebugOn()) {
                        Logger.logVerbose("CmsFragmentLoader", "setLoadingViewState() - has extra, no data");
                    }
                    mLoadingViewManager.onAllPageLoaded();
                    mLoadingViewManager.onSuccess();
                }
                else {
                    if (DebugConfig.isDebugOn()) {
                        Logger.logVerbose("CmsFragmentLoader", "setLoadingViewState() - no extra and no data");
                    }
                    mLoadingViewManager.onNoData();
                }
                mLoadingSate = 3;
            }
            else {
                mLoadingViewManager.onSuccess();
                if (!hasNextPage()) {
                    if (DebugConfig.isDebugOn()) {
                        Logger.logVerbose("CmsFragmentLoader", "setLoadingViewState() - all page loaded");
                    }
                    mLoadingSate = 3;
                    mLoadingViewManager.onAllPageLoaded();
                }
                else {
                    if (DebugConfig.isDebugOn()) {
                        Logger.logVerbose("CmsFragmentLoader", "setLoadingViewState() - has next");
                    }
                    mLoadingSate = 0;
                    mLoadingViewManager.onLoadNextSuccess();
                    mLoadingPage++;
                }
            }
        }
        else if (hasNextPage()) {
            mLoadingViewManager.onLoadNextSuccess();
            mLoadingSate = 0;
            mLoadingPage++;
            if (DebugConfig.isDebugOn()) {
                Logger.logVerbose("CmsFragmentLoader", "setLoadingViewState() - has next");
            }
        }
        else {
            mLoadingSate = 3;
            mLoadingViewManager.onAllPageLoaded();
            if (DebugConfig.isDebugOn()) {
                Logger.logVerbose("CmsFragmentLoader", "setLoadingViewState() - loaded all");
            }
        }
    }

    private void reportAlarm(DetailAlarmEnum alarm, String detail) {
        // The message is the alarm's own text with the detail in parentheses; errorMsg "X" and
        // detail "500" give "X(500)".
        AdUtils2.reportAlarm(alarm.bizType, String.valueOf(alarm.errorCode),
                alarm.errorMsg + "(" + detail + ")");
    }

    private void refreshModules(Node node) {
        if (Logger.DEBUG) {
            Logger.logVerbose("CmsFragmentLoader", "refreshModules() - node:" + node);
        }
        // Re-reads the host's properties from node so getProperty().getChildren() returns the new
        // child nodes.
        mHost.initProperties(node);
        List<Node> childNode = mHost.getProperty().getChildren();
        if (childNode == null) {
            if (Logger.DEBUG) {
                Logger.logError("CmsFragmentLoader", "refreshModules() - node is null");
            }
        }
        else {
            IContext pageContext = mHost.getPageContext();
            List<IModule> newModules = new ArrayList<IModule>(childNode.size());
            for (Node n : childNode) {
                ModuleCreateInfo createInfo = new ModuleCreateInfo(pageContext);
                createInfo.node = n;
                createInfo.type = n.getType();
                // A child whose module cannot be created is skipped, so newModules can be shorter
                // than childNode.
                try {
                    IModule module = mHost.createModule(createInfo);
                    newModules.add(module);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            final List<IModule> oldModules = mHost.getModules();
            // Diffs the host's current modules against the new ones and applies inserts, removals
            // and changes to the host through ModuleListUpdateCallback instead of rebuilding the
            // page.
            DiffUtil.calculateDiff(
                    new ModuleDiffCallback(oldModules, newModules),
                    true)
                    .dispatchUpdatesTo(
                            new ModuleListUpdateCallback(CmsFragmentLoader.this, newModules,
                                    oldModules));
        }
    }

    private void createModules(Node node) {
        if (Logger.DEBUG) {
            Logger.logVerbose("CmsFragmentLoader", "createModules() - node:" + node);
        }
        mHost.initProperties(node);
        mHost.getProperty().getChildren();
        // Modules are built from the property's children after initProperties has read node.
        mHost.createModules(mHost.getProperty().getChildren());
    }

    @SuppressWarnings("unchecked")
    public final void requestNextPage(DetailPageParams detailPageParams,
            Map<String, Object> params, final LoadCallback callback) {
        // Reads the current page params from the bundle again rather than relying on the argument.
        DetailPageParams currentPageParams =//
                (DetailPageParams) mHost.getPageContext().getBundle().get("pageParams");

        DebugModule.throwIllegalStateIfTrue(currentPageParams == null);

        if (requestBuilder == null) {
            requestBuilder = new DetailPageDataRequestBuilder(currentPageParams).setAllowIgnoreHistParam(true);
        }
        else if (currentPageParams != requestBuilder.getPageParams()) {
            requestBuilder.setPageParams(currentPageParams);
        }
        IRequest request = requestBuilder.build(params);

        // The request is sent only when the params captured in loadPage name a video, show,
        // playlist or scg id; with all four empty, or null params, this returns with the request
        // built but not sent and mLoadingSate unchanged.
        boolean requestWithoutCache = (detailPageParams != null)
                && (!TextUtils.isEmpty(detailPageParams.videoId)//
                || !TextUtils.isEmpty(detailPageParams.showId)//
                || !TextUtils.isEmpty(detailPageParams.playlistId)//
                || !TextUtils.isEmpty(detailPageParams.scgId));
        if (!requestWithoutCache) {
            return;
        }
        DowngradePresetLoader.requestWithPresetFallback(request,//
                new ResponseListener() {
                    @Override
                    public void onResponse(final IResponse responses) {
                        // A failed response reports an alarm and an error log with the server's
                        // return code and sets mLoadingSate to 2; nothing is rendered.
                        if (!responses.isSuccess()) {
                            reportAlarm(DetailAlarmEnum.DETAIL_REQUEST_ERROR_CODE,
                                    responses.getRetCode());
                            String logContent = "cms请求失败，error code:"
                                    + responses.getRetCode() + " error message:"
                                    + responses.getRetMessage();
                            DetailUtils.reportErrorLog(logContent);
                            mLoadingSate = 2;
                            return;
                        }

                        // On pad layouts with responsive loading enabled, the response is also
                        // posted as a load-more event for the page's activity.
                        if (DetailFeatureSwitches.getResponsiveLoadPageEnabled()
                                && context != null
                                && DetailUtil.isPadLayout()) {
                            TLogReporter//
                                    .forActivity(context.getActivity())//
                                    .postEvent("kubus://detail/notify/load_more_data",//
                                            responses);
                        }

                        String rawData = responses.getRawData();
                        // Debug dump of the raw response, one file per page under the external
                        // cache dir, e.g. detail-module-2.json while loading page 2.
                        if (DiscoverUtil.isDebugEnabled()
                                && DetailUtils.isDumpEnabled()) {
                            int loadingPage = mLoadingPage;
                            File cacheDir = DebugConfig.getAppContext()
                                    .getExternalCacheDir();
                            cacheDir = new File(cacheDir,
                                    "acmevideo/detail/debug/dump/detail-module-"
                                            + loadingPage + ".json");
                            DetailUtils.saveBytesToFile(cacheDir.getAbsolutePath(),
                                    rawData.getBytes());
                        }
                        JSONObject cmsData = //
                                DetailUtil.parseBusinessData(rawData);
                        // A body without business data is treated like a failure: error log and
                        // mLoadingSate 2.
                        if (cmsData == null) {
                            String logContent = "cms请求返回没有module数据";
                            DetailUtils.reportErrorLog(logContent);
                            mLoadingSate = 2;
                            return;
                        }

                        DetailUtils.applyGlobalConfig(cmsData);

                        Node node = DebugModule.parseNodeFromJson(cmsData);

                        // Next-page data is rendered without clearing or diffing the existing
                        // modules.
                        renderNode(false, false, node, callback);
                    }
                });
    }

    @Override
    public boolean hasNextPage() {
        // True when the host has more, or else when the last module has more; any exception from
        // the host or modules yields false.
        boolean has = false;
        try {
            List<IModule> modules = mHost.getModules();
            if (mHost.hasNext()) {
                has = true;
            }
            else if (!modules.isEmpty()) {
                IModule module = modules.get(modules.size() - 1);
                if (module.hasNext()) {
                    has = true;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        DebugConfig.isDebugOn();
        return has;
    }

    /**
     * Told on the UI thread after each render, before the loading view updates.
     */
    public OnModuleDataChangeListener moduleDataListener;

    public interface OnModuleDataChangeListener {
        void onModuleDataChange();
    }

    /**
     * Matches modules by type and id for the diff in refreshModules.
     */
    public static class ModuleDiffCallback
            extends
            DiffUtil.Callback {

        public final List<IModule> oldModules;
        public final List<IModule> newModules;

        public ModuleDiffCallback(List<IModule> oldModules, List<IModule> newModules) {
            this.oldModules = oldModules;
            this.newModules = newModules;
        }

        @Override
        public int getOldListSize() {
            int size = oldModules.size();
            if (Logger.DEBUG) {
                Logger.logVerbose("CmsFragmentLoader", "getOldListSize() - size:" + size);
            }
            return size;
        }

        @Override
        public int getNewListSize() {
            int size = newModules.size();
            if (Logger.DEBUG) {
                Logger.logVerbose("CmsFragmentLoader", "getNewListSize() - size:" + size);
            }
            return size;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            if (Logger.DEBUG) {
                Logger.logVerbose("CmsFragmentLoader", "areItemsTheSame() - oldItemPosition:"
                        + oldItemPosition + " newItemPosition:" + newItemPosition);
            }
            // With the enable_judge_size_in_diff_callback flag on, which is the default, an empty
            // list on either side answers false instead of being indexed.
            boolean debugEnable =
                    DetailFeatureSwitches
                            .getDetailConfigFlag("enable_judge_size_in_diff_callback", true);
            if (debugEnable) {
                if (oldModules == null || oldModules.size() == 0) {
                    return false;
                }
                if (newModules == null || newModules.size() == 0) {
                    return false;
                }
            }
            IModule oldModule = oldModules.get(oldItemPosition);
            IModule newModule = newModules.get(newItemPosition);
            // Same item only when both type and id match.
            return !(oldModule.getType() != newModule.getType()
                    || oldModule.getId() != newModule.getId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if (Logger.DEBUG) {
                Logger.logVerbose("CmsFragmentLoader", "areContentsTheSame() - oldItemPosition:"
                        + oldItemPosition + " newItemPosition:" + newItemPosition);
            }
            // Always false, so each matched module is reported as changed and replaced by its new
            // instance.
            return false;
        }
    }
}
