/*
 * Relays player-engine notifications to registered playback listeners, the screen controller and
 * the player context's own event bus. Each subscribed handler unpacks the event's data, usually a
 * map with keys such as "type", "index" or "errorCode". Many handlers turn keep-awake on the
 * screen controller on or off, and then call the matching callback on every listener in the
 * registry. applyVideoInfo copies the request's OPVideoInfo into its SdkVideoInfo, BasicVideoInfo
 * and a fresh VideoUrlInfo. Play-info results and real video start run it before notifying anyone,
 * so listeners read refreshed state. The player field is not set by the constructor and must be
 * assigned before events can be re-posted on its bus.
 */
package app.player2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.download.model.DownloadInfo2;
import core.lib.engine.info.AudioTrackInfo;
import core.lib.engine.info.BitStreamInfo;
import app.player.util3.PlayerUtils;
import app.core.player.data.VideoUrlInfo;
import app.player2.model.BasicVideoInfo;
import lib.player.sdk.stream.BitStreamItem;
import lib.player.sdk.stream.BitStreamRequest;
import app.video.playback.error.GoPlayException;
import playback.session.VideoInfoAccessor;
import lib.player.ups.model.UpsInfo;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPCodec;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.PlayEventListener;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 事件转发
 */
public class PlayerEventHandler extends EmptyPlayEventListener {

    /**
     * Passed to setUpsVideoInfo so the SDK info can be built from the UPS result.
     */
    public Context context;
    /**
     * Shared request state that applyVideoInfo reads and rewrites: OP, SDK, play and basic video
     * info, video params, the URL info and an optional accessor.
     */
    public VideoRequestState playRequest;
    /**
     * Holds the play listeners, the track-switch listeners and a single optional screenshot
     * listener that the handlers fan out to.
     */
    public ListenerRegistry listeners;
    /**
     * Notified after a play-info result; the code casts it to PlayInfoCallbackImpl, so only that
     * implementation can be used here.
     */
    public VideoInfoRequest infoCallback;
    /**
     * Bound to the main looper, so posted runnables run on the main thread even when the posting
     * handler runs elsewhere.
     */
    public final Handler mainHandler;
    /**
     * Receives keep-awake changes; it may be null, and each use checks it first.
     */
    public PlayerFlow screenController;
    /**
     * Event bus owner that forwarded and renamed events are posted to.
     */
    public PlayerContext player;

