/*
 * Player plugin that owns a WaterMarkLayout in its layer, builds WaterMarkConfig lists from the
 * current play session and drives the layout from kubus events. Building reads live watermarks
 * from the live play state and VOD ones from the play info, falling back to cached play info; the
 * list is handed to the layout's main-thread handler in a populate task. New requests post a clear
 * task, position changes post a refresh task, and video-view layout events resize and move the
 * layout. A separate responder answers bitmap requests with the layout's snapshot.
 */
package app.watermark;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.common.log.LogUtils;
import app.player.info.WatermarkInfo;
import app.player.playinfo.LivePlayState;
import app.player.playinfo.PlaySession;
import app.plugin.config.PluginConfig;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.android.liveservice.bean.WaterMarkV2;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Map;

public class WaterMarkPlugin2 extends AbsPlugin {

    public WaterMarkLayout layout;
    public List<WaterMarkConfig> waterMarks;
    public OPVideoInfo videoInfo;
    public EventBus eventBus;

    public WaterMarkPlugin2(final PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        layout = new WaterMarkLayout(mContext, this);
        layout.setContentDescription("水印父容器");
        layout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // If the layer lookup throws, the trace is printed and the layout is left unattached.
        try {
            ViewGroup container = playerContext.getLayerManager().getLayer(mLayerId, mContext).getUIContainer();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(layout, params);
            mAttachToParent = true;
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
        }
        // This plugin's subscriptions go on the axpCoreEventBus when present, else the player bus;
        // the bitmap responder and all requests use the player bus.
        eventBus = (EventBus) playerContext.get("axpCoreEventBus");
        if (eventBus == null) {
            eventBus = playerContext.getEventBus();
        }
        eventBus.register(this);
        playerContext.getEventBus().register(new WaterMarkBitmapResponder());

        // Catches up when created mid-play: posts a clear task, applies any sticky video-view
        // layout event, builds watermarks, and populates them only if the session has already
        // completed.
        OPVideoInfo videoInfo = getVideoInfo();
        if(videoInfo!=null) {
            this.videoInfo = null;
            layout.handler.post(new WatermarkClearTask(layout));

            Event windowSizeEvent = eventBus.getStickyEvent("kubus://player/notification/query_video_view_layout");
            if (windowSizeEvent != null) {
                this.onVideoViewSizeChange(windowSizeEvent);
            }
            PlaySession playSession = (PlaySession) videoInfo.extras.get("playInfo");
            if (playSession != null) {
                buildWaterMarks(playSession, videoInfo);
                if(playSession.completed) {
                    refreshMinPadding();
                    if (waterMarks != null)
                        layout.handler.post(new WatermarkPopulateTask(layout, waterMarks));
                }
            }
        }
    }

    /**
     * Replaces waterMarks with an empty list before reading, so an early return leaves it empty
     * and an exception mid-loop leaves the configs built so far; a type that is neither LIVE nor
     * VOD yields an empty list.
     */
    public void buildWaterMarks(PlaySession playSession, OPVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        waterMarks = new ArrayList<>();
        PlayDefinition.PlayType type = playSession.playContext.type;
        if (type == PlayDefinition.PlayType.LIVE) {
            PlayInfoResponse response = playSession.playInfo;
            if (response == null) {
                return;
            }
            LivePlayState liveInfo = response.livePlayState;
            if (liveInfo == null || liveInfo.control == null || liveInfo.control.waterMarkV2 == null) {
                return;
            }

            try {
                List<WaterMarkV2> list = liveInfo.control.waterMarkV2;
                for (WaterMarkV2 liveData : list) {
                    WaterMarkConfig config = new WaterMarkConfig(liveData);
                    waterMarks.add(config);
                }
                LogUtils.logDebugFormatted("WaterMarkPlugin", "construct watermark from Live!");
            } catch (Exception e) {
                RemoteLogger.log("WaterMarkPlugin", "construct watermark exception!");
            }
        }

        if (type == PlayDefinition.PlayType.VOD) {
            PlayInfoResponse response = playSession.playInfo;
            if (response == null) {
                return;
            }

            try {
                WatermarkInfo[] res = null;
                // Fresh play info wins; cached play info is used only when the fresh item lacks
                // watermarks.
                if (response.playInfoItem != null && response.playInfoItem.playInfo != null && response.playInfoItem.playInfo.getWatermarks() != null) {
                    res = response.playInfoItem.playInfo.getWatermarks();
                } else {
                    if (response.cacheParser != null && response.cacheParser.playInfo != null && response.cacheParser.playInfo.getWatermarks() != null) {
                        RemoteLogger.log("WaterMarkPlugin", "使用缓存水印");
                        res = response.cacheParser.playInfo.getWatermarks();
                    }
                }

                if (res != null) {
                    for (WatermarkInfo watermarkInfo : res) {
                        WaterMarkConfig config = new WaterMarkConfig(mContext, watermarkInfo);
                        waterMarks.add(config);
                        LogUtils.logDebugFormatted("WaterMarkPlugin", "construct watermark from Live1!");
                    }
                }


            } catch (Exception e) {
                RemoteLogger.log("WaterMarkPlugin", "construct watermark exception1!");
            }
        }
    }

