/*
 * Drives the leaderboard card, where each tab shows its own list of child nodes. initView picks
 * the current tab and caches the nodes that came with the bound component for any tab flagged as
 * selected. A tab click then either reuses cached nodes or requests them from the server. Each
 * response is parsed into nodes and cached by tab id, and the nodes are applied only if that tab
 * is still current. Applying nodes rebuilds the component's items on the DOM thread and then
 * refreshes the adapter on the UI thread.
 */
package com.renvomex.searchsdk.new_arch.cards.leaderboard;

import android.text.TextUtils;
import android.view.View;

import app.chat.page.SearchFragmentContainer;
import search.request2.MultiRequestBuilder;
import common.collection.ListUtils;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.media.arch.io.RequestManager;
import cms.callback.ResponseListener;
import app.core.common.api.account.LoginHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerP;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchLeaderboardComponentDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchTabDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.view.IService;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜组件
 */

public class LeaderboardComponentP extends BaseCardRVContainerP implements LeaderboardComponentContract.Presenter {

    private SearchLeaderboardComponentDTO mLeaderboardComponentDTO;
    private SearchTabDTO mCurrentTab; //排行榜tab
    /**
     * Caches child nodes by tab id. An entry is null when a response failed to parse, and
     * onTabClick treats a null or empty entry as a reason to request the tab again.
     */
    private HashMap<String, List<Node>> mTabChildren = new HashMap<>();

    public LeaderboardComponentP(String showId, String schemeUrl, View renderView, IService service, String pageName) {
        super(showId, schemeUrl, renderView, service, pageName);
    }

    /**
     * Expects the response JSON to hold a data object whose node tree nests three levels deep, and
     * returns the children of the first third-level node. A missing level, an empty child list or
     * any parse exception gives null.
     */
    private List<Node> getTabNodes(String rawData) {
        if (TextUtils.isEmpty(rawData)) {
            return null;
        }
        try {
            JSONObject json = JSON.parseObject(rawData);
            if (!json.containsKey("data")) {
                return null;
            }
            Node node = DebugModule.buildNode(null, json.getJSONObject("data"));
            if (node == null || ListUtils.isEmpty(node.children)) {
                Logger2.checkNotNull("parseData sug node0 is empty");
                return null;
            }
            Node node1 = node.children.get(0);
            if (node1 == null || ListUtils.isEmpty(node1.children)) {
                Logger2.checkNotNull("parseData sug node1 is empty");
                return null;
            }
            Node node2 = node1.children.get(0);
            if (node2 == null || ListUtils.isEmpty(node2.children)) {
                Logger2.checkNotNull("parseData sug node2 is empty");
                return null;
            }
            return node2.children;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logErrorWithTag("error on new sug parse:", e);
            return null;
        }
    }

    /**
     * The result is cached before the current-tab check, so a response for a tab the user has
     * already left is kept for later instead of being shown.
     */
    private void handleTabResponse(String tabId, String response) {
        List<Node> children = getTabNodes(response);
        mTabChildren.put(tabId, children);
        if (mCurrentTab != null && TextUtils.equals(mCurrentTab.tabId, tabId)) {
            updateChildren(children);
        }
    }

