/*
 * Renders a horizontally scrolling row of episodes with an optional description line and a "more"
 * button that opens the full series. render fills the description, then shows the button and a
 * blur overlay only when the estimated row width reaches the screen width and a more_dto exists,
 * storing that DTO as the button's tag. The click listener reads the tag back, posts an add-items
 * event for the card's show, and navigates. The scroll listener hides the blur once the row is
 * scrolled to its end.
 */
package com.renvomex.searchsdk.new_arch.cards.episodes_variety_horizontal;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.collection.ListUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import app.fold.util.DisplayUtils;
import search.grid.decoration.LastItemDecoration;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerP;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.renvomex.searchsdk.new_arch.dto.SearchResultEpisodesDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultMoreDTO;
import com.renvomex.searchsdk.view.ScrollRecyclerView;
import com.youku.kubus.Event;

import java.util.HashMap;

public class VarietyEpisodesHorizontalCardV extends CardBaseView<BaseCardRVContainerP> implements BaseCardRVContainerContract.View<SearchResultEpisodesDTO, BaseCardRVContainerP> {

    private TextView soku_variety_desc;
    private ScrollRecyclerView mRecyclerView;
    private TextView soku_variety_btn;
    private FrameLayout soku_variety_btn_layout;
    private View soku_variety_blur;

    /**
     * Pixel sizes that render uses to estimate the row width and that onScroll uses for its
     * end-of-scroll tolerance.
     */
    private int dp9 = mContext.getResources().getDimensionPixelOffset(R.dimen.soku_size_9);
    private int dp6 = mContext.getResources().getDimensionPixelOffset(R.dimen.soku_size_6);
    private int dp18 = mContext.getResources().getDimensionPixelOffset(R.dimen.soku_size_18);
    private int dp123 = mContext.getResources().getDimensionPixelOffset(R.dimen.soku_size_123);

