/*
 * Shows the recommend card: a title, a refresh button wrapper and a grid RecyclerView whose column
 * count comes from ResponsiveLayout. render fills the title and shows the refresh button only when
 * the DTO carries one, the recommend privacy setting is on and the stored show flag is true; it
 * also registers the view on the page event bus. Tapping the button calls the presenter's
 * doRefreshItem. Configuration-change events from the bus recompute the span count on both the
 * layout manager and the item decoration. updateSkin, called by the presenter, sets the divider
 * background.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.recommend.component;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.pip.state.ResponsiveLayout;
import app.log3.ExposureCallback;
import app.service.storage.ToastUtil2;
import app.core.common.api.account.LoginHelper;
import search.grid.decoration.GridItemOffsetDecoration;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchChatComponentDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.resource.widget.YKTextView;

public class ChatComponentRecommendCardV extends CardBaseView<ChatComponentRecommendCardP> implements BaseCardRVContainerContract.View<SearchChatComponentDTO, ChatComponentRecommendCardP> {

    /**
     * Preference key read by isContentShow; a missing value counts as true, so the refresh button
     * shows by default.
     */
    public static final String SHOW_RECOMMEND_SEARCH_CARD_PREFERENCE_NAME = "soku_show_recommend_search_card";

    private final GridItemOffsetDecoration mItemDecoration;
    private final RecyclerView mRecyclerView;
    private final YKTextView mTitle;
    private final LinearLayout mWrapRefreshButtonText;
    private final YKTextView mRefreshButtonText;
    private View mChatStateDashedLine;

    public ChatComponentRecommendCardV(View view) {
        super(view);
        mTitle = view.findViewById(R.id.title);
        mChatStateDashedLine = view.findViewById(R.id.chat_state_dashed_line);
        mRefreshButtonText = view.findViewById(R.id.refresh_button_text);
        mWrapRefreshButtonText = view.findViewById(R.id.wrap_refresh_button_text);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The span count is read once here and changed later only by updateSpanCount; the
        // overridden getSpanCount just returns the superclass value.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, getSpanCount()) {
            @Override
            public int getSpanCount() {
                return super.getSpanCount();
            }
        });
        // The decoration keeps its own span count, so updateSpanCount must change it together with
        // the layout manager's or the offsets will not match the columns.
        mItemDecoration = new GridItemOffsetDecoration(getSpanCount(), ResCacheUtil.getInstance().dimenOffset7, SizeTokens.columnSpacing);
        mRecyclerView.addItemDecoration(mItemDecoration);
        mRecyclerView.setNestedScrollingEnabled(false);
        // With nested scrolling off and no item animator, the grid that a refresh rebuilds is
        // redrawn without change animations.
        mRecyclerView.setItemAnimator(null);
        SearchUtils.bindChildGroup(view, mRecyclerView);

        //设置点击监听
        mWrapRefreshButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter can still be null before binding; a tap then does nothing.
                if (mPresenter != null) {
                    mPresenter.doRefreshItem();
                }
            }
        });
    }

    public static boolean isContentShow() {
        return ToastUtil2.getBoolean(SHOW_RECOMMEND_SEARCH_CARD_PREFERENCE_NAME, true);
    }

    private static boolean isRecommendOpen() {
        // Returns true when the privacy setting has no stored value.
        return LoginHelper.getBoolean("settings_more_privacy_settings", "settings_more_settings_history_recommend", true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private int getSpanCount() {
        // The base of 1 column is scaled through ResponsiveLayout for mContext, and this is read
        // again on each configuration change.
        return ResponsiveLayout.scaleInt(mContext, 1);
    }

    private void updateSpanCount() {
        if (mItemDecoration != null) {
            mItemDecoration.spanCount = getSpanCount();
        }
        if (mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(getSpanCount());
        }
    }

    /**
     * Delivered on the main thread, and only after render has registered this view on the event
     * bus.
     */
    @Subscribe(eventType = { "kubus://fragment/notification/on_fragment_configuration_changed" }, threadMode = ThreadMode.MAIN)
    public void onConfigurationChangedEvent(final Event event) {
        updateSpanCount();
    }

    public void updateSkin(ChatPageInfoValue chatPageInfoValue) {
        if (null == chatPageInfoValue) return;
        if (chatPageInfoValue != null && chatPageInfoValue.getChatSkinInfo() != null) {
            ChatPageInfoValue.ChatSkinInfo chatSkinInfo = chatPageInfoValue.getChatSkinInfo();
            // A non-empty splitImg is loaded asynchronously and set as the background once it is
            // ready; otherwise the bundled drawable is set at once. Without skin info the
            // background is left as it is.
            if (!TextUtils.isEmpty(chatSkinInfo.splitImg)) {
                DebugModule.loadLormedorImage(chatSkinInfo.splitImg, new ExposureCallback() {
                    @Override
                    public void onResourceReady(BitmapDrawable resource) {
                        if (null != mChatStateDashedLine && null != resource)
                            mChatStateDashedLine.setBackground(resource);
                    }
                }, null);
            } else {
                mChatStateDashedLine.setBackground(mChatStateDashedLine.getResources().getDrawable(R.drawable.soku_dashed_line));
            }
        }
    }

    @Override
    public void render(SearchChatComponentDTO dto) {
        mTitle.setText(dto.title);
        // The button is hidden when the DTO has no refresh button or recommendations are off in
        // settings; when both are present, visibility still depends on the stored show flag.
        if (null == dto.refreshButtonDTO || !isRecommendOpen()) {
            mWrapRefreshButtonText.setVisibility(View.GONE);
        } else {
            if (isContentShow()) {
                mWrapRefreshButtonText.setVisibility(View.VISIBLE);
            } else {
                mWrapRefreshButtonText.setVisibility(View.GONE);
            }
            // An empty button title keeps the text the view already shows.
            if (!TextUtils.isEmpty(dto.refreshButtonDTO.title)) {
                mRefreshButtonText.setText(dto.refreshButtonDTO.title);
            }
            // Tracking is bound whenever the button data exists, even when the show flag hides the
            // button.
            SearchUtils.bindAutoTrackerWithMap(getRenderView(), mWrapRefreshButtonText, dto.refreshButtonDTO, null, "search_auto_tracker_all");
        }
        // render can run many times for the same view; this check registers it on the bus only
        // once, and the configuration-change handler depends on that registration.
        if (!mPresenter.getPageContext().getEventBus().isRegistered(this)) {
            mPresenter.getPageContext().getEventBus().register(this);
        }
    }
}