    /**
     * Asks the player bus for a padding and keeps it only for a 200 code with an Integer body,
     * else 0; a null response throws and is caught. The finally block always releases the event
     * and stores the value, so any failure resets minPadding to 0.
     */
    public final void refreshMinPadding() {
        int drawerPadding = 0;
        Event event = new Event("kubus://player/watermark/small_min_padding");
        try {
            Response response = mPlayerContext.getEventBus().request(event);
            if (response.code == 200 && response.body instanceof Integer) {
                drawerPadding = (int) response.body;
            }
        } catch (Exception exception) {
            Log.e("WaterMarkPlugin", new Formatter().format("%s", "exception message : " + exception.getMessage()).toString());
        } finally {
            mPlayerContext.getEventBus().release(event);
            layout.setMinPadding(drawerPadding);
        }
    }

    @Subscribe(eventType = "kubus://player/request/on_tinywindow_exit", priority = 1, threadMode = ThreadMode.MAIN)
    public void onExitTinyWindow(Event event) {
        // Only flips the flag; watermarks reappear on the next layout pass, as none is run here.
        layout.tinyWindowShown = false;
    }

    @Subscribe(eventType = "kubus://player/request/on_show_tinywindow_result", priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowTinyWindowResult(Event event) {
        // The data must be a Boolean; null or another type throws on unboxing or cast.
        layout.tinyWindowShown = (boolean) event.data;
    }

    @Subscribe(eventType = "kubus://player/request/disable_watermark", priority = 1, threadMode = ThreadMode.MAIN)
    public void disableWatermark(Event event) {
        boolean disable = (boolean) event.data;
        // INVISIBLE keeps the layout's size; while hidden, items report isShown false, so
        // getWaterMarkShot returns null and each pass treats items as changed.
        layout.setVisibility(disable ? View.INVISIBLE : View.VISIBLE);
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.POSTING)
    public void onPlayerRealVideoStart(Event event) {

        // Without video info or a session, the previous waterMarks list is posted again.
        OPVideoInfo videoInfo = getVideoInfo();
        if(videoInfo != null) {
            PlaySession playSession = (PlaySession) videoInfo.extras.get("playInfo");
            if (playSession != null) {
                buildWaterMarks(playSession, videoInfo);
            }
        }
        refreshMinPadding();
        if (waterMarks != null)
            layout.handler.post(new WatermarkPopulateTask(layout, waterMarks));
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request")
    public void onNewPlay(Event event) {
        // Only video info is forgotten; waterMarks keeps the last list until the next build.
        this.videoInfo = null;
        layout.handler.post(new WatermarkClearTask(layout));
    }

    @Subscribe(eventType = "kubus://player/request/player_update_water", threadMode = ThreadMode.POSTING)
    public void onWaterUpdate(Event event) {
        // Same rebuild as at real video start, but without refreshing the padding.
        OPVideoInfo videoInfo = getVideoInfo();
        PlaySession playSession = videoInfo != null ? (PlaySession) videoInfo.extras.get("playInfo") : null;
        if (playSession != null) {
            buildWaterMarks(playSession, videoInfo);
        }
        if (waterMarks != null)
            layout.handler.post(new WatermarkPopulateTask(layout, waterMarks));
    }

    public OPVideoInfo getVideoInfo() {
        Response response = this.mPlayerContext.getEventBus().request(new Event("kubus://player/request/get_op_video_info"));
        // Null when the request gets no response.
        return response != null ? (OPVideoInfo) response.body : null;
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_position_change", threadMode = ThreadMode.POSTING)
    public void onPlayerPositionChange(Event event) {
        // Only Integer data is used; the refresh is posted because this POSTING handler runs on
        // the sender's thread.
        if (event != null && event.data != null && event.data instanceof Integer) {
            int playerPosition = ((Integer) event.data).intValue();
            layout.handler.post(new WatermarkRefreshTask(layout, playerPosition));
        }
    }

    @Subscribe(eventType = "kubus://player/notification/query_video_view_layout", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoViewSizeChange(Event event) {
        // Expects Integer w, h, pw, ph and Float px, py in the map; a missing key fails on
        // unboxing.
        Map data = (Map) event.data;
        int s = (Integer) data.get("w");
        int s1 = (Integer) data.get("h");
        refreshMinPadding();
        layout.videoWidth = s;
        layout.videoHeight = s1;
        // First pass uses the new video size against the old layout size; off the main thread it
        // only raises pendingUpdates.
        layout.updateLayout();

        float px = (Float) data.get("px");
        float py = (Float) data.get("py");
        int pw = (Integer) data.get("pw");
        int ph = (Integer) data.get("ph");

        layout.setX(px);
        layout.setY(py);
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // The params object is edited in place; layoutWidth and layoutHeight are set directly so
        // the layout-change listener sees no size change if the new size is applied, and does not
        // run a third pass.
        lp.width = pw;
        lp.height = ph;
        layout.layoutWidth = pw;
        layout.layoutHeight = ph;
        // Second pass recenters the video in the new pw by ph layout.
        layout.updateLayout();
    }

    /**
     * Registered on the player bus separately from the plugin; replies with getWaterMarkShot,
     * which may be null.
     */
    public final class WaterMarkBitmapResponder {
        @Subscribe(eventType = "kubus://watermark/request/water_mark_bitmap", priority = 1, threadMode = ThreadMode.POSTING)
        public void requestWaterMarkBitMap(Event event) {
            mPlayerContext.getEventBus().response(event, layout.getWaterMarkShot());
        }
    }

}
