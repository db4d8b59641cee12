/*
 * Holds the paged state of one recommendation tab and starts its page loads: loaded items, whether
 * more pages exist, the session for the next page and a request-in-flight flag. loadNext builds
 * request parameters from vid and showId, puts the next session and an optional scene into a
 * condition map, and submits a TabRequestTask to DetailTaskExecutor. TabResponseCallback and
 * TabUpdateTask later write results back into these fields on the UI thread. notifyTabDataUpdated
 * pushes the tab and its items to the component on the UI thread.
 */
package app.detail.recommend.tab;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import tlog.report.TLogReporter;

import com.alibaba.fastjson.JSONObject;
import com.youku.detail.dto.recommend.RecommendComponentData;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.cms.framework.component.DetailRecommendReasonComponent;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendTabLoader {

    public RecommendComponentData.TabInfo tabInfo;
    /**
     * Grows by appending each loaded page in TabUpdateTask; it is never cleared here, so its
     * emptiness marks a tab whose first page has not loaded.
     */
    public ArrayList<ComponentItem> tabItems = new ArrayList<ComponentItem>();
    public boolean hasMore = false;
    /**
     * Session for the following page, copied from each response by TabUpdateTask; empty or null
     * stops further loading.
     */
    public String nextSession;
    /**
     * Set true on the executor thread in TabRequestTask and false in TabResponseCallback, but read
     * on the UI thread when a tab is clicked, so it is volatile for cross-thread visibility.
     */
    public volatile boolean requesting;
    public DetailRecommendReasonComponent component;
    public String vid;
    public String showId;

    public RecommendTabLoader(RecommendComponentData.TabInfo tabInfo, DetailRecommendReasonComponent component, String vid, String showId) {
        this.tabInfo = tabInfo;
        this.component = component;
        this.vid = vid;
        this.showId = showId;
    }

    /**
     * True only for a tab with no items yet whose TabInfo carries a non-empty session; a null
     * tabInfo counts as an empty session and gives false.
     */
    public final boolean canLoadFirst() {
        String session = tabInfo == null ? "" : tabInfo.getSession();
        return tabItems.isEmpty() && !TextUtils.isEmpty(session);
    }

    /**
     * True only after a response reported more pages and supplied a non-empty next session.
     */
    public final boolean canLoadMore() {
        return hasMore && !TextUtils.isEmpty(nextSession);
    }

    public String describe() {
        String tab = tabInfo == null ? "" : tabInfo.getLogString();
        return MiscUtils.joinToBuilder("tab: ", tab, " vid:").append(vid).append(" mShowid:").append(showId)
                .append("mIsMore:").append(hasMore).append("  mRequesting:").append(requesting)
                .append("  nextSession:").append(nextSession).toString();
    }

    /**
     * Requests the page after the last loaded one using nextSession; the first page is requested
     * from RecommendTabAdapter with the tab's own session instead.
     */
    public final void loadNext() {
        logItems();
        DetailPageParams detailPageParams = new DetailPageParams(vid, showId, null, null, false, null, null, null);
        DetailUtil.fillReferFromBundle(component, detailPageParams);
        TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐",
                MiscUtils.newBuilder("load next,").append(describe()).toString());
        // With neither id there is nothing to request, so only a debug line is printed and no task
        // is submitted.
        if (TextUtils.isEmpty(vid) && TextUtils.isEmpty(showId)) {
            DetailUtils.print("RecommendTabComponent", "loadNext", "mVid mShowId is empty");
            return;
        }

        DetailPageDataRequestBuilder request = MiscUtils.createRequestBuilder(detailPageParams, true);
        String session = nextSession;
        String scene = component.getProperty().getScene();
        TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐",
                MiscUtils.newBuilder("session,").append(nextSession).toString());
        // The condition map always holds "nextSession", possibly null here; "scene" is added only
        // when the component has one.
        HashMap condition = MiscUtils.newMap(4, "nextSession", session);
        if (scene != null) {
            condition.put("scene", scene);
        }
        // The request runs off the calling thread; requesting becomes true only once the task
        // actually starts.
        DetailTaskExecutor.execute("recommend_tab_data", TaskType.CPU, Priority.IMMEDIATE, new TabRequestTask(this, request, condition));
    }

    /**
     * Logs one line per loaded item with its index, the tab title, and the item's title and
     * subtitle, using empty strings when an item has no data.
     */
    public final void logItems() {

        if (!DebugConfig.isEnabled()) {
            return;
        }

        TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐",
                MiscUtils.newBuilder("log item: item size:").append(tabItems.size()).append(describe()).toString());

        int size = tabItems.size();
        for (int index = 0; index < size; index++) {
            JSONObject data = tabItems.get(index).getProperty().getData();
            String title = data == null ? "" : data.getString("title");
            String sub = data == null ? "" : data.getString("subtitle");
            String tab = tabInfo == null ? "" : tabInfo.getTitle();
            String itemLog = MiscUtils.appendToString(MiscUtils.joinIndexToBuilder("#", index, "#", tab, "  title"),
                    title, " ", sub);
            TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐", itemLog);
        }
    }

    public void notifyTabDataUpdated() {
        TLogReporter.getInstance().reportTLog("播放页业务", "为你推荐",
                MiscUtils.newBuilder("notify tab data updated,").append(describe()).toString());
        // Without a component or page context there is no way to reach the UI thread, so the
        // update is dropped after the log line.
        if (component == null || component.getPageContext() == null) {
            return;
        } else {
            logItems();
        }

        // The listener call is posted to the UI thread so the component receives the current
        // tabInfo and tabItems on the thread that owns its views.
        component.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                //调用component的通知接口
                component.notifyTabInfoChangeListener(tabInfo, tabItems);
            }
        });
    }
}
