/*
 * Sizes the video view inside its parent according to a cut mode and the video's aspect ratio, and
 * switches to mode 5 when the media and screen allow it. Several inputs all funnel into
 * recalculate: stream info at construction, video size events, cut-mode changes, orientation
 * changes and parent layout changes. recalculate hands the parent size to CutModeCalculator, which
 * calls back into this object through CutModeCallbackImpl to apply the layout. The controller also
 * answers video size queries, falls back from mode 5 to mode 4 on player info code 82000, and
 * calls setSecure on the surface for some DRM types.
 */
package app.player.smarttile;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.core.debug.DebugFlags;
import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import app.LogTags;
import app.core.media.log.MediaLog;
import app.player2.Player;
import app.player2.stream.MaterialTiming;
import lib.player.sdk.stream.StreamInfo;
import playback.session.VideoInfoAccessor;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.player.plugins.playercore.view.PlayerView;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

public class SmartTileController {

    /**
     * This listener is registered on the parent by setVideoView, so it sees the parent's bounds. A
     * relayout with identical bounds is ignored, and parentWidth is refreshed before
     * recalculating.
     */
    public View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if ((left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) && SmartTileController.this.videoView.getParent() != null) {
                if (DebugFlags.DEBUG) {
                    String tag = LogTags.TAG;
                    boolean debug = DebugFlags.DEBUG;
                }
                SmartTileController.this.parentWidth = ((ViewGroup) SmartTileController.this.videoView.getParent()).getWidth();
                ((ViewGroup) SmartTileController.this.videoView.getParent()).getHeight();
                SmartTileController.this.recalculate();
            }
        }
    };
    public int cutMode = 0; // 5: 智能tile
    public boolean enabled = true;
    /**
     * Width over height in landscape and height over width otherwise, measured at construction;
     * 2400x1080 gives about 2.22.
     */
    public float screenRatio;

    /**
     * When true, recalculate ignores cutMode and asks for mode 6.
     */
    public boolean forceCut;
    /**
     * setOrientation does nothing until this is true.
     */
    public boolean layoutReady;
    public int orientation;
    /**
     * Video width over height. It is 0 until a size arrives, and a change to it triggers
     * recalculate.
     */
    public float aspectRatio;
    public CutModeCalculator cutModeCalculator;
    public int parentWidth;
    public boolean smartTileEnabled;
    public View videoView;
    public PlayerContext playerContext;
    /**
     * Last known size map with width and height entries, returned as it is to size queries; null
     * until a size arrives.
     */
    public Map<String, Object> videoSize;

    public SmartTileController(PlayerContext playerContext2, View view) {
        this.playerContext = playerContext2;
        playerContext2.getEventBus().register(this);
        this.videoView = view;
        Context context = view.getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            this.screenRatio = (((float) width) * 1.0f) / ((float) height);
        } else {
            this.screenRatio = (((float) height) * 1.0f) / ((float) width);
        }
        this.calcHolder = new AnimatedCutModeState(this.listenerCallback);
        this.calcCallbackHolder = new CallbackHolder(this.holderCallback);
        // cutCallback and the other callback fields are initialized before this constructor body
        // runs, even though they are declared at the end of the class. cutModeCalculator must
        // exist before updateVideoSize below, which can reach recalculate.
        this.cutModeCalculator = new CutModeCalculator(this.cutCallback);
        // Passing false only attaches the layout listener to the parent; nothing is recalculated
        // yet.
        setVideoView(this.videoView, false);
        Player player = this.playerContext.getPlayer();
        if (player != null) {
            VideoInfoAccessor mediaInfo = player.getMediaInfo();
            if (mediaInfo != null) {
                StreamInfo streamInfo = mediaInfo.getStreamInfo();
                if (streamInfo != null) {
                    int streamWidth = streamInfo.width;
                    // The ratio is seeded from the stream only when both dimensions are non-zero;
                    // 1920x1080 gives 1.78.
                    if (streamWidth != 0) {
                        int streamHeight = streamInfo.height;
                        if (streamHeight != 0) {
                            updateVideoSize(streamWidth, streamHeight);
                        }
                    }
                }
            }
        }
    }

    /**
     * The calculator uses this helper to set rotation, translation, width and height, then request
     * layout. It writes into the existing layout params, so the view must already have them.
     */
    public static void applyLayout(SmartTileController smartTileController, int width, int height, float rotation, float translationX) {
        smartTileController.videoView.setRotation(rotation);
        smartTileController.videoView.setTranslationX(translationX);
        smartTileController.videoView.getLayoutParams().width = width;
        smartTileController.videoView.getLayoutParams().height = height;
        smartTileController.videoView.requestLayout();
    }

    public void updateVideoSize(int width, int height) {
        if (width != 0 && height != 0) {
            HashMap<String, Object> map = new HashMap<>();
            MiscUtils.putTwoInts(width, map, "width", height, "height");
            this.videoSize = map;
            float ratio = ((float) width) * 1.0f / ((float) height);
            // Only a changed ratio recalculates. A 1280x720 size after 1920x1080 stores the new
            // map but keeps the 1.78 ratio and skips the layout pass.
            if (this.aspectRatio != ratio) {
                this.aspectRatio = ratio;
                boolean debug = DebugFlags.DEBUG;
                recalculate();
            }
        }
    }

    public int recalculate() {
        CutModeCalculator cutModeCalculator2;
        // A detached view, or a parent with zero width or height, skips the pass. The return value
        // is 0 in every case.
        if (this.videoView.getParent() == null) {
            return 0;
        }
        int width = ((ViewGroup) this.videoView.getParent()).getWidth();
        int height = ((ViewGroup) this.videoView.getParent()).getHeight();
        if (!(width == 0 || height == 0)) {
            if (this.forceCut) {
                cutModeCalculator2 = this.cutModeCalculator;
                cutModeCalculator2.applyCutMode(6, this.aspectRatio, width, height, false);
            } else {
                cutModeCalculator2 = this.cutModeCalculator;
                int mode = this.cutMode;
                float ratio = this.aspectRatio;
                boolean isCached = false;
                // Cached media makes mode 0 keep the full parent size instead of fitting it to the
                // ratio.
                if (this.playerContext.getPlayer().getMediaInfo() != null && this.playerContext.getPlayer().getMediaInfo().isCached()) {
                    isCached = true;
                }
                cutModeCalculator2.applyCutMode(mode, ratio, width, height, isCached);
            }
        }
        return 0;
    }

    public void setCutMode(int mode) {
        this.cutMode = mode;
        // Mode 5 is possible only when the screen and the video are both wider than tall and the
        // screen is wider than the video, for example a 2.22 screen with a 1.78 video.
        if (this.screenRatio > 1.0f && this.aspectRatio > 1.0f && this.screenRatio > this.aspectRatio) {
            this.smartTileEnabled = true;
        } else {
            this.smartTileEnabled = false;
        }
        VideoInfoAccessor mediaInfo = this.playerContext.getPlayer().getMediaInfo();
        // The upgrade also needs media that reports smart tile, the enabled flag (cleared by the
        // mode 5 fallback), and the enable_smart_tile config equal to 1 ignoring case. With no
        // config instance the config defaults to 1. Only modes 2, 3 and 4 are upgraded to mode 5.
        if (mediaInfo != null && mediaInfo.isSmartTile() && this.enabled && this.smartTileEnabled) {
            MediaLog.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "player_switch", "enable_smart_tile", "1");
            if ("1".equalsIgnoreCase(ConfigCenter.getInstance() == null ? "1" : ConfigCenter.getInstance().getConfig("player_switch", "enable_smart_tile", "1"))) {
                int current = this.cutMode;
                if (current == 2 || current == 3 || current == 4) {
                    this.cutMode = 5;
                }
            }
        }
        recalculate();
    }

    public void setOrientation(int orientation) {
        // Ignored before the layout is ready, or when the orientation is unchanged.
        if (this.orientation != orientation && this.layoutReady) {
            this.orientation = orientation;
            recalculate();
        }
    }

    public void setVideoView(final View view, boolean recalc) {
        if (view != null) {
            // Off the main thread, the call is re-posted to the view, so listener changes and
            // recalculation run on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        SmartTileController.this.setVideoView(view, recalc);
                    }
                });
                return;
            }
            View view2 = this.videoView;
            // The layout listener moves from the old view's parent to the new view's parent.
            if (view2 != null && view2.getParent() != null) {
                ((View) this.videoView.getParent()).removeOnLayoutChangeListener(this.layoutListener);
            }
            this.videoView = view;
            if (this.videoView != null && this.videoView.getParent() != null) {
                ((View) this.videoView.getParent()).addOnLayoutChangeListener(this.layoutListener);
                if (recalc) {
                    // Recalculation errors are swallowed unless DEBUG is set, in which case they
                    // are rethrown.
                    try {
                        recalculate();
                    } catch (Exception e2) {
                        if (DebugFlags.DEBUG) {
                            throw e2;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/request/request/request_video_size"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void getVideoSize(Event event) {
        // Responds with the stored map, which can be null before any size is known.
        this.playerContext.getEventBus().response(event, this.videoSize);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        // Each new request turns the mode 5 upgrade back on after a fallback.
        this.enabled = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_info"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerInfo(Event event) {
        Map map = (Map) event.data;
        int intValue = ((Integer) map.get("what")).intValue();
        int intValue2 = ((Integer) map.get("arg1")).intValue();
        // Only info code 82000 is handled. An arg1 of 2 is logged but causes no fallback, and
        // nothing changes outside mode 5.
        if (intValue != 82000) {
            return;
        }
        MiscUtils.tlogWithValue("内核解析sei出错:", intValue2, "YKPlayer-MelroVik");
        if (this.cutMode != 5 || intValue2 == 2) {
            return;
        }
        // Clearing the flag first keeps setCutMode(4) below from upgrading straight back to mode
        // 5.
        this.enabled = false;

        PlayVideoInfo currentVideoInfo = this.playerContext.getPlayer().getCurrentVideoInfo();
        String str = currentVideoInfo.extraParams.get("smartTileError");
        if (str == null) {
            str = null;
        }
        // Only the first error code is recorded; later errors on the same video keep the stored
        // value.
        if (str == null) {
            String errorText = MiscUtils.joinInt(intValue2, "");
            if (errorText != null) {
                currentVideoInfo.extraParams.put("smartTileError", errorText);
            } else {
                currentVideoInfo.extraParams.remove("smartTileError");
            }
        }
        AdapterForTLog.loge("YKPlayer-MelroVik", "上层还原传统平铺模式");
        setCutMode(4);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        PlayerContext playerContext2 = this.playerContext;
        if (playerContext2 != null && playerContext2.getPlayer() != null && this.playerContext.getPlayer().getVideoInfo() != null) {
            // Uses the enum ordinal, so the check depends on the declaration order of the DRM type
            // enum.
            int ordinal = this.playerContext.getPlayer().getVideoInfo().drmType.ordinal();
            // these types need a secure surface
            if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                View videoView2 = this.videoView;
                if (videoView2 != null) {
                    // A PlayerView is unwrapped to its inner video view, and only a SurfaceView
                    // gets setSecure.
                    View view = videoView2 instanceof PlayerView ? ((PlayerView) videoView2).getVideoView() : videoView2;
                    if (view != null && (view instanceof SurfaceView)) {
                        ((SurfaceView) view).setSecure(true);
                    }
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_video_size_change"}, priority = 2147483647, threadMode = ThreadMode.MAIN)
    public void onVideoSizeChanged(Event event) {
        this.videoSize = (Map) event.data;
        // Missing or non-Integer entries count as 0. If either dimension is 0, the current video's
        // materialTiming size is used instead.
        int width = this.videoSize.get("width") instanceof Integer ? (Integer) this.videoSize.get("width") : 0;
        int height = this.videoSize.get("height") instanceof Integer ? (Integer) this.videoSize.get("height") : 0;
        if ((width == 0 || height == 0) && this.playerContext.getPlayer().getCurrentVideoInfo() != null) {
            MaterialTiming materialTiming = this.playerContext.getPlayer().getCurrentVideoInfo().materialTiming;
            if (materialTiming != null) {
                width = materialTiming.width;
                height = materialTiming.height;
            }
        }
        // A size that is still not positive after the fallback is dropped, although videoSize
        // already holds the event's map.
        if (width <= 0 || height <= 0) {
            String tag = LogTags.TAG;
            boolean debug = DebugFlags.DEBUG;
            return;
        }
        updateVideoSize(width, height);
    }

    public ListenerHolder calcHolder;
    public CallbackHolder calcCallbackHolder;

    public CutModeCalculator.CutModeCallback cutCallback = new CutModeCallbackImpl();

    public CallbackHolder.Callback2 holderCallback = new CallbackHolder.Callback2() {
    };

    public ListenerHolder.Listener listenerCallback = new ListenerHolder.Listener() {
    };

    public class CutModeCallbackImpl implements CutModeCalculator.CutModeCallback {
        /**
         * The calculator reads this owner field to reach the controller, which is why cutCallback
         * must be this implementation.
         */
        final SmartTileController owner = SmartTileController.this;
    }
}
