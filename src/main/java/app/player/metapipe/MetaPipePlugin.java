/*
 * Player plugin that decides, per video, whether a contour-feature metadata pipeline is enabled,
 * builds that pipeline on request, and keeps it in step with playback timestamps. On each real
 * video start it clears the old state and checks offline config switches, device level, network
 * and then either a per-video switch or a server request whose callback sets metaPipeEnabled. A
 * later get_pipe_line_bridge request gathers contour file info from offline config or the stream's
 * SEI JSON, creates the pipeline and bridge, and replies with the bridge. A Bundle flag on that
 * request starts a pts thread and attaches a render listener, which records the current pts and
 * wakes the thread. The thread then pushes each changed pts into the pipeline and into the
 * registered PtsRenderListener.
 */
package app.player.metapipe;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import anet.channel.status.NetworkStatusHelper;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.plugin.config.PluginConfig;
import app.player.render.OnRenderListener;
import app.player.util3.PlayerUtils;
import app.base.device.info.SystemInfo2;
import app.core.mtop.MtopProvider;
import appbundle.env.ApmUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.core.service.api.config.DebugConfig;
import app.platform.api.util.DeviceUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.metapipe.model.image.MpImageData;
import com.youku.metapipe.pipeline.MpPipeline;
import com.youku.metapipebridge.MPPipelineBridge;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player2.arch.mtop.BaseMtopRequest;
import com.youku.player2.plugin.opmetapipe.MetaRequestData;
import com.youku.player2.plugin.opmetapipe.OPMetaPipeData;
import com.youku.playerservice.data.SdkVideoInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class MetaPipePlugin extends AbsPlugin {
    public MPPipelineBridge pipelineBridge;
    /**
     * Set once the render listener has been posted, so a quality change knows to post it again.
     */
    public boolean renderListenerAttached = false;
    /**
     * Held weakly so the plugin does not keep the subscriber alive; a cleared reference just skips
     * the callback.
     */
    public WeakReference<PtsRenderListener> renderPtsListener;
    public MpPipeline pipeline;
    /**
     * Updated from cut-mode notifications; while false, render data is ignored and no pts is
     * recorded.
     */
    public boolean isNormalCutMode = true;
    /**
     * Latest render pts in microseconds, or -1 when unknown or while in a bf stream; written by
     * the render callback and read on the pts thread.
     */
    public long currentPtsUs = -1L;
    /**
     * Created with the plugin and started at most once, on the first start request; after
     * onDestroy quits it, it is never started again.
     */
    public final HandlerThread ptsThread = new HandlerThread("OPMetaPipePlugin-PtsUpdateThread");
    /**
     * Token from subscribing the contour feature, used to unsubscribe on destroy and on each new
     * real video start.
     */
    public String subscriptionToken;
    public Handler ptsHandler;
    /**
     * Guards the start branch so the thread and render listener are set up only once per plugin.
     */
    public boolean started;
    /**
     * Set by onRealVideoStart or by the server callback; cleared on every real video start and on
     * destroy.
     */
    public boolean metaPipeEnabled = false;

    /**
     * Posted right after the first start request attaches the render listener, and skipped when
     * there is no bus.
     */
    public final void postMetaInitEvent(){
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            Event event = new Event("kubus://metaPipe/meta_init_event");
            mPlayerContext.getEventBus().post(event);
        }
    }

    /**
     * Hands renderDataListener to the player through a bus request; the attached flag is set only
     * when a bus exists.
     */
    public final void attachRenderListener() {
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            renderListenerAttached = true;
            Event ev = new Event("kubus://player/request/set_render_listener");
            ev.data = renderDataListener;
            mPlayerContext.getEventBus().post(ev);
        }
    }

    /**
     * Expects a Boolean under isInBfStream and a Long under realPtsUS; a missing key or wrong type
     * falls into the catch and gives -1.
     */
    public final OnRenderListener renderDataListener = new OnRenderListener() {
        @Override
        public void processData(final Map<String, Object> stringObjectMap) {
            if (!isNormalCutMode) {
                return;
            }
            try {
                boolean isInBfStream = (boolean) stringObjectMap.get("isInBfStream");
                long realPtsUs = (long) stringObjectMap.get("realPtsUS");
                if (!isInBfStream) {
                    currentPtsUs = realPtsUs;
                } else {
                    currentPtsUs = -1L;
                }
            } catch (Exception e) {
                currentPtsUs = -1L;
            }
            // The message only wakes the pts thread; the value travels through currentPtsUs, and
            // the handler drops repeats.
            ptsHandler.sendEmptyMessage(999);
        }
    };

    public MetaPipePlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        playerContext.getEventBus().register(this);
    }

    /**
     * Builds the pipeline and bridge the first time they are requested after enabling, optionally
     * starts the pts service, and replies with the bridge when one exists.
     */
    @Subscribe(eventType = {"kubus://metaPipe/get_pipe_line_bridge"})
    public void getPipeLineBridge(Event event) {
        if (event == null) {
            return;
        }
        if (metaPipeEnabled && pipelineBridge == null) {
            SdkVideoInfo sdkVideoInfo = getPlayerContext().getPlayer().getVideoInfo();
            String vid = sdkVideoInfo.getVideoId();
            OPMetaPipeData data = new OPMetaPipeData();
            data.videoId = vid;

            // Offline config keyed by the padding-stripped vid is used only when both its
            // per-video contour switch and the global enableOrangeConfig switch are true.
            boolean offLineConfig = MultiScreenUtils.isTrueString(MultiScreenUtils.getOfflineAiConfig(MultiScreenUtils.stripPadding(vid) + "_contourenable", "false"));
            if (offLineConfig && MultiScreenUtils.isTrueString(MultiScreenUtils.getOfflineAiConfig("enableOrangeConfig", "false"))) {
                data.indexFile =  MultiScreenUtils.getOfflineAiConfig(MultiScreenUtils.stripPadding(vid) + "_contourindex", "");
                data.configFile =  MultiScreenUtils.getOfflineAiConfig(MultiScreenUtils.stripPadding(vid) + "_contourdata", "");
                data.version =  MultiScreenUtils.getOfflineAiConfig(MultiScreenUtils.stripPadding(vid) + "_contourversion", "");
                data.contourGaps =  MultiScreenUtils.getOfflineAiConfig(MultiScreenUtils.stripPadding(vid) + "_contourgaps", "");
            } else {
                // Otherwise the contour files come from the stream path JSON, falling back to the
                // player's OP video info JSON when the path is empty.
                String jsonVideoInfo = sdkVideoInfo.getStreamPath();
                if (TextUtils.isEmpty(jsonVideoInfo)) {
                    OPVideoInfo opVideoInfo = null;
                    if (mPlayerContext != null) {
                        Event req = new Event("kubus://player/request/get_op_video_info");
                        Object ret = PlayerUtils.requestEvent(mPlayerContext, req);
                        if (ret instanceof OPVideoInfo) {
                            opVideoInfo = (OPVideoInfo) ret;
                        }
                    }
                    if (opVideoInfo != null)
                        jsonVideoInfo = opVideoInfo.videoInfoJson;
                }
                try {
                    JSONObject videoInfoObject = JSON.parseObject(jsonVideoInfo);
                    // SEI may sit at the top level or under data; data is only entered when the
                    // top level has no sei key, e.g. {data:{sei:[...]}}.
                    if (videoInfoObject != null && !videoInfoObject.containsKey("sei") && videoInfoObject.containsKey("data")) {
                        videoInfoObject = videoInfoObject.getJSONObject("data");
                    }
                    if (videoInfoObject != null && videoInfoObject.containsKey("sei")) {
                        JSONArray seiArray = videoInfoObject.getJSONArray("sei");
                        if (seiArray != null && !seiArray.isEmpty()) {
                            // Each SEI item may override the video id; the loop stops at the first
                            // item with a non-null hum_body_outline object, so encodeVid values in
                            // later items are never read.
                            for (int i = 0; i < seiArray.size(); i++) {
                                JSONObject seiItem = seiArray.getJSONObject(i);
                                if (seiItem != null) {
                                    if (seiItem.containsKey("encodeVid")) {
                                        data.videoId = seiItem.getString("encodeVid");
                                    }
                                    if (seiItem.containsKey("hum_body_outline")) {
                                        JSONObject outline = seiItem.getJSONObject("hum_body_outline");
                                        if (outline != null) {
                                            if (outline.containsKey("file")) {
                                                data.configFile = outline.getString("file");
                                            }
                                            if (outline.containsKey("fileIndex")) {
                                                data.indexFile = outline.getString("fileIndex");
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure only logs, leaving data with whatever fields were already
                    // filled, so the validity check below still decides.
                    e.printStackTrace();
                    MiscUtils.logException(e, MiscUtils.newBuilder("formatMetaPipeData: Exception: "), MetaPipeConstants.TAG);
                }
            }
            data.toString();

            // When the data is invalid nothing is created, so pipelineBridge stays null and the
            // next request runs this whole branch again.
            if (!data.isInValid()) {
                data.decode();

                //创建元能力容器
                if (pipeline == null) {
                    // Falls back to the application context when there is no player context.
                    Context context = getPlayerContext() == null ? AppContext.getAppContext() : getPlayerContext().getContext();
                    pipeline = new MpPipeline(context);
                    pipeline.initWithDataType("image", "player.image");
                }
                if (pipeline != null) {
                    ArrayList<String> featureList = new ArrayList<>(1);
                    featureList.add("contour");
                    // Subscribes only the contour feature; the token is kept for unsubscribing
                    // later.
                    subscriptionToken = pipeline.subscribeFeatures(featureList, null);
                }

                //创建bridge
                pipelineBridge = new MPPipelineBridge(pipeline);
                // The bridge wraps the pipeline and loads its native library with a listener that
                // points back to this plugin.
                pipelineBridge.loadBridgeSo(new BridgeLoadListener(this));

                //开启处理管线
                pipeline.updateSharedData(data.toMap());
            }
        }
        // Separately from building, a Bundle carrying startMetaService=true starts the pts service
        // the first time it arrives.
        if (event.data instanceof Bundle) {
            Bundle bundle = (Bundle) event.data;
            if (bundle.getBoolean("startMetaService", false)) {
                if (!started) {
                    started = true;
                    //初始化pts更新线程
                    if (Thread.State.NEW == ptsThread.getState()) {
                        ptsThread.start();
                        ptsHandler = new Handler(ptsThread.getLooper(), ptsUpdateCallback);
                    }
                    //监听player的pts，同步识别数据
                    attachRenderListener();
                    postMetaInitEvent();
                }
            }
        }
        // Replies with the bridge even when it was built by an earlier request; with no bridge the
        // request gets no reply.
        if (pipelineBridge != null) {
            //响应业务去获取数据
            mPlayerContext.getEventBus().response(event, pipelineBridge);
        }
    }

    /**
     * Runs on ptsThread; lastPtsUs is only used here, and repeated wake-ups for the same pts are
     * dropped.
     */
    public final Handler.Callback ptsUpdateCallback = new Handler.Callback() {
        public long lastPtsUs = -1;

        @Override
        public boolean handleMessage(Message msg) {
            if (mPlayerContext == null) {
                return false;
            }
            // The shared value is read once, so the compare, the pipeline update and the listener
            // all see the same pts; a drop to -1 is also delivered once as a change.
            long ptsUs = currentPtsUs;
            if (lastPtsUs != ptsUs) {
                lastPtsUs = ptsUs;
                if (pipeline != null) {
                    MpImageData imageData = new MpImageData(ptsUs);
                    pipeline.updateData(imageData);
                }
                PtsRenderListener listener = renderPtsListener != null ? renderPtsListener.get() : null;
                if (listener != null) {
                    listener.onPtsChanged(ptsUs);
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    };

    @Subscribe(eventType = {"kubus://metaPipe/set_on_render_pts_listener"})
    public void setOnMetaRenderPtsListener(Event event) {
        // Replaces any earlier listener; data of any other type is ignored.
        if (event != null && event.data instanceof PtsRenderListener) {
            renderPtsListener = new WeakReference<PtsRenderListener>((PtsRenderListener) event.data);
        }
    }

    /**
     * Expects an Integer under value: 0 turns normal cut mode on, and any other value, e.g. 1,
     * turns pts tracking off.
     */
    @Subscribe(eventType = {"kubus://player/notification/notify_change_video_cut_mode"}, threadMode = ThreadMode.POSTING)
    public void onChangeVideoCutMode(Event event) {
        if (event == null) {
            return;
        }
        if (!(event.data instanceof HashMap)) {
            return;
        }
        HashMap hashMap = (HashMap) event.data;
        if (!hashMap.containsKey("value")) {
            return;
        }
        int type = (Integer) hashMap.get("value");
        if (type == 0) {//普通切集模式
            isNormalCutMode = true;
        } else {
            isNormalCutMode = false;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_quality_change_success"}, threadMode = ThreadMode.POSTING)
    public void onChangeVideoQuality(Event event) {
        // Posts the render listener again after a quality switch, but only if it was attached
        // before.
        if (renderListenerAttached) {
            attachRenderListener();
        }
    }

    /**
     * Stops the pts thread, unregisters from the bus, disables the feature and unsubscribes the
     * contour feature; the pipeline object itself is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ptsThread.quit();
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            mPlayerContext.getEventBus().unregister(this);
        }
        metaPipeEnabled = false;
        if (pipeline != null) {
            pipeline.unsubscribeWithToken(subscriptionToken);
        }
        pipelineBridge = null;
    }

    /**
     * Clears the previous video's enablement and bridge first, so each video is re-evaluated
     * before a bridge can be built for it.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        String message = "onPlayerRealVideoStart: " + event;
        metaPipeEnabled = false;
        if (pipeline != null) {
            pipeline.unsubscribeWithToken(subscriptionToken);
        }
        pipelineBridge = null;
        // Each check below returns early and leaves the feature off: bypass switch off, device
        // level listed in enableDeviceLevel, the NetworkStatusHelper check returning false, no
        // wifi while enableNetFollowConfig is false, or no player or video info.
        boolean bypassEnabled = MultiScreenUtils.isTrueString(MultiScreenUtils.getOfflineAiConfig("enableBypassConfig", "false"));
        if (!bypassEnabled) {
            return ;
        }
        String deviceLevelConfig = MultiScreenUtils.getOfflineAiConfig("enableDeviceLevel", "");
        // The device level code is matched as a substring of the config, e.g. code 2 is excluded
        // by a config of "1,2".
        if (deviceLevelConfig.contains(String.valueOf(ApmUtils.getDeviceLevel().code))) {
            return ;
        }
        if (!NetworkStatusHelper.e()) {
            return ;
        }
        boolean wifiConditionAllow = DeviceUtils.isWifiConnected();
        // Without wifi the feature can only go on when enableNetFollowConfig is true, which is its
        // default.
        if (!wifiConditionAllow && !MultiScreenUtils.isTrueString(MultiScreenUtils.getOfflineAiConfig("enableNetFollowConfig", "true"))) {
            return ;
        }
        if (getPlayerContext() == null || getPlayerContext().getPlayer() == null) {
            return ;
        }
        SdkVideoInfo videoInfo = getPlayerContext().getPlayer().getVideoInfo();
        if (videoInfo == null) {
            return ;
        }
        boolean serverConfigEnabled = MultiScreenUtils.isTrueString(MultiScreenUtils.getOfflineAiConfig("isServerConfigurationAvailable", "false"));
        // Without server configuration, both the show-level switch keyed by the encode id and the
        // per-video switch (default true) must be true.
        if (!serverConfigEnabled) {
            String vid = videoInfo.getVideoId();
            boolean isEnableMetaPipeCondition = MultiScreenUtils.isTrueString(MultiScreenUtils.getOfflineAiConfig(videoInfo.getEncodeId(), "false"))
                    && MultiScreenUtils.isTrueString(MultiScreenUtils.getOfflineAiConfig(MultiScreenUtils.stripPadding(vid) + "_enable", "true"));
            if (isEnableMetaPipeCondition) {
                metaPipeEnabled = true;
            }
        } else {
            // With server configuration, enabling happens asynchronously in the request callback,
            // so a bridge request that arrives before the reply finds the feature off.
            PassingProfileListener<MetaRequestData> listener = new PassingProfileCallback(this);
            Map<String, Object> params = new HashMap<>(2);
            params.put("showId", videoInfo.getEncodeId());
            params.put("videoId", videoInfo.getVideoId());
            SystemInfo2 systemInfo = new SystemInfo2();

            params.put("system_info", systemInfo.toString());
            MtopRequest request = new MtopRequest();
            request.setVersion("1.0");
            request.setApiName("mtop.youku.danmu.passing.profile");
            request.setNeedEcode(false);
            // The params carry the encode id as showId, the video id and a device info string.
            request.setData(BaseMtopRequest.convertMapToDataStr(params));
            MtopProvider.getInstance().build(request, DebugConfig.getTtid()).b(new MetaPipeResponseCallback(listener)).e();
        }
    }

    // listener handed to the passing profile request; MetaPipeResponseCallback enables the plugin through it
    public static class PassingProfileCallback implements PassingProfileListener<MetaRequestData> {
        /**
         * Lets the response callback reach the plugin after casting its listener back to this
         * type.
         */
        public final MetaPipePlugin owner;

        public PassingProfileCallback(MetaPipePlugin owner) {
            this.owner = owner;
        }
    }

}
