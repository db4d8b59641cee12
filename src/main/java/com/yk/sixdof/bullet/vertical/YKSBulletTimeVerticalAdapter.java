/*
 * Vertical bullet-time feed: a FrameLayout that inflates a RecyclerView with a vertical
 * LinearLayoutManager and a BaseActivity2 list adapter, and handles the shared NativeBridge player
 * and live mute the same way as the landscape view. setData prepares the first playable entry and
 * hands the list to the adapter. The selected item is held in currentPosition and copied into the
 * adapter's selectedPosition by selectItemFromScroll, which is reached from setSelectPosition or
 * when a scroll settles and VerticalScrollListener chooses an item. Detaching releases the player
 * and unmutes the live stream.
 */
package com.yk.sixdof.bullet.vertical;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shared.bullettime.player.NativeBridge;
import shared.bullettime.player.PlaybackCallback;
import shared.bullettime.player.ui.adapter.BaseActivity2;

import com.hihonor.youku.video.R;
import com.yk.sixdof.component.YKSBulletTimeVerticalComponent;
import com.yk.sixdof.data.BulletDetail;
import com.yk.sixdof.data.VideoBean;
import com.youku.live.dsl.pages.IYoukuLiveMethodBridge;
import com.youku.wedome.YkLiveWeexActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YKSBulletTimeVerticalAdapter extends FrameLayout {

    public RecyclerView recyclerView;
    public ViewGroup feedContainer;
    public Context context;
    public BaseActivity2 listAdapter;
    public YKSBulletTimeVerticalComponent closePanelListener;
    /**
     * -1 means nothing is selected yet, so the first selection of any real position always goes
     * through.
     */
    public int currentPosition = -1;

    public YKSBulletTimeVerticalAdapter(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Stops a second inflation if init runs again; a repeat call only updates the context.
        if (feedContainer != null)
            return;

        NativeBridge.sharedFrameRef().init(this.context);


        // Stored on the shared player object, this callback replaces whatever callback an earlier
        // adapter set.
        NativeBridge.sharedFrameRef().callback = new PlaybackCallback() {


            @Override
            public void onRealVideoStart() {
                if(YKSBulletTimeVerticalAdapter.this.context instanceof YkLiveWeexActivity) {
                    YkLiveWeexActivity activity = ((YkLiveWeexActivity) YKSBulletTimeVerticalAdapter.this.context);
                    if(activity != null && activity.getLiveController() != null) {
                        activity.getLiveController().setMute(true);
                    }
                }else if(YKSBulletTimeVerticalAdapter.this.context instanceof IYoukuLiveMethodBridge) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("value",true);
                    ((IYoukuLiveMethodBridge)YKSBulletTimeVerticalAdapter.this.context).syncMethod("setLiveMute",params);
                }
            }

            @Override
            public void onBulletListReady(List<BulletDetail> bulletDetailList) {

            }
        };

        feedContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ykl_bullet_time_vertical_feed_view, this, true);
        recyclerView = feedContainer.findViewById(R.id.feed_recyclerView);
        // The adapter keeps the RecyclerView, whose layout state selectItemFromScroll checks
        // through the adapter's recyclerView field.
        listAdapter = new BaseActivity2<>(this.context, recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 设置垂直滚动
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        // 添加滚动监听
        recyclerView.addOnScrollListener(new VerticalScrollListener());
        // Installs a callback object whose body is empty, so it overrides none of
        // PowerQueryCallback's methods.
        listAdapter.powerQueryCallback = new BaseActivity2.PowerQueryCallback() {
        };


    }

    public final void ensurePlayer() {
        if (!NativeBridge.sharedFrameRef().initialized) {
            NativeBridge.sharedFrameRef().init(context);
        }
    }

    public void setVideos(List<VideoBean> videos) {
        // The adapter keeps the caller's list reference rather than a copy, so later changes to
        // that list reach the adapter; a full refresh follows.
        listAdapter.videoList = videos;
        listAdapter.notifyDataSetChanged();
    }

    public void setSelectPosition(int pos) {
        if(recyclerView == null) return;
        BaseActivity2 adapter = listAdapter;
        // Out-of-range positions are ignored; a valid one is scrolled to and selected at once
        // instead of waiting for the scroll listener.
        if (adapter != null && pos < adapter.getItemCount()) {
            recyclerView.scrollToPosition(pos);
            selectItemFromScroll(pos);
        }
    }

    /**
     * The player is released before the live stream is unmuted, so the two never play at once.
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
        // Every detach releases the player and unmutes; setData must run again through
        // ensurePlayer before playback resumes.
        restoreLiveMute();
    }

    public void setClosePanelListener(YKSBulletTimeVerticalComponent panelListener) {
        this.closePanelListener = panelListener;
    }

    public void setScreenId(String screenId) {
        listAdapter.screenId = screenId;
    }

    /**
     * A null or empty list does nothing. Only the first entry with dataType 0 and a non-empty
     * videoId is prepared, for example index 1 of types [1, 0, 0], while the whole list still goes
     * to the adapter.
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

            setVideos(arrayList);
        }
    }

    /**
     * 垂直滚动监听器
     */
    public class VerticalScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // Selection is decided only when scrolling settles; drag and fling states are ignored.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int itemCount = recyclerView.getAdapter().getItemCount();

                // With zero or one item there is nothing to choose between, so the current
                // selection stays.
                if (itemCount <= 1) {
                    return;
                }
                int visibleMinPos = layoutManager.findFirstVisibleItemPosition();
                int visibleMaxPos = layoutManager.findLastVisibleItemPosition();
                int completelyMinPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                int completelyMaxPos = layoutManager.findLastCompletelyVisibleItemPosition();
                int itemPos = -1;
                // A fully visible first item wins, then a fully visible last item; otherwise the
                // choice depends on how many items are partly visible.
                if (completelyMinPos == 0) {
                    // 特殊位置，最顶部一个item
                    itemPos = completelyMinPos;
                    if (currentPosition != itemPos) {
                        selectItemFromScroll(itemPos);
                    }
                } else if (completelyMaxPos == itemCount - 1) {
                    itemPos = completelyMaxPos;
                    if (currentPosition != itemPos) {
                        selectItemFromScroll(itemPos);
                    }
                } else {
                    // This is the gap between the first and last visible positions, so 2 means
                    // three items on screen. Visible 4..6 selects the middle item 5; visible 4..5
                    // selects the upper item 4.
                    int visibleCount = visibleMaxPos - visibleMinPos;
                    if (visibleCount >= 2) {
                        itemPos = visibleMinPos + 1;
                        if (itemPos < itemCount) {
                            if (currentPosition != itemPos) {
                                selectItemFromScroll(itemPos);
                            }
                        }
                    } else if (visibleCount < 2) {
                        itemPos = visibleMinPos;
                        if (currentPosition != itemPos) {
                            selectItemFromScroll(itemPos);
                        }
                    }
                }
            }
        }
    }

    /**
     * 从滚动中选中指定位置的项目
     *
     * @param position 要选中的项目位置
     */
    public final void selectItemFromScroll(int position) {
        // Selecting the same position again is a no-op, which avoids a needless full refresh.
        if (currentPosition == position) {
            return;
        }
        currentPosition = position;
        BaseActivity2 adapter = listAdapter;
        adapter.selectedPosition = position;
        // 列表正在计算布局时不刷新
        if (!adapter.recyclerView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
    }
}
