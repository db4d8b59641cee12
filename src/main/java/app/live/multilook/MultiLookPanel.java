/*
 * Side panel for choosing a multi-look view, with two layouts. In mix mode (Activity context, mix
 * play enabled and data carrying mixInfo) it embeds the shared mix stream player's touch layer in
 * a frame; otherwise it shows a RecyclerView list. The presenter supplies data and must be set
 * before inflation; list taps go to it through the adapter, and scene changes reported by the mix
 * player are forwarded to it through mixCallback. Data arrives through setMultiLookData, which
 * only stores it until onInflate sets rootView. showMultiLook is gated by setVisibleFlag and
 * slides the panel in, and dismissAnimated slides it out. selectedIndex and streamCount remember
 * the previous selection and stream count, and these choose between a plain stream-info update and
 * a scene change on the player.
 */
package app.live.multilook;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.helpers.AnimationEndCallback;
import app.localplayer.util.PlayerHelper;
import app.pip.state.ResponsiveIntelligence;
import app.player.util3.PlayerUtils;
import app.layer.ViewProvider;
import app.live.player.LivePlayerContext;
import app.core.common.util.DensityUtils;
import app.media.live.widget.ScreenState;
import app.media.live.widget.plugin.PluginHost;
import live.multilook.CachePathProvider;
import mix.player.MixPlayerProvider;
import mix.player.MixStreamPlayer;

