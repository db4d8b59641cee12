/*
 * Presents one hot-search entry. initView renders the model's entry unless the same item is bound
 * again. onItemClick handles a tap by first trying the entry's action and, failing that, starting
 * a search for its query.
 */
package com.renvomex.searchsdk.new_arch.cards.hot_rank;

import android.text.TextUtils;
import android.view.View;

import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.core.arch.item.ComponentItem;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.HotListCardItemDTO;
import com.youku.arch.view.IService;

/**
 * 热搜 Item卡片,填充itemView
 * 处理搜索点击
 */
public class HotRankPresenter extends CardBasePresenter<HotRankContract.Model, HotRankContract.View, ComponentItem> implements HotRankContract.Presenter<HotRankContract.Model, ComponentItem> {

    public HotRankPresenter(String type, String styleType, View view, IService iService, String cardtype) {
        super(type, styleType, view, iService, cardtype);
    }

    @Override
    public void initView(ComponentItem data) {
        // Returns early when data is the item rendered last, so binding the same item again does
        // not re-render.
        if (mDataID != -1 && mDataID == data.hashCode()) {
            return;
        }
        mDataID = data.hashCode();
        HotRankContract.Model model = this.mModel;
        // getDTO may be null here, and HotRankView.render returns early on null, so nothing is
        // drawn in that case.
        mView.render(model.getDTO());
    }

    @Override
    public boolean onItemClick(View view, HotListCardItemDTO mHotListCardIteDTO) {
        // Click handling runs only when ListUtils.isValid() is true. Otherwise the click is
        // reported as not handled.
        if (ListUtils.isValid()) {
            if (mHotListCardIteDTO == null) {
                return false;
            }
            // True is returned only when navigation through the entry's action succeeds, which
            // tells the caller the click navigated.
            if (Action.nav(mHotListCardIteDTO.action, view.getContext())) {
                return true;
            }
            if (TextUtils.isEmpty(mHotListCardIteDTO.query)) {
                return false;
            }
            // The query is stored in GlobalConfig2.channel, cut to at most 50 characters. A
            // 60-character query keeps its first 50, and a 12-character query is stored whole.
            GlobalConfig2.channel = mHotListCardIteDTO.query.length() > 50 ? mHotListCardIteDTO.query.substring(0, 50) : mHotListCardIteDTO.query;
            // A new session id is set as aaid before the search screen starts, so the search and
            // its tracking share that id.
            SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
            SearchUtils.launchSearchResult(view.getContext(), null, null);
        }
        // Launching a search still returns false. Only the action-navigation path returns true.
        return false;
    }
}