    /**
     * Stores the collaborators; player stays null until assigned from outside.
     */
    public PlayerEventHandler(Context context, PlayerFlow controller, VideoRequestState request,
                       ListenerRegistry registry, VideoInfoRequest infoRequest) {
        this.context = context;
        this.playRequest = request;
        this.screenController = controller;
        this.listeners = registry;
        this.infoCallback = infoRequest;
        // Using the main looper explicitly lets the constructor be called from any thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Posts a new Event with the same type and the same data reference on the player context bus.
     * It does nothing when the event, the player or its bus is null.
     */
    public final void forwardEvent(Event event) {
        if (player != null && player.getEventBus() != null && event != null) {
            Event copy = new Event(event.type);
            copy.data = event.data;
            player.getEventBus().post(copy);
        }
    }

    /**
     * Fills the request state in three steps that depend on each other. First it copies the OP
     * info into the play info. Next it writes the SDK info from the OP info. Last it builds the
     * basic info and the URL info from the SDK info. Reordering them would make later steps read
     * stale values.
     */
    public final void applyVideoInfo() {
        System.currentTimeMillis();

        // Debug-only logging of the current OP video info.
        if (DebugConfig.isDebug()) {
            OPVideoInfo opVideoInfo = playRequest.opVideoInfo;
            StringBuilder builder = MiscUtils.logBuilder("getOPVideoInfo:");
            builder.append(opVideoInfo).toString();
        }
        // Runs first so the PlayVideoInfo already holds the OP values when it is attached to the
        // SDK info below.
        PlayerUtils.copyVideoInfo(playRequest.opVideoInfo, playRequest.playVideoInfo);

        Context context = this.context;
        VideoRequestState request = this.playRequest;
        OPVideoInfo info = request.opVideoInfo;
        SdkVideoInfo sdk = request.sdkVideoInfo;
        PlayVideoInfo play = request.playVideoInfo;
        VideoParams param = request.videoParams;

        // Precondition: both infos must exist; otherwise a NullPointerException is thrown before
        // any field is changed.
        Objects.requireNonNull(info);
        Objects.requireNonNull(sdk);

        UpsInfo upsInfo = info.upsInfo;
        // The UPS result is applied only when present; without one the SDK info keeps its earlier
        // UPS data.
        if (upsInfo != null) {
            sdk.setUpsVideoInfo(context, upsInfo, param);
        }

        // Only this SDK subclass carries the quality list, the cache UPS info and download info,
        // so this block is skipped for plain SdkVideoInfo.
        if (sdk instanceof BitStreamVideoInfo) {
            BitStreamVideoInfo bitStreamVideoInfo = (BitStreamVideoInfo)sdk;
            OPVideoInfo opVideoInfo1 = info;
            bitStreamVideoInfo.opVideoInfo = opVideoInfo1;
            // Comes from extraParams; it is null when the "cacheVideoInfo" entry is absent.
            bitStreamVideoInfo.cacheUpsInfo = (UpsInfo)opVideoInfo1.extraParams.get("cacheVideoInfo");
            // A new map on every call discards the previous list, so repeated calls never
            // accumulate streams; insertion order follows the raw map's key order.
            bitStreamVideoInfo.streamMap = new LinkedHashMap();

            // Without a "qualityList" entry the stream map stays empty.
            Map<String, List<BitStreamInfo>> rawMap = (Map)opVideoInfo1.extraParams.get("qualityList");
            if (rawMap != null) {
                Iterator keyIterator = rawMap.keySet().iterator();

                while(keyIterator.hasNext()) {
                    String key = (String)keyIterator.next();
                    List<BitStreamInfo> rawList = (List)rawMap.get(key);
                    // A key whose list is null is not added to the stream map at all.
                    if (rawList != null) {
                        ArrayList list = new ArrayList();
                        Iterator itemIterator = rawList.iterator();

                        while(itemIterator.hasNext()) {
                            BitStreamInfo raw = (BitStreamInfo)itemIterator.next();
                            // Each raw entry must have a non-null quality and extras map, because
                            // both are dereferenced here.
                            BitStreamItem item = new BitStreamItem(raw.quality.getCode(), raw.name, raw.shortName);
                            item.width = raw.width;
                            item.height = raw.height;
                            item.codec = raw.codec;
                            item.fps = raw.fps;
                            item.drmType = raw.drmType;
                            item.bitrate = raw.bitrate;
                            item.size = raw.size;
                            // Display extras are copied only when present, even when empty.
                            String tmp = raw.extras.get("featureShow");
                            if (tmp != null) {
                                item.addParam("featureShow", tmp);
                            }

                            tmp = raw.extras.get("clarityTitle");
                            if (tmp != null) {
                                item.addParam("clarityTitle", tmp);
                            }

                            tmp = raw.extras.get("clarityShortTitle");
                            if (tmp != null) {
                                item.addParam("clarityShortTitle", tmp);
                            }

                            // Unlike the other extras, virtualStream is dropped when it is null or
                            // the empty string.
                            tmp = raw.extras.get("virtualStream");
                            if (!TextUtils.isEmpty(tmp)) {
                                item.addParam("virtualStream", tmp);
                            }

                            list.add(item);
                        }

                        bitStreamVideoInfo.streamMap.put(key, list);
                    }
                }
            }

            // Stored both as a field and as a custom parameter under "downloadInfo", so code
            // reading either place finds it.
            bitStreamVideoInfo.downloadInfo2 = (DownloadInfo2)info.extraParams.get("downloadInfo");
            bitStreamVideoInfo.putCustomParam("downloadInfo", bitStreamVideoInfo.downloadInfo2);
        }

        // Flags such as H.265 URL, live and refresh are reset to fixed values on every call rather
        // than taken from the OP info.
        sdk.localUrl = info.localUrl;
        sdk.hasH265Url = false;
        sdk.videoId = info.vid;
        sdk.isLive = false;
        sdk.isPanorama = info.panorama;
        sdk.title = info.title;
        sdk.isPreload = info.preload;
        sdk.startPosition = info.startPosition;
        // A zero or negative OP duration leaves the previous SDK duration in place.
        if (info.duration > 0) {
            sdk.duration = info.duration;
        }
        sdk.needRefresh = false;
        sdk.currentStreamType = info.streamType;
        sdk.playInfo.params.put("bitStreamChange", "3");
        sdk.setUpsResult(info.upsInfo, param);
        // The current bitstream is rebuilt from the OP info's current stream on every call.
        sdk.setCurrentBitStream(PlayerUtils.buildBitStreamFromInfo(info.currentStream));
        // A pinned stream request is made only when the OP info asks for bitstream info and has a
        // current stream.
        if (info.useBitStreamInfo && info.currentStream != null) {
            AudioTrackInfo selectedTrack = info.currentStream;
            BitStreamRequest pinned = null;

            // If quality or codec is missing, pinned stays null and null is passed on.
            if (selectedTrack.quality != null && selectedTrack.codec != null) {
                // The H.265 flag is true only for OPCodec.H265; for example, any other codec gives
                // false.
                pinned = new BitStreamRequest(selectedTrack.sourceType, selectedTrack.quality.getCode(), selectedTrack.width, selectedTrack.height, selectedTrack.codec == OPCodec.H265, selectedTrack.hdrEnabled);
                pinned.drmType = selectedTrack.drmType;
                pinned.streamMode = selectedTrack.streamMode;
                // A null or empty language becomes "default".
                pinned.lang = TextUtils.isEmpty(selectedTrack.lang) ? "default" : selectedTrack.lang;
                // The remaining request fields are reset to null, zero or false so nothing from a
                // previous request carries over.
                pinned.cdnHost = null;
                pinned.upsUrl = null;
                pinned.retryCount = 0;
                pinned.bufferSize = 0;
                pinned.extraInfo = null;
                pinned.autoPlay = false;
                pinned.fileName = null;
            }

            sdk.setPinnedStream(pinned);
        }
        sdk.isPhoneStream = info.phoneStream;
        sdk.stage = info.stage;
        sdk.encodeId = info.encodeId;
        // Show id, episode count, DRM and encryption flags and the local stream URL are reset on
        // every call, not copied.
        sdk.showId = null;
        sdk.streamPath = info.streamPath;
        sdk.totalEpisodes = 0;
        sdk.hasSelfDrm = false;
        sdk.isEncryptedStream = false;
        sdk.needRefresh = false;
        sdk.localStreamUrl = null;

        sdk.useBitStreamInfo = info.useBitStreamInfo;
        sdk.videoFormat = null;

        SdkVideoInfo sdkVideoInfo1 = sdk;
        // From here on the SDK info shares the request's PlayVideoInfo, so the parameter edits
        // below are seen through both.
        sdkVideoInfo1.playInfo = play;
        // A missing ad inventory value is removed, so a value set for an earlier video does not
        // remain.
        String adInfo = info.getString("inventoryAdInfo", null);
        if (adInfo != null) {
            play.params.put("inventoryAdInfo", adInfo);
        } else {
            play.params.remove("inventoryAdInfo");
        }

        // Second step: the basic video summary is taken from the SDK info's getters, not from the
        // OP info.
        VideoRequestState requestState = playRequest;
        SdkVideoInfo sdkInfo = requestState.sdkVideoInfo;
        BasicVideoInfo baseInfo = requestState.basicVideoInfo;

        baseInfo.videoId = sdkInfo.getVideoId();
        baseInfo.encodeId = sdkInfo.getEncodeId();
        baseInfo.showId = sdkInfo.showId;
        baseInfo.title = sdkInfo.getTitle();

        if (sdkInfo.getFpsValue() > 0) {
            baseInfo.durationMs = sdkInfo.getFpsValue();
        } else if (sdkInfo.getActiveUpsResult() != null && sdkInfo.getActiveUpsResult().getVideo() != null) {
            // UPS seconds are converted to milliseconds and truncated; for example, 12.5 s gives
            // 12500. Only a positive result is written back as the SDK duration.
            baseInfo.durationMs = (int) (sdkInfo.getActiveUpsResult().getVideo().seconds * 1000.0F);

            if (baseInfo.durationMs > 0) {
                sdkInfo.duration = baseInfo.durationMs;
            }
        }

        if (sdkInfo.getPayType() >= 2) {
            sdkInfo.getPayType();
        }

        baseInfo.useLocalUps = sdkInfo.isUsingLocalUps();

        // Without an active UPS result the language info keeps whatever value it had before.
        if (sdkInfo.getActiveUpsResult() != null) {
            baseInfo.languageInfo = sdkInfo.getActiveUpsResult().getLanguageInfo();
        }

        baseInfo.hasHeadSkip = sdkInfo.hasHeadSkip();
        sdkInfo.getHeadOffset();
        baseInfo.isPreload = sdkInfo.isPreload;
        baseInfo.startPosition = sdkInfo.startPosition;

        // The language code prefers the UPS language info and falls back to the SDK's current
        // language.
        if (baseInfo.languageInfo != null) {
            baseInfo.langCode = baseInfo.languageInfo.langCode;
        } else {
            baseInfo.langCode = sdkInfo.getCurrentLang();
        }

        VideoRequestState requestTarget = playRequest;
        VideoRequestState requestHolder = requestTarget;
        SdkVideoInfo urlSdkInfo = requestTarget.sdkVideoInfo;
        // Built last, from the fully populated SDK info, replacing any earlier URL info.
        requestHolder.videoUrlInfo = new VideoUrlInfo(urlSdkInfo);

        if (DebugConfig.isDebug()) {
            System.currentTimeMillis();
        }
    }

    /**
     * Relays the ad countdown value to every play listener.
     */
    @Subscribe(eventType = "kubus://player/notification/on_ad_count_down", threadMode = ThreadMode.MAIN)
    public void onADCountDown(Event paramEvent) {
        // -1 marks "no count"; a null map leaves it at -1 and the handler returns without
        // notifying.
        int i = -1;
        if (paramEvent == null) {
            return;
        }
        // A missing "count" key or a non-Integer value throws inside the try and is swallowed, so
        // listeners are simply not called.
        try {
            Map map = (Map)paramEvent.data;
            if (map != null) {
                i = ((Integer)map.get("count")).intValue();
            }
            if (i == -1) {
                return;
            }
            for (PlayEventListener listener : this.listeners.playListeners) {
                listener.onCountUpdate(i);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps the ad type code to the end callback: 1 pre-roll, 2 mid, 3 post. Type 5 is re-posted on
     * the player bus, and any other type is ignored. The data must be a map with Integer "type"
     * and "index".
     */
    @Subscribe(eventType = "kubus://player/notification/on_ad_end", threadMode = ThreadMode.MAIN)
    public void onADEnd(Event paramEvent) {
        Map map = (Map)paramEvent.data;
        int type = ((Integer)map.get("type")).intValue();
        int index = ((Integer)map.get("index")).intValue();
        if (type == 1) {
            for (PlayEventListener listener : this.listeners.playListeners) {
                listener.onEndPlayAD(index);
            }
        } else if (type == 2) {
            for (PlayEventListener listener : this.listeners.playListeners) {
                listener.onEndPlayMidAD(index);
            }
        } else if (type == 3) {
            for (PlayEventListener listener : this.listeners.playListeners) {
                listener.onEndPlayPostAD(index);
            }
        } else if (type == 5) {
            forwardEvent(paramEvent);
        }
    }

    /**
     * Start codes differ from the end codes: 1 pre-roll, 3 mid, 4 post, 5 forwarded. Type 0
     * becomes a new on_ad_play_start event, and any other type is ignored.
     */
    @Subscribe(eventType = "kubus://player/notification/on_ad_start", threadMode = ThreadMode.MAIN)
    public void onADStart(Event paramEvent) {
        Map map = (Map)paramEvent.data;
        int type = ((Integer)map.get("type")).intValue();
        int index = ((Integer)map.get("index")).intValue();
        if (type == 1) {
            for (PlayEventListener listener : this.listeners.playListeners) {
                listener.onStartPlayAD(index);
            }
        } else if (type == 3) {
            for (PlayEventListener listener : this.listeners.playListeners) {
                listener.onStartPlayMidAD(index);
            }
        } else if (type == 4) {
            for (PlayEventListener listener : this.listeners.playListeners) {
                listener.onStartPlayPostAD(index);
            }
        } else if (type == 5) {
            forwardEvent(paramEvent);
        }
        else {
            if(type == 0){
                // The new event carries only the index; for example, type 0 with index 2 posts
                // data {index=2}, and other entries of the original map are dropped.
                paramEvent = new Event("kubus://player/notification/on_ad_play_start");
                HashMap map1 = new HashMap();
                map1.put("index",Integer.valueOf(index));
                paramEvent.data = map1;
                forwardEvent(paramEvent);
            }
        }
    }

    /**
     * Passes the switch result code to the track-switch listeners as info code 2016. It then
     * re-posts the data as a sticky quality-data-changed event. That post happens even when the
     * map has no "code" entry.
     */
    @Subscribe(eventType = "kubus://player/notification/on_abr_switch_finished", threadMode = ThreadMode.MAIN)
    public void onAbrSwitchFinished(Event paramEvent) {
        if (paramEvent != null) {
            Map data = (Map) paramEvent.data;
            if ((data != null) && (data.containsKey("code"))) {
                // The "code" value must be an Integer; arg2 is 0, obj is null and the last
                // argument is -1.
                int code = ((Integer) data.get("code"));
                for (TrackSwitch listener : this.listeners.trackSwitchListeners) {
                    listener.onInfo(2016, code, 0, null, -1L);
                }
            }
            if ((this.player != null) && (this.player.getEventBus() != null)) {
                Event tmpParamEvent = new Event("kubus://detail/notification/notify_quality_data_changed");
                tmpParamEvent.data = paramEvent.data;
                this.player.getEventBus().postSticky(tmpParamEvent);
            }
        }
    }

    /**
     * Playback finished: keep-awake is turned off before listeners hear onCompletion with a null
     * player argument.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_complete", threadMode = ThreadMode.MAIN)
    public void onCompletion(Event paramEvent) {
        if (paramEvent != null){
            if (this.screenController != null) {
                this.screenController.setStayAwake(false);
            }
            for (PlayEventListener listener : this.listeners.playListeners) {
                listener.onCompletion(null);
            }
        }
    }

    /**
     * Relays the playback position to play listeners and to the request's video info accessor.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_position_change", threadMode = ThreadMode.MAIN)
    public void onCurrentPositionUpdate(Event paramEvent) {
        if (paramEvent != null) {
            // Non-Integer data is ignored entirely, including the accessor update.
            if ((paramEvent.data instanceof Integer)) {
                int position = (Integer)paramEvent.data;
                for (PlayEventListener listener : this.listeners.playListeners) {
                    listener.onCurrentPositionUpdate(position, 0);
                }
                VideoInfoAccessor accessor = this.playRequest.videoInfoAccessor;
                if (accessor != null) {
                    accessor.setPlayMode(position);
                }
            }
        }
    }

    /**
     * The event itself is not read, so a null event still notifies all listeners.
     */
    @Subscribe(eventType = "kubus://player/notification/on_loading_end", threadMode = ThreadMode.MAIN)
    public void onEndLoading(Event paramEvent) {
        for (PlayEventListener listener : this.listeners.playListeners) {
            listener.onEndLoading(null);
        }
    }

    /**
     * Turns keep-awake off and reports the error code; the data must be a map with an Integer
     * "errorCode". Listeners get null as the player and 0 as the first code.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_error", threadMode = ThreadMode.MAIN)
    public void onError(Event paramEvent) {
        if (paramEvent != null) {
            if (this.screenController != null) {
                this.screenController.setStayAwake(false);
            }
            int errorCode = ((Integer)((Map)paramEvent.data).get("errorCode")).intValue();
            for (PlayEventListener listener : this.listeners.playListeners) {
                listener.onError(null, 0, errorCode);
            }
        }
    }

    /**
     * Forwarded unchanged, and only when player and its bus exist.
     */
    @Subscribe(eventType = "kubus://player/notification/on_monitor_point", threadMode = ThreadMode.MAIN)
    public void onMonitorPoint(Event paramEvent) {
        forwardEvent(paramEvent);
    }

    /**
     * A new request turns keep-awake on and gives each listener the request's current
     * PlayVideoInfo.
     */
    @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event paramEvent) {
        if (paramEvent != null) {
            if (this.screenController != null) {
                this.screenController.setStayAwake(true);
            }
            for (PlayEventListener listener : this.listeners.playListeners){
                listener.onNewRequest(this.playRequest.playVideoInfo);
            }
        }
    }

    /**
     * Pausing turns keep-awake off before listeners are told.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_pause", threadMode = ThreadMode.MAIN)
    public void onPause(Event paramEvent) {
        if (paramEvent != null) {
            if (this.screenController != null) {
                this.screenController.setStayAwake(false);
            }
            for (PlayEventListener listener : this.listeners.playListeners) {
                listener.onPause();
            }
        }
    }

    /**
     * Unpacks "what", "arg1" and "arg2", which must all be Integers, plus an optional "obj". These
     * go to track-switch listeners, and then a copy of the event is re-posted under the same type.
     */
    @Subscribe(eventType = "kubus://player/notification/on_info", threadMode = ThreadMode.MAIN)
    public void onPlayInfo(Event paramEvent) {
        if (paramEvent != null) {
            Map map = (Map)paramEvent.data;
            int what = ((Integer)map.get("what")).intValue();
            int arg1 = ((Integer)map.get("arg1")).intValue();
            int arg2 = ((Integer)map.get("arg2")).intValue();
            Object obj = map.get("obj");
            for (TrackSwitch li : this.listeners.trackSwitchListeners) {
                li.onInfo(what, arg1, arg2, obj, -1L);
            }
            if ((this.player != null) && (this.player.getEventBus() != null)) {
                Event eventCopy = new Event("kubus://player/notification/on_info");
                eventCopy.data = paramEvent.data;
                this.player.getEventBus().post(eventCopy);
            }
        }
    }

    /**
     * Result of a secondary play-info request; no thread mode is given here. The data must be a
     * HashMap with a Boolean "success". applyVideoInfo runs before either outcome, so the posted
     * events follow refreshed SDK info.
     */
    @Subscribe(eventType = "kubus://player/notification/on_request_playInfo_other_result")
    public void onPlayInfoOtherResult(Event paramEvent) {
        if (paramEvent != null) {
            Object obj = paramEvent.data;
            if(obj == null){
                return;
            }
            Map resultMap = (HashMap)obj;
            boolean success = ((Boolean)resultMap.get("success")).booleanValue();
            applyVideoInfo();
            if (success) {
                Event successEvent = new Event("kubus://player/notification/on_get_bitstream_list_success");
                successEvent.data = resultMap;
                // player is used here without a null check, so it must already be assigned when
                // this result arrives.
                player.getEventBus().post(successEvent);
            } else {
                // Failure is wrapped in a GoPlayException that uses "errorMsg" both as its error
                // text and as its message.
                int errorCode = ((Integer) resultMap.get("errorCode")).intValue();
                String errorMsg = (String) resultMap.get("errorMsg");

                Event failEvent = new Event("kubus://player/notification/on_get_bitstream_list_failed");
                GoPlayException playException = new GoPlayException(playRequest.sdkVideoInfo);
                playException.errorCode = errorCode;
                playException.errorMsg = errorMsg;
                playException.message = errorMsg;
                failEvent.data = playException;
                player.getEventBus().post(failEvent);
            }
        }
    }

    /**
     * Main play-info result. The data must be a HashMap with a Boolean "success", and
     * applyVideoInfo runs first in both outcomes.
     */
    @Subscribe(eventType = "kubus://player/notification/on_request_playInfo_result")
    public void onPlayInfoResult(Event paramEvent) {

        if (paramEvent != null) {
            Object obj = paramEvent.data;
            if(obj == null){
                return;
            }
            Map resultMap = (HashMap)obj;
            boolean success = ((Boolean)resultMap.get("success")).booleanValue();
            applyVideoInfo();
            if (success) {
                // Listeners are told synchronously. DelayedPlayStart is then queued on the main
                // handler, so it runs after this handler returns. The callback's onSuccess is
                // called before that queued start.
                for (PlayEventListener listener : this.listeners.playListeners){
                    listener.onGetVideoInfoSuccess(this.playRequest.sdkVideoInfo);
                }
                this.mainHandler.post(new DelayedPlayStart(this));

                if (this.infoCallback != null) {
                    ((PlayInfoCallbackImpl)this.infoCallback).onSuccess(this.playRequest.sdkVideoInfo);
                }

            } else {
                // The failure reads the lower-case key "errormsg". The message is set only when
                // that value is a String. The code comes from "oldErrorCode", or is -1 when that
                // value is absent or not an Integer.
                GoPlayException exception = new GoPlayException(this.playRequest.sdkVideoInfo);
                if ((resultMap.get("errormsg") instanceof String)) {
                    exception.message = (String)resultMap.get("errormsg");
                    exception.errorMsg=(String)resultMap.get("errormsg");
                }
                if ((resultMap.get("oldErrorCode") instanceof Integer)) {
                    exception.errorCode=(Integer)resultMap.get("oldErrorCode");
                } else {
                    exception.errorCode=(-1);
                }

                // A final copy for the anonymous runnable to capture.
                final GoPlayException tmpE = exception;

                // Listener failure callbacks are queued, while the inner callback below is called
                // at once, so that callback sees the failure first.
                this.mainHandler.post(new Runnable() {
                    public void run() {
                        for (PlayEventListener li : listeners.playListeners){
                            li.onGetVideoInfoFailed(tmpE);
                        }
                    }
                });

                if (this.infoCallback != null) {
                    VideoInfoRequest.Callback2 insideCallback = ((PlayInfoCallbackImpl)this.infoCallback).callback;
                    if (insideCallback != null) {
                        insideCallback.onFailed(exception);
                    }
                }
            }
        }
    }



    /**
     * Not a bus subscriber; called directly as a PlayEventListener override and relayed to every
     * play listener.
     */
    @Override
    public void onPlayerDestroy() {
        for (PlayEventListener li : listeners.playListeners){
            li.onPlayerDestroy();
        }
    }

    /**
     * Relays release to every play listener when the event is non-null.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_release", threadMode = ThreadMode.MAIN)
    public void onPlayerRelease(Event pe) {
        if(pe != null){
            for (PlayEventListener li : listeners.playListeners){
                li.onRelease();
            }
        }
    }

    /**
     * Re-posts stop under the same type. The player's bus is not null-checked here, only the
     * player.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_stop", threadMode = ThreadMode.MAIN)
    public void onPlayerStop(Event pe) {
        if(pe != null){
            Event pc = new Event("kubus://player/notification/on_player_stop");
            pc.data = pe.data;

            if(player != null){
                player.getEventBus().post(pc);
            }
        }
    }

    /**
     * Re-posts position completion under the same type, with the same checks as stop.
     */
    @Subscribe(eventType = "kubus://player/notification/on_position_complete", threadMode = ThreadMode.MAIN)
    public void onPositionComplete(Event pe) {
        if(pe != null){
            Event pc = new Event("kubus://player/notification/on_position_complete");
            pc.data = pe.data;
            if(player != null){
                player.getEventBus().post(pc);
            }
        }
    }

    /**
     * Handles both the success and the failure type; success is chosen by comparing the event type
     * with the success string.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_video_quality_change_success",
            "kubus://player/notification/on_video_quality_change_failed"}, threadMode = ThreadMode.MAIN)
    public void onQualityChange(Event paramEvent) {
        if (paramEvent != null) {
            boolean change = "kubus://player/notification/on_video_quality_change_success".equals(paramEvent.type);
            for (PlayEventListener li : this.listeners.playListeners) {
                if (change) {
                    // On success the current bitstream is rebuilt once per listener, just before
                    // that listener's callback. The rebuild does not run when there are no
                    // listeners, and opVideoInfo must be non-null.
                    if ((this.playRequest.opVideoInfo.currentStream != null) && (this.playRequest.sdkVideoInfo != null)) {
                        this.playRequest.sdkVideoInfo.setCurrentBitStream(PlayerUtils.buildBitStreamFromInfo(this.playRequest.opVideoInfo.currentStream));
                    }
                    li.onQualityChangeSuccess();
                } else {
                    li.onQualitySmoothChangeFail();
                }
            }
        }
    }

    /**
     * Reports a quality change start; null data returns early.
     */
    @Subscribe(eventType = "kubus://player/notification/on_video_quality_change_start", threadMode = ThreadMode.MAIN)
    public void onQualityStartChange(Event paramEvent) {
        if (paramEvent != null) {
            if(paramEvent.data == null){
                return;
            }
            // The keys "mode", "fromquality" and "toquality" are lower-case and must hold
            // Integers.
            int mode = ((Integer)((Map)paramEvent.data).get("mode")).intValue();
            int fromQuality = ((Integer)((Map)paramEvent.data).get("fromquality")).intValue();
            int toQuality = ((Integer)((Map)paramEvent.data).get("toquality")).intValue();
            for (PlayEventListener listener : this.listeners.playListeners) {
                listener.onChangeVideoQuality(mode, fromQuality, toQuality);
            }
        }
    }

    /**
     * Runs in background mode, so the applyVideoInfo copy happens off the main thread. Keep-awake
     * and listener calls are then queued on the main handler and see the updated state.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.BACKGROUND)
    public void onRealVideoStart(Event paramEvent) {
        applyVideoInfo();
        this.mainHandler.post(new Runnable() {
            public void run() {
                if (screenController != null) {
                    screenController.setStayAwake(true);
                }
                for (PlayEventListener li : listeners.playListeners) {
                    li.onRealVideoStart();
                }
            }
        });
    }

    /**
     * Keep-awake is turned off even for a null event, before the null check guards the listener
     * loop.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_release", threadMode = ThreadMode.MAIN)
    public void onRelease(Event paramEvent) {
        Iterator<PlayEventListener> iterator;
        if (this.screenController != null) {
            this.screenController.setStayAwake(false);
        }
        if (paramEvent != null){
            for (iterator = this.listeners.playListeners.iterator(); iterator.hasNext(); ) {
                PlayEventListener li = iterator.next();
                li.onRelease();
            }
        }
    }

    /**
     * Screenshot handlers report to the single optional screenshot listener. Integer data is
     * unboxed, so it must be an Integer.
     */
    @Subscribe(eventType = "kubus://player/request/on_screenshot_video_encoder_mode", threadMode = ThreadMode.MAIN)
    public void onScreenShotEncodeMode(Event paramEvent) {
        if (paramEvent != null) {
            if (this.listeners.screenShotListener != null){
                listeners.screenShotListener.onScreenShotVideoEncoderMode(((Integer)paramEvent.data).intValue());
            }
        }
    }

    /**
     * The error code is unboxed from the event data, so it must be an Integer.
     */
    @Subscribe(eventType = "kubus://player/request/on_screenshot_error", threadMode = ThreadMode.MAIN)
    public void onScreenShotError(Event paramEvent) {
        if (paramEvent != null) {
            if (listeners.screenShotListener != null){
                listeners.screenShotListener.onScreenShotError(((Integer)paramEvent.data).intValue());
            }
        }
    }

    /**
     * Only the listener's presence is checked; the event data is not read.
     */
    @Subscribe(eventType = "kubus://player/request/on_screenshot_finished", threadMode = ThreadMode.MAIN)
    public void onScreenShotFinished(Event paramEvent) {
        if (paramEvent != null) {
            if (this.listeners.screenShotListener != null){
                this.listeners.screenShotListener.onScreenShotFinished();
            }
        }
    }

    /**
     * Preview data is passed on as an untyped object.
     */
    @Subscribe(eventType = "kubus://player/request/on_screenshot_preview_change", threadMode = ThreadMode.MAIN)
    public void onScreenShotPreviewChange(Event paramEvent) {
        if (paramEvent != null) {
            if (this.listeners.screenShotListener != null){
                this.listeners.screenShotListener.onPreviewChange(paramEvent.data);
            }
        }
    }

    /**
     * Signals that the screenshot preview has ended.
     */
    @Subscribe(eventType = "kubus://player/request/on_screenshot_preview_end", threadMode = ThreadMode.MAIN)
    public void onScreenShotPreviewEnd(Event paramEvent) {
        if (paramEvent != null) {
            if (this.listeners.screenShotListener != null){
                this.listeners.screenShotListener.onPreviewEnd();
            }
        }
    }

    /**
     * Progress is unboxed from the event data, so it must be an Integer.
     */
    @Subscribe(eventType = "kubus://player/request/on_screenshot_progress", threadMode = ThreadMode.MAIN)
    public void onScreenShotProgress(Event paramEvent) {
        if (paramEvent != null) {
            if (this.listeners.screenShotListener != null){
                this.listeners.screenShotListener.onScreenShotProgress(((Integer)paramEvent.data).intValue());
            }
        }
    }

    /**
     * Runs on the posting thread with priority 1 and re-posts the data under the seek-finish type.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_seek_complete", threadMode = ThreadMode.POSTING, priority = 1)
    public void onSeekComplete(Event paramEvent) {
        if (paramEvent == null) {
            return;
        }
        if (this.player != null) {
            Event eventCopy = new Event("kubus://player/notification/on_player_seek_finish");
            eventCopy.data = paramEvent.data;
            player.getEventBus().post(eventCopy);
        }
    }

    /**
     * Re-posts the tiny window result under the same type once player is set.
     */
    @Subscribe(eventType = "kubus://player/request/on_show_tinywindow_result", threadMode = ThreadMode.MAIN)
    public void onShowTinyWindowResult(Event paramEvent) {
        if (paramEvent != null) {
            Event eventCopy = new Event("kubus://player/request/on_show_tinywindow_result");
            eventCopy.data = paramEvent.data;
            if(this.player != null){
                this.player.getEventBus().post(eventCopy);
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_start", threadMode = ThreadMode.MAIN)
    public void onStart(Event paramEvent) {
        if (paramEvent != null) {
            if (this.screenController != null) {
                this.screenController.setStayAwake(true);
            }

            for (PlayEventListener listener : this.listeners.playListeners) {
                listener.onStart();
            }

        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_loading_start", threadMode = ThreadMode.MAIN)
    public void onStartLoading(Event paramEvent) {
        for (PlayEventListener listener : this.listeners.playListeners) {
            listener.onStartLoading();
        }
    }

    /**
     * The re-posted exit event carries no data, even when the incoming one did.
     */
    @Subscribe(eventType = "kubus://player/request/on_tinywindow_exit", threadMode = ThreadMode.MAIN)
    public void onTinyWindowExit(Event paramEvent) {
        if(paramEvent != null){
             Event evt = new Event("kubus://player/request/on_tinywindow_exit");
            if(this.player != null){
                this.player.getEventBus().post(evt);
            }
        }
    }

    /**
     * Width and height must be Integer entries of the map; listeners get null as the player
     * argument.
     */
    @Subscribe(eventType = "kubus://player/notification/on_video_size_changed", threadMode = ThreadMode.MAIN)
    public void onVideoSizeChanged(Event paramEvent) {
        if (paramEvent != null) {
            Map sizeMap = (Map)paramEvent.data;
            for (PlayEventListener li : this.listeners.playListeners) {
                li.onVideoSizeChanged(null, (Integer)sizeMap.get("width"), (Integer)sizeMap.get("height"));
            }
        }
    }

}
