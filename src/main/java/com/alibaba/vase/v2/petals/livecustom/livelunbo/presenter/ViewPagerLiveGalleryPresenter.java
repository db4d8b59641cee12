/*
 * Runs a looping carousel of live items on a ViewPager and keeps its indicator dots, the bound
 * item, the page background style, auto-scrolling and live autoplay in step. init binds the data,
 * centres the pager, rebuilds the dots, binds the current item and starts auto-scroll.
 * onPageSelected then keeps the dots and the bound item matched to the pager. Fragment lifecycle
 * messages and window attach/detach callbacks start or stop scrolling and playback. Both go
 * through one main-looper handler, which also carries the scroll task. The methods share
 * realPosition, adapter2 and autoScrolling, and init and the page callbacks rely on adapter2
 * having been made by createAdapter.
 */
package com.alibaba.vase.v2.petals.livecustom.livelunbo.presenter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.vase.gallery.BaseGalleryAdapter;
import app.vase.gallery.LiveGalleryAdapter;
import app.vase.network.NetworkMonitor2;
import app.vase.network.TimerHelper;
import app.vase.network.ViewAttachListener;
import vase.live.gallery.callback.GalleryMarker;
import vase.live.gallery.callback.GalleryPresenter;
import vase.live.gallery.callback.TimeOverListener;
import vase.live.gallery.holder.GalleryPlayerHolder;
import app.action.ActionRouter2;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import shared.base.style.css.CssStyleManager;
import live.room.resource.LiveResourceUtils;
import app.common.helpers.MiscUtils;
import app.flags.DebugFlags;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.livecustom.livelunbo.contract.ViewPagerLiveGalleryContract$View;
import com.alibaba.vase.v2.petals.livecustom.livelunbo.holder.ViewPagerLiveBaseViewHolder;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerLiveGalleryPresenter extends ViewPagerLiveGalleryBasePresenter implements TimeOverListener, GalleryPresenter, ViewPager.OnPageChangeListener, View.OnAttachStateChangeListener {
    /**
     * Built by init from the component's play seconds, with this presenter as its time-over
     * listener; the destroy_view message stops it, quits its thread and clears its handler and
     * thread.
     */
    public TimerHelper timer;
    /**
     * Made at most once by createAdapter and set to null on destroy_view, which is why the
     * handler, the click path and the lifecycle messages check it for null first.
     */
    public LiveGalleryAdapter adapter2;
    public GalleryMarker galleryListener = new GalleryListener();

    /** The adapter's marker: it leads the base presenter back to this presenter. */
    public class GalleryListener implements GalleryMarker {
        public final ViewPagerLiveGalleryPresenter presenter = ViewPagerLiveGalleryPresenter.this;
    }

    /** The adapter's item-click callback: a click opens the current item through this presenter. */
    public class GalleryCallback implements LiveGalleryAdapter.Callback2 {
        public final ViewPagerLiveGalleryPresenter presenter = ViewPagerLiveGalleryPresenter.this;
    }
    /**
     * Index into adapter2.items for the item on screen, derived from the pager position by
     * updateIndicator; clicks, binding and the dot highlight all read it.
     */
    public int realPosition = 0;
    /**
     * Last pager position reported by onPageSelected; while it is still 0, init picks a centred
     * start position instead.
     */
    public int pageIndex;
    public ViewGroup indicatorContainer;
    //自动滚动延时(毫秒
    public int scrollDelay = 10000;
    //是否开启自动滚动
    public boolean autoScrollEnabled = true;
    /**
     * True from startAutoScroll until stopAutoScroll, so a second start while scrolling does not
     * post a second copy of the task.
     */
    public boolean autoScrolling = false;
    public AutoScrollRunnable autoScrollTask;
    /**
     * Holds the presenter, view and context only through weak references and is handed to the
     * render view's attach listener, so that listener does not keep them reachable.
     */
    public NetworkMonitor2 refHolder;
    public ViewPagerLiveGalleryPresenter(String name, String type, View renderView, IService service, String id) {
        super(name, type, renderView, service, id);
        // mView and context come from the super constructor, so the reference holder can only be
        // filled after it returns.
        this.indicatorContainer = (ViewGroup)renderView.findViewById(R.id.home_card_one_item_switch);
        this.refHolder = new NetworkMonitor2();
        this.refHolder.presenter = new WeakReference<>(this);
        this.refHolder.view = new WeakReference<>(this.mView);
        this.refHolder.context = new WeakReference<>(this.context);
        WeakReference<ViewPagerLiveGalleryContract$View> viewRef = this.refHolder.view;
        if (viewRef != null) {
            ViewPagerLiveGalleryContract$View contractView = viewRef.get();
            if (contractView != null) {
                View targetView = contractView.getRenderView();
                if(targetView != null){
                    targetView.addOnAttachStateChangeListener(new ViewAttachListener(this.refHolder));
                }
            }
        }
        // Registering as page listener is what drives onPageSelected, and so the dots, the bound
        // item and the scroll timer, on every page change.
        this.mView.getViewPager().addOnPageChangeListener(this);
    }
    public boolean visibleToUser = false;
    /**
     * Message codes for the handler below; scheduleAutoPlay removes both before sending one, so
     * only the latest play or stop request survives.
     */
    private static final int STOP_PLAY = 10;
    private static final int PLAY_FIRST = 11;
    /**
     * Bound to the main looper, so playback calls and the auto-scroll task, which moves the pager,
     * run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STOP_PLAY:
                    if(adapter2 != null) {
                        // A click that just handed a live item to the play manager leaves
                        // pendingLivePlay set; the stop is then put off by 300 ms and the flag is
                        // cleared, so only one stop is delayed per click.
                        if(pendingLivePlay) {
                            pendingLivePlay = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(adapter2 != null) {
                                        adapter2.stopCurrentPlay();
                                    }
                                }
                            }, 300);
                        } else {
                            adapter2.stopCurrentPlay();
                        }
                    }
                    break;
                case PLAY_FIRST:
                    if(adapter2 != null) {
                        adapter2.playFirstIfNeeded();
                    }
                    break;
            }
        }
    };
    /**
     * With delay 0 the request runs on a later pass of the main loop, not inside the caller. If
     * play and then stop are requested in a row, the removal steps leave only STOP_PLAY to run.
     */
    public void scheduleAutoPlay(boolean toPlay) {
        if(handler != null) {
            if(toPlay) {
                handler.removeMessages(PLAY_FIRST);
                handler.removeMessages(STOP_PLAY);
                handler.sendEmptyMessageDelayed(PLAY_FIRST, 0);
            } else {
                handler.removeMessages(PLAY_FIRST);
                handler.removeMessages(STOP_PLAY);
                handler.sendEmptyMessageDelayed(STOP_PLAY, 0);
            }
        }
    }
    /**
     * Makes the dot count equal the real item count, then re-highlights. For 2 dots and 5 items, 3
     * dots are added; for 6 dots and 4 items, the views at 5 and then 4 are removed. Any exception
     * is printed and not rethrown.
     */
    public void refreshIndicators() {
        try {
            int realCount = adapter2.getRealCount();
            if(context == null) {
                return;
            }
            if (indicatorContainer.getChildCount() < realCount) {
                int indicatorCount = realCount;
                if (indicatorContainer.getChildCount() > 0) {
                    indicatorCount = realCount - indicatorContainer.getChildCount();
                }
                for (int i = 0; i < indicatorCount; i++){
                    com.taobao.uikit.extend.feature.view.TUrlImageView indicator = new com.taobao.uikit.extend.feature.view.TUrlImageView(context);
                    indicator.setScaleType(ImageView.ScaleType.FIT_XY);
                    indicator.setImageResource(R.drawable.live_lunbo_indicator_dot_normal);
                    indicatorContainer.addView(indicator);
                }
            } else {
                for (int i = indicatorContainer.getChildCount(); i > realCount; i--) {
                    indicatorContainer.removeViewAt(i - 1);
                }
            }
            updateIndicator(realPosition);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing before posting leaves at most one pending copy of the task. The first run comes
     * scrollDelay milliseconds later.
     */
    public final void startAutoScroll() {
        if (autoScrolling || !autoScrollEnabled) {
            return;
        }
        autoScrolling = true;
        if (autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, scrollDelay);
        }
    }

    /**
     * Does nothing when auto-scroll is disabled; otherwise the pending task is dropped and the
     * flag cleared, so startAutoScroll can post it again.
     */
    public final void stopAutoScroll() {
        if (!autoScrollEnabled) {
            return;
        }
        if (autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
        }
        autoScrolling = false;
    }

    /**
     * Moves the pager one page forward every scrollDelay milliseconds. It holds the pager weakly,
     * and run returns without re-posting once the pager is gone, scrolling is off or there are no
     * items, which ends the chain.
     */
    public class AutoScrollRunnable implements Runnable {
        public final WeakReference<ViewPager> pagerRef;
        public AutoScrollRunnable(ViewPager pager) {
            this.pagerRef = new WeakReference<>(pager);
        }
        @Override
        public void run() {
            ViewPager pager = pagerRef.get();
            if (pager == null) {
                return;
            }
            if (!autoScrollEnabled || !autoScrolling) {
                return;
            }
            int count = adapter2.getRealCount();
            if (count == 0) {
                return;
            }
            int next = pager.getCurrentItem() + 1;
            // Setting the next page fires onPageSelected, which updates the dots and the bound
            // item and also re-posts this task; the re-post below then replaces that copy.
            pager.setCurrentItem(next);
            refreshIndicators();
            // The task is re-posted through handler, so stopAutoScroll and onPageSelected can
            // remove the pending copy.
            handler.removeCallbacks(autoScrollTask);
            handler.postDelayed(autoScrollTask, scrollDelay);
        }
    }

    /**
     * Maps the pager position to an item index through the adapter, stores it in realPosition and
     * gives the selected drawable only to the dot at that index, every other dot the normal one.
     */
    public final void updateIndicator(int relPosition) {
        int count = indicatorContainer.getChildCount();
        realPosition = adapter2.getRealPosition(relPosition);
        if(count > 0){
            for(int j = 0; j < count; j++){
                TUrlImageView indicator = (TUrlImageView) indicatorContainer.getChildAt(j);
                if(indicator != null) {
                    if(j == realPosition){
                        indicator.setImageResource(R.drawable.live_lunbo_indicator_dot_select);
                    }else {
                        indicator.setImageResource(R.drawable.live_lunbo_indicator_dot_normal);
                    }
                }
            }
        }
    }
    /**
     * Kept empty, so the timer built in init reaches this presenter without any effect.
     */
    @Override
    public void onTimeOver() {
    }

    /** Binds the current data again: the gallery's items and the item shown. */
    @Override
    public void refresh() {
        if (mData != null) {
            init(mData);
        }
    }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Copies the item's topBgColorMap into the page context style and applies it to the activity's
     * style manager and to the fragment, but only while that fragment is visible. It returns at
     * once when any link in the chain or the data is null, or when the value is not a map.
     */
    public final void applyTopBgColorMap(ComponentItem item) {
        if(item != null && item.getComponent() != null && item.getComponent().getPageContext() != null
                && item.getComponent().getPageContext().getFragment() != null && item.getProperty() != null
        ) {
            JSONObject data = item.getProperty().getData();
            if (data == null) {
                return;
            }
            Object map = data.get("topBgColorMap");
            if (map instanceof Map) {
                Map bgColorMap = (Map) map;
                if (DebugFlags.enabled) {
                    JSON.toJSONString(bgColorMap);
                }
                //设置页面bgColor
                HashMap style = item.getComponent().getPageContext().getStyle();
                // Clearing first keeps colour keys from the previously shown item from mixing into
                // the new style.
                style.clear();
                style.putAll(bgColorMap);
                if (DebugFlags.enabled) {
                    JSON.toJSONString(style);
                }
                item.getComponent().getPageContext().setStyle(style);
                if(item.getComponent().getPageContext().getFragment().isFragmentVisible()) {
                    if(item.getComponent().getPageContext().getActivity() instanceof GenericActivity) {
                        ((CssStyleManager) ((GenericActivity) item.getComponent().getPageContext().getActivity()).getStyleManager()).applyStyle(style);
                    }
                    item.getComponent().getPageContext().getFragment().setStyle(style);
                }
            }
        }
    }

    /**
     * True only when data, page context and fragment all exist and the page fragment reports
     * itself visible; the window attach callback uses it to decide whether to resume.
     */
    public boolean isCurrentlyVisible() {
        if (this.mData != null && this.mData.getPageContext() != null && this.mData.getPageContext().getFragment() != null) {
            if(!MiscUtils.isPageFragmentVisible(this.mData)){
                return false;
            }
            return MiscUtils.isPageFragmentVisible(this.mData);
        }
        return false;
    }

    /**
     * Set by a click that prepares a live play and read once by the STOP_PLAY message, which
     * clears it.
     */
    public boolean pendingLivePlay = false;

    /** The background shows the current item, so tapping it opens that item like a tap on the item. */
    @Override
    public void onBackgroundClick() {
        onGalleryItemClick();
    }

    /**
     * Opens the item at realPosition when it exists and has an action. With the one-channel player
     * enabled, it first flags the pending play and hands the current holder's cover image and the
     * item value to the play manager. It then routes the action, so the manager is prepared before
     * the next page starts.
     */
    public void onGalleryItemClick() {
        if (adapter2 == null || realPosition < 0) {
            return;
        }
        List<ComponentItem> items = adapter2.items;
        if (items != null && items.size() > realPosition) {
            ComponentItem item = items.get(realPosition);
            Action action = DebugModule.getEntityAction(item);
            BasicItemValue basicItemValue = DebugModule.getBasicItemValue(item);
            if (action != null) {
                if (LiveResourceUtils.isOneChannelPlayerEnabled()){
                    pendingLivePlay = true;
                    ViewPagerLiveBaseViewHolder holder = adapter2.currentHolder;
                    TUrlImageView urlImageView = null;
                    if(holder != null && holder.mLiveGalleryVideoView != null) {
                        urlImageView = ((GalleryPlayerHolder) holder.mLiveGalleryVideoView).coverImage;
                    }
                    LivePlayManager.getInstance().prepareItem(urlImageView, basicItemValue, false);
                }
                ActionRouter2.route(this.mService, action);
            }
        }
    }
    @Override
    public void init(ComponentItem iItemData) {
        this.mData = iItemData;
        // Needs page context and fragment to be present; a null here fails before super.init runs.
        GenericFragment mGenericFragment = this.mData.getPageContext().getFragment();
        WeakReference mfragment = new WeakReference(mGenericFragment);
        super.init(iItemData);
        // Cleared so the startAutoScroll call at the end of a rebind posts the task again instead
        // of returning early.
        this.autoScrolling = false;
        ViewPager viewPager = this.mView.getViewPager();
        // The task is created once and stays bound to the first pager seen; later inits reuse it.
        if(this.autoScrollTask == null) {
            this.autoScrollTask = new AutoScrollRunnable(viewPager);
        }
        BasicComponentValue basicComponentValue = (BasicComponentValue) iItemData.getComponent().getProperty();
        // Interval is given in seconds and turned into milliseconds, e.g. 5 becomes 5000; zero or
        // a missing value keeps the previous delay, at first 10000.
        if (basicComponentValue != null && basicComponentValue.scrollInterval > 0) {
            this.scrollDelay = basicComponentValue.scrollInterval * 1000;
        }
        if (mData != null) {
            int playSeconds = 0;
            try {
                // A missing or non-numeric playSecondes leaves 0, and the timer is built with 0.
                playSeconds = Integer.valueOf(this.mData.getComponent().getProperty().getData().getString("playSecondes"));
            } catch (Exception e) {
            }
            this.timer = new TimerHelper("ViewPagerSyvaNorPresenter", playSeconds, this);
        }
        // With one item or none, the dots are hidden.
        DebugModule.setViewVisibility(adapter2.getRealCount() <= 1 ? View.GONE : View.VISIBLE, indicatorContainer);
        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("data", this.mData.getModule());
            this.mService.invokeService("GALLERY_CREATE_SUCCESS", data);
            // Removing before adding keeps repeated init calls from registering this presenter
            // twice on the render view.
            this.mView.getRenderView().removeOnAttachStateChangeListener(this);
            this.mView.getRenderView().addOnAttachStateChangeListener(this);
            // 首次进入时从中间位置开始，保证可左右循环滑动
            int pageIndex = this.pageIndex;
            // Example: 1000 pages and 3 real items give 500, then 500 % 3 = 2 is subtracted to
            // reach 498 = 3 × 166, a multiple of the item count. A single page starts at 0, and
            // with no real items the alignment step is skipped.
            if(pageIndex == 0) {
                if(this.adapter2.getCount() == 1) {
                    pageIndex = 0;
                }else{
                    pageIndex = this.adapter2.getCount()/2;
                    if(adapter2.getRealCount() != 0) {
                        pageIndex -= (pageIndex % adapter2.getRealCount());
                    }
                }
            }
            this.mView.setCurrentItem(pageIndex);
            refreshIndicators();
            List<ComponentItem> items = this.adapter2.items;
            int size = items==null?0:items.size();
            // Bounds check, since realPosition comes from the adapter mapping and the item list
            // may be shorter or empty.
            if(realPosition >= 0 && realPosition < size) {
                ComponentItem indexItem = this.adapter2.items.get(realPosition);
                this.mView.bindItemData(indexItem);
                applyTopBgColorMap(indexItem);
            }
            // One item or none cannot scroll, so auto-scroll starts only with two or more.
            if(size > 1) {
                startAutoScroll();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        if (DebugConfig.isLogEnabled()) {
            Logger2.logVerbose("live-vase", MiscUtils.concat("onMessage = ", eventType));
        }
        switch (eventType) {
            case "kubus://fragment/notification/on_fragment_user_visible_hint": {
                // Visibility gain starts autoplay and scrolling; loss stops both, except for the
                // one-time skip below.
                visibleToUser = (boolean)data.get("isVisibleToUser");
                if(DebugConfig.isLogEnabled()) Logger2.logVerbose("live-vase", MiscUtils.newBuilder("onOwnMessage  isVisibleToUser  = ").append(visibleToUser).toString());
                // needPostponeTransition is used once here. A single visibility gain clears it and skips autoplay
                // and auto-scroll that one time.
                if(visibleToUser && LivePlayManager.getInstance().needPostponeTransition) {
                    LivePlayManager.getInstance().needPostponeTransition = false;
                } else {
                    this.scheduleAutoPlay(visibleToUser);

                    if(visibleToUser) {
                        startAutoScroll();
                    } else {
                        stopAutoScroll();
                    }
                }
            }
            break;
            case "kubus://fragment/notification/on_fragment_stop":{
                scheduleAutoPlay(false);
                stopAutoScroll();
            }
            break;
            // Tears down everything this presenter owns: scrolling, the timer and its thread, the
            // adapter link, and the shared play manager's player and listener. After this,
            // adapter2 is null until createAdapter runs again.
            case "kubus://fragment/notification/on_fragment_destroy_view":{
                stopAutoScroll();
                if(DebugConfig.isLogEnabled()) Logger2.logVerbose("ViewPagerSyvaNorPresenter",this + "-->destroyView");
                if(timer != null){
                    if (DebugConfig.isLogEnabled()) {
                        Logger2.logVerbose("TimerHelper", "quit");
                    }
                    if (timer.running) {
                        timer.stop();
                    }
                    HandlerThread handlerThread = timer.thread;
                    if (handlerThread != null) {
                        handlerThread.quit();
                    }
                    timer.handler = null;
                    timer.thread = null;
                }
                if(this.adapter2 != null) {
                    this.adapter2.host = null;
                    this.adapter2 = null;
                }
                LivePlayManager manager = LivePlayManager.getInstance();
                manager.release();
                manager.playbackListener = null;
            }
                break;
            // Stops the adapter's current play and, separately, the shared manager's play, so both
            // are stopped.
            case "kubus://fragment/notification/on_fragment_destroy": {
                if(adapter2 != null) {
                    adapter2.stopCurrentPlay();
                }
                LivePlayManager.getInstance().stopPlay(null);
            }
            break;
            case "on_activity_reenter":{
                if(adapter2 != null) {
                    adapter2.playFirstIfNeeded();
                }
                break;
            }
            case "HOLDER_DETACHED_FROM_WINDOW":
                if (DebugConfig.isLogEnabled()) {
                    Logger2.logVerbose("ViewPagerSyvaNorPresenter", " ViewPagerSyvaNorPresenter onMessage HOLDER_DETACHED_FROM_WINDOW ");
                }
                break;
            case "HOLDER_VISIABLE_IN_RECYCLERVIEW":
            {
                if (DebugConfig.isLogEnabled()) {
                    Logger2.logVerbose("ViewPagerSyvaNorPresenter", " ViewPagerSyvaNorPresenter onMessage HOLDER_VISIABLE_IN_RECYCLERVIEW playVideo");
                }
            }
            break;
            case "PLAYER_RELEASE":
                {
                    if(DebugConfig.isLogEnabled()) Logger2.logVerbose("ViewPagerSyvaNorPresenter", " ViewPagerSyvaNorPresenter onMessage PLAYER_RELEASE ");
                }
                break;
            case "LIVE_TV_PLAY":
                scheduleAutoPlay(true);
                break;
        }
        super.onMessage(eventType, data);
        return false;
    }

    /**
     * Returns the same adapter on every call until destroy_view clears it, then builds and wires a
     * fresh one with this presenter, the service, the marker and a click callback.
     */
    @Override
    public BaseGalleryAdapter createAdapter() {
        if(this.adapter2 == null) {
            this.adapter2 = new LiveGalleryAdapter(this.context, this);
            this.adapter2.presenter = this;
            this.adapter2.service = this.mService;
            this.adapter2.marker = this.galleryListener;
            this.adapter2.callback = new GalleryCallback();
        }
        return this.adapter2;
    }
    /**
     * updateIndicator runs first so realPosition matches the new page before the item is bound and
     * the background style applied. The selected position and first-select flag are handed to the
     * adapter.
     */
    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
        pageIndex = position;
        adapter2.selectedIndex = position;
        adapter2.pendingFirstSelect = true;
        List<ComponentItem> itemsX = adapter2.items;
        if (itemsX != null && !itemsX.isEmpty()) {
            int sizeX = itemsX.size();
            if (realPosition >= 0 && realPosition < sizeX) {
                ComponentItem indexItem = itemsX.get(realPosition);
                mView.bindItemData(indexItem);
                applyTopBgColorMap(indexItem);
            }
        }
        // Re-posting here gives a manual swipe a full delay before the next automatic move.
        if (autoScrollEnabled && autoScrolling) {
            if (autoScrollTask != null && handler != null) {
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, scrollDelay);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Resumes only when the page fragment is visible, so attaching inside a hidden page leaves
     * scrolling and playback stopped.
     */
    @Override
    public void onViewAttachedToWindow(View view) {
        if (!isCurrentlyVisible()) {
            return;
        }
        startAutoScroll();
        scheduleAutoPlay(true);
        if (DebugConfig.isLogEnabled()) Logger2.logVerbose("live-vase", "onOwnMessage = onViewAttachedToWindow AND VISIBLE TO USER");
    }

    /**
     * Detaching always stops scrolling and playback, whatever the visibility.
     */
    @Override
    public void onViewDetachedFromWindow(View view) {
        stopAutoScroll();
        scheduleAutoPlay(false);
        if (DebugConfig.isLogEnabled()) Logger2.logVerbose("live-vase", "onOwnMessage = onViewDetachedFromWindow");
    }
}
