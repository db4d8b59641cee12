/*
 * Keeps an anthology component's item list filled by paging in more data after the first load. A
 * successful response is parsed into a node tree, and its children become items on the locked DOM
 * thread. Those items collect in mOldItems while allowRequestData() holds, with each next page
 * requested 100 ms later on the UI handler. When paging stops, the buffer replaces the component's
 * items, the UI and listeners are told, and cache keys may be registered. Failed requests retry up
 * to MAX_RETRY_COUNT times in a row, and tab components are cached per SeriesInfo instance.
 */
package com.youku.newdetail.cms.framework.component;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.detail.card.anthology.tab.AnthologyTabComponent;
import detail.util.DetailUtil;
import app.core.service.lookup.TLogReporter;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.media.arch.core.create.ModuleCreateInfo;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.DetailBaseComponentValue;
import com.youku.detail.dto.anthology.AnthologyComponentData;
import com.youku.detail.dto.anthology.AnthologyComponentValue;
import com.youku.detail.dto.anthology.AnthologyItemValue;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.onepage.service.cache.GlobalCacheDataService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailAnthologyComponent extends DetailHsComponent {

    /**
     * Caps consecutive failures: mRetryCount goes 1, 2, ... 10 across failed requests, and the
     * eleventh failure in a row stops retrying; a successful parse resets the count to 0.
     */
    private static final int MAX_RETRY_COUNT = 10;
    private static final String TAG = "AnthologyComponent";
    /**
     * Set once a cmsDestroy message arrives; the delayed load task reads it when it runs, so a
     * page already scheduled is dropped after destruction.
     */
    private boolean mDestroy;
    private int mRetryCount;
    /**
     * Holds items from every page fetched so far; it is only changed inside the DOM-thread
     * runnable and is emptied after its contents move into the component.
     */
    private ArrayList<ComponentItem> mOldItems = new ArrayList<>();
    /**
     * One tab component per SeriesInfo, matched by reference, so two equal but distinct SeriesInfo
     * objects get separate tabs; entries are never removed here.
     */
    private ArrayList<AnthologyTabComponent> mTabList = new ArrayList<>();
    /**
     * Callers iterate over a copy of this list, so a listener may add or remove listeners from
     * inside its own callback.
     */
    private ArrayList<SeriesInfoChangeListener> mSeriesInfoChangeListenerList = new ArrayList<>(2);

    public DetailAnthologyComponent(final IContext context, final Node node) {
        super(context, node);
    }

    @Override
    public boolean onMessage(final String type, final Map map) {
        // Only records the flag; the message still goes to the parent handler.
        if ("cmsDestroy".equals(type)) {
            mDestroy = true;
        }
        return super.onMessage(type, map);
    }

    @Override
    public void notifyRefreshFinish() {
        super.notifyRefreshFinish();
        // The helper is told after the parent finishes its refresh bookkeeping, whereas
        // refreshData tells it before delegating.
        AnthologyActivityHelperProvider.INS.onComponentRefresh(mPageContext.getActivity());
    }

    @Override
    public void notifyRequestMoreDataFinish() {
        super.notifyRequestMoreDataFinish();
        AnthologyActivityHelperProvider.INS.onComponentRefresh(mPageContext.getActivity());
    }

    @Override
    public void refreshData() {
        AnthologyActivityHelperProvider.INS.onComponentRefresh(mPageContext.getActivity());
        super.refreshData();
    }

    /**
     * Falls back to the normal page mode when the context, activity or property is missing;
     * otherwise asks the play-mode service for the current mode.
     */
    public String getPlayMode() {
        String playMode = PageMode.NORMAL.getPageMode();
        if (mPageContext == null || mPageContext.getActivity() == null || getProperty() == null) {
            return playMode;
        }
        return TLogReporter.getPlayModeService(mPageContext.getActivity()).getCurrentPlayMode().getPageMode();
    }

    /**
     * Marks this component, keyed by its property id, as dirty for continuous play so that data
     * gets re-read; does nothing when that feature is off or the context is incomplete.
     */
    private void notifyPlayContinuouslyDataDirty() {
        if (!DetailIntentParser.isPlayContinuouslyEnabled()) {
            return;
        }
        if (mPageContext == null || mPageContext.getActivity() == null || getProperty() == null) {
            return;
        }
        lib.app.play.continuous.TLogReporter.getInstance(mPageContext.getActivity()).setComponentDirty(getProperty().getId());
    }

    /**
     * Lookup-or-create: the first call for a given SeriesInfo object builds and caches a tab, and
     * later calls with the same object return that tab.
     */
    public AnthologyTabComponent getAnthologyTabComponent(AnthologyComponentData.SeriesInfo seriesInfo) {
        AnthologyTabComponent tab = getAnthologyTabComponent(seriesInfo, mTabList);
        if (tab == null) {
            tab = new AnthologyTabComponent(seriesInfo, this);
            mTabList.add(tab);
        }
        return tab;
    }

    private AnthologyTabComponent getAnthologyTabComponent(AnthologyComponentData.SeriesInfo seriesInfo, ArrayList<AnthologyTabComponent> tabList) {
        if (tabList.isEmpty()) {
            return null;
        }

        for (AnthologyTabComponent tab : tabList) {
            if (tab.seriesInfo == seriesInfo) {
                return tab;
            }
        }

        return null;
    }

    /**
     * Passes the new series info and items to every registered listener, iterating over a snapshot
     * of the list.
     */
    public void notifySeriesInfoChangeListener(AnthologyComponentValue value, AnthologyComponentData.SeriesInfo seriesInfo, List<ComponentItem> items) {
        ArrayList<SeriesInfoChangeListener> list = new ArrayList<>(mSeriesInfoChangeListenerList);
        for (SeriesInfoChangeListener listener : list) {
            listener.onSeriesInfoChanged(value, seriesInfo, items);
        }
    }



    /**
     * Duplicates are rejected through contains, which compares with equals.
     */
    public void addSeriesInfoChangeListener(SeriesInfoChangeListener listener) {
        if (mSeriesInfoChangeListenerList.contains(listener)) {
            return;
        }
        mSeriesInfoChangeListenerList.add(listener);
    }

    public void removeSeriesInfoChangeListener(SeriesInfoChangeListener listener) {
        mSeriesInfoChangeListenerList.remove(listener);
    }

    @Override
    public void requestMoreDataFailed() {
        TLog.loge("DetailPage", TAG, "requestFailed() - mRetryCount:" + mRetryCount + " session:" + mProperty.getSession() + " scene:" + mProperty.getScene());
        // The request is reported finished before deciding whether to retry, so each failed
        // attempt closes its own request cycle.
        notifyRequestMoreDataFinish();

        // Retries only while more data is allowed and the cap is not reached; for example, with
        // mRetryCount at 3 it becomes 4 and another delayed load is scheduled.
        if (allowRequestData() && mRetryCount < MAX_RETRY_COUNT) {
            mRetryCount++;
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "requestFailed() - retry loading, mRetryCount:" + mRetryCount);
            }
            loadMoreAnthologyItems();
        } else {
            // On giving up, listeners still get the load-more callback so they stop waiting, even
            // though no new items arrived.
            notifySeriesItemLoadMoreSuccess();
        }
    }

    @Override
    public void requestMoreDataSuccess(IResponse rs) {
        String data = rs.getRawData();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, MiscUtils.formatMessage("requestSuccess() - data:", data));
        }

        JSONObject jsonObject = DetailUtil.parseBusinessData(data);
        // An unparsable or empty business payload ends this request without touching the buffered
        // items or the retry count.
        if (jsonObject == null) {
            TLog.loge("DetailPage", TAG, "requestSuccess() - no component, session:" + mProperty.getSession() + " scene:" + mProperty.getScene());
            notifyRequestMoreDataFinish();
            return;
        }

        Node currentNode = DebugModule.buildNodeTree(jsonObject);
        final int type = getType();
        // subType is -1 when no node tree was built; it is used only in the error report.
        final int subType = (currentNode != null ? currentNode.getType() : -1);
        Exception exception = null;
        try {
            initProperties(currentNode);
        } catch (Exception e) {
            exception = e;
        }
        // A failure in initProperties is rethrown through errorThrow only in debug builds; in
        // every build the request then ends here.
        if (DebugConfig.isDebugEnabled() && exception != null) {
            errorThrow(type, subType, exception);
        }
        if (exception != null) {
            notifyRequestMoreDataFinish();
            return;
        }
        List<Node> nodes = null;
        try {
            nodes = getProperty().getChildren();
        } catch (Exception e) {
            exception = e;
        }
        // Unlike the initProperties failure, a failure reading the children goes to errorThrow
        // whatever the debug setting.
        if (exception != null) {
            errorThrow(type, subType, exception);
        }
        if (exception != null) {
            notifyRequestMoreDataFinish();
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, new StringBuilder().append("requestSuccess() - nodes:").append(nodes != null ? nodes.size() : "null").toString());
        }

        final List<Node> n = nodes;
        // Item creation and the swap into mItems run under the DOM-thread lock, so they do not
        // interleave with other changes to this component's items.
        mPageContext.runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                // add items
                if(n != null && !n.isEmpty()) {
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose(TAG, "creating items");
                    }
                    for (Node node : n) {
                        ModuleCreateInfo info = new ModuleCreateInfo<>(mPageContext);
                        info.node = node;
                        info.type = node.getType();
                        // A node whose item cannot be created is skipped, and the remaining nodes
                        // are still added.
                        try {
                            ComponentItem item = createItem(info);
                            mOldItems.add(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                int size = mOldItems == null ? 0 : mOldItems.size();
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, new StringBuilder()
                            .append("onSeriesItemLoadMoreSuccess allowRequestData():").append(allowRequestData()).append("    mOldItems.size:").append(size)
                            .toString());
                }

                // once all pages are loaded, replace the component's items with the collected ones
                if (!allowRequestData() && !mOldItems.isEmpty()) {
                    clearItems();
                    for (ComponentItem item : mOldItems) {
                        addItem(mItems.size(), item);
                    }
                    mOldItems.clear();
                    // The new item list is captured here on the DOM thread and handed to the cache
                    // update; the UI runnable only reports mItems.size().
                    final List<ComponentItem> items = getItems();
                    mPageContext.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // With the refresh optimisation switched on, the full adapter refresh
                            // is skipped, but the data-changed broadcast and listener callback
                            // still run.
                            if (!DetailFeatureSwitches.getAnthologyRefreshOptimiEnabled()) {
                                safeNotifyDataSetChanged();
                            }
                            logOrTlog(MiscUtils.createStringBuilder("component 1ItemLoadMoreSuccess! newItemSize = ").append(mItems.size()).toString());
                            broadcastDataChanged();
                            notifySeriesItemLoadMoreSuccess();
                        }
                    });
                    if (DetailFeatureSwitches.isPageDataCacheEnabled()) {
                        updatePageDataCacheKeys(items);
                    }
                }

                // After every page, not only the last one, continuous play is marked dirty and the
                // request is finished; the next page is then scheduled if more data is allowed.
                notifyPlayContinuouslyDataDirty();
                notifyRequestMoreDataFinish();
                if (allowRequestData()) {
                    loadMoreAnthologyItems();
                }
            }
        });

        // Only responses that got past parsing and child reading reset the retry count; the
        // earlier returns keep it.
        mRetryCount = 0;
    }

    /**
     * Reports to the remote log service only when debug mode is off.
     */
    private void logOrTlog(final String msg) {
        if (!DebugConfig.isDebugEnabled()) {
            TLogReporter.getLogReportService().reportTLog("播放页业务", "选集", msg);
        }
    }

    /**
     * Schedules the next request 100 ms later on the UI handler; mDestroy and allowRequestData()
     * are read when the task runs, not when it is posted.
     */
    private void loadMoreAnthologyItems() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, MiscUtils.createStringBuilder("loadMoreAnthologyItems() - loading more anthology items mDestroy = ").append(mDestroy).toString());
                }
                if (mDestroy) {
                    return;
                }
                if (allowRequestData()) {
                    requestMoreData();
                } else {
                    notifySeriesItemLoadMoreSuccess();
                }
            }
        };
        getPageContext().getUIHandler().postDelayed(task, 100);
    }

    public void notifySeriesItemLoadMoreSuccess() {
        // The activity helper is notified even when no listener is registered.
        AnthologyActivityHelperProvider.INS.delayNotifyPlayerActivityData(mPageContext.getActivity());
        if (mSeriesInfoChangeListenerList == null || mSeriesInfoChangeListenerList.size() == 0) {
            return;
        }
        ArrayList<SeriesInfoChangeListener> list = new ArrayList<>(mSeriesInfoChangeListenerList);
        for (SeriesInfoChangeListener listener : list) {
            listener.onLoadMoreSuccess();
        }
    }

    /**
     * Every item's property must be an AnthologyItemValue because of the cast below. The method
     * builds one cache key per item video id, plus a show-level key when a show id is known, and
     * registers that list under the key for the page's own video and show.
     */
    private void updatePageDataCacheKeys(final List<ComponentItem> items) {
        final Bundle bundle = getPageContext().getBundle();
        // Both categoryId and pageParams must be in the page bundle; otherwise nothing is cached.
        if (!bundle.containsKey("categoryId") || !bundle.containsKey("pageParams")) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag(TAG, new StringBuilder().append("updatePageDataCacheKeys() - no page params or category id in bundle:").append(bundle).toString());
            }
            return;
        }
        GlobalCacheDataService globalCacheDataService = TLogReporter.getGlobalCacheDataService();
        int cateId = bundle.getInt("categoryId");
        // Caching is limited to categories that the cache service treats as having similar page
        // data.
        if (!globalCacheDataService.isCategoryPageDataSimilar(cateId)) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, MiscUtils.formatIntMessage("updatePageDataCacheKeys() - categoryId is not allowed to cache anthology, categoryId:", cateId));
            }
            return;
        }
        DetailPageParams params = (DetailPageParams) bundle.get("pageParams");
        String pageMode = TLogReporter.getPlayModeService(mPageContext.getActivity()).getCurrentPlayMode().getPageMode();
        int count = items.size();
        List<String> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(globalCacheDataService.makeDetailKey(((AnthologyItemValue) items.get(i).getProperty()).getVideoId(), null, pageMode));
        }
        String showId = params.showId;
        // Falls back to the bundle's showId, defaulting to an empty string, so the show-level key
        // is skipped only when both sources are empty.
        if (TextUtils.isEmpty(showId)) {
            showId = bundle.getString("showId", "");
        }

        if (!TextUtils.isEmpty(showId)) {
            list.add(globalCacheDataService.makeDetailKey(null, showId, pageMode));
        }

        globalCacheDataService.addKeysForDetailData(globalCacheDataService.makeDetailKey(params.videoId, showId, pageMode), list);
    }


    /**
     * Implemented by views that follow series changes and the end of paging; callbacks come
     * through notifySeriesInfoChangeListener and notifySeriesItemLoadMoreSuccess.
     */
    public interface SeriesInfoChangeListener {
        void onSeriesInfoChanged(AnthologyComponentValue value, AnthologyComponentData.SeriesInfo seriesInfo, List<ComponentItem> seriesInfoList);

        void onLoadMoreSuccess();
    }
}
