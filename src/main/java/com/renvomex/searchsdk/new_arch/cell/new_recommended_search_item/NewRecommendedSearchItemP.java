/*
 * Presenter for a recommended-search item. initView renders the DTO once per distinct item.
 * onItemClick first tries the DTO's action. If that fails, it asks the hosting SearchActivity to
 * search for the keyword. It then attaches click tracking that carries the session id and keyword.
 */
package com.renvomex.searchsdk.new_arch.cell.new_recommended_search_item;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.activity.SearchActivity;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.NewRecommendedSearchItemDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;

import search.ut.SearchTrackUtils;
import search.util.SearchUtils;
import common.collection.ListUtils;

public class NewRecommendedSearchItemP extends CardBasePresenter<NewRecommendedSearchItemContract.Model,
        NewRecommendedSearchItemContract.View, ComponentItem> implements NewRecommendedSearchItemContract.Presenter<NewRecommendedSearchItemContract.Model, ComponentItem> {

    public NewRecommendedSearchItemP(String tag, String pageName, android.view.View view, IService iService, String namespace) {
        super(tag, pageName, view, iService, namespace);
    }

    @Override
    public void initView(ComponentItem data) {
        // Renders again only when the bound item's hash differs from the last one; -1 means
        // nothing has been rendered yet.
        if (mDataID == -1 || mDataID != data.hashCode()) {
            mDataID = data.hashCode();
            mView.render(mModel.getDTO());
        }
    }

    @Override
    public void onItemClick(NewRecommendedSearchItemDTO data) {
        if (!ListUtils.isReady() || data == null) {
            return;
        }
        // Starts empty, so a missing keyword becomes "" rather than null in both the search call
        // and the tracking arguments.
        String showWord = "";
        if (!TextUtils.isEmpty(data.keyword)) {
            showWord = data.keyword;
        }

        // When navigation succeeds, a fresh session id is stored as the aaid. Otherwise the search
        // path runs and the aaid keeps its earlier value.
        if (Action.nav(data.action, mContext)) {
            SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
        } else {
            // The fallback applies only inside SearchActivity; elsewhere the click does nothing
            // beyond tracking.
            if (mPageContext != null && mPageContext.getActivity() instanceof SearchActivity) {
                ((SearchActivity) mPageContext.getActivity()).setQueryAndLaunchSearchResultActivity(false, showWord, null, "8");
            }
        }

        // Tracking runs after either branch. aaid and k go into the DTO's track info before the
        // click tracker is bound to the render view.
        HashMap<String, String> args = new HashMap<>();
        args.put("aaid", SearchTrackUtils.aaid);
        args.put("k", showWord);
        data.updateTrackInfoStr(args);
        AbsPresenter.bindAutoTracker(mView.getRenderView(), SearchUtils.buildTrackMap(data), "default_click_only");
    }
}
