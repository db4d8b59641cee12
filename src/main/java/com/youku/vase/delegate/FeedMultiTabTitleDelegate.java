/*
 * Moves a feed multi-tab header indicator between its slot in the list and a sticky container
 * pinned to the fragment's root view, in response to page event-bus events, and records how the
 * feed is browsed while the header is pinned. createStickyTitle supplies the indicator and its
 * parent; onSticky inflates the container, moves the indicator into it and adds the container to
 * the root, while onUnSticky returns the indicator to originalParent and drops the container. The
 * view moves are posted to the UI handler, but the isSticky bundle flag, the indicator state and
 * the stats update at once. A FeedRecord is created on each stick and reported on unstick, on
 * first-page refresh and when the fragment becomes hidden. setDelegatedContainer must run first,
 * since every handler uses fragment.
 */
package com.youku.vase.delegate;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import shared.platform.arch.core.loader.BasePageLoader;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.DebugFlags;

import com.alibaba.vase.v2.petals.multitabfeed.view.FeedMultiTabHeaderIndicator;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.ut.mini.UTPageHitHelper;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.page.IDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.style.StyleVisitor;

import java.util.HashMap;
import java.util.Map;

public class FeedMultiTabTitleDelegate implements IDelegate<BaseFragment> {
    public BaseFragment fragment;
    public FeedMultiTabHeaderIndicator headerIndicator;
    public LinearLayout stickyContainer;
    /**
     * Where the indicator goes back on unstick; set from the create event or on the first stick.
     */
    public ViewGroup originalParent = null;
    /**
     * Null until the first onSticky; each stick replaces it.
     */
    public FeedRecord feedRecord;
    /**
     * Null until the first visibility event, so that event only stores its value.
     */
    public Boolean lastUserVisibleHint = null;

    @Override
    public void setDelegatedContainer(BaseFragment baseFragment) {
        this.fragment = baseFragment;
        // Registers this delegate so its @Subscribe methods receive page events.
        fragment.getPageContext().getEventBus().register(this);
    }

