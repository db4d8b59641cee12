/*
 * Drives a fragment's pull-to-refresh header and list from event-bus messages.
 * setDelegatedContainer registers this object on the page bus and the base bus. onFragmentInflated
 * then caches the list, refresh layout and header that the refresh handlers use, so it must run
 * before them. When a refresh request arrives during a running refresh, the handler cuts that
 * refresh short and sets mForceRefreshPending. onStateChanged restarts it when the state returns
 * to None, and after a finished refresh it scrolls to the top or to a recorded anchor row. Other
 * handlers set the header background from styles, carousel colours and second-floor material, and
 * hold presenters until a first-page response resets them.
 */
package com.youku.node.delegate;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailIntentParser;
import c.q0.g4.util.AppUtils2;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import shared.platform.arch.core.loader.BasePageLoader;
import app.core.debug.api.config.DebugConfig;
import app.main.base.common.switches.TaskScheduler;
import shared.base.style.css.CssStyleManager;
import app.style.helper.ColorTokenHelper;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.page.IDelegate;
import com.youku.arch.pom.base.Channel;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.adapter.VDefaultAdapter;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.cmsui.CMSClassicsHeader;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.style.StyleVisitor;
import com.youku.v2.page.ChannelTabFragmentNewArchV2;
import com.youku.widget.YKRecyclerView;

import androidx.collection.ArraySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delegate attached to one fragment; its public fields are the state shared by all the event
 * handlers below.
 */
public class HomeTabPageRefreshDelegate implements IDelegate {

    /**
     * Set by setDelegatedContainer; most handlers dereference it directly, and only forceRefresh
     * and onHeaderMoving test it for null.
     */
    public BaseFragment mFragment;
    /**
     * Cached by onFragmentInflated, as are the next two fields; the refresh and style handlers use
     * them without null checks.
     */
    public YKRecyclerView mRecyclerView;
    public RefreshLayout mRefreshLayout;
    public CMSClassicsHeader refreshHeader;
    /**
     * Fallback header colour: the primary background token, then the "refreshColorDef" argument if
     * present, then any nonzero carousel colour from onLunboItemSelect.
     */
    public int mDefaultRefreshBgColor;
    /**
     * Set when a running refresh is cut short; read and cleared by onStateChanged once the state
     * reaches None.
     */
    public AtomicBoolean mForceRefreshPending = new AtomicBoolean(false);
    /**
     * Second-floor material from the last successful first-page response; it is overwritten on
     * each such response and may become null again.
     */
    public JSONObject mSecondFloorConfig = null;
    /**
     * Presenters from SHOP_WINDOW_CREATE that wait for RESET_STATE after the next successful
     * first-page response.
     */
    public Set<IContract$Presenter> mPendingPresenters = new ArraySet<>();
    /**
     * Set together with mAnchorPosition only by refreshAnchor, for anchors above zero; the delayed
     * scroll in onStateChanged resets both to false and -1.
     */
    public boolean mAnchorRefreshPending = false;
    public int mAnchorPosition = -1;

    /**
     * The container must be a GenericFragment, or the cast throws. Both buses are registered so
     * that events from either context reach the handlers, and onFragmentDestory unregisters both.
     */
    @Override
    public void setDelegatedContainer(Object container) {
        mFragment = (BaseFragment) (GenericFragment) container;
        mFragment.getPageContext().getEventBus().register(this);
        mFragment.getPageContext().getBaseContext().getEventBus().register(this);
    }

    /**
     * Does nothing until onFragmentInflated has cached the header. Only a visible fragment whose
     * CSS binder has a container style manager takes "refreshBgColor" from the style map; every
     * other case uses mDefaultRefreshBgColor.
     */
    public void updateRefreshBgColor() {
        if (refreshHeader == null) {
            return;
        }

        if (mFragment.isFragmentVisible()) {
            if (mFragment.getPageContext().getCssBinder() != null && mFragment.getPageContext().getCssBinder().getContainerStyleManager() != null) {
                // The style manager is cast to CssStyleManager, and any other implementation
                // throws ClassCastException.
                StyleVisitor styleVisitor = new StyleVisitor(((CssStyleManager) mFragment.getPageContext().getCssBinder().getContainerStyleManager()).getStyleMap());
                if (styleVisitor.hasStyleStringValue("refreshBgColor")) {
                    refreshHeader.setBgColor(styleVisitor.getStyleColor("refreshBgColor"));
                } else {
                    refreshHeader.setBgColor(mDefaultRefreshBgColor);
                }
            } else {
                refreshHeader.setBgColor(mDefaultRefreshBgColor);
            }
        } else {
            refreshHeader.setBgColor(mDefaultRefreshBgColor);
        }
    }

