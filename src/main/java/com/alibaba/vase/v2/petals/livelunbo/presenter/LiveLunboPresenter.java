/*
 * Drives a looping banner of live-room cards and decides when the current card's live video may
 * play. init binds the component's items to the banner adapter and reads the loop interval and the
 * play-seconds threshold. Each page selection sends "LIVE_LUNBO_SELECT" messages to the selected
 * card's holder and to its two neighbours. Fragment visibility messages, attach and detach of the
 * render view, and player callbacks all start or stop both the banner loop and the current card's
 * video. These paths share currentPosition, items, visibleToUser and recycled, so a change to one
 * path affects how the others behave.
 */
package com.alibaba.vase.v2.petals.livelunbo.presenter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.feed.page.item.banner.indicator.PageIndicatorDecoration;
import app.base.feed.widget.view.pager.core.callback.PageChangeListener;
import app.search.card.SpaceItemDecoration;
import app.core.support.feed.item.helper.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.home.util.HomeUtils;
import app.log3.Logger2;
import app.main.live.room.widget.adapter.log.ChannelLog;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import vase.live.player.PlaybackEventListener;

import com.alibaba.vase.customviews.recyclerView.widget.banner.Banner;
import com.alibaba.vase.customviews.recyclerView.widget.banner.adapter.BannerAdapter;
import com.alibaba.vase.v2.petals.livelunbo.contract.LiveLunboContract$Model;
import com.alibaba.vase.v2.petals.livelunbo.contract.LiveLunboContract$View;
import com.alibaba.vase.v2.petals.livelunbo.contract.LiveLunboContract$Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveLunboPresenter extends AbsPresenter<LiveLunboContract$Model,LiveLunboContract$View,ComponentItem> implements LiveLunboContract$Presenter<LiveLunboContract$Model, ComponentItem>, View.OnAttachStateChangeListener, PlaybackEventListener {
    public final Banner banner;
    public final RecyclerView recyclerView;
    public BannerAdapter bannerAdapter;
    public final PageIndicatorDecoration pageIndicatorDecoration;


    public Context context;
    public List<ComponentItem> items;
    /**
     * Adapter position of the selected page, not an index into items; -1 until the first
     * selection, and stopVideo, onVideoStart and startVideo do nothing while it is -1.
     */
    public int currentPosition = -1;
    public ComponentItem currentModel;
    /**
     * Set only when a visible notification is acted on; any visibility notification within 1000 ms
     * of it is ignored apart from updating visibleToUser.
     */
    public long lastVisibleTime;
    /**
     * Gate for startVideo; it starts false, so no video event is posted and no loop is started
     * until a visible-hint message arrives with true.
     */
    public boolean visibleToUser;
    /**
     * Threshold passed to HomeUtils.isLiveRoomPlayable; if parsing in init fails, it keeps its
     * previous value (0 on first init).
     */
    public int playSeconds;
    //被回收后重新attach时不再自动播放
    public boolean recycled = false;

    public final SpaceItemDecoration spaceDecoration;
    /**
     * Field initializers, including pageChangeListener, run before this body, so the listener
     * assigned to the banner below is already built.
     */
    public LiveLunboPresenter(String s, String p, View view, IService iService, String s1) {
        super(s, p, view, iService, s1);
        context = view.getContext();
        spaceDecoration = new SpaceItemDecoration(DimenUtils.getDimension(context, R.dimen.resource_size_9));
        pageIndicatorDecoration = new PageIndicatorDecoration();
        banner = mView.getBanner();
        banner.addItemDecoration(spaceDecoration);
        banner.addItemDecoration(pageIndicatorDecoration);
        banner.setIndicator(mView.getIndicator(), false);
        banner.pageChangeListener = pageChangeListener;
        // The first child of the ViewPager2 is used as its internal RecyclerView; every holder
        // lookup in this class goes through it.
        recyclerView = (RecyclerView) banner.getViewPager2().getChildAt(0);
        mView.getRenderView().addOnAttachStateChangeListener(this);

    }

    /**
     * Finds the view of the page at currentPosition and sends "LIVE_LUNBO_VEDIO_STOP" to its
     * holder; does nothing when there is no page context or the page view is not laid out.
     */
    public final void stopVideo(){
        if(mData == null || mData.getPageContext() == null) return;
        if(DebugConfig.isDebug())ChannelLog.log("LiveLunboPresenter", "zhuhui stop: playerStop");
        if (currentPosition != -1 && items != null && recyclerView != null && recyclerView.getLayoutManager() != null) {
            View itemView = recyclerView.getLayoutManager().findViewByPosition(currentPosition);
            if(itemView != null) {
                try {
                    if(recyclerView.getChildViewHolder(itemView) != null)
                        ((VBaseHolder) recyclerView.getChildViewHolder(itemView)).onMessage("LIVE_LUNBO_VEDIO_STOP", null);
                } catch (Throwable e) {
                    // A failing holder is logged here so that stopping never throws into the
                    // lifecycle callbacks that call this.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The loop restarts before the video stops, so the carousel keeps rotating while no video
     * plays.
     */
    @Override
    public void onPlayerNeedStop() {
        if(DebugConfig.isDebug()) ChannelLog.log("LiveLunboPresenter", "zhuhui stop: playerNeedStop");
        banner.startLoop();
        stopVideo();
    }

    @Override
    public void onPlayerNeedStart() {
        //获得焦点的时候启动轮播
        startVideo();
    }

    public PageChangeListener pageChangeListener = new PageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Maps the adapter position onto an index in items using the adapter's real count; the
            // check below drops any selection whose index falls outside items.
            int realPosition = AdStatsReporter.wrapPosition(true, position, bannerAdapter.getRealCount());
            if (items == null || realPosition >= items.size()) return;
            mView.setBannerText(((BasicItemValue) items.get(realPosition).getProperty()).cardBg);
            // The raw adapter position is stored because findViewByPosition works with adapter
            // positions.
            currentPosition = position;
            // Posted, so the holder lookups run after this selection callback has returned.
            banner.post(new Runnable() {
                @Override
                public void run() {
                    // Visits only the two neighbours, for example pages 4 and 6 when position is
                    // 5, and tells each one it is deselected.
                    for (int i = position - 1; i <= position + 1; i++) {
                        if (i == position) continue;
                        // Returning here also skips the message for the selected page below.
                        if (recyclerView == null || recyclerView.getLayoutManager() == null) return;
                        View itemView = recyclerView.getLayoutManager().findViewByPosition(i);
                        if (itemView != null) {
                            if (DebugConfig.isDebug())
                                Logger2.logVerbose("LiveLunboPresenter", MiscUtils.newBuilder("left:").append(itemView.getLeft()).append(",right:").append(itemView.getRight()).append(",top:").append(itemView.getTop()).append(",bottom:").append(itemView.getBottom()).append(",width:").append(itemView.getWidth()).append(",height:").append(itemView.getHeight()).toString());

                            HashMap<String, Object> map = new HashMap<>();
                            map.put("select", false);
                            map.put("realPosition", realPosition);
                            try {
                                if (recyclerView.getChildViewHolder(itemView) != null)
                                    ((VBaseHolder) recyclerView.getChildViewHolder(itemView)).onMessage("LIVE_LUNBO_SELECT", map);
                            } catch (Throwable e) {

                            }
                        }
                    }
                    // The selected page gets select true and this presenter under "listener", so
                    // the holder receives the PlaybackEventListener that this class implements.
                    View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
                    if (itemView != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("select", true);
                        map.put("realPosition", realPosition);
                        map.put("listener", LiveLunboPresenter.this);
                        try {
                            if (recyclerView.getChildViewHolder(itemView) != null)
                                ((VBaseHolder) recyclerView.getChildViewHolder(itemView)).onMessage("LIVE_LUNBO_SELECT", map);
                        } catch (Throwable e) {

                        }
                    }
                }
            });
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("LiveLunboPresenter", MiscUtils.concat("onPageSelected,position:", position, ",realPosition:", realPosition));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };
    @Override
    public void init(ComponentItem data) {
        super.init(data);
        recycled = false;
        banner.stopLoop();
        bannerAdapter = (BannerAdapter) data.getComponent().getInnerAdapter();
        if (data.getComponent() != null) {
            items = data.getComponent().getItems();
            bannerAdapter.setData(items);
        }

        BasicComponentValue basicComponentValue = (BasicComponentValue) data.getComponent().getProperty();
        if(basicComponentValue != null && basicComponentValue.scrollInterval > 0){
            try {
                // scrollInterval is multiplied by 1000, e.g. 5 becomes 5000, and a value of 0 or
                // less leaves the banner's interval unchanged.
                banner.loopInterval = basicComponentValue.scrollInterval * 1000;
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) e.printStackTrace();
            }
        }
        // The same item object only refreshes the banner, while a new item re-sets the adapter.
        if(data != currentModel){
            currentModel = data;
            banner.setAdapter(bannerAdapter);
        }else{
            banner.refresh();
        }

        try {
            // A missing or non-numeric "playSecondes" value throws here and is caught, leaving
            // playSeconds unchanged.
            playSeconds = Integer.valueOf(data.getComponent().getProperty().getData().getString("playSecondes"));
            if(DebugConfig.isDebug())ChannelLog.log("LiveLunboPresenter", "zhuhui, playSecondes:"+playSeconds);
            ChannelLog.log("LiveLunboPresenter", "card data = "+data.getComponent().getProperty().getData());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(data.getPageContext().getFragment() != null && MiscUtils.isPageFragmentVisible(data)) banner.startLoop();
    }

    @Override
    public boolean onMessage(String type,Map map) {

        switch (type){
            case "kubus://fragment/notification/on_fragment_user_visible_hint":
                if(map != null){
                    boolean isVisibleToUser = (boolean) map.get("isVisibleToUser");
                    // Updated before the debounce check, so a hide arriving 400 ms after a show
                    // still closes the startVideo gate even though it skips stopVideo and
                    // stopLoop.
                    visibleToUser = isVisibleToUser;
                    if(System.currentTimeMillis() - lastVisibleTime< 1000) break;
                    if(DebugConfig.isDebug())Logger2.logVerbose("LiveLunboPresenter", MiscUtils.concatBoolean("isVisibleToUser-->isVisibleToUser=", isVisibleToUser));
                    if(isVisibleToUser){
                        lastVisibleTime = System.currentTimeMillis();
                        startVideo();
                    }else{
                        if(DebugConfig.isDebug()) ChannelLog.log("LiveLunboPresenter", "zhuhui stop: mCanStart");
                        stopVideo();
                        banner.stopLoop();
                    }
                }
                break;
            // Marks the presenter as recycled so that a later attach does not start playback; only
            // init clears the flag.
            case "onRecycled":
                banner.stopLoop();
                recycled = true;
                break;
            case"kubus://fragment/notification/on_fragment_destroy_view":
                if(mData == null || mData.getPageContext() == null) break;
                // The LivePlayManager instance is released only once a page context exists.
                LivePlayManager.getInstance().release();
                break;
        }
        return false;
    }

    /**
     * Forwards the player's start to the holder of the current page as "LIVE_LUNBO_VEDIO_START",
     * with the same lookup and guards as stopVideo.
     */
    @Override
    public void onVideoStart() {
        if(currentPosition != -1 && items != null && recyclerView != null && recyclerView.getLayoutManager() != null){
            View in = recyclerView.getLayoutManager().findViewByPosition(currentPosition);
            if(in != null) {
                try {
                    if(recyclerView.getChildViewHolder(in) != null)
                        ((VBaseHolder)recyclerView.getChildViewHolder(in)).onMessage("LIVE_LUNBO_VEDIO_START",null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        // A reattach resumes playback only when the page fragment is visible and the card has not
        // been recycled.
        if(mData != null && mData.getPageContext().getFragment() != null && MiscUtils.isPageFragmentVisible(mData) && !recycled){
            startVideo();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if(DebugConfig.isDebug()) ChannelLog.log("LiveLunboPresenter", "zhuhui stop: onViewDetachedFromWindow");
        banner.stopLoop();
        stopVideo();
    }

    /**
     * Unlike onPlayerNeedStop, an error leaves the loop stopped as well as the video.
     */
    @Override
    public void onPlayerError() {
        if(DebugConfig.isDebug()) ChannelLog.log("LiveLunboPresenter", "zhuhui stop: onPlayerError");
        banner.stopLoop();
        stopVideo();
    }

    /**
     * Does nothing while hidden. Otherwise it posts a "video_start" event carrying the wrapped
     * index, but only when isLiveRoomPlayable accepts the item's extraExtend and playSeconds. The
     * loop starts whether or not the room is playable.
     */
    public final void startVideo(){
        if(!visibleToUser)return;
        if(currentPosition != -1 && items != null){
            int realPosition = AdStatsReporter.wrapPosition(true, currentPosition, bannerAdapter.getRealCount());
            if(HomeUtils.isLiveRoomPlayable(((BasicItemValue)items.get(realPosition).getProperty()).extraExtend,playSeconds)){
                Event event = new Event("video_start");
                event.data = realPosition;
                MiscUtils.postItemEvent(mData, event);
            }
        }
        banner.startLoop();
    }

}
