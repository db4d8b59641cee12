/*
 * Shows a collapsible panel for picking a viewing angle or a room in a live stream. A top bar
 * toggles the panel, and an optional entry image opens a mix mode. setMultiLookData picks one of
 * two bodies: when the context is an Activity, mix play is enabled and the data carries mixInfo, a
 * mix stream player's view is hosted in mixContainer and fed stream info; otherwise a horizontal
 * RecyclerView is filled through MultiLookItemAdapter. expand and hide toggle the active body,
 * swap the arrow and backgrounds and report the new state to the presenter. A main-looper handler
 * runs a delayed auto-hide task, and the delay comes from config.
 */
package com.youku.live.dago.widgetlib.view.multilook;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.ui.ScreenUtils;
import c.q0.j2.e.h.m.animation.ClearAnimationEndCallback;
import c.q0.j2.e.h.m.animation.ClearAnimationEndListener;
import common.live.sdk.platform.config.DebugFlags;
import live.multilook.CachePathProvider;
import common.live.sdk.platform.mix.presenter.MultiLookBase;
import app.localplayer.util.PlayerHelper;
import live.room.resource.LiveResourceUtils;
import mix.player.MixPlayerProvider;
import mix.player.MixStreamPlayer;
import app.media.live.widget.ScreenState;
import app.media.live.widget.plugin.PluginHost;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.livesdk.multilook.MixModeData;
import com.youku.live.livesdk.multilook.MultiLookData;
import com.youku.live.livesdk.multilook.view.MultiLookItemAdapter;
import com.youku.live.widgets.protocol.Orientation;

public class MultiLookView extends FrameLayout implements View.OnClickListener {
    public Context context;
    public View rootView;
    public View topBarView;
    public ImageView iconView;
    public TextView titleView;
    public ImageView arrowView;
    /**
     * 观赏视角入口
     */
    public TUrlImageView mixModeEntryView;
    /**
     * Last value given to setMixModeData; its sceneId is passed to the presenter when the entry
     * image is tapped.
     */
    public MixModeData mixModeData;

    /**
     * 播放区域
     */
    public FrameLayout mixContainer;
    /**
     * 传统观赏视角的列表
     */
    public RecyclerView listView;

    public MultiLookItemAdapter adapter;
    /**
     * Latest non-null data from setMultiLookData. While it is null, isMixModeActive returns false.
     */
    public MultiLookData multiLookData;
    public MultiLookBase presenter;
    /**
     * True while a body is open. expand sets it at once; hide clears it at once in mix mode, but
     * for the list only inside the hide callback.
     */
    public boolean expanded;
    /**
     * 是否可以自动收起
     */
    public boolean autoHideEnabled;
    public Handler handler;
    public String liveId;
    public String screenId;
    public MixStreamPlayer mixPlayer;
    public PluginHost engineInstance;
    public MixStreamPlayer.MixStreamListener mixStreamListener;
    /**
     * Stream count seen at the last portrait update while playing. When the count changes, full
     * stream info is sent instead of a scene change.
     */
    public int lastStreamCount = 0;
    public int liveStatus;
    /**
     * A value of -1 means no previous selection is known. setMultiLookData stores the data's
     * selectedIndex here at the end of each run, and resetForSwitch puts it back to -1.
     */
    public int lastSelectedIndex = -1;
    /**
     * expand does nothing while this is false, and the constructor hides the root view when it is
     * false.
     */
    public boolean enabled;

    /**
     * Shows exactly one body: true shows the mix container and removes the list from layout, and
     * false does the reverse.
     */
    public final void setContainerVisible(boolean visible) {
        if (visible) {
            if (mixContainer != null) {
                mixContainer.setVisibility(VISIBLE);
            }
            if (listView != null) {
                listView.setVisibility(GONE);
            }
        } else {
            if (mixContainer != null) {
                mixContainer.setVisibility(GONE);
            }
            if (listView != null) {
                listView.setVisibility(VISIBLE);
            }
        }
    }

