/*
 * Drives a looping banner of live items: it binds component items to a BannerAdapter, starts and
 * stops the banner loop, and tells the view holder of the selected page when to start or stop
 * video by sending it string messages. Page selection flows from the banner's PageChangeListener
 * into selectedPosition. playCurrentVideo, stopPlayer and onVideoStart then use that position to
 * find the holder through the ViewPager2's inner RecyclerView. Lifecycle signals arrive three
 * ways: framework messages in onMessage, attach and detach callbacks on the render view, and
 * PlaybackEventListener callbacks. The attached, recycled and visibleToUser flags decide when init
 * rebinds and when playback may start.
 */
package com.alibaba.vase.v2.petals.ykllunbo.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.debug.LogSwitch;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.main.live.room.widget.adapter.log.ChannelLog;
import app.core.debug.api.config.DebugConfig;
import vase.live.player.PlaybackEventListener;
import app.pip.state.ResponsiveIntelligence;
import app.core.resource.util.DimenUtils;
import app.core.device.api.util.DeviceUtils;
import app.core.support.feed.item.helper.AdStatsReporter;
import app.shared.vase.petals.live.banner.transform.ScaleTransformer;
import live.v0.config.ChannelConfig;
import app.base.feed.widget.view.pager.core.callback.PageChangeListener;
import app.search.card.SpaceItemDecoration;

