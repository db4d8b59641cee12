/*
 * Drives a recommended-search card with a title, a grid of items, a hide/show toggle and a refresh
 * button. Whether the grid shows depends on two flags, a stored show preference and a privacy
 * setting, both read with a default of true. Content is shown only when both are true. The refresh
 * button posts an event on the page event bus, and the toggle flips the stored preference. render
 * registers the view on that bus; after that, configuration-change events re-apply the scaled
 * column count to both the layout manager and the decoration.
 */
package com.renvomex.searchsdk.new_arch.cards.new_recommend_search_card;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import search.grid.decoration.GridItemOffsetDecoration;
import search.util.SearchUtils;
import app.common.helpers.MiscUtils;
import app.base.api.config.LoginHelper;
import app.service.storage.ToastUtil2;
import app.pip.state.ResponsiveLayout;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerP;
import com.renvomex.searchsdk.new_arch.cards.new_recommend_search_card.dto.NewRecommendSearchCardDTO;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

public class NewRecommendSearchCardV extends CardBaseView<BaseCardRVContainerP> implements BaseCardRVContainerContract.View<NewRecommendSearchCardDTO, BaseCardRVContainerP> {

    private final YKTextView mTitle;
    private final YKTextView mButtonLine;
    private final YKIconFontTextView mHiddenButtonText;
    private final YKIconFontTextView mRefreshButtonText;
    private final LinearLayout mWrapHiddenButtonText;
    private final LinearLayout mWrapRefreshButtonText;

    /**
     * Key of the stored show preference; when nothing has been stored yet, isContentShow returns
     * true.
     */
    public static final String SHOW_RECOMMEND_SEARCH_CARD_PREFERENCE_NAME = "soku_show_recommend_search_card";
    public static boolean isContentShow() {
        return ToastUtil2.getBoolean(SHOW_RECOMMEND_SEARCH_CARD_PREFERENCE_NAME, true);
    }

    /**
     * Privacy setting for history recommendations, read as true when unset. While it is false, the
     * grid and refresh button stay hidden, and render hides the toggle too.
     */
    private static boolean isRecommendOpen(){
        return LoginHelper.getBoolean("settings_more_privacy_settings",
                "settings_more_settings_history_recommend", true);
    }

    /**
     * A base of 2 columns, scaled for the current screen by ResponsiveLayout.
     */
    private int getSpanCount() {
        return ResponsiveLayout.scaleInt(mContext, 2);
    }
    private final GridItemOffsetDecoration mItemDecoration;
    private final RecyclerView mRecyclerView;

