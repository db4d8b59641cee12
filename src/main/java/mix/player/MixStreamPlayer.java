/*
 * Plays one mixed multi-scene live stream inside a touch layer and turns touches on that layer
 * into mix events for the player. init must run before the first play, which creates the
 * PlayerContext only while playing is false, adds its container view to the touch layer, and then
 * sends the stream request on every call. onTouch sorts events into tap, scroll and fling and
 * posts them with coordinates scaled by the view size. selectStream, updateScene, changeMode and
 * updateStreamInfo post scene and mode changes on the same event bus. internalListener keeps
 * selectedIndex and playing in step with player callbacks and replays a selection held back until
 * the stream is ready.
 */
package mix.player;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.player2.VideoParams;
import app.live.player.VideoPlayer;
import app.media.live.widget.ScreenState;
import app.player.plugin.widget.api.IPlayerTrackCallback;
import app.media.live.widget.plugin.PluginHost;
import app.live.widget.mix.gesture.GestureDetector2;
import app.live.widget.mix.overlay.MixInfoView;
import app.live.widget.mix.overlay.OverlayController;
import app.live.widget.mix.overlay.OverlayTitleUpdater;
import app.localplayer.util.PlayerHelper;
import app.logging.core.Logger2;

import com.youku.android.liveservice.bean.MixStreamInfo;
import com.youku.kubus.Event;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.axp.utils.ClientType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 混流的视频
 */