import com.alibaba.vase.customviews.recyclerView.widget.banner.Banner;
import com.alibaba.vase.customviews.recyclerView.widget.banner.adapter.BannerAdapter;
import com.alibaba.vase.v2.petals.ykllunbo.contract.LiveLunboW16H9Contract$Model;
import com.alibaba.vase.v2.petals.ykllunbo.contract.LiveLunboW16H9Contract$Presenter;
import com.alibaba.vase.v2.petals.ykllunbo.contract.LiveLunboW16H9Contract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveLunboW16H9Presenter extends AbsPresenter<LiveLunboW16H9Contract$Model, LiveLunboW16H9Contract$View, ComponentItem> implements LiveLunboW16H9Contract$Presenter<LiveLunboW16H9Contract$Model, ComponentItem>, View.OnAttachStateChangeListener, PlaybackEventListener {
    /**
     * Message names sent to the selected page's VBaseHolder: the first is sent from onVideoStart,
     * the second from stopPlayer, the third from playCurrentVideo.
     */
    private static final String TAG_LUNBO_VIDEO_PLAY = "live_lunbo_video_play";
    private static final String TAG_LUNBO_VIDEO_PLAY_STOP = "live_lunbo_video_play_stop";
    private static final String TAG_PLAY_VIDEO_START = "video_start";
    public final Banner banner;
    public BannerAdapter bannerAdapter;
    public final SpaceItemDecoration indicatorDecoration;
    /**
     * Orientation cached by refreshLandscapeState; on foldable devices init compares it with the
     * current orientation to decide whether to refresh.
     */
    public boolean isLandscape;
    /**
     * The last item passed to init, compared by identity so a new object gets setAdapter while the
     * same one only refreshes; it is replayed into init on configuration change and reattachment.
     */
    public ComponentItem lastData;
    /**
     * Time in ms of the last handled show event, used to ignore repeat show events within one
     * second; reset to zero by a hide.
     */
    public long lastVisibleTime;
    public List<ComponentItem> items = null;
    /**
     * Raw adapter position of the selected page, not the wrapped index into items; -1 until the
     * first page selection, and every holder lookup is skipped while it is -1.
     */
    public int selectedPosition = -1;
    public boolean visibleToUser;
    /**
     * Starts true so the first init always binds; init clears it, and reattachment or a
     * configuration change sets it again to force a rebind even when the component has not
     * changed.
     */
    public boolean attached = true;
    /**
     * Set by the onRecycled message and cleared by init; while set, window attachment does not
     * restart playback.
     */
    public boolean recycled = false;
    public Context context = null;
    /**
     * Parsed in init from the component data's playSecondes string; if parsing fails the previous
     * value stays.
     */
    public int playSeconds;
    public PageChangeListener pageChangeListener = new PageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The banner position is converted with wrapPosition against the adapter's real count
            // before items is indexed; the size check below keeps a result past the end of the
            // list from being used.
            int realPosition = AdStatsReporter.wrapPosition(true, position, LiveLunboW16H9Presenter.this.bannerAdapter.getRealCount());
            List<ComponentItem> list = LiveLunboW16H9Presenter.this.items;
            if (list != null && realPosition < list.size()) {
                ItemValue value = LiveLunboW16H9Presenter.this.items.get(realPosition).getProperty();
                if (value instanceof BasicItemValue) {
                    LiveLunboW16H9Presenter.this.mView.setCardBackground(((BasicItemValue) value).cardBg);
                }
                // The raw position is stored, not realPosition, because later lookups go through
                // the layout manager, which works in adapter positions.
                LiveLunboW16H9Presenter.this.selectedPosition = position;
                // Posted to run on a later pass of the message queue rather than inside the
                // callback; the two neighbours receive select false and the current page select
                // true, each carrying the current page's realPosition.
                LiveLunboW16H9Presenter.this.banner.post(new Runnable() {
                    @Override
                    public void run() {
                        // Deselect the neighbouring pages, then select the current one
                        for (int i = position - 1; i <= position + 1; i++) {
                            if (i != position) {
                                // If the RecyclerView or its layout manager is missing, the whole
                                // runnable returns, so the current page is not selected either;
                                // this also ensures both are non-null at the lookup after the
                                // loop.
                                if (LiveLunboW16H9Presenter.this.recyclerView != null && LiveLunboW16H9Presenter.this.recyclerView.getLayoutManager() != null) {
                                    View findViewByPosition = LiveLunboW16H9Presenter.this.recyclerView.getLayoutManager().findViewByPosition(i);
                                    if (findViewByPosition != null) {
                                        if (DebugConfig.isDebug()) {
                                            Logger2.logVerbose("ZalnoRix.AbsPresenter.v2", MiscUtils.createBuilder("left:").append(findViewByPosition.getLeft()).append(",right:").append(findViewByPosition.getRight()).append(",top:").append(findViewByPosition.getTop()).append(",bottom:").append(findViewByPosition.getBottom()).append(",width:").append(findViewByPosition.getWidth()).append(",height:").append(findViewByPosition.getHeight()).toString());
                                        }
                                        HashMap hashMap = new HashMap();
                                        hashMap.put("select", false);
                                        hashMap.put("realPosition", Integer.valueOf(realPosition));
                                        try {
                                            // The cast throws if the holder is not a VBaseHolder;
                                            // the catch swallows that and any error thrown by
                                            // onMessage.
                                            if (LiveLunboW16H9Presenter.this.recyclerView.getChildViewHolder(findViewByPosition) != null) {
                                                ((VBaseHolder) LiveLunboW16H9Presenter.this.recyclerView.getChildViewHolder(findViewByPosition)).onMessage("LIVE_LUNBO_SELECT", hashMap);
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                        View findViewByPosition2 = LiveLunboW16H9Presenter.this.recyclerView.getLayoutManager().findViewByPosition(position);
                        if (findViewByPosition2 != null) {
                            HashMap hashMap2 = new HashMap();
                            hashMap2.put("select", true);
                            hashMap2.put("realPosition", Integer.valueOf(realPosition));
                            // Only the selected page's holder receives this presenter under the
                            // listener key.
                            hashMap2.put("listener", LiveLunboW16H9Presenter.this);
                            try {
                                if (LiveLunboW16H9Presenter.this.recyclerView.getChildViewHolder(findViewByPosition2) != null) {
                                    ((VBaseHolder) LiveLunboW16H9Presenter.this.recyclerView.getChildViewHolder(findViewByPosition2)).onMessage("LIVE_LUNBO_SELECT", hashMap2);
                                }
                            } catch (Throwable e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("ZalnoRix.AbsPresenter.v2", MiscUtils.concat("onPageSelected,position:", position, ",realPosition:", realPosition));
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    public final ScaleTransformer scaleTransformer;
    public boolean scaleTransformerAdded = false;
    public final RecyclerView recyclerView;

    public LiveLunboW16H9Presenter(String petalName, String petalJsonPath, View renderView, IService service, String quakeName) {
        super(petalName, petalJsonPath, renderView, service, quakeName);
        // The handler instance is not kept
        new Handler();
        // mView is already bound by super at this point, and getBanner and getIndicator below
        // depend on it.
        this.context = renderView.getContext();
        this.indicatorDecoration = new SpaceItemDecoration(DimenUtils.getDimenPixel(this.context, R.dimen.resource_size_6));
        this.scaleTransformer = new ScaleTransformer(0.85f);
        this.banner = this.mView.getBanner();
        this.banner.addDecoration(this.indicatorDecoration);
        // Without responsive support the scale transformer is added unconditionally and
        // scaleTransformerAdded stays false; that flag only tracks additions made by
        // updateScaleTransformer, which runs only when responsive support is on.
        if (!ResponsiveIntelligence.isResponsiveSupported()) {
            this.banner.addDecoration(this.scaleTransformer);
        } else {
            updateScaleTransformer();
        }
        this.banner.setIndicator(this.mView.getIndicator(), false);
        this.banner.pageChangeListener = this.pageChangeListener;
        // ViewPager2 hosts its pages in a RecyclerView as its first child; every holder lookup in
        // this class goes through it.
        this.recyclerView = (RecyclerView) this.banner.getViewPager2().getChildAt(0);
        // Registers this presenter's onViewAttachedToWindow and onViewDetachedFromWindow for the
        // render view.
        this.mView.getRenderView().addOnAttachStateChangeListener(this);
    }

    @Override
    public void init(ComponentItem data) {
        this.recycled = false;
        // Rebinds when forced by attached, when nothing is bound yet, or when diff reports that
        // the first bound item's component differs from the new one; otherwise only recycled is
        // cleared.
        if (this.attached || this.items == null || this.items.size() <= 0 || this.items.get(0).getComponent().diff(data.getComponent())) {
            // The loop is stopped before rebinding and restarted below only if the page fragment
            // is visible.
            this.banner.stopLoop();
            if (data != null && data.getComponent() != null) {
                super.init(data);
                this.bannerAdapter = (BannerAdapter) data.getComponent().getInnerAdapter();
                this.items = data.getComponent().getItems();
                this.bannerAdapter.setData(this.items);
                BasicComponentValue basicComponentValue = (BasicComponentValue) data.getComponent().getProperty();
                // scrollInterval is taken as seconds, so a value of 5 gives a loopInterval of 5000
                // ms; zero, a negative value or a missing property keeps the banner's current
                // interval.
                if (!(basicComponentValue == null || basicComponentValue.scrollInterval <= 0)) {
                    try {
                        this.banner.loopInterval = basicComponentValue.scrollInterval * 1000;
                    } catch (Throwable th) {
                        if (DebugConfig.isDebug()) {
                            th.printStackTrace();
                        }
                    }
                }
                // A new ComponentItem gets setAdapter, while the same object, as replayed from
                // onMessage, only refreshes.
                if (data != this.lastData) {
                    this.lastData = data;
                    this.banner.setAdapter(this.bannerAdapter);
                } else {
                    this.banner.refresh();
                }
                try {
                    this.playSeconds = Integer.valueOf(data.getComponent().getProperty().getData().getString("playSecondes"));
                    if (DebugConfig.isDebug()) {
                        ChannelLog.log("ZalnoRix.AbsPresenter.v2", new StringBuilder().append("playSecondes:").append(this.playSeconds).toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!(data.getPageContext() == null || data.getPageContext().getFragment() == null || !MiscUtils.isPageFragmentVisible(data))) {
                    this.banner.startLoop();
                }
                // On foldables, an orientation that differs from the cached isLandscape refreshes
                // the view and the scale transformer.
                if (DeviceUtils.isFoldable(this.context) && this.isLandscape != AdStatsReporter.isLandscape(this.context)) {
                    refreshLandscapeState();
                }
                // Cleared so later init calls with an unchanged component are skipped until
                // attachment or a configuration change forces a rebind.
                this.attached = false;
            }
        }
    }

    @Override
    public boolean onMessage(String message, Map map) {
        switch (message) {
            case "onRecycled":
                this.banner.stopLoop();
                // Blocks playback on window attach until the next init clears the flag.
                this.recycled = true;
                break;
            case "kubus://fragment/notification/on_fragment_destroy_view": {
                this.attached = false;
                ComponentItem pageData = this.mData;
                if (pageData != null && pageData.getPageContext() != null) {
                    // The shared LivePlayManager is released only when a page context is present.
                    LivePlayManager.getInstance().release();
                }
                break;
            }
            case "kubus://activity/notification/on_configuration_changed":
                // attached is set before init so the rebind is forced; refreshLandscapeState runs
                // first so init's foldable check finds the cached orientation already matching.
                this.attached = true;
                refreshLandscapeState();
                init(this.lastData);
                break;
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if (map != null) {
                    boolean isVisibleToUser = ((Boolean) map.get("isVisibleToUser")).booleanValue();
                    this.visibleToUser = isVisibleToUser;
                    // Show events within 1 s of the last playback start are ignored; hide
                    // events are always handled. A hide clears the 1 s window.
                    if (!isVisibleToUser || System.currentTimeMillis() - this.lastVisibleTime >= 1000) {
                        if (DebugConfig.isDebug()) {
                            Logger2.logVerbose("ZalnoRix.AbsPresenter.v2", MiscUtils.formatBoolean("isVisibleToUser-->isVisibleToUser=", isVisibleToUser));
                        }
                        if (!isVisibleToUser) {
                            if (DebugConfig.isDebug()) {
                                ChannelLog.log("ZalnoRix.AbsPresenter.v2", "stop: mCanStart");
                            }
                            this.lastVisibleTime = 0;
                            stopPlayer();
                            this.banner.stopLoop();
                            break;
                        } else if (LivePlayManager.getInstance().needPostponeTransition) {
                            LivePlayManager.getInstance().needPostponeTransition = false;
                            break;
                        } else {
                            // For example, a show at 10000 ms plays and records that time; a show
                            // at 10600 is ignored because 600 < 1000; a show at 11200 plays again.
                            this.lastVisibleTime = System.currentTimeMillis();
                            playCurrentVideo();
                            break;
                        }
                    }
                }
                break;
            // This framework message only forces a rebind with the last data; starting playback on
            // attach is handled by the View listener method below.
            case "onViewAttachedToWindow":
                this.attached = true;
                init(this.lastData);
                break;
            case "onViewDetachedFromWindow":
                this.attached = false;
                break;
            // Replays the selected page's video; playCurrentVideo still checks visibility first.
            case "on_activity_reenter":
                playCurrentVideo();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPlayerError() {
        if (LogSwitch.enabled) {
            Log.e("W16H9", "onPlayerError, stop banner, and stop player.");
        }
        Banner banner2 = this.banner;
        if (banner2 != null) {
            banner2.stopLoop();
        }
        stopPlayer();
    }

    @Override
    public void onPlayerNeedStop() {
        if (LogSwitch.enabled) {
            Log.e("W16H9", "playerNeedStop");
        }
        // The banner keeps looping while the player stops, unlike onPlayerError, which stops both.
        this.banner.startLoop();
        stopPlayer();
    }

    @Override
    public void onPlayerNeedStart() {
        if (LogSwitch.enabled) {
            Log.e("W16H9", "playerNeedStart， start banner.");
        }
        Banner banner2 = this.banner;
        // Only the loop is restarted here; no message is sent to any holder.
        if (banner2 != null) {
            banner2.startLoop();
        }
    }

    @Override
    public void onVideoStart() {
        if (LogSwitch.enabled) {
            Log.e("W16H9", "onVideoStart");
        }
        // Tells the selected holder that video is now playing; nothing happens before the first
        // page selection or before items are bound.
        if (!(this.selectedPosition == -1 || this.items == null)) {
            RecyclerView recyclerView2 = this.recyclerView;
            if (!(recyclerView2 == null || recyclerView2.getLayoutManager() == null)) {
                View findViewByPosition = this.recyclerView.getLayoutManager().findViewByPosition(this.selectedPosition);
                if (findViewByPosition != null) {
                    try {
                        if (this.recyclerView.getChildViewHolder(findViewByPosition) != null) {
                            ((VBaseHolder) this.recyclerView.getChildViewHolder(findViewByPosition)).onMessage(TAG_LUNBO_VIDEO_PLAY, null);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
    }

    public final void playCurrentVideo() {
        // Runs only when the user can see the page or a postponed transition is pending, and only
        // after data is bound.
        if ((this.visibleToUser || LivePlayManager.getInstance().needPostponeTransition) && this.mData != null) {
            int i = this.selectedPosition;
            // With no selection yet the holder message is skipped but the loop still starts; a
            // missing or non-BasicItemValue item, or a missing RecyclerView, returns without
            // starting the loop.
            if (!(i == -1 || this.items == null)) {
                int realPosition = AdStatsReporter.wrapPosition(true, i, this.bannerAdapter.getRealCount());
                if (this.items.get(realPosition) == null || this.items.get(realPosition).getProperty() == null || !(this.items.get(realPosition).getProperty() instanceof BasicItemValue)) {
                    return;
                }
                try {
                    if (this.recyclerView == null || this.recyclerView.getLayoutManager() == null) {
                        return;
                    }
                    View findViewByPosition = this.recyclerView.getLayoutManager().findViewByPosition(this.selectedPosition);
                    if (!(findViewByPosition == null || this.recyclerView.getChildViewHolder(findViewByPosition) == null)) {
                        ((VBaseHolder) this.recyclerView.getChildViewHolder(findViewByPosition)).onMessage(TAG_PLAY_VIDEO_START, null);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            this.banner.startLoop();
        }
    }

    public final void stopPlayer() {
        // Sends the stop message to the selected holder only when a page context exists; the
        // banner loop is left alone, so callers stop or start it themselves.
        ComponentItem pageData = this.mData;
        if (pageData != null && pageData.getPageContext() != null) {
            if (DebugConfig.isDebug()) {
                ChannelLog.log("ZalnoRix.AbsPresenter.v2", "stop: playerStop");
            }
            if (!(this.selectedPosition == -1 || this.items == null)) {
                RecyclerView recyclerView2 = this.recyclerView;
                if (!(recyclerView2 == null || recyclerView2.getLayoutManager() == null)) {
                    View findViewByPosition = this.recyclerView.getLayoutManager().findViewByPosition(this.selectedPosition);
                    if (findViewByPosition != null) {
                        try {
                            if (this.recyclerView.getChildViewHolder(findViewByPosition) != null) {
                                ((VBaseHolder) this.recyclerView.getChildViewHolder(findViewByPosition)).onMessage(TAG_LUNBO_VIDEO_PLAY_STOP, null);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ComponentItem pageData = this.mData;
        // Playback resumes on attach only if the page fragment is visible and the presenter has
        // not been recycled since the last init.
        if (pageData != null && pageData.getPageContext() != null && this.mData.getPageContext().getFragment() != null && MiscUtils.isPageFragmentVisible(this.mData) && !this.recycled) {
            playCurrentVideo();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (DebugConfig.isDebug()) {
            ChannelLog.log("ZalnoRix.AbsPresenter.v2", "stop: onViewDetachedFromWindow");
        }
        // Stops both the loop and the selected holder's video whenever the render view leaves the
        // window.
        this.banner.stopLoop();
        stopPlayer();
    }

    public final void updateScaleTransformer() {
        // Acts only when fold change is enabled; scaleTransformerAdded prevents a double add or
        // remove, and removal goes straight to the banner's transformer list.
        if (ChannelConfig.isFoldChangeEnabled()) {
            if (AdStatsReporter.shouldSkipScale(this.context)) {
                if (this.scaleTransformerAdded) {
                    this.scaleTransformerAdded = false;
                    this.banner.pageTransformers.transformerList.remove(this.scaleTransformer);
                }
            } else if (!this.scaleTransformerAdded) {
                this.scaleTransformerAdded = true;
                this.banner.addDecoration(this.scaleTransformer);
            }
        }
    }

    public final void refreshLandscapeState() {
        if (this.mView != null) {
            // Caches the orientation that init compares against on foldable devices, notifies the
            // view, and with responsive support decides again whether page scaling applies.
            this.isLandscape = AdStatsReporter.isLandscape(this.context);
            this.mView.onLandscapeChanged();
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                updateScaleTransformer();
            }
        }
    }
}
