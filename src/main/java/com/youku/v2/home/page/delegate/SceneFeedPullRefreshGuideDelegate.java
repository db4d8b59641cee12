package com.youku.v2.home.page.delegate;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.columbus.request.RequestConstants;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.home.feed.refreshguide.HomeRequestApiProvider;
import app.home.feed.refreshguide.SceneFeedGuideDismissTask;
import app.home.feed.refreshguide.SceneFeedRefreshGuideResponse;
import app.home.util.HomeUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.property.Action;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The home page's scene-feed tips: after the home data arrives from the server it asks once per
 * page for a tips card (toastTitle, img, bizContext, action; see SceneFeedRefreshGuideResponse),
 * which is shown at most once a day above the list. Pulling down on (or tapping) the card appends
 * the scene feed through HomeAppendFeedModeDelegate ("kubus://fragment/append_feed" with refresh
 * mode "sceneFeedTipsRefreshMode", which reads the card's bizContext back through
 * "kubus://feed/scene/biz_context"). The card hides after 5 s, when the list scrolls, and when the
 * page goes away.
 */
public class SceneFeedPullRefreshGuideDelegate implements IDelegate {
    public static final String TAG = "SceneFeedRefreshGuide";
    /** The refresh mode the append request is sent with for this card. */
    public static final String REFRESH_MODE = "sceneFeedTipsRefreshMode";

    public GenericFragment fragment;
    public Context context;
    /** The view the card is added to: the fragment's root view. */
    public ViewGroup parentView;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;

    /** The card's data, set by SceneFeedRefreshGuideResponse. */
    public String toastTitle;
    public String imageUrl;
    public JSONObject bizContext;
    public Action action;

    /** The day the card was last shown is kept per user under this key. */
    public String userId;
    public String guideKey = "scene_feed_refresh_guide_day";

    public GestureDetector gestureDetector;
    public RecyclerView.OnScrollListener scrollListener;
    /** True once the tips were asked for on this page. */
    public boolean tipsRequested;
    /** True once the scene feed was appended on this page; no card is shown after that. */
    public boolean feedAppended;

    public SceneFeedPullRefreshGuideDelegate() {
    }

    @Override
    public void setDelegatedContainer(Object container) {
        fragment = (GenericFragment) container;
        context = fragment.getContext();
        fragment.getPageContext().getEventBus().register(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                appendSceneFeed();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is negative while the finger moves down.
                if (distanceY < 0 && Math.abs(distanceY) > Math.abs(distanceX)) {
                    appendSceneFeed();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (velocityY > 0 && Math.abs(velocityY) > Math.abs(velocityX)) {
                    appendSceneFeed();
                    return true;
                }
                return false;
            }
        });
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy != 0) {
                    hideGuide();
                }
            }
        };
    }

    /** Asks for the tips once the page's first server data has arrived. */
    @Subscribe(eventType = "kubus://refresh/notification/on_api_response", threadMode = ThreadMode.MAIN)
    public void onApiResponse(Event event) {
        if (tipsRequested || fragment == null || event == null || !(event.data instanceof Map)) {
            return;
        }
        Object response = ((Map) event.data).get("response");
        if (response instanceof IResponse && "SUCCESS".equals(((IResponse) response).getRetCode())
                && "remote".equals(((IResponse) response).getSource())) {
            requestTips();
        }
    }

    public final void requestTips() {
        if (fragment == null || fragment.getPageContext() == null || fragment.getPageContext().getPageContainer() == null) {
            return;
        }
        if (!HomeUtils.isHandPullRefreshAppendMode(fragment.getPageContext())) {
            return;
        }
        userId = LoginHelper.getUserId();
        if (LoginHelper.getGuideShownDay(userId, guideKey) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            return;
        }
        View rootView = fragment.getRootView();
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        tipsRequested = true;
        parentView = (ViewGroup) rootView;
        recyclerView = fragment.getRecyclerView();
        refreshLayout = fragment.getRefreshLayout();
        try {
            HomeRequestApiProvider builder = new HomeRequestApiProvider(this);
            Bundle bundle = new Bundle();
            bundle.putString("bizKey", RequestConstants.PLATO_BIZ_KEY);
            HashMap<String, Object> requestParams = new HashMap<>();
            requestParams.put("params", bundle);
            builder.setRequestParams(requestParams);
            HashMap<String, Object> indexMap = new HashMap<>();
            indexMap.put("index", 1);
            IRequest request = builder.build(indexMap);
            fragment.getPageContext().getPageContainer().request(request, new SceneFeedRefreshGuideResponse(this, builder));
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /** Removes the card, if shown, with its auto-hide task and scroll listener. */
    public final void hideGuide() {
        if (parentView == null) {
            return;
        }
        View guide = parentView.findViewById(R.id.scene_feed_refresh_guide);
        if (guide != null) {
            parentView.removeView(guide);
        }
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    public final boolean isGuideVisible() {
        if (parentView == null) {
            return false;
        }
        View guide = parentView.findViewById(R.id.scene_feed_refresh_guide);
        return guide != null && guide.getVisibility() == View.VISIBLE;
    }

    public final boolean isFeedAppended() {
        return feedAppended;
    }

    /** Hides the card and appends the scene feed with the card's bizContext. */
    public final void appendSceneFeed() {
        if (fragment == null || feedAppended) {
            return;
        }
        feedAppended = true;
        hideGuide();
        if (action != null) {
            reportClick(com.youku.arch.eastenegg.DebugModule.buildParams(action.report, new HashMap<String, String>(), null));
        }
        Event event = new Event("kubus://fragment/append_feed");
        HashMap<String, Object> data = new HashMap<>();
        data.put("refreshMode", REFRESH_MODE);
        event.data = data;
        fragment.getPageContext().getEventBus().post(event);
    }

    /** A UT event on the home page (2201 exposure, 2101 click) with the card's tracking values. */
    public final void reportExpose(int eventId, Map<String, String> params) {
        String spm = params != null ? params.get("spm") : null;
        ServiceFacade.sendCustomEvent("page_homeselect", eventId, spm != null ? spm : "", "", "", params);
    }

    public final void reportClick(Map<String, String> params) {
        String spm = params != null ? params.get("spm") : null;
        ServiceFacade.sendCustomEvent("page_homeselect", 2101, spm != null ? spm : "", "", "", params);
    }

    /** Answers HomeAppendFeedModeDelegate, which shows its own guide only while this card is not shown. */
    @Subscribe(eventType = "kubus://feed/scene/is_tips_visible", threadMode = ThreadMode.POSTING)
    public void onIsTipsVisible(Event event) {
        fragment.getPageContext().getEventBus().response(event, isGuideVisible());
    }

    /** The card's bizContext for the append request. */
    @Subscribe(eventType = "kubus://feed/scene/biz_context", threadMode = ThreadMode.POSTING)
    public void onBizContext(Event event) {
        fragment.getPageContext().getEventBus().response(event, bizContext);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        hideGuide();
        if (fragment != null && fragment.getPageContext() != null) {
            fragment.getPageContext().getEventBus().unregister(this);
        }
    }
}
