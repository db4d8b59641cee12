/*
 * Presenter for the rank-change card, which binds the item and sends clicks to one of two flows.
 * initView keeps the item's SearchRankChangeDTO in rankChangeDTO, renders the model's DTO and then
 * applies page style colors. The change button reloads the current search result page with the
 * card's rankParams. Any other click requests the full rank list, parses the raw response and
 * shows a SearchRankSelectDialog on the UI thread. Picking an entry reloads the page with that
 * entry's rankParams and title. Both click flows read rankChangeDTO, so they do nothing until
 * initView has run.
 */
package com.renvomex.searchsdk.new_arch.cards.rank_change;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.chat.page.SearchResultPageContainer;
import search.request2.MultiRequestBuilder;
import search.ut.SearchTrackUtils;
import app.dimen.SearchLog;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.media.arch.io.RequestManager;
import cms.callback.ResponseListener;
import app.core.common.api.account.LoginHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.cell.hot_range_list_word.dto.HotRangeListWordDTO;
import com.renvomex.searchsdk.new_arch.dialog.SearchRankSelectDialog;
import com.renvomex.searchsdk.new_arch.dto.SearchRankChangeDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.view.IService;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankChangeCardCardP extends CardBasePresenter<RankChangeCardContract.Model, RankChangeCardContract.View, ComponentItem> implements RankChangeCardContract.Presenter<RankChangeCardContract.Model, ComponentItem> {

    public RankChangeCardCardP(String eventName, String logKey, View view, IService iService, String adapterName) {
        super(eventName, logKey, view, iService, adapterName);
    }

    /**
     * Walks the response from the top-level "data" object through the Node tree built by
     * DebugModule, taking the first child at each of three levels, to a node whose data holds
     * "tabs". It returns a pair of the first tab's title and its rank entries. A missing level
     * gives ("", empty list), and any exception gives null, which showRankDialog checks for.
     */
    private Pair<String, List<HotRangeListWordDTO>> generateAllRankList(String json){
        try {
            List<HotRangeListWordDTO> hotRangeListWordDTOS = new ArrayList<HotRangeListWordDTO>();
            JSONObject object = JSON.parseObject(json);
            if (!object.containsKey("data")) {
                return new Pair<>("", hotRangeListWordDTOS);
            }
            Node node_data = DebugModule.buildNode(null, object.getJSONObject("data"));
            if (node_data == null || ListUtils.isEmpty(node_data.children)){
                SearchLog.debug("parseData sug node0 is empty");
                return new Pair<>("", hotRangeListWordDTOS);
            }
            Node node0 = node_data.children.get(0);
            if (node0 == null || ListUtils.isEmpty(node0.children)){
                SearchLog.debug("parseData sug node1 is empty");
                return new Pair<>("", hotRangeListWordDTOS);
            }
            Node node1 = node0.children.get(0);
            if (node1 == null || ListUtils.isEmpty(node1.children)){
                SearchLog.debug("parseData sug node2 is empty");
                return new Pair<>("", hotRangeListWordDTOS);
            }
            Node node2 = node1.children.get(0);
            if (node2 == null || node2.getData() == null || !node2.getData().containsKey("tabs")){
                SearchLog.debug("parseData sug node3 data is empty");
                return new Pair<>("", hotRangeListWordDTOS);
            }
            // Stays empty when the first tab has no "title", so showRankDialog can fall back to
            // the card's own title.
            String title = "";
            // rank entries live in tabs[0].node.nodes[0].nodes[0].nodes[*].data
            JSONArray tabsArray = node2.getData().getJSONArray("tabs");
            // When tabs exist but a deeper level is missing, control falls through to the final
            // return with the title and an empty list.
            if (tabsArray != null && tabsArray.size() > 0){
                JSONObject tab0 = tabsArray.getJSONObject(0);
                if (tab0 != null && tab0.containsKey("node")) {
                    if (tab0.containsKey("title"))
                        title = tab0.getString("title");
                    JSONObject node = tab0.getJSONObject("node");
                    if (node != null && node.containsKey("nodes")) {
                        JSONArray nodes = node.getJSONArray("nodes");
                        if (nodes != null && nodes.size() > 0) {
                            JSONObject node_0 = nodes.getJSONObject(0);
                            if (node_0 != null && node_0.containsKey("nodes")){
                                JSONArray node_0_array = node_0.getJSONArray("nodes");
                                if (node_0_array != null && node_0_array.size() > 0) {
                                    JSONObject node_0_0 = node_0_array.getJSONObject(0);
                                    if (node_0_0 != null && node_0_0.containsKey("nodes")){
                                        JSONArray node_0_0_array = node_0_0.getJSONArray("nodes");
                                        if (node_0_0_array != null && node_0_0_array.size() > 0) {
                                            for (int i = 0; i < node_0_0_array.size(); i ++) {
                                                JSONObject hot = node_0_0_array.getJSONObject(i);
                                                if (hot != null && hot.containsKey("data")){
                                                    JSONObject hot_data = hot.getJSONObject("data");
                                                    if (hot_data != null){
                                                        // Each entry is mapped to a DTO and also keeps its
                                                        // raw JSON through setData. For example, three data
                                                        // objects in the innermost array give three DTOs in
                                                        // the same order, and entries without "data" are
                                                        // skipped.
                                                        HotRangeListWordDTO hotWordsDTO = hot_data.toJavaObject(HotRangeListWordDTO.class);
                                                        hotWordsDTO.setData(hot_data);
                                                        hotRangeListWordDTOS.add(hotWordsDTO);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A missing or empty "tabs" array ends parsing with an empty title and an empty
                // list.
                return new Pair<>("", hotRangeListWordDTOS);
            }
            return new Pair<>(title, hotRangeListWordDTOS);
        } catch (Exception e) {
            e.printStackTrace();
            SearchLog.error("error on new sug parse:", e);
        }
        return null;
    }

    /**
     * Does nothing unless the page container is a SearchResultPageContainer. It then sets a fresh
     * session id, updates the header if a title is given, attaches the params, resets and reloads
     * the loader, and posts a loading event, in that order.
     */
    private void reSearchRank(String rankChangeTitle, Map<String, Object> rankParams){
        if(getPageContext() != null && getPageContext().getPageContainer() instanceof SearchResultPageContainer) {
            SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
            Activity activity = getActivity();
            // requestNextData passes a null title, so this branch is skipped and the header and
            // channel keep their current values.
            if (!TextUtils.isEmpty(rankChangeTitle) && activity instanceof NewArchSearchResultActivity){
                GlobalConfig2.channel = rankChangeTitle;
                ((NewArchSearchResultActivity) activity).updateHeaderEditText();
            }
            Map<String, Object> param = new HashMap<>();
            // The params are serialized to one JSON string under "rankParams" and added to the
            // container's extra params before the reload, so the reloaded request carries them.
            param.put("rankParams", JSON.toJSONString(rankParams));
            SearchResultPageContainer pageContainer = (SearchResultPageContainer) getPageContext().getPageContainer();
            pageContainer.addExtraParams(param);
            // reset is called before reload, so the reload starts from the loader's reset state
            // and not from its current paging.
            pageContainer.getPageLoader().reset();
            pageContainer.getPageLoader().reload();
            GlobalConfig2.pauseCount = 1;
            // The loading event is posted only when a page context with an event bus is available.
            if (mPageContext != null && mPageContext.getEventBus() != null) {
                MiscUtils.postEvent("EVENT_NEW_ARCH_SEARCH_RESULT_SHOW_LOADING", mPageContext.getEventBus());
            }
        }
    }

    /**
     * Called from the network callback. Parsing happens on the calling thread and only the dialog
     * work is posted to the UI thread. An empty response, a null parse result or an empty list
     * shows nothing.
     */
    private void showRankDialog(String iResponse){
        if(TextUtils.isEmpty(iResponse)){
            return;
        }
        final Pair<String, List<HotRangeListWordDTO>> rankList = generateAllRankList(iResponse);
        if (rankList != null && !ListUtils.isEmpty(rankList.second)){
            getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    final SearchRankSelectDialog mtagSelectDialog = new SearchRankSelectDialog(getActivity());
                    // A null selection is ignored. Otherwise the page is re-searched with the
                    // entry's title and params, and the dialog is dismissed only if it is still
                    // showing.
                    mtagSelectDialog.selectListener = new SearchRankSelectDialog.RankSelectListener() {
                        @Override
                        public void onRankSelected(HotRangeListWordDTO rankSelected) {
                            if (rankSelected == null) {
                                return;
                            }
                            reSearchRank(rankSelected.title, rankSelected.rankParams);
                            SearchRankSelectDialog dialog = mtagSelectDialog;
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    };
                    String title = rankList.first;
                    // 取默认title
                    if(TextUtils.isEmpty(title)){
                        // If both the tab title and the card's display name are empty, the dialog
                        // title stays "".
                        if(rankChangeDTO != null && rankChangeDTO.titleDTO != null && !TextUtils.isEmpty(rankChangeDTO.titleDTO.displayName)){
                            title = rankChangeDTO.titleDTO.displayName;
                        }
                    }
                    IContext pageContext = getPageContext();
                    List<HotRangeListWordDTO> hotRangeListWordDTOS = rankList.second;
                    if (ListUtils.isEmpty(hotRangeListWordDTOS)) {
                        return;
                    }
                    mtagSelectDialog.youkuContext = pageContext;
                    mtagSelectDialog.rankItems = hotRangeListWordDTOS;
                    mtagSelectDialog.title = title;
                    // The dialog is shown only when its context is an Activity that is not
                    // finishing and the dialog is not already showing. This avoids attaching a
                    // window to a closing Activity, which Android rejects.
                    if(mtagSelectDialog.context instanceof Activity && !mtagSelectDialog.isShowing() && !((Activity)mtagSelectDialog.context).isFinishing()) {
                        mtagSelectDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Delegates to the search result container so the rank request reuses the page's current
     * search params. Outside such a container it returns a new empty HashMap.
     */
    public Map<String, Object> generateSearchParams(Map map){
        if(getPageContext() != null && getPageContext().getPageContainer() instanceof SearchResultPageContainer){
            return ((SearchResultPageContainer) getPageContext().getPageContainer()).generateSearchParams(map);
        }
        return new HashMap<>();
    }


    @Override
    public void initView(ComponentItem data) {
        // mDataID holds the hashCode of the last bound item, and -1 means nothing is bound yet.
        // Binding an item whose hashCode matches returns early, so the same item is not rendered
        // and styled twice.
        if(mDataID != -1 && mDataID == data.hashCode())
            return;
        mDataID = data.hashCode();
        // rankChangeDTO comes straight from the item's property, while render uses the model's
        // DTO.
        rankChangeDTO = (SearchRankChangeDTO) data.getProperty();
        mView.render(mModel.getDTO());
        // Style is applied only when the whole chain down to the style data is non-null. Otherwise
        // the default colors set by render remain.
        if (getPageContext().getPageContainer() != null
                && getPageContext().getPageContainer().getProperty() != null
                && getPageContext().getPageContainer().getProperty().getStyle() != null
                && getPageContext().getPageContainer().getProperty().getStyle().data != null) {
            JSONObject style_data = getPageContext().getPageContainer().getProperty().getStyle().data;
            String atmosTitleUncheckedColor = style_data.getString("atmosTitleUncheckedColor");
            String bottomGeneralFrameColor = style_data.getString("atmosFrameColor");
            // The frame color from "atmosFrameColor" is passed first and the title color second,
            // matching updateStyle's parameter order.
            mView.updateStyle(bottomGeneralFrameColor, atmosTitleUncheckedColor);
        }
    }

    @Override
    public void onItemClick(View view) {
        if (rankChangeDTO == null) {
            return;
        }
        // Only clicks that ListUtils.isClickValid() accepts go through. The change button's id
        // selects the reload flow, and every other view, in practice the card root, opens the full
        // rank list.
        if(ListUtils.isClickValid()){
            if (view.getId() == R.id.tv_rank_change_button) {
                requestNextData();
            } else {
                requestAllRankData();
            }
        }
    }

    private SearchRankChangeDTO rankChangeDTO;
    /**
     * Runs only when the card carries a non-empty rankParams. It starts from the page's search
     * params and adds a caller tag, the "rank_page" scene, page 1 and the card's rankParams as
     * JSON. It then sends the request through RequestManager.
     */
    public void requestAllRankData(){
        if(rankChangeDTO != null && rankChangeDTO.rankParams != null && rankChangeDTO.rankParams.size() > 0){
            Map<String, Object> searchParams = generateSearchParams(new HashMap());
            // The caller tag depends on the LoginHelper check. In that branch packageType is "1"
            // or "0" according to isHonorPackage().
            if (LoginHelper.isHonorWhite()) {
                searchParams.put("appCaller", "honor_white");
                searchParams.put("packageType", LoginHelper.isHonorPackage()?"1":"0");
            } else {
                searchParams.put("appCaller", "youku-search-sdk");
            }
            searchParams.put("appScene", "rank_page");
            searchParams.put("pg", "1");
            searchParams.put("rankParams", JSON.toJSONString(rankChangeDTO.rankParams));
            IRequest request = MultiRequestBuilder.Holder.instance.buildSrp(searchParams);
            RequestManager.getInstance().send(request, new ResponseListener() {
                @Override
                public void onResponse(IResponse iResponse) {
                    // On success the raw body goes to showRankDialog, which posts its own UI work.
                    // On failure a toast is shown to the user.
                    if (iResponse.isSuccess()) {
                        showRankDialog(iResponse.getRawData());
                    } else {
                        ToastUtil.showToast(getActivity(), "请求失败");
                    }
                }
            });
        }
    }

    /**
     * Reloads the current page with the card's own rankParams and a null title, so the header text
     * stays unchanged.
     */
    public void requestNextData(){
        if(rankChangeDTO != null && rankChangeDTO.rankParams != null && rankChangeDTO.rankParams.size() > 0){
            reSearchRank(null, rankChangeDTO.rankParams);
        }
    }

}
