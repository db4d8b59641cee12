/*
 * Shows the community search page without any network request. doRequest builds a fixed node tree
 * on an IO task, places it in the page container, and then marks the page state successful on the
 * UI thread. Refresh, load-more and next-page preloading are turned off, and page views are
 * reported as page_communitySearch on resume and from updatePvStatics. Clicks on history items are
 * forwarded to the hosting SocialSearchActivity's search, and showHistory asks the history view to
 * show itself through the page event bus.
 */
package com.youku.socialcircle.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import common.app.ui.util.MainThreadHolder;
import app.core.stats.StatsReporter;
import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;

import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.socialcircle.activity.SocialSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SocialSearchFragment extends CommonArchFragment {
    /** The page's name, which its page context needs before the fragment is attached. */
    @Override
    public String getPageName() {
        return "page_communitySearch";
    }

    @Override
    public void doRequest() {
        // Builds the nodes on an IO task and switches to the UI thread only to report success.
        MainThreadHolder.submit("SocialSearchDoRequest", TaskType.IO, Priority.NORMAL, new Runnable() {
            @Override
            public void run() {
                List<Node> nodeList = new ArrayList<>(1);
                // A root with one child node of type 3531, which holds one node of type 3532, all
                // with empty data.
                JSONObject json = JSON.parseObject("{\"level\":1,\"more\":false,\"type\":0,\"nodes\":[{\"data\":{},\"level\":2,\"more\":false,\"type\":3531,\"nodes\":[{\"data\":{},\"level\":3,\"more\":false,\"type\":3532,\"style\":[{\"type\":0}],\"id\":0}],\"style\":[{\"type\":0}],\"id\":0}],\"style\":[{\"type\":0}],\"id\":0}");
                final PageHost pageContainer = getPageContainer();
                // The node is null when there is no page container, and then nothing is added.
                Node node = pageContainer == null ? null : DebugModule.buildNode(pageContainer.getProperty(), json);
                if (node != null) {
                    nodeList.add(0, node);
                }
                if (pageContainer != null && !nodeList.isEmpty()) {
                    // With the single node, an empty container takes createModules on the sublist
                    // from index 0, which is the whole list. A container that already has a child
                    // takes updateModules instead.
                    if (nodeList.size() > pageContainer.getChildCount()) {
                        List<Node> newNodeList = nodeList.subList(pageContainer.getChildCount(), nodeList.size());
                        pageContainer.createModules(newNodeList);

                    } else if (pageContainer.getChildCount() > 0) {
                        pageContainer.updateModules(nodeList);
                    } else {

                        pageContainer.createModules(nodeList);
                    }
                }

                // Success is reported even when no node could be added.
                getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        getPageStateManager().onSuccess();
                    }
                });
            }
        });
    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        // No request builder, since doRequest supplies the content locally.
        return null;
    }

    @Override
    public void initArgument() {
        super.initArgument();
        if (getPageContext() != null && getPageContext().getBundle() != null) {
            // Turns off next-page preloading, because the page has only its local content.
            getPageContext().getBundle().putBoolean("preloadNextPage", false);
        }
    }

    @Override
    public void initLoadingViewManager(RefreshLayout loadingView) {
        super.initLoadingViewManager(loadingView);
        if (loadingView != null) {
            // Pull-to-refresh and load-more are both disabled on the loading view.
            loadingView.setEnableRefresh(false);
            loadingView.setEnableLoadMore(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsReporter.onActivityResume(getActivity());
        StatsReporter.pageEnter(getActivity(),
                "page_communitySearch", "community.search", null);
    }

    @Subscribe(eventType = "SOCIAL_SEARCH_HISTORY_CONTENT_CLICK", threadMode = ThreadMode.MAIN)
    public void onSearchHistoryItemContentClick(Event event) {
        if (event == null) {
            return;
        }
        // The event data's string form is used as the search keyword.
        String keyword = event.data.toString();
        // The click is acted on only when the host is SocialSearchActivity; otherwise it is
        // ignored.
        if (getPageActivity() instanceof SocialSearchActivity) {
            ((SocialSearchActivity) getPageActivity()).goSearch(keyword);
        }
    }

    public void showHistory() {
        // Posts a history-view event with showHistory set to "1" on this page's event bus.
        Event event = new Event("SOCIAL_SEARCH_HISTORY_VIEW_EVENT");
        event.data = MiscUtils.buildSingleParamMap("showHistory", "1");
        getPageContext().getEventBus().post(event);
    }

    @Override
    public void updatePvStatics() {
        super.updatePvStatics();
        // Uses the same page name and spm as onResume.
        StatsReporter.onActivityResume(getActivity());
        StatsReporter.pageEnter(getActivity(),
                "page_communitySearch", "community.search", null);
    }
}
