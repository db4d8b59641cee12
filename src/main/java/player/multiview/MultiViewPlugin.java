/*
 * Shows a wheel of alternative views over the player in full-screen or vertical full-screen mode,
 * while the controls are visible and the current video is one of the multi-view items. Player, ad
 * and audio-lock events either hide the wheel or call refreshView, which fills the wheel from the
 * multi-view data, reports exposure, pads the frame to the video size and installs a selection
 * listener. Selection changes come back as multi_view_select_change events, which move the wheel
 * to the matching item. Screen-mode changes defer the refresh by 500 ms on the main thread.
 */
package player.multiview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.log4.ViewUtils;
import app.plugin.config.PluginConfig;
import app.video.playback.base.helper.multiview.MultiViewHelper;
import app.plugin3.BasePlugin2;
import app.player.util.PlayerUtils;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.log3.Logger2;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.multiView.YKWheelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiViewPlugin extends BasePlugin2 {
    public MultiViewLayout view;
    /**
     * Main-looper handler, so the delayed refresh runs on the main thread even though events are
     * delivered on the posting thread.
     */
    public Handler handler;

    public MultiViewPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);

        // 初始化视图
        this.view = new MultiViewLayout(playerContext.getActivity(),
                playerContext.getLayerManager(),
                this.mLayerId);

        this.mAttachToParent = true;

        // 主线程 Handler
        this.handler = new Handler(Looper.getMainLooper());

        // 注册事件
        mPlayerContext.getEventBus().register(this);
    }

    /**
     * With checkVisibility true, the full-screen and control-visibility checks are done here. Callers pass false
     * after checking those themselves. An ad or audio-lock play always hides the wheel.
     */
    public final void refreshView(boolean checkVisibility) {
        if (PlayerHelper.isAdShowing(this.mPlayerContext) || PlayerHelper.isAudioLockPlay(this.mPlayerContext)) {
            view.hide();
            return;
        }

        // 检查是否满足显示条件
        if (checkVisibility && (!isFullScreenOrVertical() || !PlayerHelper.isControlShown(this.mPlayerContext))) {
            view.hide();
            return;
        }

        // The wheel is shown only when multi-view data exists and contains an item whose video id
        // matches the current vid; this check also guarantees that provider is non-null below.
        VideoItemProvider provider = MultiViewHelper.getMultiViewData(mPlayerContext);
        String vid = safeGetVid();
        boolean hasVideoItem = false;
        if (provider != null && vid != null) {
            hasVideoItem = MultiViewHelper.findMultiViewItem(provider.getItems(), vid) != null;
        }

        if (!hasVideoItem) {
            view.hide();
            return;
        }

        view.show();

        PlayerContext playerContext = this.mPlayerContext;
        if (playerContext != null) {
            Event event = new Event("kubus://player/notification/kukan_force_hide");
            playerContext.getEventBus().post(event);
        }

        updateLayerLayout();

        YKWheelView wheel = view.wheelView;
        List<VideoItem> listData = provider.getItems();
        int selectPosition = 0;
        String itemSpm = "";
        String trackId = "";
        // Exposure covers all items at once: each adds an spm built from its title and an scm such
        // as 20140719.function.5.video_v1 for component 5 and video v1, and these are joined with
        // ';' into one value per key.
        for (VideoItem sub : listData) {
            String spm = PlayerUtHelper.buildSpm(MiscUtils.newBuilder("fullplayer.shijiao_").append(sub.getTitle()).toString());
            String scm = MiscUtils.newBuilder("20140719.function.").append(sub.getComponentId()).append(".video_")
                    .append(sub.getVideoId()).toString();
            itemSpm = MiscUtils.joinWithDelimiter(itemSpm, spm, ";");
            trackId = MiscUtils.joinWithDelimiter(trackId, scm, ";");
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("spm", itemSpm);
        map.put("scm", trackId);
        trackExposure(map);

        wheel.setCyclic(false);

        // 选中项
        int size = listData.size();
        // The first item flagged as selected wins; if no item is flagged, the wheel starts at
        // position 0.
        for (int i = 0; i < size; i++) {
            if (listData.get(i).isSelected()) {
                selectPosition = i;
                break;
            }
        }
        wheel.setCurrentItem(selectPosition);
        wheel.setAdapter(new WheelAdapter(listData));

        // The listener carries the list and a callback holding this plugin, which
        // TrackSelectionRunnable casts back to report clicks and post selection changes.
        WheelSelectListener listener = new WheelSelectListener(listData);
        listener.listener = new SelectCallback(this);
        wheel.setOnItemSelectedListener(listener);

        VideoItem listItem = listData.get(selectPosition);

        // If the wheel's selected item isn't the playing video, the item matching vid is
        // announced; it exists because hasVideoItem passed. Example: with items [a (selected), b]
        // while b plays, b is posted.
        if (!listItem.getVideoId().equals(vid)) {
            MultiViewHelper.postMultiViewSelectChange(mPlayerContext, MultiViewHelper.findMultiViewItem(listData, vid));
        }
    }

    public final boolean isFullScreenOrVertical() {
        return ModeManager.isFullScreen(mPlayerContext) || ModeManager.isVerticalFullScreen(mPlayerContext);
    }

    public final void updateLayerLayout() {
        int w = 0;
        int h = 0;
        try {
            Event request = new Event("kubus://player/request/request/request_video_size");
            // A missing map or a missing width or height throws inside the try and leaves w and h
            // at 0.
            Map map = (Map) ViewUtils.requestValue(getPlayerContext(), request);
            w = (Integer) map.get("width");
            h = (Integer) map.get("height");
        } catch (Exception e) {
            Log.e("MultiViewPlugin", "getVideoSize: ", e);
        }
        int[] ints = null;
        // Padding is fitted only when both sizes are non-zero, so a failed size request leaves the
        // frame's padding unchanged.
        if (w != 0 && h != 0) {
            ints = new int[]{w, h};
        }
        if (ints != null) {
            MiscUtils.logAppendInt(MiscUtils.newBuilder("updateLayerLayout: w = ").append(ints[0]).append(",h = "), ints[1],
                    "MultiViewPlugin");
            PlayerUtils.fitVideoPadding(view.wheelContainer, mPlayerContext.getVideoView(), mPlayerContext.getActivity(), ModeManager.isVerticalFullScreen(mPlayerContext), ints[0], ints[1]);
        }
    }

    @Subscribe(eventType = {
            "kubus://player/notification/on_new_request",
            "kubus://player/notification/on_screen_mode_changed",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_ad_play_start",
            "kubus://player/notification/on_ad_play_end",
            "kubus://player/notification/notify_control_show_change",
            "kubus://player/notification/multi_view_select_change",
            "kubus://audio/request/response_lock_play_change",
            "kubus://player/notification/notify_change_video_cut_mode"
    }, priority = 1, threadMode = ThreadMode.POSTING)
    public void handleEvent(Event event) {

        String eventType = event.type;
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("MultiViewPlugin", MiscUtils.concat("event : ", eventType));
        }
        // A new request hides the wheel; it returns on a real video start, an ad end or the
        // controls being shown again.
        if ("kubus://player/notification/on_new_request".equals(eventType)) {
            view.hide();
        } else if ("kubus://player/notification/on_real_video_start".equals(eventType)) {
            // When the wheel can't be shown, the playing video's item is still announced if it
            // isn't flagged as selected.
            if (isFullScreenOrVertical() && PlayerHelper.isControlShown(mPlayerContext)) {
                refreshView(false);
            } else {
                VideoItemProvider provider = MultiViewHelper.getMultiViewData(mPlayerContext);
                if (provider != null) {
                    VideoItem findItem = MultiViewHelper.findMultiViewItem(provider.getItems(), safeGetVid());
                    if (findItem != null && !findItem.isSelected()) {
                        MultiViewHelper.postMultiViewSelectChange(mPlayerContext, findItem);
                    }
                }
            }
        } else if ("kubus://player/notification/on_screen_mode_changed".equals(eventType)) {
            Integer type = (Integer) event.data;
            // Modes 1 and 2 schedule a fully checked refresh 500 ms later; null or any other mode
            // hides the wheel at once.
            if (type == null || !(1 == type || 2 == type)) {
                view.hide();
            } else {
                handler.postDelayed(new ApplyLayoutRunnable(this), 500L);
            }
        } else if ("kubus://player/notification/notify_control_show_change".equals(eventType)) {
            Object eventData = event.data;
            if (eventData instanceof Boolean) {
                Boolean showing = (Boolean) eventData;
                // Shown controls refresh the wheel only in a full-screen mode, and hidden controls
                // always hide it; data that isn't Boolean is ignored.
                if (showing) {
                    if (isFullScreenOrVertical()) {
                        refreshView(false);
                    } else {
                        view.hide();
                    }
                } else {
                    view.hide();
                }
            }
        } else if ("kubus://player/notification/multi_view_select_change".equals(eventType)) {
            // Moves the wheel to the item with the same video id, falling back to position 0 for
            // an unknown id; this acts only if refreshView installed a WheelAdapter.
            VideoItem item = (VideoItem) event.data;
            YKWheelView wheel = view.wheelView;
            if (wheel != null) {
                YKWheelView.ItemAdapter adapter = wheel.getAdapter();
                if (adapter instanceof WheelAdapter) {
                    List<VideoItem> listData = ((WheelAdapter) adapter).items;
                    int myPosition = 0;
                    int size = listData.size();
                    for (int i = 0; i < size; i++) {
                        if (listData.get(i).getVideoId().equals(item.getVideoId())) {
                            myPosition = i;
                            break;
                        }
                    }
                    wheel.setCurrentItem(myPosition);
                }
            }
        } else if ("kubus://player/notification/on_ad_play_start".equals(eventType)) {
            view.hide();
        } else if ("kubus://player/notification/on_ad_play_end".equals(eventType)) {
            if (isFullScreenOrVertical() && PlayerHelper.isControlShown(mPlayerContext)) {
                refreshView(false);
            }
        } else if ("kubus://audio/request/response_lock_play_change".equals(eventType)) {
            // True hides the wheel; false refreshes it only under the same full-screen and
            // controls checks used by the other events.
            boolean audio = (Boolean) event.data;
            if (DebugConfig.isDebug()) {
                MiscUtils.logConcatBoolean("handlerAudioModeEnable: isAudioMode = ", audio, "MultiViewPlugin");
            }
            if (audio) {
                view.hide();
            } else if (isFullScreenOrVertical() && PlayerHelper.isControlShown(mPlayerContext)) {
                refreshView(false);
            }
        } else if ("kubus://player/notification/notify_change_video_cut_mode".equals(eventType) && view.isShow()) {
            updateLayerLayout();
        }
    }

    // 选中回调，持有插件以便上报点击和切换视角
    public static class SelectCallback implements WheelSelectListener.WheelSelectCallback {
        public final MultiViewPlugin plugin;

        public SelectCallback(MultiViewPlugin plugin) {
            this.plugin = plugin;
        }
    }

    public static class WheelSelectListener implements YKWheelView.OnItemSelectedListener {
        public WheelSelectCallback listener;
        public List<VideoItem> items;

        public WheelSelectListener(List<VideoItem> list) {
            this.items = list;
        }

        /**
         * Marker type with no methods; here its implementation only carries SelectCallback's
         * plugin to TrackSelectionRunnable.
         */
        public interface WheelSelectCallback {
        }
    }

    /**
     * Feeds the wheel each item's title by position; the same list is read back on selection
     * changes to map video ids to positions.
     */
    public static class WheelAdapter implements YKWheelView.ItemAdapter {
        public List<VideoItem> items;

        public WheelAdapter(List<VideoItem> list) {
            this.items = list;
        }

        @Override // YKWheelView.ItemAdapter
        public String getItemText(int position) {
            return this.items.get(position).getTitle();
        }

        @Override // YKWheelView.ItemAdapter
        public int getItemCount() {
            return this.items.size();
        }
    }
}