    public NewRecommendSearchCardV(View view) {
        super(view);
        mTitle = view.findViewById(R.id.title);
        mButtonLine = view.findViewById(R.id.button_line);
        mHiddenButtonText = view.findViewById(R.id.hidden_button_text);
        mRefreshButtonText = view.findViewById(R.id.refresh_button_text);
        mWrapHiddenButtonText = view.findViewById(R.id.wrap_hidden_button_text);
        mWrapRefreshButtonText = view.findViewById(R.id.wrap_refresh_button_text);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, getSpanCount()) {
            @Override
            public int getSpanCount(){
                return super.getSpanCount();
            }
        });
        int innerSpacing = ResCacheUtil.getInstance().dimenOffset7;
        int outsideSpacing = SizeTokens.columnSpacing;
        // The decoration needs the same column count as the layout manager; updateSpanCount keeps
        // the two in step.
        mItemDecoration = new GridItemOffsetDecoration(getSpanCount(),innerSpacing,outsideSpacing);
        mRecyclerView.addItemDecoration(mItemDecoration);
        mRecyclerView.setNestedScrollingEnabled(false);
        // With no item animator, replacing items on refresh runs no change animations.
        mRecyclerView.setItemAnimator(null);
        SearchUtils.bindChildGroup(view, mRecyclerView);
        mWrapRefreshButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPresenter) {
                    // Refresh only posts this named event; it needs both the presenter and its
                    // page context, and does nothing before a presenter is set.
                    MiscUtils.postEvent("EVENT_REFRESH_RECOMMENDED_SEARCH",mPresenter.getPageContext().getEventBus());
                }
            }
        });
        mWrapHiddenButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the stored flag, not from the current visibility; if the privacy
                // setting is off, both values end in the hide branch and nothing is stored.
                updateHideStatus(!isContentShow());
            }
        });
        SearchUtils.setupAccessibility(mWrapHiddenButtonText);
        SearchUtils.setupAccessibility(mWrapRefreshButtonText);
        // Applies the stored state once at construction, before any render.
        updateHideStatus(isContentShow());
    }

    private void updateHideStatus(boolean show) {
        if (show && isRecommendOpen()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mButtonLine.setVisibility(View.VISIBLE);
            mWrapRefreshButtonText.setVisibility(View.VISIBLE);
            mHiddenButtonText.setText(R.string.icon_font_eye_show);
            mWrapHiddenButtonText.announceForAccessibility("已显示");
            ToastUtil2.putBoolean(SHOW_RECOMMEND_SEARCH_CARD_PREFERENCE_NAME, true);
            SearchUtils.setContentDescriptions(mWrapHiddenButtonText, "隐藏搜索发现");
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mButtonLine.setVisibility(View.GONE);
            mWrapRefreshButtonText.setVisibility(View.GONE);
            mHiddenButtonText.setText(R.string.icon_font_eye_hide);
            mWrapHiddenButtonText.announceForAccessibility("已隐藏");
            SearchUtils.setContentDescriptions(mWrapHiddenButtonText, "显示搜索发现");
            if (isRecommendOpen()) {//只在推荐开关开启时保存隐藏状态
                ToastUtil2.putBoolean(SHOW_RECOMMEND_SEARCH_CARD_PREFERENCE_NAME, false);
            }
        }
        // Set in both branches, since the refresh button's description does not depend on the
        // state.
        SearchUtils.setContentDescriptions(mWrapRefreshButtonText, "换一换");
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Recomputes the scaled count on each call, so a changed screen size gives a new column count
     * to both the decoration and the grid.
     */
    private void updateSpanCount() {
        if (mItemDecoration != null){
            mItemDecoration.spanCount = getSpanCount();
        }
        if (mRecyclerView.getLayoutManager() instanceof GridLayoutManager){
            ((GridLayoutManager)mRecyclerView.getLayoutManager()).setSpanCount(getSpanCount());
        }
    }

    /**
     * Delivered on the main thread, and only after render has registered this view on the page
     * bus.
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_configuration_changed"}, threadMode = ThreadMode.MAIN)
    public void onConfigurationChangedEvent(Event event) {
        updateSpanCount();
    }

    @Override public void render(NewRecommendSearchCardDTO dto) {
        // dto and mPresenter must be non-null; neither is checked here.
        mTitle.setText(dto.title);
        // The hide toggle shows only when the DTO carries it and the privacy setting is on, and
        // tracking is bound only in that case.
        if (dto.hiddenButtonDTO != null && isRecommendOpen()) {
            mWrapHiddenButtonText.setVisibility(View.VISIBLE);
            SearchUtils.bindAutoTrackerWithMap(getRenderView(), mWrapHiddenButtonText, dto.hiddenButtonDTO, null, "search_auto_tracker_all");
        } else {
            mWrapHiddenButtonText.setVisibility(View.GONE);
        }

        if (dto.refreshButtonDTO != null && isRecommendOpen()) {
            // The refresh button also follows the stored show flag, matching updateHideStatus, but
            // its title and tracking are set either way.
            if (isContentShow()) {
                mWrapRefreshButtonText.setVisibility(View.VISIBLE);
            } else {
                mWrapRefreshButtonText.setVisibility(View.GONE);
            }
            mRefreshButtonText.setText(dto.refreshButtonDTO.title);
            SearchUtils.bindAutoTrackerWithMap(getRenderView(), mWrapRefreshButtonText, dto.refreshButtonDTO, null, "search_auto_tracker_all");
        } else {
            mWrapRefreshButtonText.setVisibility(View.GONE);
        }
        // The isRegistered check keeps repeated renders from registering this view twice.
        if(!mPresenter.getPageContext().getEventBus().isRegistered(this)){
            mPresenter.getPageContext().getEventBus().register(this);
        }
    }
}