public class MixStreamPlayer implements GestureDetector2.GestureListener,
        View.OnTouchListener, IPlayerTrackCallback {

    /**
     * Weak reference to the host widget, set by MixPlayerProvider on each lookup.
     */
    public WeakReference<PluginHost> widgetRef; //关联 live widget

    /**
     * Bounds of the touched view, refreshed on each touch outside mode 1; they start at 0 and 1 so
     * that scaling before any touch leaves raw pixel values.
     */
    public float viewLeft = 0;
    public float viewTop = 0;
    public float viewWidth = 1;
    public float viewHeight = 1;

    public ViewGroup playerContainer;
    public GestureDetector2 gestureDetector;
    public FrameLayout touchLayer;

    /**
     * Set by init and cleared by destroy; while it is true, init does nothing.
     */
    public boolean initialized;
    /**
     * Makes the PlayerContext setup in play run once; destroy and internalListener.onStop clear it
     * so the next play builds it again.
     */
    public boolean playing;
    /**
     * Set by selectStream when a selected stream cannot switch yet because nothing is playing;
     * onReady consumes it.
     */
    public boolean pendingSelect = false;
    public VideoParams playerConfig;
    public PlayerContext playerContext;
    public Activity activity;

    /** 0：小窗；1：全屏； 2：视口；3：hls全屏 */
    public int playType = 2;
    /**
     * Scene id of the stream at selectedIndex at play time, and the fallback target in changeMode.
     */
    public String currentSceneId;
    /**
     * -1 means no scene has been reported yet; play reads a negative value as 0, and
     * onSceneChanged updates it.
     */
    public int selectedIndex = -1;
    public MixStreamInfo streamInfo;

    public MixInfoView sceneView;

    public MixStreamListener listener;

    public OverlayController overlay;

    public MixStreamPlayer() {

    }

    /**
     * Builds the touch layer and the gesture detector once; calling it again returns early until
     * destroy resets initialized.
     */
    public void init(Activity activity) {
        if (activity == null) {
            throw new RuntimeException("init MixStreamPlayer, activity can not be null.");
        }

        if (initialized) {
            return;
        }

        initialized = true;
        this.activity = activity;
        touchLayer = new FrameLayout(this.activity);

        gestureDetector = new GestureDetector2(this.activity, this);

        touchLayer.setOnTouchListener(this);
    }

    public void play(MixStreamInfo streamInfo) {
        if (streamInfo == null || TextUtils.isEmpty(streamInfo.mixStreamUrl)) {
            return;
        }
        // Show types are computed before the info is stored and shared, so the scene view and the
        // title update see the computed values.
        updateShowTypes(streamInfo);
        this.streamInfo = streamInfo;
        if (sceneView != null) {
            sceneView.streamInfo = streamInfo;
        }
        // The title update is posted to the title view, so it runs on that view's thread rather
        // than inside this call.
        if (overlay != null && overlay.title != null && overlay.title.titleView != null) { //标题更新
            overlay.title.titleView.post(new OverlayTitleUpdater(overlay.title, streamInfo));
        }

        // Screen orientation overrides the type in the caller's object: landscape gives 3 and any
        // other orientation gives 2, and playType copies it.
        if (ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE) {
            streamInfo.type = 3;
            playType = streamInfo.type;
        } else {
            streamInfo.type = 2;
            playType = streamInfo.type;
        }

        int index = this.selectedIndex;
        if (index < 0) {
            index = 0;
        }

        // The scene id is only read when the list holds the index; for example, selectedIndex -1
        // with three streams reads stream 0.
        if (streamInfo.stream != null && streamInfo.stream.size() > index) {
            MixStreamInfo.Stream stream = streamInfo.stream.get(index);
            currentSceneId = stream.sceneId;
        }

        // One-time setup: player config, context, plugins and container; later calls skip straight
        // to sending the new stream request.
        if (!playing) {
            playing = true;
            VideoParams.VideoParamsBuilder builder = new VideoParams.VideoParamsBuilder();
            builder.type = 10001;
            playerConfig = builder.build();

            playerConfig.extras.putString("playerSource", "29");
            playerContext = new PlayerContext(activity, playerConfig, false, true);

            playerContext.put("playerSource", "29");

            Uri configUri = MiscUtils.buildResourceUri(activity, new StringBuilder().append("android.resource://"), "/raw/mix_player_plugins");
            playerContext.setPluginConfigUri(configUri);
            playerContext.setDefaultCreator(new PlayerCreator(this));

            playerContext.loadPlugins();

            playerContainer = playerContext.getPlayerContainerView();
            // The player view sits inside the touch layer, so touches over the video reach
            // onTouch.
            touchLayer.addView(playerContainer);

            setGravity(2);
        }

        OPVideoInfo videoInfo = new OPVideoInfo(OPVideoInfo.PlayType.UNKOWN, OPVideoInfo.PlayScene.LIVE_YOUKU, streamInfo.mixStreamUrl);
        videoInfo.j = streamInfo.mixStreamUrl;
        // Only the exact value "llhls" selects LLHLS; any other value, null included, falls back
        // to HLS.
        if ("llhls".equals(streamInfo.mixPlayType)) {
            videoInfo.k = OPVideoInfo.PlayFormat.LLHLS;
        } else {
            videoInfo.k = OPVideoInfo.PlayFormat.HLS;
        }
        String mixInfo = streamInfo.toJsonString();
        // Each optional extra is put when present and removed when null, so no null value is
        // stored under these keys.
        if (mixInfo != null) {
            videoInfo.Z.put("mix_info", mixInfo);
        } else {
            videoInfo.Z.remove("mix_info");
        }
        videoInfo.Z.put("site", "youku");
        videoInfo.Z.put("isLiveUrl", Boolean.TRUE);
        String liveId = streamInfo.liveId;
        if (liveId != null) {
            videoInfo.Z.put("liveId", liveId);
        } else {
            videoInfo.Z.remove("liveId");
        }
        videoInfo.I = true;

        // 按宿主包名选择客户端编码
        Context context = playerContext.getContext();
        String clientCode;
        if (context != null) {
            String packageName = context.getApplicationInfo().packageName;
            ClientType clientType;
            if ("com.youku.phone".equals(packageName)) {
                clientType = ClientType.YOUKU;
            } else if ("com.youku.crazytogether".equals(packageName)) {
                clientType = ClientType.LAIFENG;
            } else if ("com.huawei.hwvplayer.youku".equals(packageName)) {
                clientType = ClientType.YOUKU_HWBAIPAI;
            } else if ("cn.damai".equals(packageName)) {
                clientType = ClientType.DAMAI;
            } else {
                clientType = ClientType.OTHER;
            }
            if (clientType == ClientType.LAIFENG) {
                clientCode = "live01010101laifeng";
            } else if (clientType == ClientType.YOUKU_HWBAIPAI) {
                clientCode = "live01060101";
            } else {
                clientCode = "live01010101";
            }
        } else {
            clientCode = "live01010101";
        }
        videoInfo.e = clientCode;

        Event playEvent = new Event("kubus://player/request/play_url");
        playEvent.data = videoInfo;
        if (playerContext == null) {
            return;
        }
        // A VideoPlayer is called directly; otherwise the request is posted sticky, so a
        // subscriber that registers later still receives it.
        if (playerContext.getPlayer() instanceof VideoPlayer) {
            ((VideoPlayer) playerContext.getPlayer()).play(videoInfo);
        } else {
            playerContext.getEventBus().postSticky(playEvent);
        }
        // Every play call mutes the player and then announces the mix start.
        Event muteEvent = new Event("kubus://player/request/set_mute");
        muteEvent.data = Boolean.TRUE;
        playerContext.getEventBus().post(muteEvent);
        if (playerContext != null) {
            playerContext.getEventBus().post(new Event("kubus://player/request/mix/start/play"));
        }
    }

    /**
     * Posts stop and then release, empties the container view and resets both flags, so a later
     * init and play set everything up again.
     */
    @Override
    public void destroy() {
        if (playerContext != null) {
            Event stopEvent = new Event("kubus://player/request/stop");
            if (playerContext.getEventBus() != null) {
                playerContext.getEventBus().post(stopEvent);
            }
            Event releaseEvent = new Event("kubus://player/request/release");
            if (playerContext.getEventBus() != null) {
                playerContext.getEventBus().post(releaseEvent);
            }

            if (playerContext.getPlayerContainerView() != null) {
                playerContext.getPlayerContainerView().removeAllViews();
            }
        }
        this.playing = false;
        this.initialized = false;
    }

    public boolean isPlaying() {
        return PlayerHelper.isPlayingState(playerContext);
    }

    /**
     * Posts the first slide event, phase 1, with the whole move since the down event scaled by the
     * view size; for example, down x 100, current x 160 and width 600 give 0.1.
     */
    public boolean onScrollStart(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Logger2.enabled) {
            e2.getX();
            e1.getX();
            e2.getY();
            e1.getY();
        }
        PlayerHelper.postMixSlideEvent(playerContext, (e2.getX() - e1.getX()) / viewWidth, (e2.getY() - e1.getY()) / viewHeight, distanceX, distanceY, 1);
        lastX = e2.getX();
        lastY = e2.getY();
        return true;
    }

    /**
     * Pointer position at the last slide event, used to work out each step; onFlingEnd sets it
     * back to 0.
     */
    public float lastX = 0;
    public float lastY = 0;
    /**
     * Posts phase 2 with only the step since the last event, scaled by the view size, and zero
     * distances.
     */
    public boolean onScrollMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Logger2.enabled) {
            e2.getX();
            e2.getY();
        }
        PlayerHelper.postMixSlideEvent(playerContext, (e2.getX() - lastX) / viewWidth, (e2.getY() - lastY) / viewHeight, 0, 0, 2);
        lastX = e2.getX();
        lastY = e2.getY();
        return true;
    }

    /**
     * Posts phase 3 with the last step and the fling velocities, then clears the stored position.
     */
    public boolean onFlingEnd(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Logger2.enabled) {
            e2.getX();
            e2.getY();
        }
        PlayerHelper.postMixSlideEvent(playerContext, (e2.getX() - lastX) / viewWidth, (e2.getY() - lastY) / viewHeight, velocityX, velocityY, 3);
        lastX = 0;
        lastY = 0;
        return true;
    }

    /**
     * Runs the gesture detector's state by hand: it tracks a focus point, separates taps from
     * scrolls with the touch slop, and on lift picks click or fling from velocity.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In mode 1 the touch is not consumed, no bounds are read and no gesture state changes.
        if (playType == 1) { //播放器容器触发
            return false;
        }

        viewLeft = v.getLeft();
        viewTop = v.getTop();
        viewWidth = v.getWidth();
        viewHeight = v.getHeight();

        // 手势识别：按下、滑动、抬起（点击或惯性）
        GestureDetector2 detector = this.gestureDetector;
        int action = event.getAction();
        // The tracker is obtained lazily and recycled on up and cancel, so each gesture starts
        // with a fresh one.
        if (detector.velocityTracker == null) {
            detector.velocityTracker = VelocityTracker.obtain();
        }
        detector.velocityTracker.addMovement(event);
        int actionMasked = action & MotionEvent.ACTION_MASK;
        boolean pointerUp = actionMasked == MotionEvent.ACTION_POINTER_UP;
        // The lifting pointer is left out of the focus; for example, pointers at x 100 and 300
        // with the second lifting give focusX 100 / 1 = 100.
        int skipIndex = pointerUp ? event.getActionIndex() : -1;
        int pointerCount = event.getPointerCount();
        float sumX = 0;
        float sumY = 0;
        for (int i = 0; i < pointerCount; i++) {
            if (skipIndex != i) {
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
        }
        // 焦点为除抬起手指外所有手指的中心
        float divisor = pointerUp ? pointerCount - 1 : pointerCount;
        float focusX = sumX / divisor;
        float focusY = sumY / divisor;

        switch (actionMasked) {
            // Down sets last and start focus to the same point and keeps a copy of the event as
            // the start for scroll callbacks, recycling any earlier copy.
            case MotionEvent.ACTION_DOWN: {
                detector.lastFocusX = focusX;
                detector.downFocusX = focusX;
                detector.lastFocusY = focusY;
                detector.downFocusY = focusY;
                if (detector.currentDownEvent != null) {
                    detector.currentDownEvent.recycle();
                }
                detector.currentDownEvent = MotionEvent.obtain(event);
                detector.alwaysInTapRegion = true;
                detector.scrolling = false;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                MotionEvent upEvent = MotionEvent.obtain(event);
                boolean handled = true;
                if (detector.alwaysInTapRegion) {
                    // 点击
                    MixStreamPlayer player = (MixStreamPlayer) detector.listener;
                    // Tap position is taken relative to the stored view origin and scaled by its
                    // size; for example, x 350, left 50 and width 600 give 0.5.
                    float x = (event.getX() - player.viewLeft) / player.viewWidth;
                    float y = (event.getY() - player.viewTop) / player.viewHeight;
                    if (player.playerContext != null) {
                        Event clickEvent = new Event("kubus://player/request/mix/click");
                        HashMap<String, Object> map = new HashMap<>(2);
                        clickEvent.data = map;
                        map.put("x", x);
                        map.put("y", y);
                        player.playerContext.getEventBus().post(clickEvent);
                    }
                } else {
                    // Velocity is measured in pixels per second, capped at the maximum; a value
                    // over the minimum on either axis ends a fling, a slower lift still ends a
                    // running scroll, and otherwise the event is reported unhandled.
                    VelocityTracker tracker = detector.velocityTracker;
                    int pointerId = event.getPointerId(0);
                    tracker.computeCurrentVelocity(1000, detector.maximumFlingVelocity);
                    float velocityY = tracker.getYVelocity(pointerId);
                    float velocityX = tracker.getXVelocity(pointerId);
                    if (!(Math.abs(velocityY) > detector.minimumFlingVelocity)
                            && !(Math.abs(velocityX) > detector.minimumFlingVelocity)) {
                        if (detector.scrolling) {
                            ((MixStreamPlayer) detector.listener).onFlingEnd(detector.currentDownEvent, event, velocityX, velocityY);
                        } else {
                            handled = false;
                        }
                    } else {
                        ((MixStreamPlayer) detector.listener).onFlingEnd(detector.currentDownEvent, event, velocityX, velocityY);
                    }
                }
                // A copy of the up event is kept as the previous one, the older copy is recycled
                // and the tracker is released.
                detector.scrolling = false;
                if (detector.previousUpEvent != null) {
                    detector.previousUpEvent.recycle();
                }
                detector.previousUpEvent = upEvent;
                if (detector.velocityTracker != null) {
                    detector.velocityTracker.recycle();
                    detector.velocityTracker = null;
                }
                return handled;
            }
            case MotionEvent.ACTION_MOVE: {
                // Scroll distance is last focus minus current focus, so a move left or up is
                // positive.
                float scrollX = detector.lastFocusX - focusX;
                float scrollY = detector.lastFocusY - focusY;
                // While still in the tap region, moves whose squared distance from the down point,
                // using truncated ints, is within the slop square are ignored; after that, moves
                // under one pixel on both axes are ignored.
                if (detector.alwaysInTapRegion) {
                    int deltaX = (int) (focusX - detector.downFocusX);
                    int deltaY = (int) (focusY - detector.downFocusY);
                    if (deltaY * deltaY + deltaX * deltaX <= detector.touchSlopSquare) {
                        return false;
                    }
                } else if (!(Math.abs(scrollX) >= 1.0F) && !(Math.abs(scrollY) >= 1.0F)) {
                    return false;
                }
                // The first move past these checks starts the scroll and later ones continue it;
                // the tap region is then left for the rest of the gesture.
                if (!detector.scrolling) {
                    ((MixStreamPlayer) detector.listener).onScrollStart(detector.currentDownEvent, event, scrollX, scrollY);
                    detector.scrolling = true;
                } else {
                    ((MixStreamPlayer) detector.listener).onScrollMove(detector.currentDownEvent, event, scrollX, scrollY);
                }
                detector.lastFocusX = focusX;
                detector.lastFocusY = focusY;
                detector.alwaysInTapRegion = false;
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                detector.velocityTracker.recycle();
                detector.velocityTracker = null;
                detector.alwaysInTapRegion = false;
                return false;
            }
            // A new finger resets both focus points to the new centre, so the jump of the centre
            // is not read as a scroll, and it rules out a tap.
            case MotionEvent.ACTION_POINTER_DOWN: {
                detector.lastFocusX = focusX;
                detector.downFocusX = focusX;
                detector.lastFocusY = focusY;
                detector.downFocusY = focusY;
                detector.alwaysInTapRegion = false;
                return false;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                detector.lastFocusX = focusX;
                detector.downFocusX = focusX;
                detector.lastFocusY = focusY;
                detector.downFocusY = focusY;
                // If any remaining finger moves against the lifted one (dot product of velocities
                // below 0), tracked velocity is cleared; for example, (200, 0) and (-50, 10) give
                // -10000.
                detector.velocityTracker.computeCurrentVelocity(1000, detector.maximumFlingVelocity);
                int upIndex = event.getActionIndex();
                int upId = event.getPointerId(upIndex);
                float upVelocityX = detector.velocityTracker.getXVelocity(upId);
                float upVelocityY = detector.velocityTracker.getYVelocity(upId);
                // 其余手指与抬起手指方向相反时清空速度
                for (int i = 0; i < pointerCount; i++) {
                    if (i != upIndex) {
                        int otherId = event.getPointerId(i);
                        float dotX = detector.velocityTracker.getXVelocity(otherId) * upVelocityX;
                        if (detector.velocityTracker.getYVelocity(otherId) * upVelocityY + dotX < 0.0F) {
                            detector.velocityTracker.clear();
                            return false;
                        }
                    }
                }
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * 切流
     */
    public void selectStream(int index) {
        if (streamInfo != null && streamInfo.stream != null && streamInfo.stream.size() > index) {
            MixStreamInfo.Stream stream = streamInfo.stream.get(index);
            if (stream == null) {
                return;
            }
            if (stream.showType == 1) {
                if (PlayerHelper.isPlayingState(playerContext)) {
                    updateScene(streamInfo, -1, index);
                } else {
                    if (stream.selected == 1) {
                        pendingSelect = true;
                    }
                }
            }
        }
    }

    /**
     * Recomputes show types, stores the info and posts the whole of it as JSON to the player.
     */
    public void updateStreamInfo(MixStreamInfo streamInfo) {
        if (streamInfo == null) {
            return;
        }
        updateShowTypes(streamInfo);

        this.streamInfo = streamInfo;
        PlayerHelper.postMixUpdateEvent(playerContext, streamInfo.toJsonString());
    }

    /**
     * Sends a reduced info holding the previous stream (when lastIndex is 0 or more) followed by
     * the current one; for example, lastIndex -1 and currentIndex 2 send only stream 2.
     */
    public void updateScene(MixStreamInfo streamInfo, int lastIndex, int currentIndex) {
        if (streamInfo == null
                || streamInfo.stream == null
                || currentIndex < 0
                || streamInfo.stream.size() <= lastIndex
                || streamInfo.stream.size() <= currentIndex) {
            return;
        }

        this.streamInfo = streamInfo;
        // Only mix type, URL, type and scale are copied; other fields, such as liveId, keep their
        // defaults in the reduced info.
        MixStreamInfo miniStreamInfo = new MixStreamInfo();
        miniStreamInfo.mixType = streamInfo.mixType;
        miniStreamInfo.mixStreamUrl = streamInfo.mixStreamUrl;
        miniStreamInfo.type = streamInfo.type;
        miniStreamInfo.nativeScale = streamInfo.nativeScale;
        miniStreamInfo.stream = new ArrayList<>();
        if (lastIndex >= 0) {
            miniStreamInfo.stream.add(streamInfo.stream.get(lastIndex));
        }
        miniStreamInfo.stream.add(streamInfo.stream.get(currentIndex));

        // The reduced list holds the same Stream objects as the stored info, so this call also
        // changes their show types there.
        updateShowTypes(miniStreamInfo);
        String mixInfo = miniStreamInfo.toJsonString();
        if (playerContext != null) {
            Event event = new Event("kubus://player/request/mix/updateScene");
            HashMap<String, Object> map = new HashMap<>(2);
            event.data = map;
            map.put("mix_info", mixInfo);
            playerContext.getEventBus().post(event);
        }
    }

    /**
     * Mode 1 sets gravity -1 and every other mode sets 2; with no target scene, the first stream
     * marked defaultScene wins, else currentSceneId is used.
     */
    public void changeMode(int type, String toSceneId) {
        if (playerContext == null) {
            return;
        }
        playType = type;
        if (type == 1) {
            setGravity(-1);
        } else {
            setGravity(2);
        }
        if (TextUtils.isEmpty(toSceneId)) {
            toSceneId = currentSceneId;

            if (streamInfo != null && streamInfo.stream != null && streamInfo.stream.size() > 0) {
                for (MixStreamInfo.Stream stream : streamInfo.stream) {
                    if (stream.defaultScene == 1) {
                        toSceneId = stream.sceneId;
                        break;
                    }
                }
            }
        }
        if (playerContext != null) {
            Event event = new Event("kubus://player/request/mix/info/change/mode");
            HashMap<String, Object> map = new HashMap<>(4);
            event.data = map;
            map.put("type", type);
            map.put("sceneId", toSceneId);
            playerContext.getEventBus().post(event);
        }
    }

    /**
     * With mixType 1, a stream shows (1) when selected or when its liveState is not 1. Otherwise
     * it shows when paid but not bought by the user, or when free or bought and selected; for
     * example, paid, unbought and unselected gives 1.
     */
    public final void updateShowTypes(MixStreamInfo streamInfo) {
        if (streamInfo.stream == null) {
            return;
        }
        if (streamInfo.mixType == 1) {
            for (MixStreamInfo.Stream stream : streamInfo.stream) {
                if (stream.selected == 1) {
                    stream.showType = 1;
                } else {
                    if (stream.liveState != 1 ) {
                        stream.showType = 1;
                    } else {
                        stream.showType = 0;
                    }
                }
            }
        } else {
            for (MixStreamInfo.Stream stream : streamInfo.stream) {
                if (!stream.paid || stream.userPaid) {
                    if (stream.selected == 1) {
                        stream.showType = 1;
                    } else {
                        stream.showType = 0;
                    }
                } else {
                    stream.showType = 1;
                }
            }
        }
    }

    /**
     * Posts the gravity value to the player; it does nothing until play has created the context.
     */
    public final void setGravity(int gravity) {
        if (playerContext == null) {
            return;
        }
        Event event = new Event("kubus://player/request/set_gravity");
        event.data = gravity;
        playerContext.getEventBus().post(event);
    }

    /**
     * Callbacks forwarded to the outside listener after internalListener updates this player's
     * state.
     */
    public interface MixStreamListener {
        /** 停止播放 */
        void onStop();
        /** 状态变化接口 */
        void onSceneChanged(int oldIndex, int newIndex);
        void onReady();
    }

    public MixStreamListener internalListener = new MixStreamListener() {
        @Override
        public void onStop() {
            playing = false;
        }

        @Override
        public void onSceneChanged(int oldIndex, int newIndex) {
            // A repeated index is ignored, so the outside listener only hears of real changes.
            if (selectedIndex == newIndex) {
                return;
            }
            selectedIndex = newIndex;
            if (listener != null) {
                listener.onSceneChanged(oldIndex, newIndex);
            }
        }

        @Override
        public void onReady() {
            if (listener != null) {
                listener.onReady();
            }
            // Replays the held selection using the position field of the first selected stream,
            // not its list index; pendingSelect is cleared afterwards, so one ready event replays
            // at most once.
            if (pendingSelect) {
                if (streamInfo != null
                        && streamInfo.stream != null && streamInfo.stream.size() > 0) {
                    int first = -1;
                    for (MixStreamInfo.Stream stream : streamInfo.stream) {
                        if (stream.selected == 1) {
                            first = stream.position;
                            break;
                        }
                    }

                    if (first >= 0) {
                        selectStream(first);
                    }
                }
                pendingSelect = false;
            }
        }
    };
}