    /**
     * Applies the colour and then the channel's refresh image. When there is no header or no
     * "channel" argument, only the colour step runs.
     */
    public void applyHeaderStyle() {
        if (refreshHeader != null && mFragment.getArguments() != null && mFragment.getArguments().getSerializable("channel") != null) {
            // The argument may hold either Channel type, and the other type is converted through
            // DebugModule.convertChannel. A value of any third type throws ClassCastException.
            Channel channel = mFragment.getArguments().getSerializable("channel") instanceof Channel ? (Channel) mFragment.getArguments().getSerializable("channel") : DebugModule.convertChannel((com.youku.basic.pom.property.Channel) mFragment.getArguments().getSerializable("channel"));
            // With second-floor material present, neither the colour nor the image is touched
            // here.
            if (mSecondFloorConfig != null) {
                return;
            }

            updateRefreshBgColor();

            // The image is set only for a non-empty refreshImg, after the colour, so the colour
            // stays in place behind it.
            if (!(channel == null || TextUtils.isEmpty(channel.refreshImg))) {
                refreshHeader.setBgImage(channel.refreshImg);
            }
        } else {
            updateRefreshBgColor();
        }
    }

    @Subscribe(eventType = {"SCROLL_TOP_AND_REFRESH", "HOME_SCROLL_TOP_AND_REFRESH"}, threadMode = ThreadMode.MAIN)
    public void scrollTopAndRefresh(Event event) {
        // Hidden pages ignore the event. A selection fragment reacts only to the HOME_ variant;
        // other pages react to both types.
        if (mFragment.isFragmentVisible() && (!DebugModule.isSelectionFragment(mFragment.getPageContext()) || "HOME_SCROLL_TOP_AND_REFRESH".equalsIgnoreCase(event.type))) {
            RefreshState state = mRefreshLayout.getState();
            RefreshState refreshState = RefreshState.None;
            // Idle layout: restart at once. A running refresh takes the branch below, and any
            // other state is ignored.
            if (state == refreshState) {
                replayRefresh();

                // This tag is set after replayRefresh, so for the HOME_ event it replaces the
                // channel tag. For example, data "feed_append_tips" gives "fenneNiaRefreshMode",
                // and data that matches none of the cases keeps "homeIconPullRefreshMode".
                if ((mRefreshLayout instanceof View) && "HOME_SCROLL_TOP_AND_REFRESH".equals(event.type)) {
                    ((View) mRefreshLayout).setTag(R.id.refresh_mode, "homeIconPullRefreshMode");
                    if ("passivePullRefreshMode".equals(event.data)) {
                        ((View) mRefreshLayout).setTag(R.id.refresh_mode, "passivePullRefreshMode");
                    } else if ("feed_append_tips".equals(event.data)) {
                        ((View) mRefreshLayout).setTag(R.id.refresh_mode, "fenneNiaRefreshMode");
                    } else if ("refresh_guide_tips".equals(event.data)) {
                        ((View) mRefreshLayout).setTag(R.id.refresh_mode, "refreshGuideRefreshMode");
                    } else if ("scene_feed_tips".equals(event.data)) {
                        ((View) mRefreshLayout).setTag(R.id.refresh_mode, "sceneFeedTipsRefreshMode");
                    }
                }

                return;

            }

            // A refresh already running cannot be restarted directly: it is finished, the loader
            // is reset, and the pending flag makes onStateChanged start the refresh again when the
            // state reaches None.
            if (mRefreshLayout.getState() == RefreshState.Loading || mRefreshLayout.getState() == RefreshState.Refreshing) {
                mForceRefreshPending.set(true);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                mFragment.getPageLoader().reset();
            }
        }
    }

