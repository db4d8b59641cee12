/*
 * Presents a list of search suggestions. onViewAttach builds one item model, presenter and view
 * per SuggestionItemDTO, appends each item view to the container in list order, and records init
 * timing for each item. The item view class and height depend on the item type. About 100 ms later
 * it checks which item views are visible and, through processExposure, reports each show word
 * once. setModel must be called before onViewAttach, and destroyPresenter drops every reference,
 * so later exposure checks return early.
 */
package com.renvomex.searchsdk.new_arch.cards.suggestion;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import search.page.perf.CardPerfTracker;
import search.util.SearchUtils;
import search.ut.SearchTrackManager;
import search.ut.SearchTrackUtils;
import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.base.page_track.PageTrackName;
import com.renvomex.searchsdk.new_arch.cards.suggestion.item.SugItemContract;
import com.renvomex.searchsdk.new_arch.cards.suggestion.item.SugItemM;
import com.renvomex.searchsdk.new_arch.cards.suggestion.item.SugItemNewV;
import com.renvomex.searchsdk.new_arch.cards.suggestion.item.SugItemP;
import com.renvomex.searchsdk.new_arch.cards.suggestion.item.SugItemV;
import com.renvomex.searchsdk.new_arch.cards.suggestion.videoItem.SugVideoItemV;
import com.renvomex.searchsdk.new_arch.dto.SuggestionDTO;
import com.renvomex.searchsdk.new_arch.dto.SuggestionItemDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestionP implements SuggestionContract.Presenter {
    /**
     * Type codes compared against SuggestionItemDTO.type to choose the item view class.
     */
    private static final int SUG_PLAY_CARD = 1531;
    private static final int SUG_RECOMMEND_AGAIN = 1532;
    private static final int SUG_NEW_ALL_CARD = 1533;

    /**
     * One tracker is reused for every item: each loop pass runs start, two measures, a card id and
     * commit, in that order.
     */
    private final CardPerfTracker mCardTrack = new CardPerfTracker();

    {
        mCardTrack.pageName = "sug_page";
    }

    public SuggestionContract.Model model;
    public SuggestionContract.View mvpView;
    public ViewGroup containerView;

    /**
     * A HashMap keyed by item model, so processExposure visits the items in no fixed order rather
     * than in list order.
     */
    public Map<SugItemContract.Model, SugItemContract.View> sugItems;
    /**
     * show_w values already reported. The list is kept across processExposure calls, so each word
     * is reported once, and two items with the same show_w count as one.
     */
    public List<String> exposedShowWords;

    @Override
    public void destroyPresenter() {
        model = null;
        mvpView = null;
        containerView = null;
        sugItems = null;
        exposedShowWords = null;
    }

    @Override
    public void onViewAttach(SuggestionContract.View view) {
        mvpView = view;

        // model must already be set. An empty or missing item list returns before sugItems is
        // created, so no exposure check is scheduled.
        SuggestionDTO dto = model.getDTO();
        if (dto == null || dto.itemDTOList == null || dto.itemDTOList.isEmpty()) {
            return;
        }
        final int size = dto.itemDTOList.size();
        sugItems = new HashMap<>(size);
        exposedShowWords = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(view.getRootView().getContext());
        // lp and lpBig are each shared by every regular item that picks them, and their sizes are
        // read from the application context's resources.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_48));//48
        LinearLayout.LayoutParams lpBig = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GlobalConfig2.appContext.getResources().getDimensionPixelOffset(R.dimen.resource_size_60));//60
        LinearLayout.LayoutParams lpVideo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//wrap_content

        for (int i = 0; i < size; ++i) {
            mCardTrack.start();
            mCardTrack.recordMeasure(PageTrackName.Measure.CARD_START_INIT);
            SuggestionItemDTO itemDTO = dto.itemDTOList.get(i);
            SugItemContract.Model sugItemM = new SugItemM();
            sugItemM.setDTO(itemDTO);
            SugItemContract.Presenter sugItemP = new SugItemP();
            sugItemP.setModel(sugItemM);
            SugItemContract.View sugItemV;
            int type = itemDTO.type;
            // New-style cards get their own params, with the height reported by the item
            // presenter, which already holds the item model at this point.
            if (SUG_NEW_ALL_CARD == type) {
                sugItemV = new SugItemNewV(inflater, null, false);
                view.getRootView().addView(sugItemV.getRootView(), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, sugItemP.getSugItemNewHeight()));
            } else if (SUG_RECOMMEND_AGAIN == type || SUG_PLAY_CARD == type) {
                sugItemV = new SugVideoItemV(inflater, null, false);
                view.getRootView().addView(sugItemV.getRootView(), lpVideo);
            } else {
                sugItemV = new SugItemV(inflater, null, false);
                // bigHeight on the item presenter picks the taller params.
                view.getRootView().addView(sugItemV.getRootView(), sugItemP.bigHeight() ? lpBig : lp);
            }
            // The view gets its presenter before the presenter attaches to the view.
            sugItemV.setPresenter(sugItemP);
            sugItemP.onViewAttach(sugItemV);
            sugItems.put(sugItemM, sugItemV);
            // For example, an item of type 1533 is tracked with card id item_1533.
            mCardTrack.putDimension(PageTrackName.Dimension.CARD_ID, String.format("item_%s",itemDTO.type));
            mCardTrack.recordMeasure(PageTrackName.Measure.CARD_END_INIT);
            mCardTrack.commit();
        }
        // report exposure of the items visible once they are laid out
        view.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the view passed to onViewAttach, not mvpView, so this still runs after
                // onViewDetach. In that case processExposure records the words but sends nothing.
                if (view.getRootView() != null) {
                    Rect rect = new Rect();
                    view.getRootView().getHitRect(rect);
                    processExposure(rect);
                }
            }
        }, 100);
    }


    @Override
    public void onViewDetach() {
        mvpView = null;
    }

    @Override
    public void onSave() {

    }

    @Override
    public void onRestore() {

    }

    @Override
    public void onStartPresenter() {

    }

    public void processExposure(Rect rect) {
        // The track args of every newly visible item go into this one map, so a call sends at most
        // one event covering all new items.
        HashMap<String, String> track_info = new HashMap<>();
        Map<SugItemContract.Model, SugItemContract.View> sugItems = this.sugItems;
        if (sugItems == null)
            return;

        for (Map.Entry<SugItemContract.Model, SugItemContract.View> entry : sugItems.entrySet()) {
            SugItemContract.Model model = entry.getKey();
            SugItemContract.View view = entry.getValue();
            // An item counts as visible when getLocalVisibleRect reports any visible part. That
            // call writes the item's visible area into rect, replacing the values passed in.
            if (model != null && view != null && view.getRootView().getLocalVisibleRect(rect) && !exposedShowWords.contains(model.getDTO().show_w)) {
                SearchLog.debug("onExpose " + model.getDTO().show_w);
                exposedShowWords.add(model.getDTO().show_w);

                SearchUtils.appendTrackArgs(track_info, model.getDTO());
            }
        }

        // Sends nothing when no new word was exposed or after onViewDetach has cleared mvpView.
        // The page name comes from the attached view's context, and the event uses the spm, scm
        // and track_info entries of the merged map.
        if (!track_info.isEmpty() && mvpView != null && mvpView.getRootView() != null) {
            SearchTrackUtils.sendSearchClick(
                    SearchTrackManager.getInstance().getPageName(mvpView.getRootView().getContext())
                    , track_info.get("spm"), track_info.get("scm"),
                    "", "", track_info.get("track_info"), "");
        }
    }

    @Override
    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    @Override
    public void setModel(SuggestionContract.Model model) {
        this.model = model;
    }

}
