/*
 * Shows one hot-search entry through a single HotListItemView, created once in the constructor and
 * re-rendered with each new DTO. When onClick fires, the view forwards the current entry to the
 * presenter, then attaches search tracking values to the entry and binds auto-tracking on the
 * tapped view.
 */
package com.renvomex.searchsdk.new_arch.cards.hot_rank;

import android.view.View;
import android.widget.LinearLayout;

import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cell.hot_list_item.HotListItemView;
import com.renvomex.searchsdk.new_arch.dto.HotListCardItemDTO;

import java.util.HashMap;

public class HotRankView extends CardBaseView<HotRankContract.Presenter> implements HotRankContract.View<HotRankContract.Presenter>, View.OnClickListener {

    private LinearLayout mHotRankItemContainer;
    private HotListItemView itemView;
    private HotListCardItemDTO mHotListCardIteDTO;

    public HotRankView(View view) {
        super(view);
        mHotRankItemContainer = (LinearLayout) view.findViewById(R.id.hot_rank_item_container);
        itemView = HotListItemView.generate(view.getContext(), null);
        mHotRankItemContainer.addView(itemView.getRootView());
    }

    @Override
    public void render(HotListCardItemDTO mHotListCardIteDTO) {
        if (mHotListCardIteDTO == null || itemView == null) {
            return;
        }
        this.mHotListCardIteDTO = mHotListCardIteDTO;
        // The root is tagged with the entry, so code reading R.id.iItem from that view gets the
        // current DTO.
        itemView.getRootView().setTag(R.id.iItem, mHotListCardIteDTO);
        itemView.render(mHotListCardIteDTO, 0, this);
    }

    @Override
    public void onClick(View view) {
        if (view != null && mHotListCardIteDTO != null) {
            // The presenter is asked first, because the tracking below depends on whether the
            // click navigated, and aaid is read only after onItemClick has set it.
            boolean isNaved = mPresenter.onItemClick(view, mHotListCardIteDTO);

            HashMap<String, String> trackMap = new HashMap<>();
            trackMap.put("aaid", SearchTrackUtils.aaid);
            trackMap.put("k", mHotListCardIteDTO.query);
            trackMap.put("search_from", "4");
            mHotListCardIteDTO.updateTrackInfoStr(trackMap);
            // When the click navigated through the action, the aaid key is passed for removal, so
            // only the search path keeps it.
            if (isNaved) {
                mHotListCardIteDTO.updateTrackInfoStrRemoveKey("aaid");
            }
            // Binding happens after the map is applied, so auto-tracking on the tapped view uses
            // the updated entry.
            SearchUtils.bindAutoTrackerWithMap(getRenderView(), view, mHotListCardIteDTO, null, "search_auto_tracker_all");
        }
    }
}