    public MultiLookView(Context context) {
        super(context);
        this.context = context;

        // Inflates the layout into this view. The top bar, entry image and containers are then
        // used without null checks, so the layout must define these ids.
        LayoutInflater.from(context).inflate(R.layout.dago_layout_multi_view, this);
        // Bound to the main looper so the auto-hide task runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        rootView = findViewById(R.id.root_view);
        topBarView = findViewById(R.id.top_bar_view);
        topBarView.setOnClickListener(this);
        iconView = findViewById(R.id.iv_multi_look_icon);
        titleView = findViewById(R.id.tv_title);
        arrowView = findViewById(R.id.iv_arrow);

        mixModeEntryView = findViewById(R.id.iv_mix_mode_entry);
        mixModeEntryView.setImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01dnlLO71OXW0WfWWu8_!!6000000001715-2-tps-186-63.png");
        mixModeEntryView.setOnClickListener(this);

        mixContainer = findViewById(R.id.cv_mix_container);
        listView = findViewById(R.id.rv_multi_look);

        if (!enabled) {
            rootView.setVisibility(GONE);
        }

        if (isMixModeActive(this.context)) {
            // 混流模式
            autoHideEnabled = false;
        } else {
            // In list mode the panel may collapse on its own, so auto-hide starts allowed and the
            // adapter is built now, before any data has arrived.
            autoHideEnabled = true;
            initListAdapter(context);
        }
    }