    public VarietyEpisodesHorizontalCardV(View view) {
        super(view);
        soku_variety_desc = (TextView) view.findViewById(R.id.soku_episodes_series_desc);
        mRecyclerView = (ScrollRecyclerView) view.findViewById(R.id.episodeRecyclerView);
        soku_variety_desc.setPadding(SizeTokens.marginLeft, 0, SizeTokens.marginRight, ResCacheUtil.getInstance().resourceOffset9);
        // A horizontal linear layout puts the episodes in a single scrollable row; nested
        // scrolling is turned off so the row stays out of the parent's nested-scroll handling.
        LinearLayoutManager topLinearLayoutManager = new LinearLayoutManager(mContext);
        topLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setPadding(SizeTokens.marginLeft, 0, SizeTokens.marginRight, 0);
        mRecyclerView.setLayoutManager(topLinearLayoutManager);
        mRecyclerView.addItemDecoration(new LastItemDecoration(0, SizeTokens.columnSpacing));
        mRecyclerView.setNestedScrollingEnabled(false);
        soku_variety_btn = (TextView) view.findViewById(R.id.soku_episodes_more);
        soku_variety_btn_layout = (FrameLayout) view.findViewById(R.id.soku_episodes_more_container);
        soku_variety_blur = view.findViewById(R.id.soku_episodes_bur);
        soku_variety_blur.setBackgroundResource(R.drawable.soku_horizontal_episode_blur_bg);

        // Exposes the inner RecyclerView under a view tag, so code holding only the card's root
        // view can reach it.
        view.setTag(R.id.item_recyle_view_tag_soku, mRecyclerView);

        GradientDrawable btnDrawable = new GradientDrawable();
        btnDrawable.setColor(mContext.getResources().getColor(R.color.ykn_secondary_background));
        btnDrawable.setShape(GradientDrawable.RECTANGLE);
        btnDrawable.setCornerRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.radius_secondary_medium));
        soku_variety_btn_layout.setBackgroundDrawable(btnDrawable);

        // The cast to ConstraintLayout.LayoutParams requires the button container's parent in the
        // layout to be a ConstraintLayout.
        ConstraintLayout.LayoutParams btnLayoutParams = (ConstraintLayout.LayoutParams) soku_variety_btn_layout.getLayoutParams();
        btnLayoutParams.leftMargin = ResCacheUtil.getInstance().resourceOffset6;
        btnLayoutParams.rightMargin = SizeTokens.marginRight;
        soku_variety_btn_layout.setLayoutParams(btnLayoutParams);

        soku_variety_btn_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a network the click only shows a toast.
                if (!ListUtils.isNetworkAvailable()) {
                    ListUtils.showToast(R.string.tips_no_network);
                    return;
                }
                // The tag is the more_dto stored by render; if render has never set it, the click
                // is ignored.
                SearchResultMoreDTO infoDTO = (SearchResultMoreDTO) v.getTag(R.id.item_entity);
                if (infoDTO != null) {
                    if (mPresenter.getModel() != null) {
                        final SearchBaseComponent search = mPresenter.getModel().getDTO();
                        if (search != null) {
                            if (SearchUtils.isPayTypeValid(search.payType)) {
                                SearchUtils.submitSearchSmartAction();
                            }
                        }
                        // This runs even when the DTO is null; postAddItems then returns at its
                        // type check.
                        postAddItems(search);
                    }
                    SearchLog.debug("more clicked action:" + infoDTO.action);
                    // With this flag on, the first series route in the action value is rewritten
                    // to the flutter_series route, unless the value already contains
                    // flutter_series. The rewrite changes the stored more_dto itself, so later
                    // clicks see the new value.
                    if (SearchUtils.isFlutterAbEnabled()) {
                        if (infoDTO.action != null && !TextUtils.isEmpty(infoDTO.action.value) && !infoDTO.action.value.contains("youku://soku/flutter_series")) {
                            infoDTO.action.value = infoDTO.action.value.replaceFirst("youku://soku/series", "youku://soku/flutter_series");
                        }
                    }
                    Action.nav(infoDTO.action, VarietyEpisodesHorizontalCardV.this.mContext);
                }
            }
        });
        mRecyclerView.setOnScrollListener(new ScrollRecyclerView.RecyclerMoveListener() {

            @Override
            public void onScroll(int dx) {
                // The blur only accompanies the button, so scrolling changes nothing while the
                // button is hidden.
                if (soku_variety_btn_layout.getVisibility() != View.VISIBLE) {
                    return;
                }
                // The visible end is extent plus offset; once it is within dp9/3 pixels of the
                // full range, the row counts as scrolled to the end. Example: with range 1000,
                // offset 600, extent 397 and dp9/3 equal to 3, 997 >= 997, so the blur is hidden;
                // scrolling back shows it again.
                int position = mRecyclerView.computeHorizontalScrollExtent();
                position = position + mRecyclerView.computeHorizontalScrollOffset();
                int range = mRecyclerView.computeHorizontalScrollRange();
                if (position >= (range - (dp9 / 3))) {
                    soku_variety_blur.setVisibility(View.GONE);
                } else {
                    soku_variety_blur.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMove() {

            }
        });
        SearchUtils.bindChildGroup(getRenderView(), mRecyclerView);
    }

    /**
     * Asks the page, through its event bus, to add items for this show, passing the showid and the
     * presenter's current component. It acts only for episodes DTOs with a non-empty showid when
     * the presenter has an item, and it skips posting if the page context or its event bus is
     * missing.
     */
    private void postAddItems(SearchBaseComponent infoDTO) {
        if (!(infoDTO instanceof SearchResultEpisodesDTO)) {
            return;
        }

        // 添加事件
        if (!TextUtils.isEmpty(((SearchResultEpisodesDTO) infoDTO).showid) && mPresenter.getIItem() != null) {
            Event event = new Event("key_search_request_add_items");
            event.data = new HashMap<String, Object>() {
                {
                    put("showid", ((SearchResultEpisodesDTO) infoDTO).showid);
                    put("component", mPresenter.getIItem().getComponent());
                }
            };
            if (mPresenter.getPageContext() != null && mPresenter.getPageContext().getEventBus() != null) {
                mPresenter.getPageContext().getEventBus().post(event);
            }
        }
    }

    /**
     * An empty or null desc hides the line instead of leaving text from an earlier bind.
     */
    private void setDesc(SearchResultEpisodesDTO ent) {
        if (!TextUtils.isEmpty(ent.desc)) {
            soku_variety_desc.setVisibility(View.VISIBLE);
            soku_variety_desc.setText(ent.desc);
        } else {
            soku_variety_desc.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void render(SearchResultEpisodesDTO ent) {
        // A null entity hides the button and blur but leaves the description line as it was.
        if (ent == null) {
            soku_variety_btn_layout.setVisibility(View.GONE);
            soku_variety_blur.setVisibility(View.GONE);
            return;
        }
        setDesc(ent);

        // 仅当剧集总宽度超出屏幕宽度时显示"更多"按钮
        if (ent.children != null && DisplayUtils.getScreenWidth(mContext) <= (dp18 * 2 + (dp123 + dp6) * ent.children.size() - dp6)) {
            if (ent.more_dto != null) {
                soku_variety_btn_layout.setVisibility(View.VISIBLE);
                soku_variety_btn_layout.setTag(R.id.item_entity, ent.more_dto);

                SearchUtils.bindAutoTracker(getRenderView(), soku_variety_btn_layout, SearchUtils.buildTrackMap(ent.more_dto), "search_auto_tracker_all");
                soku_variety_blur.setVisibility(View.VISIBLE);
                // The container takes the button text as its content description and the inner
                // text is hidden from accessibility, so the label is announced once.
                SearchUtils.setContentDescriptions(soku_variety_btn_layout, soku_variety_btn.getText());
                SearchUtils.hideFromAccessibility(soku_variety_btn);
                return;
            }
        }
        // Reached when children are null, when the row fits on the screen, or when more_dto is
        // missing.
        soku_variety_btn_layout.setVisibility(View.GONE);
        soku_variety_blur.setVisibility(View.GONE);
    }
}