    @Subscribe(eventType = {"HOME_FORCE_REFRESH"}, threadMode = ThreadMode.MAIN)
    public void forceRefresh(Event event) {
        if (mFragment == null) {
            return;
        }
        // The "switchMode" message lets a hidden page refresh inline instead of deferring.
        boolean switchMode = "switchMode".equals(event.message);
        Log.e("HomeTabPageRefreshDelegateV2", "forceRefresh :" + switchMode + " - " + this);
        if (mFragment.isFragmentVisible()||switchMode) {
            RefreshState state = mRefreshLayout.getState();
            RefreshState refreshState = RefreshState.None;
            if (state == refreshState) {
                // These steps match replayRefresh except for the channel tag, and they add the
                // selection-page click statistic.
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.setEnableAutoLoadMore(true);

                mRecyclerView.scrollToPosition(0);

                refreshHeader.setVisibility(View.VISIBLE);

                mRefreshLayout.autoRefresh();
                if (DebugModule.isSelectionFragment(mFragment.getPageContext())) {
                    DebugModule.sendHomeRefreshStatic("home_refresh_click");
                }

            } else if (mRefreshLayout.getState() == RefreshState.Loading || mRefreshLayout.getState() == RefreshState.Refreshing) {
                // This follows the same cut-short path as scrollTopAndRefresh. The later replay
                // goes through replayRefresh, so the restarted refresh sends no home_refresh_click
                // statistic.
                mForceRefreshPending.set(true);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                mFragment.getPageLoader().reset();
            }
        } else {
            // page is hidden: ask it to refresh once it becomes visible
            try {
                // The post is skipped when the page context or its bus is missing, and any
                // Throwable is swallowed and printed only in debug builds.
                if (!(mFragment.getPageContext() == null || mFragment.getPageContext().getEventBus() == null)) {
                    mFragment.getPageContext().getEventBus().post(new Event("SET_HOME_FORCE_REFRESH"));
                }
            } catch (Throwable e) {
                if (DebugConfig.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_view_created"}, threadMode = ThreadMode.MAIN)
    public void onFragmentInflated(Event event) {
        // The event data must be a HashMap. The views are cached only when it carries a non-null
        // "view", so an event without one leaves the old references in place.
        if (((View) ((HashMap) event.data).get("view")) != null) {
            mRecyclerView = (YKRecyclerView) mFragment.getRecyclerView();
            mRefreshLayout = mFragment.getRefreshLayout();
            // The header must be a CMSClassicsHeader, or the cast throws.
            refreshHeader = (CMSClassicsHeader) mRefreshLayout.getRefreshHeader();

            // getInt keeps this token colour when the "refreshColorDef" argument is absent.
            mDefaultRefreshBgColor = ColorTokenHelper.getColor("ykn_primaryBackground");

            if (mFragment.getArguments() != null) {
                mDefaultRefreshBgColor = mFragment.getArguments().getInt("refreshColorDef", mDefaultRefreshBgColor);
            }
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"})
    public void onFragmentDestory(Event event) {
        // After this no handler here receives events from either bus, including events that were
        // deferred by posting.
        mFragment.getPageContext().getEventBus().unregister(this);
        mFragment.getPageContext().getBaseContext().getEventBus().unregister(this);
    }

    @Subscribe(eventType = {"kubus://refresh/notification/on_header_moving"}, threadMode = ThreadMode.MAIN)
    public void onHeaderMoving(Event event) {
        // Each moving event with a positive pull percent posts HIDE_TOP_DIV again, so one pull can
        // post it many times. A missing "percent" entry throws on unboxing.
        if (event != null && (event.data instanceof HashMap) && this.mFragment != null && this.mFragment.getPageContext() != null && this.mFragment.getPageContext().getBaseContext() != null) {
            Map map = (HashMap) event.data;
            Float percent = (Float) map.get("percent");
            if (percent.floatValue() > 0.0f) {
                this.mFragment.getPageContext().getBaseContext().getEventBus().post(new Event("HIDE_TOP_DIV"));
            }
        }
    }

    @Subscribe(eventType = {"kubus://refresh/notification/on_api_response"}, threadMode = ThreadMode.MAIN)
    public void onResponse(Event event) {
        try {
            boolean noSecondFloor = true;
            // Runs only for a successful response while the loader's loading page is at most 1, so
            // load-more pages change nothing here.
            if (((HashMap) event.data).get("response") != null && ((IResponse) ((HashMap) event.data).get("response")).isSuccess() && ((BasePageLoader) mFragment.getPageLoader()).getLoadingPage() <= 1) {
                // "main.secondFloor" is tried first, then "<nodeKey>.secondFloor", using the
                // nodeKey argument or an empty prefix when that argument is absent.
                mSecondFloorConfig = DetailIntentParser.getMaterialJson(mFragment.getPageContext(), "main.secondFloor");
                if (mSecondFloorConfig == null) {
                    String nodeKey = "";
                    if (!(mFragment.getArguments() == null || !mFragment.getArguments().containsKey("nodeKey"))) {
                        nodeKey = mFragment.getArguments().getString("nodeKey");
                    }
                    JSONObject materialJson = DetailIntentParser.getMaterialJson(mFragment.getPageContext(), nodeKey + ".secondFloor");
                    mSecondFloorConfig = materialJson;
                }

                if (mSecondFloorConfig != null) {
                    noSecondFloor = false;
                }

                // The header is restyled only when no second-floor material was found.
                if (noSecondFloor) {
                    applyHeaderStyle();
                }

                // Each pending presenter gets RESET_STATE once and the set is emptied. Presenters
                // added later wait for the next first-page success. An exception above skips this
                // step, because the catch swallows it.
                if (mPendingPresenters.size() > 0) {
                    for (IContract$Presenter presenter : mPendingPresenters) {
                        if (presenter != null) {
                            presenter.onMessage("RESET_STATE", new HashMap(1));
                        }
                    }
                    mPendingPresenters.clear();
                }

            }
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(eventType = {"SHOP_WINDOW_CREATE"}, threadMode = ThreadMode.MAIN)
    public void onShopWindowCreated(Event event) {
        HashMap eventData = (HashMap) event.data;
        // Null data or a missing "data" entry is ignored. The Set keeps one entry per presenter.
        if (!(eventData == null || eventData.get("data") == null)) {
            IContract$Presenter presenter = (IContract$Presenter) eventData.get("data");
            if (!mPendingPresenters.contains(presenter)) {
                mPendingPresenters.add(presenter);
            }
        }
    }

    /**
     * Needs the views cached by onFragmentInflated. Only a ChannelTabFragmentNewArchV2 gets the
     * channel refresh-mode tag, and callers may overwrite it after this returns.
     */
    private void replayRefresh() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRecyclerView.scrollToPosition(0);
        refreshHeader.setVisibility(View.VISIBLE);
        if ((Object) mFragment instanceof ChannelTabFragmentNewArchV2) {
            ((View) mRefreshLayout).setTag(R.id.refresh_mode, "channelIconRefreshMode");
        }
        mRefreshLayout.autoRefresh();
    }

    @Subscribe(eventType = {"kubus://refresh/notification/on_refresh_state_changed"})
    public void onStateChanged(Event event) {
        // Both states are read from the HashMap event data, and a missing entry compares as null.
        HashMap eventData = (HashMap) event.data;
        RefreshState newState = (RefreshState) eventData.get("newState");
        RefreshState oldState = (RefreshState) eventData.get("oldState");
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("HomeTabPageRefreshDelegateV2", "onStateChanged:" + oldState + ";" + newState);
        }
        if (newState == RefreshState.None) {
            // Replays the cut-short refresh without the event type and visibility gates, so no
            // home refresh-mode tag is set. The flag is cleared afterwards; in state None,
            // the replay does not set it again.
            if (mForceRefreshPending.get()) {
                replayRefresh();
                mForceRefreshPending.set(false);
            } else if (oldState == RefreshState.RefreshFinish) {
                if (DebugModule.isSelectionFragment(mFragment.getPageContext())) {
                    mFragment.getPageContext().getBaseContext().getEventBus().post(new Event("HOME_REFRESH_FINISH"));
                }
                mFragment.notifyRefreshFinish();
                // With no anchor pending, a finished refresh returns the list to the top.
                if (!mAnchorRefreshPending) {
                    if (!(mFragment.getRecyclerView() == null || mFragment.getRecyclerView().getLayoutManager() == null)) {
                        mFragment.getRecyclerView().getLayoutManager().scrollToPosition(0);
                    }
                } else if (mAnchorRefreshPending && mAnchorPosition >= 0) {
                    // scroll to the last adapter of the component row just before the anchor
                    mFragment.getPageContext().getUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: anchor 3 gives target row 2. Adapters are scanned in order,
                            // and those whose first item is a ComponentItem with coordinate index
                            // 2 are collected. The scan stops at the first index above 2, which
                            // assumes indices ascend with adapter order. The last collected
                            // adapter becomes the scroll target.
                            int targetIndex = mAnchorPosition - 1;
                            DelegateAdapter adapterPairList = mFragment.getRecycleViewSettings().adapter;
                            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                            int p;
                            // With any other layout manager no scroll happens, but the anchor
                            // state is still cleared below.
                            if (layoutManager instanceof VirtualLayoutManager) {
                                VirtualLayoutManager virtualLayoutManager = (VirtualLayoutManager) layoutManager;
                                ArrayList rowAdapters = new ArrayList();
                                for (int adapterIndex = 0; adapterIndex < adapterPairList.getAdaptersCount(); adapterIndex++) {
                                    DelegateAdapter.Adapter componentAdapter = adapterPairList.findAdapterByIndex(adapterIndex).second;
                                    if (componentAdapter instanceof VDefaultAdapter) {
                                        VBaseAdapter vBaseAdapter = (VBaseAdapter) componentAdapter;
                                        List data = vBaseAdapter.getData();
                                        if (data != null && data.size() > 0) {
                                            Object firstItem = data.get(0);
                                            if (firstItem instanceof ComponentItem) {
                                                ComponentItem componentItem = (ComponentItem) firstItem;
                                                if (componentItem != null) {
                                                    p = componentItem.getCoordinate().index;
                                                    if (p == targetIndex) {
                                                        rowAdapters.add(vBaseAdapter);
                                                    } else if (p > targetIndex) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                DelegateAdapter.Adapter targetAdapter = null;
                                if (rowAdapters.size() > 0) {
                                    targetAdapter = (DelegateAdapter.Adapter) rowAdapters.get(rowAdapters.size() - 1);
                                }
                                // The position comes from AppUtils2.indexOfPair for the chosen
                                // adapter, and a negative result skips the scroll.
                                if (targetAdapter != null && (p = AppUtils2.indexOfPair(adapterPairList, targetAdapter)) >= 0) {
                                    virtualLayoutManager.scrollToPosition(p);
                                }
                            }
                            // Cleared whether or not a scroll happened, so the next finished
                            // refresh scrolls to the top unless a new anchor arrives.
                            HomeTabPageRefreshDelegate.this.mAnchorRefreshPending = false;
                            HomeTabPageRefreshDelegate.this.mAnchorPosition = -1;
                        }
                    }, 500);
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_parent_style_changed"}, threadMode = ThreadMode.MAIN)
    public void onStyleChange(Event event) {
        Object eventData;
        // Events without Map data are ignored. Unlike updateRefreshBgColor, this handler has no
        // visibility check and does not test refreshHeader for null.
        if (!(event == null || (eventData = event.data) == null || !(eventData instanceof Map))) {
            // A missing or null "style" entry falls back to the default colour.
            if (!((Map) event.data).containsKey("style") || ((Map) event.data).get("style") == null) {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose("HomeTabPageRefreshDelegateV2", "onStyleChange,mDefaultRefreshBgColor:" + mDefaultRefreshBgColor);
                }
                refreshHeader.setBgColor(mDefaultRefreshBgColor);
                return;
            }
            StyleVisitor styleVisitor = new StyleVisitor((Map) ((Map) event.data).get("style"));
            if (styleVisitor.hasStyleStringValue("refreshBgColor")) {
                refreshHeader.setBgColor(styleVisitor.getStyleColor("refreshBgColor"));
            } else {
                refreshHeader.setBgColor(mDefaultRefreshBgColor);
            }
        }
    }

    @Subscribe(eventType = {"LUNBO_SCROLL_ITEM_SELECT"}, threadMode = ThreadMode.MAIN)
    public void onLunboItemSelect(Event event) {
        // Applies only with the "home_lunbo_refresh_color" switch on. A missing colour throws on
        // unboxing.
        if (TaskScheduler.isFeatureOn("home_lunbo_refresh_color") && event != null) {
            int color = ((Integer) ((HashMap) event.data).get("color")).intValue();
            // Zero is ignored, so the previous default stays. Only the stored default changes; the
            // header picks it up the next time a handler applies the default.
            if (color != 0) {
                mDefaultRefreshBgColor = color;
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose("HomeTabPageRefreshDelegateV2", MiscUtils.newStringBuilder("onLunboItemSelect,mDefaultRefreshBgColor:").append(mDefaultRefreshBgColor).toString());
                }
            }
        }
    }

    @Subscribe(eventType = {"REFRESH_ANCHOR"}, threadMode = ThreadMode.MAIN)
    public void refreshAnchor(Event event) {
        if (event != null) {
            Object eventData = event.data;
            // Records the anchor only for HashMap data whose "anchor" is an Integer above zero,
            // and another value type throws ClassCastException. Otherwise any earlier anchor state
            // stays as it was.
            if ((eventData instanceof HashMap) && ((HashMap) eventData).containsKey("anchor") && ((Integer) ((HashMap) event.data).get("anchor")).intValue() > 0) {
                mAnchorPosition = ((Integer) ((HashMap) event.data).get("anchor")).intValue();
                mAnchorRefreshPending = true;
            }
        }
        // Runs for every event, even one with null data or no anchor. The page shows its loading
        // state, and the fragment's refresh ends in onStateChanged, which scrolls to the top or to
        // the anchor.
        mFragment.getPageStateManager().onLoading();
        mFragment.autoRefresh();
    }
}