import com.hihonor.youku.video.R;
import com.youku.android.liveservice.bean.MixStreamInfo;
import com.youku.kubus.Event;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.livesdk.multilook.MultiLookData;
import com.youku.live.livesdk.multilook.view.MultiLookItemAdapter;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class MultiLookPanel extends LazyInflatedView implements MultiLookView2, View.OnClickListener {

    public MultiLookPresenter presenter;
    public RecyclerView recyclerView;
    public LinearLayout bgLayout;
    public PlayerContext playerContext;

    public MultiLookItemAdapter adapter;

    public FrameLayout mixFrame;
    public MixStreamPlayer mixController;
    public Activity activity;
    public MultiLookData multiLookData;
    /**
     * Previous selection; -1 means none, which applyMix maps to the data's defaultIndex. It is
     * copied from the data at the end of setMultiLookData, after the player update has used the
     * old value.
     */
    public int selectedIndex = -1;

    /**
     * Stream count seen at the last mix-mode showMultiLook; starting at 0 makes the first show
     * take the plain updateStreamInfo path unless the list is empty.
     */
    public int streamCount = 0;
    public View mixBgView;

    /**
     * Kept so a list adapter created later still receives the ids; setSceneIds updates them.
     */
    public String sceneId;

    public String sceneName;

    /**
     * Set by setVisibleFlag; showMultiLook does nothing unless it is true.
     */
    public boolean pendingShow;
    /**
     * Null until onInflate; setMultiLookData only stores data while it is null.
     */
    public View rootView;

    public MultiLookPanel(PlayerContext playerContext, ViewProvider<ViewGroup> parent, String tag, int stubId, ViewPlaceholder viewPlaceholder) {
        super(playerContext.getContext(), parent, tag, stubId, viewPlaceholder);
        activity = playerContext.getActivity();
        this.playerContext = playerContext;
    }

    /**
     * Order matters: the player is initialised and given mixCallback before applyMix, and its
     * touch layer is moved here last. If there is no plugin host or player, mixController stays
     * null and callers retry setup later.
     */
    public final void setupMixContainer(View inflatedView) {
        mixFrame = inflatedView.findViewById(R.id.cv_mix_container);
        mixFrame.setVisibility(View.VISIBLE);
        
        PluginHost pluginHost = getLiveSession();
        if(pluginHost == null) {
            return;
        }

        mixController = MixPlayerProvider.getMixPlayer(pluginHost);
        if(mixController == null) {
            return;
        }

        mixController.init(activity);
        mixController.listener = mixCallback;

        // On the first setup selectedIndex is usually -1, so applyMix uses the data's defaultIndex
        // as the previous position.
        applyMix(selectedIndex, multiLookData);

        View touchLayer = mixController.touchLayer;
        if(touchLayer == null) {
            return;
        }

        if(touchLayer.getParent() != null && touchLayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) touchLayer.getParent()).removeView(touchLayer);
        }
        mixFrame.addView(touchLayer);
    }

    /**
     * Needs presenter to be set already. The adapter is assigned before setMultiLookData runs, so
     * that nested call fills the adapter instead of creating it again.
     */
    public final void setupRecyclerList(View inflatedView) {
        recyclerView = inflatedView.findViewById(R.id.rl_multi_look_list);
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MultiLookItemAdapter(inflatedView.getContext());
        adapter.vertical = false;
        adapter.listener = presenter;
        adapter.pageId = sceneId;
        adapter.sourceId = sceneName;
        setMultiLookData(presenter.getData());
        recyclerView.setAdapter(adapter);
    }


    /**
     * All four conditions must hold; the same data can therefore give list mode while mixInfo is
     * null and mix mode once it arrives.
     */
    public final boolean isMixMode(Context context) {
        if(context instanceof Activity && CachePathProvider.isMixPlayEnabled()
                && multiLookData != null && multiLookData.mixInfo != null) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Mix updates run only in landscape; in portrait with mix mode the data is just stored. A
     * missing player is set up on demand, and when the sticky tiny-window event reports true the
     * layout and player are left untouched. Example: previous selectedIndex 1 and new data
     * selecting 3 gives applyMix(1, data) and so updateScene(mixInfo, 1, 3).
     */
    public void setMultiLookData(MultiLookData multiLookData) {
        this.multiLookData = multiLookData;

        if(rootView == null) {
            // 还没有初始化
            return;
        }
        if(isMixMode(activity)) {
            // 初始化
            if(ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE) {
                if(mixController == null) {
                    setupMixContainer(rootView);
                }

                if(mixController != null) {
                    boolean show = false;
                    if(playerContext != null && playerContext.getEventBus() != null) {
                        Event event = playerContext.getEventBus().getStickyEvent("live_multi_show_tiny_window_show_state");
                        if(event != null) {
                            Object showMode = event.data;
                            if(showMode instanceof Boolean) {
                                show = (Boolean) showMode;
                            }
                        }
                    }

                    if(show) {
                        // 小窗口显示状态，这里不应更新数据
                    }else {
                        switchLayout(true);

                        applyMix(selectedIndex, this.multiLookData);
                    }
                }
            }
        }else {
            // 初始化
            if(adapter == null) {
                setupRecyclerList(rootView);
            }
            if(adapter != null) {
                switchLayout(false);

                // 更新数据
                adapter.setData(multiLookData);
            }
        }

        if(this.multiLookData != null) {
            this.selectedIndex = this.multiLookData.selectedIndex;
        }
    }
    
    /**
     * Pushed to an existing adapter only in list mode; otherwise they wait for setupRecyclerList.
     */
    public void setSceneIds(String sceneId, String sceneName) {
      this.sceneId = sceneId;
      this.sceneName = sceneName;
      if(!isMixMode(activity) && adapter != null) {
        adapter.pageId = sceneId;
        adapter.sourceId = sceneName;
      }
    }

    /**
     * pos is the previous selection. While playing, type 3 is set, the player is moved to mode 3
     * on the selected scene, and then only the stream info is replaced when the selection is 0 or
     * unchanged, otherwise updateScene runs from pos to the selection. Example: pos -1,
     * defaultIndex 0, selected 2 gives updateScene(info, 0, 2). A stopped player is started with
     * play.
     */
    public final void applyMix(int pos, MultiLookData multiLookData) {
        if(mixController == null) {
            return;
        }

        boolean appliable = false;

        if(multiLookData != null
                && multiLookData.mixInfo != null
                && multiLookData.mixInfo.stream != null) {
            appliable = true;
        }

        if(appliable) {
            if(pos < 0) {
                // defaultIndex and the selection are read from the field, while the parameter
                // supplies mixInfo; every caller here passes the same object.
                pos = this.multiLookData.defaultIndex;
            }

            if(mixController.isPlaying()) {
                multiLookData.mixInfo.type = 3;
                if(this.multiLookData.selectedIndex >= 0
                        && this.multiLookData.mixInfo.stream.size() > this.multiLookData.selectedIndex) {
                    MixStreamInfo.Stream stream = this.multiLookData.mixInfo.stream.get(this.multiLookData.selectedIndex);
                    mixController.changeMode(3, stream.sceneId);
                }

                boolean changeSimple = false;
                if(multiLookData.selectedIndex == 0
                        || multiLookData.selectedIndex == pos) {
                    changeSimple = true;
                }

                if(changeSimple) {
                    // 只需要切换数据
                    mixController.updateStreamInfo(multiLookData.mixInfo);
                }else {
                    mixController.updateScene(multiLookData.mixInfo, pos, multiLookData.selectedIndex);
                }
            }else {
                // 重新开始播放
                multiLookData.mixInfo.type = 3;
                mixController.play(multiLookData.mixInfo);
            }
        }
    }

    /**
     * 滚动位置到当前选项居中的模式
     */
    public void scrollToSelected() {
        // Offset centres a 120 dp item. Example: width 1080 px at density 3, 120 dp is 360 px, so
        // the offset is (1080 - 360) / 2 = 360.
        if (recyclerView != null && recyclerView.getLayoutManager() != null && presenter != null
                && presenter.getData() != null) {
            int position = presenter.getData().selectedIndex;
            if(position < 0) {
                return;
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager) {
                Context context = recyclerView.getContext();
                // Display width is used when responsive layouts are supported, otherwise the full
                // screen width.
                int maxWidth = ResponsiveIntelligence.isResponsiveSupported() ? app.player.util.PlayerHelper.getDisplayWidth(context): app.player.util.PlayerHelper.getScreenWidth(context);
                
                int offset = (maxWidth - DensityUtils.dpToPx(120.0F)) / 2;
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);

            }
        }
    }

    /**
     * True from the end of showMultiLook until a hide; it blocks repeated shows and lets
     * dismissAnimated run only while shown.
     */
    public boolean showing;

    /**
     * Both the cover and the main view dismiss the panel with the slide-out animation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.multi_look_cover:
                dismissAnimated();
                break;
            case R.id.multi_main_view:
                dismissAnimated();
                break;
        }
    }

    /**
     * rootView is assigned before the setup calls, so setMultiLookData calls made during and after
     * setup take their full path.
     */
    @Override
    public void onInflate(View inflatedView) {
        if(inflatedView == null) {
            return;
        }

        rootView = inflatedView;

        inflatedView.findViewById(R.id.multi_look_cover).setOnClickListener(this);
        inflatedView.findViewById(R.id.multi_main_view).setOnClickListener(this);

        bgLayout = (LinearLayout)inflatedView.findViewById(R.id.multi_look_bg);
        mixBgView = inflatedView.findViewById(R.id.multi_look_mix_bg);

        multiLookData = presenter.getData();
        if(isMixMode(activity)) {
            setupMixContainer(inflatedView);
            switchLayout(true);
        }else {
            setupRecyclerList(inflatedView);
            switchLayout(false);
        }

        if(pendingShow) {
            hide();
        }
    }

    @Override
    public void setPresenter(MultiLookPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * State is cleared only when the slide-out ends, and in mix mode an entrance tracking event
     * with value 1 is sent, while showMultiLook sends 0.
     */
    public void dismissAnimated() {
        if (!showing) {
            return;
        }
        PlayerUtils.slideOutToRight(mInflatedView, new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                hide();
                showing = false;
                if (presenter != null) {
                    presenter.setViewShown(false);
                }
                if(activity != null && isMixMode(activity)){
                    PluginHost pluginHost = getLiveSession();
                    if(pluginHost == null) {
                        return;
                    }
                    PlayerHelper.trackFullscreenEntraShow(1, pluginHost);
                }
            }
        });
    }

    public void showMultiLook() {
        if(!pendingShow) {
            return;
        }
        
        if(showing) {
            return;
        }

        // When mix mode is active but earlier setup left no player, setup is retried only if the
        // remote flag "fixLandscapeMixShowIssue" is "1"; its default "0" leaves it off.
        if(isMixMode(activity)) {
            if (mixController == null && rootView != null) {
                boolean isFixEnable = false;
                IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
                if(remoteConfig != null) {
                    String confisFixEnable = remoteConfig.getString("live_mix_mode_conf", "fixLandscapeMixShowIssue", "0");
                    isFixEnable = "1".equals(confisFixEnable);
                }
                if(isFixEnable) {
                    setupMixContainer(rootView);
                }
            }

            switchLayout(true);

            if (mixController != null) {
                if(multiLookData != null
                        && multiLookData.mixInfo != null
                        && multiLookData.mixInfo.stream != null) {
                    multiLookData.mixInfo.type = 3;
                    if(multiLookData.selectedIndex >= 0
                            && multiLookData.mixInfo.stream.size() > multiLookData.selectedIndex) {
                        MixStreamInfo.Stream stream = multiLookData.mixInfo.stream.get(multiLookData.selectedIndex);
                        mixController.changeMode(3, stream.sceneId);
                    }
                    
                    // With an unchanged stream count the previous selectedIndex decides the
                    // update. Example: streamCount 4, four streams, selectedIndex 1 and data
                    // selecting 2 gives updateScene(info, 1, 2). A changed count always takes
                    // updateStreamInfo.
                    if(multiLookData.mixInfo.stream.size() == streamCount) {
                        int lastIndex = selectedIndex;
                        boolean changeSimple = false;
                        if(this.multiLookData != null
                                && (this.multiLookData.selectedIndex == 0
                                || this.multiLookData.selectedIndex == lastIndex)) {
                            changeSimple = true;
                        }
                        
                        if(changeSimple) {
                            // 只需要切换数据
                            mixController.updateStreamInfo(this.multiLookData.mixInfo);
                        }else {
                            mixController.updateScene(this.multiLookData.mixInfo, lastIndex, this.multiLookData.selectedIndex);
                        }
                    }else {
                        mixController.updateStreamInfo(multiLookData.mixInfo);
                    }

                    streamCount = multiLookData.mixInfo.stream.size();
                }

                View touchLayer = mixController.touchLayer;

                // The touch layer is moved back only when another parent, such as the tiny
                // window's container, holds it.
                if(touchLayer != null && touchLayer.getParent() != mixFrame) {
                    if(touchLayer.getParent() != null && touchLayer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) touchLayer.getParent()).removeView(touchLayer);
                    }
                    mixFrame.addView(touchLayer);
                }

                // Reinstates this panel as the player's listener on every mix-mode show.
                mixController.listener = mixCallback;
            }

            try {
                PluginHost pluginHost = getLiveSession();
                if(pluginHost != null) {
                    PlayerHelper.trackFullscreenEntraShow(0, pluginHost);
                }
            } catch (Throwable ignored) {}

        }else {
            // List mode reports item exposures that the adapter deferred.
            switchLayout(false);
            if(adapter != null) {
                adapter.reportPendingExposures();
            }
        }

        // Shown first, then marked and reported to the presenter, and finally animated in.
        super.show();
        showing = true;
        if (presenter != null) {
            presenter.setViewShown(true);
        }
        PlayerUtils.slideInFromRight(mInflatedView, null);
    }

    /**
     * Hiding is immediate, without animation, and also clears showing; passing true only arms the
     * next showMultiLook.
     */
    public void setVisibleFlag(boolean isShow) {
        this.pendingShow = isShow;
        if (!isShow) {
            hide();
            showing = false;
            if (presenter != null) {
                presenter.setViewShown(false);
            }
        }
    }

    /**
     * Each view is null-checked because only the views of the layout that was set up may exist.
     */
    public final void switchLayout(boolean isMixMode) {
        if(isMixMode) {
            if(mixBgView != null) {
                mixBgView.setVisibility(View.VISIBLE);
            }
            if(bgLayout != null) {
                bgLayout.setVisibility(View.GONE);
            }
            if(mixFrame != null) {
                mixFrame.setVisibility(View.VISIBLE);
            }
            if(recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        }else {
            if(mixBgView != null) {
                mixBgView.setVisibility(View.GONE);
            }
            if(bgLayout != null) {
                bgLayout.setVisibility(View.VISIBLE);
            }
            if(mixFrame != null) {
                mixFrame.setVisibility(View.GONE);
            }
            if(recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * onSceneChanged ignores ids at or beyond the stream count, records the id as the data's
     * selection, posts the mix_select_pos notification and asks the presenter to switch to that
     * stream's scene.
     */
    public MixStreamPlayer.MixStreamListener mixCallback = new MixStreamPlayer.MixStreamListener() {
        @Override
        public void onReady() {
            // do nothing
        }

        @Override
        public void onSceneChanged(int mode, int id) {
            if(presenter == null) {
                return;
            }

            if(multiLookData == null) {
                return;
            }

            MixStreamInfo mixInfo = multiLookData.mixInfo;
            if(mixInfo == null) {
                return;
            }

            if(mixInfo.stream == null) {
                return;
            }

            if(mixInfo.stream.size() <= id) {
                return;
            }

            multiLookData.selectedIndex = id;
            MixStreamInfo.Stream stream = multiLookData.mixInfo.stream.get(id);
            if (playerContext != null && playerContext.getEventBus() != null) {
                Event event = new Event("kubus://liveplayer/notification/mix_select_pos");
                playerContext.getEventBus().post(event);
            }
            presenter.switchMultiLook(stream.sceneId);
        }

        @Override
        public void onStop() {
            // do nothing
        }
    };

    /**
     * Returns null for any context that is not a LivePlayerContext, which callers use to skip
     * player and tracking work.
     */
    public final PluginHost getLiveSession() {
        if(playerContext instanceof LivePlayerContext) {
            return ((LivePlayerContext)playerContext).pluginHost;
        }
        return null;
    }

}