    /**
     * expand, hide and the entry-image tap call the presenter without a null check, so it must be
     * set before any of them runs.
     */
    public void setPresenter(MultiLookBase presenter) {
        this.presenter = presenter;
        if (adapter != null) {
            adapter.listener = presenter;
        }
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
        if (adapter != null) {
            adapter.pageId = liveId;
        }
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setEngineInstance(PluginHost engineInstance) {
        this.engineInstance = engineInstance;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
        if (adapter != null) {
            adapter.sourceId = screenId;
        }
    }

    /**
     * The entry image is shown only for non-null data with a non-zero fansModeEnable; null data or
     * fansModeEnable 0 hides it.
     */
    public void setMixModeData(MixModeData mixModeData) {
        this.mixModeData = mixModeData;
        if (mixModeEntryView == null) {
            return;
        }
        if (mixModeData == null || mixModeData.fansModeEnable == 0) {
            mixModeEntryView.setVisibility(GONE);
        } else {
            mixModeEntryView.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the sceneId of the stream at selectedIndex. It returns "" when data, mixInfo or the
     * stream collection is missing. Any exception from the lookup is printed and also leaves "".
     */
    public final String getSceneId(MultiLookData data) {
        String currentSceneId = "";
        if (data != null && data.mixInfo != null && data.mixInfo.stream != null) {
            try {
                currentSceneId = data.mixInfo.stream.get(data.selectedIndex).sceneId;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentSceneId;
    }

    /**
     * Throws for a non-Activity context; callers reach it only after isMixModeActive, which
     * already requires an Activity. The player is looked up by engineInstance. If no player is
     * found, mixPlayer stays null and nothing is hosted.
     */
    public final void initMixPlayer(Context context) {
        if (!(context instanceof Activity)) {
            throw new RuntimeException("mix play context must be activity.");
        }
        Activity activity = (Activity) context;
        mixPlayer = MixPlayerProvider.getMixPlayer(engineInstance);
        if (mixPlayer == null) {
            return;
        }
        mixPlayer.init(activity);
        // The proxy is installed here rather than mixStreamListener itself, so a listener set
        // later through setMixStreamListener still receives events.
        mixPlayer.listener = mixStreamListenerProxy;
        View mixPlayerView = mixPlayer.touchLayer;
        if (mixPlayerView != null) {
            // The touch layer is detached from any earlier parent first, because ViewGroup.addView
            // throws when the child already has a parent.
            if (mixPlayerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mixPlayerView.getParent()).removeView(mixPlayerView);
            }
            mixContainer.addView(mixPlayerView);
        }
    }

    /**
     * Lays the list out horizontally. The adapter receives the current multiLookData, which may
     * still be null at this point.
     */
    public final void initListAdapter(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(linearLayoutManager);
        adapter = new MultiLookItemAdapter(context);
        adapter.vertical = true;
        adapter.setData(multiLookData);
        listView.setAdapter(adapter);
    }

    /**
     * All four conditions must hold. The result can change after any setMultiLookData call, so
     * callers check it again each time instead of caching it.
     */
    public final boolean isMixModeActive(Context context) {
        return context instanceof Activity
                && CachePathProvider.isMixPlayEnabled()
                && multiLookData != null
                && multiLookData.mixInfo != null;
    }

    /**
     * Null input is ignored, and the previous data and views stay as they are.
     */
    public void setMultiLookData(MultiLookData data) {
        if (data == null) {
            return;
        }
        multiLookData = data;
        if (isMixModeActive(context)) {
            // mix mode
            if (mixPlayer == null || !mixPlayer.isPlaying()) {
                autoHideEnabled = false;
                initMixPlayer(context);
            }

            // Without a player the method returns before the title, icon and remembered selection
            // are updated.
            if (mixPlayer == null) {
                return;
            }
            setContainerVisible(true);

            // A stopped player starts playback with the whole mix info, with its type set to 2.
            if (!mixPlayer.isPlaying()) {
                if (mixPlayer != null && multiLookData != null && multiLookData.mixInfo != null) {
                    multiLookData.mixInfo.type = 2;
                    mixPlayer.play(multiLookData.mixInfo);
                }
            } else if (ScreenState.orientation == Orientation.ORIENTATION_PORTAIT) {
                multiLookData.mixInfo.type = 2;
                // While no previous selection is known (-1, for example after resetForSwitch),
                // defaultIndex counts as the previous selection.
                if (lastSelectedIndex < 0) {
                    lastSelectedIndex = multiLookData.defaultIndex;
                }
                // updateScene is called only when the stream count is unchanged and the new index
                // is neither 0 nor the previous index. For example, with 4 streams both times,
                // previous 1 and new 3 call updateScene(info, 1, 3), while a new index of 0 or 1
                // only refreshes the stream info. A changed count always refreshes the stream
                // info.
                if (multiLookData.mixInfo.stream.size() == lastStreamCount) {
                    int format_lastSelectedIndex = lastSelectedIndex;
                    int new_lastSelectedIndex = data.selectedIndex;
                    boolean isFix = new_lastSelectedIndex == 0 || new_lastSelectedIndex == format_lastSelectedIndex;
                    if (!isFix) {
                        mixPlayer.updateScene(multiLookData.mixInfo, format_lastSelectedIndex, new_lastSelectedIndex);
                    } else {
                        mixPlayer.updateStreamInfo(multiLookData.mixInfo);
                    }
                } else {
                    mixPlayer.updateStreamInfo(multiLookData.mixInfo);
                }
                // Stored for the next call's comparison.
                lastStreamCount = multiLookData.mixInfo.stream.size();
            }
        } else {
            // 传统观赏视角
            if (adapter == null) {
                initListAdapter(context);
            }
            if (adapter != null) {
                // The list replaces the mix container and receives the whole data object.
                setContainerVisible(false);
                adapter.setData(data);
            }
        }
        // multiType 1 shows the multi-look title and icon, and 2 and 3 both show switch-room. Any
        // other value leaves the previous title and icon in place.
        if (data.multiType == 1) {
            titleView.setText(R.string.dago_live_multi_look);
            iconView.setImageResource(R.drawable.dago_multi_look_icon);
        } else if (data.multiType == 2) {
            titleView.setText(R.string.dago_live_switch_room);
            iconView.setImageResource(R.drawable.dago_swtich_room_icon);
        } else if (data.multiType == 3) {
            titleView.setText(R.string.dago_live_switch_room);
            iconView.setImageResource(R.drawable.dago_swtich_room_icon);
        }
        // Remembered as the previous selection for the next update's scene comparison.
        if (multiLookData != null) {
            lastSelectedIndex = multiLookData.selectedIndex;
        }
    }

    /**
     * Hides the whole panel without changing expanded. The presenter hears "collapsed" unless
     * allowPresenterUpdate blocks the call.
     */
    public void hideRootView(boolean changeOrientation) {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(GONE);
        if (presenter != null) {
            if (allowPresenterUpdate(changeOrientation)) {
                presenter.onExpandChanged(false);
            }
        }
    }

    /**
     * The early return for an already visible panel means tracking and presenter calls happen only
     * on a change from hidden to visible.
     */
    public void showRootView(boolean changeOrientation) {
        if (rootView == null) {
            return;
        }
        if (rootView.getVisibility() == VISIBLE) {
            return;
        }
        rootView.setVisibility(VISIBLE);
        updateBackground(expanded);
        // Exposure is tracked only while the entry image is visible: type 2 as "switchroom", type
        // 1 as "multilook", and any other type is not tracked.
        if (mixModeEntryView != null && mixModeEntryView.getVisibility() == VISIBLE) {
            if (multiLookData != null) {
                if (multiLookData.multiType == 2) {
                    LiveResourceUtils.trackVisualAngleShow(liveId, screenId, liveStatus, true, "switchroom");
                } else if (multiLookData.multiType == 1) {
                    LiveResourceUtils.trackVisualAngleShow(liveId, screenId, liveStatus, true, "multilook");
                }
            }
        }

        if (presenter != null) {
            // Brings the arrow and list position back in line with the remembered expanded state.
            if (expanded) {
                if (arrowView != null) {
                    arrowView.setImageResource(R.drawable.dago_multi_look_arrow_up);
                }
                scrollToSelectedItem();
                // 滚动列表之后手动触发上报 item 曝光
                if (adapter != null) {
                    adapter.reportPendingExposures();
                }

                if (allowPresenterUpdate(changeOrientation)) {
                    presenter.onExpandChanged(true);
                }
            } else {
                if (allowPresenterUpdate(changeOrientation)) {
                    presenter.onExpandChanged(false);
                }
            }
        }
    }

    /**
     * Returns false when changeOrientation is false and the remote switch
     * live_platform_issues.fixGameConflictIssue is on.
     *
     * @param changeOrientation boolean
     * @return boolean
     */
    public final boolean allowPresenterUpdate(boolean changeOrientation) {
        // A missing config service counts as the switch being off, so the update is allowed.
        if (!changeOrientation) {
            IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
            if (remoteConfig != null) {
                return !remoteConfig.getBoolean("live_platform_issues", "fixGameConflictIssue", false);
            }
        }
        return true;
    }

    /**
     * Does nothing unless enabled is set and the panel is collapsed. scheduleAutoHide runs first,
     * so a panel opened while auto-hide is allowed collapses after the configured delay.
     */
    public void expand() {
        if (!enabled) {
            return;
        }
        if (expanded) {
            return;
        }
        scheduleAutoHide();
        if (isMixModeActive(context)) {
            if (mixContainer != null) {
                mixContainer.setVisibility(VISIBLE);
                // The open is reported with code 0; hide reports 1 for a manual close and 2 for an
                // automatic one.
                PlayerHelper.trackPerspectiveClick(multiLookData.mixInfo, 0, engineInstance);
            }
        } else {
            if (listView != null) {
                listView.setVisibility(VISIBLE);
                RecyclerView viewYouWantToShowOrHide = listView;
                // A new slide starts only when no animation is attached, so taps during the 300 ms
                // slide do not stack animations; the list is made visible either way.
                if (viewYouWantToShowOrHide.getAnimation() == null) {
                    // Slides the list down from one full height of its own above its place.
                    TranslateAnimation showAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f
                    );
                    showAnimation.setDuration(300);
                    showAnimation.setRepeatCount(0);
                    showAnimation.setFillAfter(false);
                    ClearAnimationEndCallback callback = new ClearAnimationEndCallback(this, null, viewYouWantToShowOrHide);
                    showAnimation.setAnimationListener(callback);
                    viewYouWantToShowOrHide.startAnimation(showAnimation);
                }
                scrollToSelectedItem();
                if (adapter != null) {
                    adapter.reportPendingExposures();
                }
            }
        }
        // Unlike the list case in hide, the arrow, state, background and presenter are all updated
        // at once, not when the animation ends.
        arrowView.setImageResource(R.drawable.dago_multi_look_arrow_up);
        expanded = true;
        updateBackground(expanded);
        presenter.onExpandChanged(true);
    }

    /**
     * Expanded gives the list a background and the top bar its own background. Collapsed makes the
     * list transparent and moves the list background onto the top bar. In mix mode the list
     * background is left unchanged.
     */
    public final void updateBackground(boolean expanded) {
        if (rootView == null || listView == null) {
            return;
        }
        if (expanded) {
            if (!isMixModeActive(context)) {
                listView.setBackgroundResource(R.drawable.dago_multi_look_hor_list_bg);
            }
            topBarView.setBackgroundResource(R.drawable.dago_multi_look_view_top_bar_bg);
        } else {
            if (!isMixModeActive(context)) {
                listView.setBackgroundResource(R.drawable.transparent);
            }
            topBarView.setBackgroundResource(R.drawable.dago_multi_look_hor_list_bg);
        }
    }

    /**
     * In mix mode the body collapses at once. For the list, the collapse steps go to the animation
     * listener, and while another animation is attached to the list no slide starts and the state
     * is left as it is.
     */
    public void hide(boolean isAutoHide) {
        if (!expanded) {
            return;
        }
        if (isMixModeActive(context)) {
            if (mixContainer != null) {
                mixContainer.setVisibility(GONE);
                updateBackground(false);
                arrowView.setImageResource(R.drawable.dago_multi_look_arrow_down);
                expanded = false;
                presenter.onExpandChanged(expanded);

                if (isAutoHide) {
                    PlayerHelper.trackPerspectiveClick(multiLookData.mixInfo, 2, engineInstance);
                } else {
                    PlayerHelper.trackPerspectiveClick(multiLookData.mixInfo, 1, engineInstance);
                }
            }
        } else {
            if (listView != null) {
                ViewGroup viewYouWantToShowOrHide = listView;
                // Holds the steps that finish the collapse; it is handed to the animation listener
                // instead of being run here, so expanded stays true until it runs.
                HideCallback viewCallback = new HideCallback() {
                    @Override
                    public void onHide() {
                        updateBackground(false);
                        listView.setVisibility(GONE);
                        arrowView.setImageResource(R.drawable.dago_multi_look_arrow_down);
                        expanded = false;
                        presenter.onExpandChanged(expanded);
                    }
                };
                if (viewYouWantToShowOrHide.getAnimation() == null) {
                    // Slides the list up by one full height of its own.
                    TranslateAnimation hideAnimation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -1.0f
                    );
                    hideAnimation.setDuration(300);
                    hideAnimation.setRepeatCount(0);
                    hideAnimation.setFillAfter(false);
                    ClearAnimationEndListener callback = new ClearAnimationEndListener(this, viewCallback, viewYouWantToShowOrHide);
                    hideAnimation.setAnimationListener(callback);
                    viewYouWantToShowOrHide.startAnimation(hideAnimation);
                }
            }
        }
    }

    /**
     * A tap on the top bar removes the pending auto-hide and disables auto-hide, so a panel the
     * user opened stays open until tapped again. A tap on the entry image is tracked by multiType
     * and opens mix mode only when mixModeData is set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_bar_view) {
            if (handler != null) {
                handler.removeCallbacks(autoHideTask);
                autoHideEnabled = false;
            }
            if (expanded) {
                hide(false);
            } else {
                expand();
            }
        } else if (v.getId() == R.id.iv_mix_mode_entry) {
            if (multiLookData != null) {
                if (multiLookData.multiType == 2) {
                    LiveResourceUtils.trackVisualAngleClick(liveId, screenId, liveStatus, true, "switchroom");
                } else if (multiLookData.multiType == 1) {
                    LiveResourceUtils.trackVisualAngleClick(liveId, screenId, liveStatus, true, "multilook");
                }
            }
            if (mixModeData != null) {
                presenter.openMixMode(mixModeData.sceneId);
            }
        }
    }

    /**
     * Created on the first schedule and then reused, so removeCallbacks can find the same instance
     * that was posted.
     */
    public AutoHideTask autoHideTask;

    /**
     * Restarts the countdown outside mix mode: it removes the pending task, allows auto-hide again
     * and schedules it anew, so the panel stays open for one full delay after this call.
     */
    public void cancelAutoHide() {
        if (isMixModeActive(context)) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(autoHideTask);
            autoHideEnabled = true;
            scheduleAutoHide();
        }
    }

    /**
     * Works once per arming: every call clears autoHideEnabled, so a second call posts nothing
     * until something sets it true again. The delay in milliseconds comes from config, defaulting
     * to "8000". An empty, unparsable, zero or negative value posts nothing; "5000" hides the
     * panel after 5 seconds.
     */
    public void scheduleAutoHide() {
        if (!autoHideEnabled) {
            return;
        }
        String interval = DebugFlags.getConfigString("live_multi_look", "auto_hide_config", "8000");
        int defaultDelay = -1;
        if (!TextUtils.isEmpty(interval)) {
            try {
                defaultDelay = Integer.parseInt(interval);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (defaultDelay > 0) {
            if (handler != null) {
                if (autoHideTask == null) {
                    autoHideTask = new AutoHideTask();
                }
                handler.postDelayed(autoHideTask, defaultDelay);
            }
        }
        autoHideEnabled = false;
    }

    /**
     * Carries the steps that hide runs to finish collapsing the list.
     */
    public interface HideCallback {
        void onHide();
    }

    /**
     * Forwards scene changes and ready events to whatever listener is current when each event
     * arrives; stop events are dropped.
     */
    public MixStreamPlayer.MixStreamListener mixStreamListenerProxy = new MixStreamPlayer.MixStreamListener() {
        @Override
        public void onSceneChanged(int from, int to) {
            if (mixStreamListener != null) {
                mixStreamListener.onSceneChanged(from, to);
            }
        }

        @Override
        public void onReady() {
            if (mixStreamListener != null) {
                mixStreamListener.onReady();
            }
        }

        @Override
        public void onStop() {

        }
    };

    /** Before a switch to another scene or room: a pending auto-hide is dropped. */
    public void prepareSwitch() {
        if (handler != null && autoHideTask != null) {
            handler.removeCallbacks(autoHideTask);
        }
    }

    /** Before a switch: the remembered selection and stream count are cleared, so the next data counts as new. */
    public void resetForSwitch() {
        lastSelectedIndex = -1;
        lastStreamCount = 0;
    }

    /**
     * Can be set or replaced at any time, because the player holds the proxy and not this
     * listener.
     */
    public void setMixStreamListener(MixStreamPlayer.MixStreamListener mixStreamListener) {
        this.mixStreamListener = mixStreamListener;
    }

    /**
     * Skips when autoAnchorClose is set or nothing is selected. The offset centres an item of 120
     * dp: on a 1080 px screen where dpToPx gives 360, the offset is (1080−360)/2 = 360, so the
     * selected item's left edge sits 360 px from the start.
     */
    public void scrollToSelectedItem() {
        if (listView == null || listView.getLayoutManager() == null) {
            return;
        }
        MultiLookData currentData = multiLookData;
        if (currentData == null) {
            return;
        }

        if (currentData.autoAnchorClose) {
            return;
        }

        int position = currentData.selectedIndex;
        if (position < 0) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int screenWidth = ScreenUtils.getScreenWidth(listView.getContext());
            int itemWidth = DebugFlags.dpToPx(120.0F);

            // 居中显示
            int offset = (screenWidth - itemWidth) / 2;
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isMixModeActive(context)) {
                if (mixPlayer != null && mixPlayer.initialized) {
                    View mixPlayerView = mixPlayer.touchLayer;
                    if (mixPlayerView == null) {
                        return;
                    }
                    if (mixPlayerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mixPlayerView.getParent()).removeView(mixPlayerView);
                    }
                    String sceneId = getSceneId(multiLookData);
                    mixPlayer.changeMode(2, sceneId);
                    mixContainer.addView(mixPlayerView);
                    mixPlayer.listener = mixStreamListenerProxy;
                }
            }
        }
    }

    /**
     * Posted by scheduleAutoHide. It calls hide(true) so the close is reported as automatic, and
     * it does nothing if the panel is already collapsed.
     */
    public class AutoHideTask implements Runnable {
        @Override
        public void run() {
            hide(true);
        }
    }
}
