/*
 * Landscape bullet-time feed: a FrameLayout that inflates a ViewPager, drives it with an Engine
 * page adapter and uses the player returned by NativeBridge.sharedFrameRef. init prepares that
 * player and sets a playback callback that mutes the host's live stream once a bullet-time video
 * really starts; restoreLiveMute, also run on detach, releases the player and unmutes. setData
 * prepares the first playable entry, then setVideoList copies the list into the Engine and
 * attaches it to the pager. The host type picks how mute is sent: through a YkLiveWeexActivity's
 * live controller, or as a setLiveMute call on an IYoukuLiveMethodBridge.
 */
package com.yk.sixdof.bullet.landscape;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import vip.action.VipActionHelper;
import shared.bullettime.player.NativeBridge;
import shared.bullettime.player.PlaybackCallback;
import shared.bullettime.player.ui.adapter.Engine;
import shared.bullettime.player.ui.transformer.ScalePageTransformer;

import com.hihonor.youku.video.R;
import com.yk.sixdof.component.YKSBulletTimeComponent;
import com.yk.sixdof.data.BulletDetail;
import com.yk.sixdof.data.VideoBean;
import com.youku.live.dsl.pages.IYoukuLiveMethodBridge;
import com.youku.wedome.YkLiveWeexActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YKSBulletTimeAdapter extends FrameLayout {

    public ViewPager feedViewPager;
    public ViewGroup feedContainer;
    public Context context;
    public Engine pagerAdapter;

    public YKSBulletTimeComponent closePanelListener;

    public YKSBulletTimeAdapter(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Stops the layout from being inflated twice if init runs again; a repeat call only
        // updates the context.
        if (feedContainer != null)
            return;

        NativeBridge.sharedFrameRef().init(this.context);


        // The callback is stored on the shared player object, so the latest adapter to run init
        // replaces any earlier adapter's callback.
        NativeBridge.sharedFrameRef().callback = new PlaybackCallback() {


            @Override
            public void onRealVideoStart() {
                // Activity hosts are muted through their live controller, bridge hosts get
                // setLiveMute with value true, and any other context is left as it is.
                if(YKSBulletTimeAdapter.this.context instanceof YkLiveWeexActivity) {
                    YkLiveWeexActivity activity = ((YkLiveWeexActivity) YKSBulletTimeAdapter.this.context);
                    if(activity != null && activity.getLiveController() != null) {
                        activity.getLiveController().setMute(true);
                    }
                }else if(YKSBulletTimeAdapter.this.context instanceof IYoukuLiveMethodBridge) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("value",true);
                    ((IYoukuLiveMethodBridge)YKSBulletTimeAdapter.this.context).syncMethod("setLiveMute",params);
                }
            }

            @Override
            public void onBulletListReady(List<BulletDetail> bulletDetailList) {

            }
        };

        feedContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ykl_bullet_time_feed_view, this, true);
        feedViewPager = feedContainer.findViewById(R.id.feed_viewPager);
        // Keeps three pages on each side alive so neighbouring cards stay laid out while they
        // overlap the current one.
        feedViewPager.setOffscreenPageLimit(3);
        pagerAdapter = new Engine(feedViewPager);
        // A negative margin of 230dp pulls adjacent pages inward so they overlap the centered
        // page.
        feedViewPager.setPageMargin(-VipActionHelper.dpToPx(this.context, 230.0f));

        if (feedViewPager != null) {

            ScalePageTransformer scalePageTransformer = new ScalePageTransformer(0.95f,
                    0.0f, 0.0f, 0.0f, 0.0f);
            // false keeps the normal page drawing order while the transformer scales pages during
            // scrolling.
            feedViewPager.setPageTransformer(false, scalePageTransformer);
        }

    }

    /**
     * Reinitializes the shared player only if it has been released, for example by restoreLiveMute
     * after an earlier detach.
     */
    public final void ensurePlayer() {
        if (!NativeBridge.sharedFrameRef().initialized) {
            NativeBridge.sharedFrameRef().init(context);
        }
    }

    /**
     * The Engine's own list is refilled in place, and only when both the new list and the Engine's
     * list are non-null; onPageSelected(0) then runs before the adapter is reattached. A null list
     * still re-sets the adapter with its old contents.
     */
    public void setVideoList(List<VideoBean> list) {
        if(feedViewPager == null) return;
        if (pagerAdapter == null)
            pagerAdapter = new Engine(feedViewPager);

        Engine adapter = pagerAdapter;
        if (list != null) {
            List<VideoBean> videoList = adapter.videoList;
            if (videoList != null) {
                videoList.clear();
                adapter.videoList.addAll(list);
                adapter.onPageSelected(0);
            }
        }
        feedViewPager.setAdapter(pagerAdapter);
    }

    public void setSelectPosition(int pos) {
        if(feedViewPager == null) return;
        Engine adapter = pagerAdapter;
        // Positions at or past the page count are ignored; valid ones jump without smooth
        // scrolling.
        if (adapter != null && pos < adapter.getCount()) {
            feedViewPager.setCurrentItem(pos, false);
        }
    }

    /**
     * The player is released before the live stream is unmuted, so the two are never heard
     * together.
     */
    public void restoreLiveMute() {
        if (NativeBridge.sharedFrameRef().initialized) {
            NativeBridge.sharedFrameRef().release();
        }
        if(context instanceof YkLiveWeexActivity) {
            YkLiveWeexActivity activity = ((YkLiveWeexActivity) context);
            if(activity != null && activity.getLiveController() != null) {
                activity.getLiveController().setMute(false);
            }
        }else if(context instanceof IYoukuLiveMethodBridge){
            HashMap<String, Object> params = new HashMap<>();
            params.put("value",false);
            ((IYoukuLiveMethodBridge)context).syncMethod("setLiveMute",params);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every detach releases the player and unmutes, so a reattached view plays again only
        // after setData calls ensurePlayer.
        restoreLiveMute();
    }

    public void setClosePanelListener(YKSBulletTimeComponent panelListener) {
        this.closePanelListener = panelListener;
    }

    public void setScreenId(String screenId) {
        Engine adapter = pagerAdapter;
        // init always creates the Engine, so this check only matters if pagerAdapter is cleared
        // from outside.
        if (adapter != null) {
            adapter.screenId = screenId;
        }
    }

    /**
     * A null or empty list does nothing and leaves the current pages. Only the first entry with
     * dataType 0 and a non-empty videoId is prepared: for types [1, 0, 0] only index 1 is. The
     * whole list, including the other entries, still goes to the pager.
     */
    public void setData(ArrayList<VideoBean> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            ensurePlayer();
            // 检查合法视频，如果存在合法视频则执行相关操作
            for (int j = 0; j < arrayList.size(); j++) {
                if (arrayList.get(j).dataType == 0 && !TextUtils.isEmpty(arrayList.get(j).videoId)) {
                    // 添加视频ID
                    NativeBridge.sharedFrameRef().prepareVideo(arrayList.get(j).videoId, 1);
                    break;
                }
            }

            setVideoList(arrayList);
        }
    }
}
