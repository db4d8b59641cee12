/*
 * Handles clicks on a recommended search keyword card: it follows the keyword's action, or else
 * starts a new search for the keyword's title, and then attaches click tracking to the tapped
 * view.
 */
package com.renvomex.searchsdk.alvenia.card;

import android.view.View;

import app.search.ui.page.support.ActivitySupport;
import search.ut.SearchTrackUtils;
import common.collection.ListUtils;
import app.core.template.event.gesture.GaiaXEvent;

import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonPresenter;
import com.renvomex.searchsdk.alvenia.SokuAlveniaBaseDistribution;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchResultRecommendedSearchDTO;
import com.youku.arch.v2.view.AbsPresenter;
import search.util.SearchUtils;

import java.util.HashMap;

public class SearchItem1552 extends SokuAlveniaBaseDistribution {

    @Override
    public Boolean doDispatchEvent(AlveNiaCommonPresenter presenter, GaiaXEvent alveniaEvent) {
        // Only a missing view returns false; every other event, including throttled clicks,
        // returns true.
        View view = alveniaEvent.view;
        if (view == null)
            return false;
        if (ListUtils.isClickAllowed() && presenter.getIItem() != null && presenter.getIItem().getProperty() != null) {
            // The item data is read as a SearchResultRecommendedSearchDTO.Key, whose title is both
            // the query text and the "k" tracking value.
            SearchResultRecommendedSearchDTO.Key wordDTO = presenter.getIItem().getProperty().getData().toJavaObject(SearchResultRecommendedSearchDTO.Key.class);
            String key = wordDTO.title;
            // When Action.nav handles the action, a new aaid is built from a fresh session id.
            // Otherwise the title is searched directly, but only if the context is an
            // ActivitySupport.
            if (Action.nav(wordDTO.action, view.getContext())) {
                SearchTrackUtils.setAaid(SearchTrackUtils.buildSessionId());
            } else {
                if (view.getContext() instanceof ActivitySupport) {
                    ((ActivitySupport) view.getContext()).setQueryAndLaunchSearchResultActivity(false, key, null, "8");
                }
            }
            // The aaid is read after any update above, so the click is tracked with the id for the
            // navigation it caused.
            HashMap<String, String> trackMap = new HashMap<>();
            trackMap.put("aaid", SearchTrackUtils.aaid);
            trackMap.put("k", key);
            wordDTO.updateTrackInfoStr(trackMap);
            AbsPresenter.bindAutoTracker(view, SearchUtils.buildTrackMap(wordDTO),
                    "default_click_only");
        }
        return true;
    }

}