    @Subscribe(eventType = "CREATE_STICKY_TITLE", threadMode = ThreadMode.MAIN)
    public void createStickyTitle(Event event) {
        // Event data must be a HashMap holding "indicator" and "parent"; a failed cast of the
        // indicator is not caught here.
        HashMap data = (HashMap) event.data;
        headerIndicator = (FeedMultiTabHeaderIndicator) data.get("indicator");
        try {
            // A bad parent value is only logged in debug builds and leaves originalParent
            // unchanged.
            originalParent = (ViewGroup) data.get("parent");
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) {
                t.printStackTrace();
            }
        }
        try {
            if (null != headerIndicator) {
                headerIndicator.scrollToPosition(0);
            }
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) {
                t.printStackTrace();
            }
        }

    }

    @Subscribe(eventType = "MAKE_SURE_FEED_TITLE_REMOVE", threadMode = ThreadMode.MAIN)
    public void makeSureFeedTitleHidden(Event event) {
        // Acts only while the indicator is sticky and goes through onUnSticky, so the stats, the
        // view and the record unwind as on a normal unstick event.
        if (headerIndicator != null && headerIndicator.isSticky) {
            TLog.logi("FeedMultiTabTitle.Delegate", "不再吸顶:makeSureFeedTitleHidden");
            headerIndicator.setStickyNow(false);
            onUnSticky(event);
        }
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_api_response", threadMode = ThreadMode.MAIN)
    public void onApiSuccess(Event event) {
        try {
            IResponse iResponse = (IResponse) ((HashMap) event.data).get("response");
            // Only responses for page 1 or lower unstick the header, so loading later pages leaves
            // it pinned; any failure, such as a loader that is not a BasePageLoader, is swallowed.
            if (iResponse != null && iResponse.isSuccess() && ((BasePageLoader) fragment.getPageLoader()).getCurrentPage() <= 1) {
                TLog.logi("FeedMultiTabTitle.Delegate", "pageRefresh");
                TLog.logi("FeedMultiTabTitle.Delegate", "onApiSuccess pageRefresh");
                if (headerIndicator != null && headerIndicator.getMultiTabHeaderPresenter() != null) {
                    // The presenter is told about the refresh before the header is unstuck.
                    headerIndicator.getMultiTabHeaderPresenter().onMessage("PAGE_DATA_REFRESH", new HashMap(1));
                }
                if (headerIndicator != null && headerIndicator.isSticky) {
                    TLog.logi("FeedMultiTabTitle.Delegate", "不再吸顶:onApiSuccess");
                    headerIndicator.setStickyNow(false);
                    onUnSticky(event);
                }
            }
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) {
                t.printStackTrace();
            }
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint", threadMode = ThreadMode.MAIN)
    public void onFragmentUserVisibleHint(Event event) {
        if (event == null) {
            return;
        }
        // Any message other than "true" (case-insensitive) counts as hidden.
        boolean userVisibleHint = Boolean.parseBoolean(event.message);
        if (feedRecord != null && feedRecord.active) {
            // A visible-to-hidden change closes a segment and reports it; a hidden-to-visible
            // change starts a new one at the last leave position.
            if (lastUserVisibleHint != null && lastUserVisibleHint && !userVisibleHint) {
                feedRecord.leavePos = getFirstVisibleItemPosition();
                feedRecord.leaveTime = System.currentTimeMillis();
                feedRecord.report();
            }
            if (lastUserVisibleHint != null && lastUserVisibleHint == false && userVisibleHint) {
                feedRecord.enterPos = feedRecord.leavePos;
                feedRecord.enterTime = System.currentTimeMillis();
            }
        }
        // Stored even without an active record, so that the next change is still detected.
        lastUserVisibleHint = userVisibleHint;
    }

    @Subscribe(eventType = "ON_STICKY", threadMode = ThreadMode.MAIN)
    public void onSticky(final Event stickyingEvent) {
        TLog.logi("FeedMultiTabTitle.Delegate", "onSticky");
        // The stat and the bundle flag are set right away; the view moves later on the UI handler.
        reportStickStat(true);
        fragment.getPageContext().getBundle().putBoolean("isSticky", true);
        if (headerIndicator != null) {
            headerIndicator.setStickyNow(true);
        }
        fragment.getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                // The container is built once per stick cycle because onUnSticky nulls it; a
                // repeated ON_STICKY only reattaches the existing one.
                if (stickyContainer == null) {
                    stickyContainer = (LinearLayout) LayoutInflater.from(fragment.getContext()).inflate(R.layout.vase_phone_feed_muti_tab_layout_v2, null, false);
                    stickyContainer.removeAllViews();
                    if (headerIndicator != null && headerIndicator.getParent() != null) {
                        originalParent = (ViewGroup) headerIndicator.getParent();
                        // The list slot keeps the indicator's layout height while the indicator
                        // sits in the container.
                        originalParent.getLayoutParams().height = headerIndicator.getLayoutParams().height;
                        ((ViewGroup) headerIndicator.getParent()).removeView(headerIndicator);
                    }
                    stickyContainer.addView(headerIndicator, headerIndicator.getLayoutParams());
                }
                // A view that still has a parent cannot be added to another, so the container is
                // detached before it goes on the root.
                if (stickyContainer.getParent() != null) {
                    ((ViewGroup) stickyContainer.getParent()).removeView(stickyContainer);
                }
                // Styling applies only when the event data is a Map holding a StyleVisitor under
                // "styleVisitor".
                if (stickyingEvent != null && stickyingEvent.data != null && stickyingEvent.data instanceof Map && ((Map) stickyingEvent.data).get("styleVisitor") != null && ((Map) stickyingEvent.data).get("styleVisitor") instanceof StyleVisitor && stickyContainer != null) {
                    StyleVisitor visitor = (StyleVisitor) ((Map) stickyingEvent.data).get("styleVisitor");
                    if (null != stickyContainer) {

                        visitor.bindStyle(stickyContainer, "View");
                    }
                }
                // Full width (-1) and content height (-2).
                stickyContainer.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
                // An indicator at alpha 0 makes the container start at alpha 0 too.
                if (null != headerIndicator && headerIndicator.getAlpha() == 0f) {
                    stickyContainer.setAlpha(0f);
                }
                ((ViewGroup) fragment.getRootView()).addView(stickyContainer);
            }
        });

        // SHOW_TOP_DIV is posted only when the base context exists.
        if(fragment.getPageContext().getBaseContext()!=null){
            fragment.getPageContext().getBaseContext().getEventBus().post(new Event("SHOW_TOP_DIV"));
        }

        // Each stick starts a fresh record; initialPos is the baseline for all reported positions,
        // and the first segment begins at firstEnterTime.
        feedRecord = new FeedRecord();
        feedRecord.firstEnterTime = System.currentTimeMillis();
        feedRecord.enterPos = feedRecord.initialPos = getFirstVisibleItemPosition();
        feedRecord.enterTime = feedRecord.firstEnterTime;
        feedRecord.active = true;
    }

    @Subscribe(eventType = "ON_UN_STICKY", threadMode = ThreadMode.MAIN)
    public void onUnSticky(Event event) {
        TLog.logi("FeedMultiTabTitle.Delegate", "onUnSticky");
        reportStickStat(false);
        fragment.getPageContext().getBundle().putBoolean("isSticky", false);
        if (headerIndicator != null) {
            headerIndicator.setStickyNow(false);
            if (headerIndicator.getMultiTabHeaderPresenter() != null) {
                headerIndicator.getMultiTabHeaderPresenter().onMessage("ON_UN_STICKY", new HashMap(1));
            }
        }
        // Resets the shared "offset" value to 0.
        fragment.getPageContext().getConcurrentMap().put("offset", 0);
        fragment.getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup mRootView = (ViewGroup) fragment.getRootView();
                // Undoes the move only while the container is still on the root; the indicator
                // goes back only if it is still inside the container and originalParent is known.
                if (stickyContainer != null && stickyContainer.getParent() == mRootView) {
                    if (originalParent != null && headerIndicator != null) {
                        if (headerIndicator.getParent() == stickyContainer) {
                            stickyContainer.removeView(headerIndicator);
                            originalParent.addView(headerIndicator);
                        }
                    }
                    stickyContainer.removeAllViews();
                    mRootView.removeView(stickyContainer);
                    // Nulled so that the next onSticky inflates a new container.
                    stickyContainer = null;
                }
            }
        });
        if (feedRecord != null) {
            // leavePos is set to initialPos, so the final report gives endFeedItemPos 0; active
            // false stops visibility changes from reporting again.
            feedRecord.leavePos = feedRecord.initialPos;
            feedRecord.leaveTime = System.currentTimeMillis();
            feedRecord.active = false;
            feedRecord.report();
        }
    }

    /**
     * Sends a stick_stat event with "1" for stick and "0" for unstick; any exception is ignored.
     */
    public final void reportStickStat(boolean isSticky) {
        try {
            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("stick", isSticky ? "1" : "0");
            String pageName = UTPageHitHelper.getInstance().getCurrentPageName();
            String exp_name = "stick_stat";
            String arg1 = isSticky ? "1" : "0";
            ServiceFacade.utCustomEvent(pageName, 19999, exp_name, arg1, null, properties);
            if (DebugConfig.isDebug()) {
                String logMsg = "sendStickStat stick_stat  " + properties;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns -1 when the recycler view or its layout manager is missing or is not a
     * LinearLayoutManager, so recorded positions can be -1.
     */
    public final int getFirstVisibleItemPosition() {
        int firstVisibleItem;
        try {
            LinearLayoutManager mLayoutM = (LinearLayoutManager) fragment.getRecyclerView().getLayoutManager();
            firstVisibleItem = mLayoutM.findFirstVisibleItemPosition();
        } catch (Exception e) {
            firstVisibleItem = -1;
        }
        return firstVisibleItem;
    }

    /**
     * 吸顶期间 feed 的浏览记录，用于埋点上报
     */
    public class FeedRecord {
        /**
         * First visible position at stick time; every reported position is an offset from it.
         */
        public int initialPos;
        public int enterPos;
        public int leavePos;
        public long firstEnterTime;
        public long enterTime;
        public long leaveTime;
        public boolean active;

        /**
         * For example, initialPos 5, enterPos 5 and leavePos 12 give startFeedItemPos 0 and
         * endFeedItemPos 7; an enterTime of 1000 and a leaveTime of 4000 give a duration of 3000.
         */
        public Map<String, String> buildStatMap() {
            Map<String, String> maps = new HashMap<>();
            maps.put("firstEnterTime", firstEnterTime + "");
            maps.put("enterTime", enterTime + "");
            maps.put("leaveTime", leaveTime + "");
            maps.put("duration", leaveTime - enterTime + "");
            maps.put("startFeedItemPos", (enterPos - initialPos) + "");
            maps.put("endFeedItemPos", (leavePos - initialPos) + "");
            return maps;
        }

        public void report() {
            if (DebugFlags.DEBUG_LOG || DebugConfig.isDebug()) {
                Log.e("FeedRecord", new StringBuilder("FeedRecord: ").append(buildStatMap()).append("").toString());
            }
            try {
                // The event name carries the current page name; the arguments are the duration and
                // the start and end offsets, the same values as in buildStatMap.
                ServiceFacade.utCustomEvent(
                        "feed_record_" + UTPageHitHelper.getInstance().getCurrentPageName(),
                        19999, (leaveTime - enterTime) + "", (enterPos - initialPos) + "",
                        (leavePos - initialPos) + "", buildStatMap()
                );
            } catch (Exception e) {
            }
        }
    }
}
