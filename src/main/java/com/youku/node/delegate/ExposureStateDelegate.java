/*
 * Triggers exposure reporting for a generic fragment's page. After the view is created, a
 * global-layout listener merges bursts of layout passes into one delayed exposure event and then
 * removes itself. Scrolling a OneRecyclerView and selecting a page while the fragment is visible
 * post the event directly. API responses for the first page and a fragment becoming visible call
 * ServiceFacade.refreshExposure instead. A login receiver, registered only when asked for, scrolls
 * back to the top and auto-refreshes. It is unregistered when the fragment is destroyed.
 */
package com.youku.node.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.arch.v2.view.OneRecyclerView;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

/**
 * 页面的曝光逻辑
 */
public class ExposureStateDelegate extends BasicDelegate {

    /**
     * Each layout pass cancels the pending exposure and posts it again, so the event fires once
     * layout has been quiet for 500 ms.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View mRootView = mGenericFragment.getView();
            if (mRootView != null) {
                mRootView.removeCallbacks(exposureRunnable);
                mRootView.postDelayed(exposureRunnable, 500);
            }
        }
    };

    public final Runnable exposureRunnable = new Runnable() {
        @Override
        public void run() {
            if (mGenericFragment.getView() != null) {
                // Removing the listener makes the layout-driven exposure fire once after the view
                // settles; later exposures come from scrolling and page selection.
                mGenericFragment.getView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }

            postExposureEvent();
        }
    };

    public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the login action is handled, matching the single action in the filter
            // registered below.
            switch (action) {
                case "passport_user_login":
                    //登录时回到顶部
                    if (mGenericFragment.getRecyclerView() != null) {
                        mGenericFragment.getRecyclerView().scrollToPosition(0);
                    }
                    mGenericFragment.autoRefresh();
            }
        }
    };

    @Override
    public void onFragmentDestroy(Event event) {
        super.onFragmentDestroy(event);
        try {
            // Any failure while unregistering is printed and swallowed so fragment destruction
            // continues.
            if (mGenericFragment != null && mGenericFragment.getContext() != null) {
                LocalBroadcastManager.getInstance(mGenericFragment.getContext()).unregisterReceiver(loginReceiver);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Subscribe(eventType = "OBSERVE_LOGIN_EVENT", threadMode = ThreadMode.MAIN)
    public void observeLoginEvent(Event event) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("passport_user_login");
            if (mGenericFragment.getContext() != null) {
                // Registered only when this event arrives, so pages that never post it do not
                // react to login.
                LocalBroadcastManager.getInstance(mGenericFragment.getContext()).registerReceiver(loginReceiver, intentFilter);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_api_response")
    public void onApiResponse(Event event) {
        if (mGenericFragment != null
                && mGenericFragment.isFragmentVisible()
                && mGenericFragment.getPageLoader().getLoadingPage() <= 1) {
            ServiceFacade.refreshExposure();
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint")
    public void onFragmentVisibleChanged(Event event) {
        // Only a "true" message, in any letter case, triggers a refresh.
        if (event != null && "true".equalsIgnoreCase(event.message)) {
            ServiceFacade.refreshExposure();
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_view_created", threadMode = ThreadMode.MAIN)
    public void onViewCreated(Event event) {
        if (mGenericFragment.getView() != null) {
            mGenericFragment.getView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        RecyclerView mRecyclerView = mGenericFragment.getRecyclerView();
        // Scroll exposure is hooked only for OneRecyclerView; other recycler views get exposure
        // only from layout and page selection.
        if (mRecyclerView instanceof OneRecyclerView) {
            ((OneRecyclerView) mRecyclerView).addScrollCallback(
                    new OneRecyclerView.ScrollCallback() {
                        @Override
                        public void onScroll(RecyclerView recyclerView, int dx, int dy) {
                            /*
                             * 滚动过程中曝光
                             */
                            postExposureEvent();
                        }
                    }
            );
        }
    }

    @Subscribe(eventType = "NODE_PAGE_SELECTED", threadMode = ThreadMode.MAIN)
    public void onPageSelected(Event event) {
        if (mGenericFragment.isFragmentVisible()) {
            postExposureEvent();
        }
    }

    public final void postExposureEvent() {
        try {
            // Any failure, such as a missing page context or bus, is printed and the event is
            // dropped.
            Event event = new Event("EVENT_ON_UT_EXPOSURE");
            mGenericFragment.getPageContext().getEventBus().post(event);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