    private void requestTabData(SearchTabDTO searchTabDTO) {
        if (searchTabDTO == null) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> map = generateSearchParams(paramsMap);
        // Sets the caller identity from the LoginHelper checks, and packageType is sent only in
        // the first branch.
        if (LoginHelper.isHonorWhite()) {
            map.put("appCaller", "honor_white");
            map.put("packageType", LoginHelper.isHonorPackage() ? "1" : "0");
        } else {
            map.put("appCaller", "youku-search-sdk");
        }

        // Marks the request as page one of a rank-scene search. rankParams are sent as a JSON
        // string only when the tab has at least one.
        map.put("appScene", "search_rank");
        map.put("pg", "1");
        if (searchTabDTO.rankParams != null && searchTabDTO.rankParams.size() > 0) {
            map.put("rankParams", JSON.toJSONString(searchTabDTO.rankParams));
        }
        IRequest request = MultiRequestBuilder.Holder.instance.buildSrp(map);
        RequestManager.getInstance().request(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                // A failed response shows a toast and caches nothing, so the tab is requested
                // again only after the user switches away and back.
                if (response.isSuccess()) {
                    handleTabResponse(searchTabDTO.tabId, response.getRawData());
                } else {
                    ToastUtil.showToast(getActivity(), "请求失败");
                }
            }
        });
    }

    /**
     * An empty or null node list is ignored, so the previously shown items stay on screen.
     */
    private void updateChildren(List<Node> tabNodes) {
        if (ListUtils.isEmpty(tabNodes)) {
            return;
        }
        // 插入
        mPageContext.runOnDomThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The UI refresh is queued only after the items and adapter count are rebuilt,
                    // so notifyItemRangeChanged covers the new child count.
                    mData.getComponent().clearItems();
                    mData.getComponent().createItems(tabNodes);
                    mData.getComponent().getInnerAdapter().setItemCount(mData.getComponent().getChildCount());
                    mPageContext.runOnUIThreadLocked(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mData.getContainer().updateContentAdapter();
                                int count = mData.getComponent().getChildCount();
                                mData.getComponent().getInnerAdapter().notifyItemRangeChanged(0, count);
                            } catch (Exception e) {
                                Logger2.logErrorWithTag(CardBasePresenter.TAG, e.getMessage());
                            }
                        }
                    });
                } catch (Exception e) {
                    Logger2.logError(e.getMessage());
                }
            }
        });
    }

    public Map<String, Object> generateSearchParams(Map rawparams) {
        // Without a page context or a SearchFragmentContainer, rawparams is ignored and an empty
        // map is returned, so the request carries only the fields requestTabData adds.
        if (getPageContext() == null || !(getPageContext().getPageContainer() instanceof SearchFragmentContainer)) {
            return new HashMap<>();
        }
        return ((SearchFragmentContainer) getPageContext().getPageContainer()).generateSearchParams(rawparams);
    }

    @Override
    public SearchTabDTO getCurrentRabData() {
        return mCurrentTab;
    }

    @Override
    public void initView(ComponentItem data) {
        // Setup runs only for a new item. The first tab is the default, any tab flagged isSelected
        // overrides it with the last flagged tab winning, and only flagged tabs get the component
        // property's children cached.
        if (mModel.getDTO() instanceof SearchLeaderboardComponentDTO
                && (mDataID == -1 || mDataID != data.hashCode())) {
            mLeaderboardComponentDTO = (SearchLeaderboardComponentDTO) mModel.getDTO();
            if (!ListUtils.isEmpty(mLeaderboardComponentDTO.tabs)) {
                mCurrentTab = mLeaderboardComponentDTO.tabs.get(0);
                for (SearchTabDTO tab : mLeaderboardComponentDTO.tabs) {
                    if (tab.isSelected) {
                        mCurrentTab = tab;
                        //noinspection unchecked
                        mTabChildren.put(tab.tabId, data.getComponent().getProperty().children);
                    }
                }
            }
        }
        // super.initView runs on every bind, even when the setup above is skipped.
        super.initView(data);
    }

    @Override
    public void onViewClick(View view) {
        // The header click is ignored when no tab is current or ListUtils.canClick refuses it;
        // otherwise it opens the current tab's action.
        if (mCurrentTab == null || !ListUtils.canClick()) {
            return;
        }
        Action.nav(mCurrentTab.action, getActivity());
    }

    @Override
    public void onTabClick(View view, int position, SearchTabDTO tab) {
        if (mLeaderboardComponentDTO == null) {
            return;
        }
        if (!ListUtils.canClick()) {
            return;
        }
        // Tabs are compared by reference, so clicking the tab that is already current does
        // nothing, including after a failed request.
        if (mCurrentTab == tab) {
            return;
        }
        mCurrentTab = tab;
        List<Node> nodes = mTabChildren.get(tab.tabId);
        if (ListUtils.isEmpty(nodes)) {
            requestTabData(tab);
        } else {
            updateChildren(nodes);
        }
    }
}
