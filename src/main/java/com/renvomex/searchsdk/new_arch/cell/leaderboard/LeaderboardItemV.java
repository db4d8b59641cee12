/*
 * View for the leaderboard card. The constructor finds the title, the list and the "more" control,
 * gives the list a LinearLayoutManager, sets a drawable background and routes taps on "more" to
 * the presenter. render pushes the DTO's nodes into the presenter's adapter, then fills in the
 * title and the "more" label.
 */
package com.renvomex.searchsdk.new_arch.cell.leaderboard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.SearchItemLeaderboardDTO;
import com.renvomex.searchsdk.view.ScrollRecyclerView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

import search.ui.adapters.HotRangeAdapter;
import search.util.SearchUtils;

public class LeaderboardItemV extends CardBaseView<LeaderboardItemP> implements LeaderboardItemContract.View<SearchItemLeaderboardDTO, LeaderboardItemP>, View.OnClickListener {
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    private YKTextView mLeaderboardTitle;
    private ScrollRecyclerView mRvLeaderboard;
    private YKIconFontTextView mLeaderboardCardItemMore;
    /**
     * The same instance as the presenter's lazily created adapter.
     */
    private HotRangeAdapter mLeaderboardAdapter;

    public LeaderboardItemV(View renderView) {
        super(renderView);
        mLeaderboardTitle = renderView.findViewById(R.id.yk_item_leaderboard_title);
        mRvLeaderboard = renderView.findViewById(R.id.rv_item_leaderboard);
        mLeaderboardCardItemMore = renderView.findViewById(R.id.ift_leaderboard_item_card_more);

        initRecycleView();
        renderView.setBackground(mContext.getResources().getDrawable(R.drawable.soku_corner7_quaternary_stroke));

        mLeaderboardCardItemMore.setOnClickListener(this);
    }

    private void initRecycleView() {
        // A LinearLayoutManager built from a context alone lays items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvLeaderboard.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view so the presenter can branch on its id.
        mPresenter.onItemClick(v);
    }

    @Override
    public void render(SearchItemLeaderboardDTO data, int position) {
        mLeaderboardAdapter = mPresenter.getAdapter();
        // The DTO's list reference is assigned to the adapter's public field before setAdapter, so
        // the RecyclerView binds the new rows.
        mLeaderboardAdapter.nodes = data.nodes;
        mRvLeaderboard.setAdapter(mLeaderboardAdapter);
        mLeaderboardTitle.setText(data.title);
        // The label is shown and tracked only when moreDTO has a non-empty title. Otherwise it is
        // cleared so a recycled cell shows no stale text, but its click listener stays attached.
        if (data.moreDTO != null && !TextUtils.isEmpty(data.moreDTO.title)) {
            mLeaderboardCardItemMore.setText(data.moreDTO.title);
            SearchUtils.bindAutoTracker(getRenderView(), mLeaderboardCardItemMore, data.moreDTO, "search_auto_tracker_all");
        } else {
            mLeaderboardCardItemMore.setText("");
        }
    }

    @Override
    public void onConfigurationChangedEvent() {
    }
}
