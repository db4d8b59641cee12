/*
 * Implements IPlayEngine mostly by turning direct player calls into kubus events posted or
 * requested through the attached PlayerContext, with a small amount of local state held in a
 * VideoRequestState session. A caller builds it, calls attach to bind the PlayerContext and fetch
 * a PTS callable, and calls registerBus to hook the PlayerEventHandler onto an EventBus; until
 * attach runs, playerContext is null and every post receives null. setVideoInfo and
 * updateVideoInfo both store an OPVideoInfo in videoInfo and in the session, then post a sticky
 * play request. Getters read that cached info or the session and fall back to fixed defaults.
 * Callback registrations accumulate in ListenerRegistry lists that the event handler also
 * receives, and many interface methods only hand off to
 * NotSupportedException.throwMethodException.
 */
package app.player2;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.alixplayer.Reporter;
import com.youku.alixplayer.model.Period;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPCodec;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.NotSupportedException;
import com.youku.playerservice.PlayEventListener;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.constants.FileFormat;
import com.youku.playerservice.data.MediaMap;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.uplayer.AudioCallback;

import app.core.debug.api.config.DebugConfig;
import app.core.context.holder.AppContextHolder;
import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import app.log4.ViewUtils;
import app.media.event.callable.PtsCallable;
import app.media.stream.StreamDescriptor;
import app.network.domain.DomainPair;
import app.core.middleware.service.feature.FeatureSwitch;
import app.core.player.data.VideoUrlInfo;
import app.player.proxy.ScreenShotListener;
import app.player.util3.PlayerUtils;
import playback.session.VideoInfoAccessor;
import app.player2.model.BasicVideoInfo;
import lib.player.sdk.stream.DomainConfig;
import app.player2.stream.MaterialTiming;
import lib.player.sdk.stream.StreamInfo;
import app.player2.model.preview.PreviewInfo;
import app.player2.tracking.MelroVikTracker;
import app.player2.Marker;
import app.player2.Player;
import app.util3.Logger2;
import app.util3.config.ConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most request-style methods build a HashMap payload and post it under a kubus URI, so their
 * effect depends entirely on whoever subscribes to that URI on the player context.
 */
public class PlayerFlow implements IPlayEngine {
    /**
     * Request-level state: parameters, the stored PlayVideoInfo, the built OPVideoInfo and the
     * mute flag; the same instance is handed to PlayerEventHandler, so both sides see the same
     * values.
     */
    public final VideoRequestState session;
    public final Context context;
    /**
     * Most recent OPVideoInfo, either built by setVideoInfo or supplied to updateVideoInfo; null
     * before either runs, and most getters return a default while it is null.
     */
    public OPVideoInfo videoInfo;
    /**
     * Created lazily by getPlayerInfo and then reused.
     */
    public VideoInfoRequest factory;
    /**
     * Written by setStayAwake just before a SurfaceScreenUpdater that receives this instance is
     * posted to the video view.
     */
    public boolean stayAwake;
    /**
     * Starts true; written by setScreenOnWhilePlaying in the same way as stayAwake.
     */
    public boolean screenOnWhilePlaying = true;
    /**
     * Null until attach; every posted or requested event goes through it.
     */
    public PlayerContext playerContext;
    /**
     * Holds the lists filled by the registration methods; shared with the event handler from
     * construction on.
     */
    public final ListenerRegistry listeners;

    /**
     * Built with this flow, the session and the registry; registerBus subscribes it to a bus and
     * attach sets its player field.
     */
    public PlayerEventHandler eventRegistrar;

    /**
     * Returned both as the renderer tracker (getRenderer) and as the play state listener
     * (getPlayerStats).
     */
    public MelroVikHolder sourceHolder;
    /**
     * Fetched once in attach; stays null if that request fails, and getLoadingPercent then returns
     * 0.
     */
    public PtsCallable ptsCallable;

    /**
     * Order matters: session and listeners must exist before PlayerEventHandler is built because
     * both are passed to it.
     */
    public PlayerFlow(Context context, VideoParams videoParams) {
        this.context = context;
        this.session = new VideoRequestState(videoParams);
        listeners = new ListenerRegistry();
        eventRegistrar = new PlayerEventHandler(context, this, session, listeners, factory);
        sourceHolder = new MelroVikHolder();
    }

    @Override
    public void addEventListener(PlayEventListener playEventListener) {
        // Appended to the registry list that the event handler receives; there is no check for an
        // already added listener.
        listeners.playEventListeners.add(playEventListener);
    }

    @Override
    public VideoInfoAccessor getMediaInfo() {
        return session.videoInfoAccessor;
    }

    @Override
    public boolean isBuffering() {
        // Returns false if throwMethodException returns instead of throwing.
        NotSupportedException.throwMethodException("isSystemRender");
        return false;
    }

    @Override
    public void setStreamType(int streamType) {
        NotSupportedException.throwMethodException("setPursueVideoFrameType");
    }

    @Override
    public void setPlayerConfig(CoverListener coverListener) {
        NotSupportedException.throwMethodException("addRomveCoverListener");
    }

    @Override
    public void prepare() {
        NotSupportedException.throwMethodException("prepareMidAD");
    }

    @Override
    public void reset() {
        NotSupportedException.throwMethodException("playPostAd");
    }

    @Override
    public void setPlayerCallback(ScreenShotListener screenShotListener) {
        // Only one screenshot listener is kept; a later call replaces the earlier one.
        listeners.screenShotListener = screenShotListener;
    }

    @Override
    public VideoInfoRequest getPlayerInfo() {
        // The first call decides which playerContext is passed in, which is null if attach has not
        // run yet; later calls return that same instance.
        if (factory == null) {
            factory = new PlayInfoCallbackImpl(playerContext, session);
        }
        return factory;
    }

    @Override
    public void setMute(boolean muted) {
        // Stored in the session so a later setVideoInfo copies it into the new OPVideoInfo; no
        // event is posted, and enableVoice does not update this flag.
        session.mute = muted;
        // Also updates the already built info, so the flag takes effect without rebuilding.
        if (session.opVideoInfo != null) {
            session.opVideoInfo.W = muted;
        }
    }

    @Override
    public VideoParams getPlayParams() {
        return session.videoParams;
    }

    @Override
    public float getBrightness() {
        // Float.valueOf parses the string in videoInfo.u.m; a null chain or a string that cannot
        // be parsed throws, the catch swallows it, and 0 is returned.
        try {
            if (videoInfo != null) {
                return Float.valueOf(videoInfo.u.m);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public void enqueueTask(Interceptor<Void> voidPlayCallback) {
        // Queued in the registry for the event handler; nothing runs here.
        listeners.taskQueue.add(voidPlayCallback);
    }

    @Override
    public void setVideoInfo(PlayVideoInfo request) {
        // A null request is ignored, and the previous videoInfo stays in place.
        if (request == null) {
            return;
        }
        // The build below reads session.playVideoInfo, not the argument, so it sees whatever
        // setPlayVideoInfo stored; a null there makes the result null.
        session.setPlayVideoInfo(request);
        // Build the OnePlayer video info from the stored request
        PlayVideoInfo playVideoInfo = session.playVideoInfo;
        OPVideoInfo built;
        if (playVideoInfo == null) {
            built = null;
        } else {
            VideoParams params = session.videoParams;
            // The request type picks the play type: 4 gives LIVE, 6 gives UNKOWN, any other value
            // gives VOD; for example r = 1 gives VOD, and f0 is set true further down.
            int requestType = playVideoInfo.r;
            OPVideoInfo.PlayType playType = requestType == 4 ? OPVideoInfo.PlayType.LIVE
                    : requestType == 6 ? OPVideoInfo.PlayType.UNKOWN : OPVideoInfo.PlayType.VOD;
            // An Integer "opPlayScene" extra picks the scene directly; otherwise player type 1 or
            // 2 gives SHORT_VIDEO and any other type gives UNKOWN.
            Object sceneType = playVideoInfo.f("opPlayScene");
            OPVideoInfo.PlayScene playScene;
            if (sceneType instanceof Integer) {
                playScene = OPVideoInfo.PlayScene.getPlaySceneByType((Integer) sceneType);
            } else {
                int playerType = params.playerType;
                playScene = playerType != 1 && playerType != 2
                        ? OPVideoInfo.PlayScene.UNKOWN : OPVideoInfo.PlayScene.SHORT_VIDEO;
            }
            OPVideoInfo opVideoInfo = new OPVideoInfo(playType, playScene, playVideoInfo.j);
            opVideoInfo.e = playVideoInfo.V;
            opVideoInfo.h = playVideoInfo.p;
            opVideoInfo.m = playVideoInfo.v;
            opVideoInfo.j = playVideoInfo.t;
            opVideoInfo.f = OPQuality.getQualityByValue(playVideoInfo.A);
            boolean configEnabled = ConfigUtil.enabled;
            // Debug-only logging; it does not affect the built info.
            if (DebugConfig.isDebug()) {
                Log.e("com.tools.Profile",
                        MiscUtils.newBuilder("isSkipHeadAndTailNew: skipHeadAndTail = ")
                                .append(ConfigUtil.skipHeadAndTail)
                                .append(",thread = ").append(Thread.currentThread()).toString());
            }
            // Head skipping defaults to true and is read from the default SharedPreferences key
            // "skip_head" only when an application context is available; the feature switch branch
            // below can still force it to false.
            boolean skipHead = true;
            Context appContext = AppContextHolder.context;
            if (appContext != null) {
                skipHead = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("skip_head", true);
                if (DebugConfig.isDebug()) {
                    MiscUtils.logAppended(
                            MiscUtils.appendBoolean("isSkipHeadAndTailNew: newValue = ", skipHead, ",skipHeadAndTail = "),
                            ConfigUtil.skipHeadAndTail, "com.tools.Profile");
                }
            }
            opVideoInfo.n = skipHead;

            FileFormat format = playVideoInfo.K;
            OPVideoInfo.PlayFormat playFormat;
            // A null FileFormat gives UNKNOWN directly; a known code is first turned into a
            // protocol string and then mapped back to a PlayFormat.
            if (format != null) {
                String protocol;
                switch (format.getCode()) {
                    case 0:
                        protocol = OPVideoInfo.PlayFormat.MP4.getProtocol();
                        break;
                    case 1:
                        protocol = OPVideoInfo.PlayFormat.HLS.getProtocol();
                        break;
                    case 2:
                        protocol = OPVideoInfo.PlayFormat.DASH.getProtocol();
                        break;
                    case 3:
                        protocol = OPVideoInfo.PlayFormat.FLV.getProtocol();
                        break;
                    case 4:
                        protocol = OPVideoInfo.PlayFormat.MP5.getProtocol();
                        break;
                    case 5:
                        protocol = OPVideoInfo.PlayFormat.M5V.getProtocol();
                        break;
                    case 6:
                        protocol = OPVideoInfo.PlayFormat.RTP.getProtocol();
                        break;
                    case 7:
                        protocol = OPVideoInfo.PlayFormat.ARTP.getProtocol();
                        break;
                    case 8:
                        protocol = OPVideoInfo.PlayFormat.LHLS.getProtocol();
                        break;
                    case 9:
                        protocol = OPVideoInfo.PlayFormat.GRTN.getProtocol();
                        break;
                    // An unrecognised code passes a null protocol, so the result for it is
                    // whatever getPlayFormatByProtocol returns for null.
                    default:
                        protocol = null;
                        break;
                }
                playFormat = OPVideoInfo.PlayFormat.getPlayFormatByProtocol(protocol);
            } else {
                playFormat = OPVideoInfo.PlayFormat.UNKNOWN;
            }
            opVideoInfo.k = playFormat;
            opVideoInfo.I = playVideoInfo.n;
            opVideoInfo.D = playVideoInfo.l;

            // Optional material timing is turned into a StreamDescriptor stored in opVideoInfo.v;
            // without it v is null.
            MaterialTiming detail = playVideoInfo.T;
            StreamDescriptor descriptor;
            if (detail != null) {
                int qualityValue = MediaMap.getQualityType(detail.streamType);
                // A -1 from MediaMap.getQualityType falls back to quality value 2. Example: it gives 3, so
                // quality 3 is used; it gives -1, so quality 2 is used.
                OPQuality quality = OPQuality.getQualityByValue(-1 != qualityValue ? qualityValue : 2);
                // The h265 flag alone picks the codec; false gives H264.
                OPCodec codec = detail.h265 ? OPCodec.H265 : OPCodec.H264;
                descriptor = new StreamDescriptor(detail.vid, quality, detail.streamType, detail.m3u8Url,
                        detail.drmType, detail.drmKey, codec);
                descriptor.width = detail.width;
                descriptor.height = detail.height;
                List<MaterialTiming.UpsSegment> segments = detail.segments;
                // Segments that are null or have an empty URL are skipped; for example three
                // segments with one empty URL produce a list of two.
                if (segments != null && segments.size() > 0) {
                    ArrayList<StreamDescriptor.Segment> list = new ArrayList<>(segments.size());
                    for (int index = 0; index < segments.size(); index++) {
                        MaterialTiming.UpsSegment segment = segments.get(index);
                        if (segment != null && !TextUtils.isEmpty(segment.url)) {
                            list.add(new StreamDescriptor.Segment(segment.url, segment.durationMs));
                        }
                    }
                    descriptor.segments = list;
                }
                DomainConfig domainConfig = detail.domainConfig;
                if (domainConfig != null) {
                    DomainPair domainPair = new DomainPair();
                    DomainConfig.Domains source = detail.m3u8Url != null ? domainConfig.hlsDomains : domainConfig.mp4Domains;
                    domainPair.wifiDomain = source != null ? source.wifiDomain : null;
                    domainPair.cellularDomain = source != null ? source.cellularDomain : null;
                }
                List<StreamDescriptor.Segment> builtSegments = descriptor.segments;
                // The descriptor is dropped when it ends up with no segments, so timing data
                // without a usable segment list leaves v null.
                if (builtSegments == null || builtSegments.isEmpty()) {
                    descriptor = null;
                }
            } else {
                descriptor = null;
            }
            opVideoInfo.v = descriptor;
            int playerType = params.playerType;
            // b0 is true for every player type except 1 and 2, the same two types treated as short
            // video above.
            opVideoInfo.b0 = playerType != 1 && playerType != 2;
            opVideoInfo.Y = !playVideoInfo.u;
            opVideoInfo.c_4 = playVideoInfo.C;

            // Only when the feature switch is on and V matches this exact value: head skipping is
            // forced off, and the "aliRTCSEI" extra and the "isLiveUrl" flag are passed on.
            if (FeatureSwitch.isEnabled() && "0101012D".equals(playVideoInfo.V)) {
                opVideoInfo.n = false;
                HashMap<String, String> headerExtras = new HashMap<>();
                headerExtras.put("aliRTCSEI", playVideoInfo.h.get("aliRTCSEI"));
                // Boolean-valued extras come through b(key, false); a non-null result is stored
                // and a null one removes the key, and the same put-or-remove rule repeats for the
                // keys below.
                Boolean isLiveUrl = playVideoInfo.b("isLiveUrl", false);
                if (isLiveUrl != null) {
                    opVideoInfo.Z.put("isLiveUrl", isLiveUrl);
                } else {
                    opVideoInfo.Z.remove("isLiveUrl");
                }
                opVideoInfo.Z.put("headerExtras", headerExtras);
            }
            // The password is copied only when it is non-empty.
            if (!TextUtils.isEmpty(playVideoInfo.k)) {
                String password = playVideoInfo.k;
                if (password != null) {
                    opVideoInfo.Z.put("password", password);
                } else {
                    opVideoInfo.Z.remove("password");
                }
            }
            // removeAfterQuery defaults to "1" when the extra is absent; the play mode checks
            // below can turn it into "0".
            String removeAfterQuery = playVideoInfo.h.get("removeAfterQuery");
            opVideoInfo.Z.put("removeAfterQuery", removeAfterQuery == null ? "1" : removeAfterQuery);
            String playMode = playVideoInfo.h.get("playMode");
            if (playMode == null) {
                playMode = "";
            }
            // For "pugv" or "ncr", removeAfterQuery becomes "0" when the matching config switch
            // reads "1" or when ConfigCenter has no instance; for example playMode "pugv" with the
            // switch at "1" stores "0".
            if (!TextUtils.isEmpty(playMode)) {
                opVideoInfo.Z.put("playMode", playMode);
                if ("pugv".equals(playMode)) {
                    Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                            "middle_play_config", "enableSaveUps", "1");
                    if ("1".equals(ConfigCenter.getInstance() == null ? "1"
                            : ConfigCenter.getInstance().getConfig("middle_play_config", "enableSaveUps", "1"))) {
                        opVideoInfo.Z.put("removeAfterQuery", "0");
                    }
                }
                if ("ncr".equals(playMode)) {
                    Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                            "middle_play_config", "enableSaveNcrUps", "1");
                    if ("1".equals(ConfigCenter.getInstance() == null ? "1"
                            : ConfigCenter.getInstance().getConfig("middle_play_config", "enableSaveNcrUps", "1"))) {
                        opVideoInfo.Z.put("removeAfterQuery", "0");
                    }
                }
            }
            String isAd = playVideoInfo.h.get("isAd");
            // isAd is always present in Z, as an empty string when the extra is missing.
            opVideoInfo.Z.put("isAd", isAd == null ? "" : isAd);
            String adBizInfo = playVideoInfo.h.get("adBizInfo");
            if (adBizInfo != null) {
                opVideoInfo.Z.put("adBizInfo", adBizInfo);
            } else {
                opVideoInfo.Z.remove("adBizInfo");
            }
            int sceneKind = params.playerType;
            // Player types 1 and 2 get disableRequestToPlay set to "1"; other types leave the key
            // untouched.
            if (sceneKind == 1 || sceneKind == 2) {
                opVideoInfo.Z.put("disableRequestToPlay", "1");
            }
            // f0 is true only for request type 1.
            opVideoInfo.f0 = playVideoInfo.r == 1;
            // Each string extra in this run is copied when present and removed when absent, so Z
            // never carries the key with a null value.
            String disable4GTips = playVideoInfo.h.get("disable4GTips");
            if (disable4GTips != null) {
                opVideoInfo.Z.put("disable4GTips", disable4GTips);
            } else {
                opVideoInfo.Z.remove("disable4GTips");
            }
            String enable4gAutoPlay = playVideoInfo.h.get("enable4gAutoPlay");
            if (enable4gAutoPlay != null) {
                opVideoInfo.Z.put("enable4gAutoPlay", enable4gAutoPlay);
            } else {
                opVideoInfo.Z.remove("enable4gAutoPlay");
            }
            Boolean playFirst = playVideoInfo.b("playFirst", false);
            if (playFirst != null) {
                opVideoInfo.Z.put("playFirst", playFirst);
            } else {
                opVideoInfo.Z.remove("playFirst");
            }
            String applicationCreateStart = playVideoInfo.h.get("applicationCreateStart");
            if (applicationCreateStart != null) {
                opVideoInfo.Z.put("applicationCreateStart", applicationCreateStart);
            } else {
                opVideoInfo.Z.remove("applicationCreateStart");
            }
            String applicationCreateEnd = playVideoInfo.h.get("applicationCreateEnd");
            if (applicationCreateEnd != null) {
                opVideoInfo.Z.put("applicationCreateEnd", applicationCreateEnd);
            } else {
                opVideoInfo.Z.remove("applicationCreateEnd");
            }
            String activityCreateStart = playVideoInfo.h.get("activityCreateStart");
            if (activityCreateStart != null) {
                opVideoInfo.Z.put("activityCreateStart", activityCreateStart);
            } else {
                opVideoInfo.Z.remove("activityCreateStart");
            }
            Boolean isArouse = playVideoInfo.b("isArouse", false);
            if (isArouse != null) {
                opVideoInfo.Z.put("isArouse", isArouse);
            } else {
                opVideoInfo.Z.remove("isArouse");
            }
            String openType = playVideoInfo.h.get("openType");
            if (openType != null) {
                opVideoInfo.Z.put("openType", openType);
            } else {
                opVideoInfo.Z.remove("openType");
            }
            String requestId = playVideoInfo.h.get("requestId");
            if (requestId != null) {
                opVideoInfo.Z.put("requestId", requestId);
            } else {
                opVideoInfo.Z.remove("requestId");
            }
            String arouseTraceId = playVideoInfo.h.get("arouseTraceId");
            if (arouseTraceId != null) {
                opVideoInfo.Z.put("arouseTraceId", arouseTraceId);
            } else {
                opVideoInfo.Z.remove("arouseTraceId");
            }
            String arouseRefer = playVideoInfo.h.get("arouseRefer");
            if (arouseRefer != null) {
                opVideoInfo.Z.put("arouseRefer", arouseRefer);
            } else {
                opVideoInfo.Z.remove("arouseRefer");
            }
            String detailCurrentMode = playVideoInfo.h.get("detailCurrentMode");
            if (detailCurrentMode != null) {
                opVideoInfo.Z.put("detailCurrentMode", detailCurrentMode);
            } else {
                opVideoInfo.Z.remove("detailCurrentMode");
            }
            String detailIspip = playVideoInfo.h.get("detailIspip");
            if (detailIspip != null) {
                opVideoInfo.Z.put("detailIspip", detailIspip);
            } else {
                opVideoInfo.Z.remove("detailIspip");
            }
            Boolean accStart = playVideoInfo.b("accStart", false);
            if (accStart != null) {
                opVideoInfo.Z.put("accStart", accStart);
            } else {
                opVideoInfo.Z.remove("accStart");
            }
            Boolean isMulInstanceReplay = playVideoInfo.b("isMulInstanceReplay", false);
            if (isMulInstanceReplay != null) {
                opVideoInfo.Z.put("isMulInstanceReplay", isMulInstanceReplay);
            } else {
                opVideoInfo.Z.remove("isMulInstanceReplay");
            }
            Boolean previewMode = playVideoInfo.b("previewMode", false);
            if (previewMode != null) {
                opVideoInfo.Z.put("previewMode", previewMode);
            } else {
                opVideoInfo.Z.remove("previewMode");
            }
            String highlightPoint = playVideoInfo.h.get("highlight_point");
            if (highlightPoint != null) {
                opVideoInfo.Z.put("highlight_point", highlightPoint);
            } else {
                opVideoInfo.Z.remove("highlight_point");
            }
            Boolean interactiveMaterial = playVideoInfo.b("is_interactive_short_video_material", false);
            if (interactiveMaterial != null) {
                opVideoInfo.Z.put("is_interactive_short_video_material", interactiveMaterial);
            } else {
                opVideoInfo.Z.remove("is_interactive_short_video_material");
            }
            String reqAudioId = playVideoInfo.h.get("reqAudioId");
            if (reqAudioId != null) {
                opVideoInfo.Z.put("reqAudioId", reqAudioId);
            } else {
                opVideoInfo.Z.remove("reqAudioId");
            }
            String upsExtras = playVideoInfo.h.get("upsExtras");
            if (upsExtras != null) {
                opVideoInfo.Z.put("upsExtras", upsExtras);
            } else {
                opVideoInfo.Z.remove("upsExtras");
            }
            String upsExt = playVideoInfo.h.get("upsExt");
            if (upsExt != null) {
                opVideoInfo.Z.put("upsExt", upsExt);
            } else {
                opVideoInfo.Z.remove("upsExt");
            }
            String playJson = playVideoInfo.h.get("playJson");
            if (playJson != null) {
                opVideoInfo.Z.put("playJson", playJson);
            } else {
                opVideoInfo.Z.remove("playJson");
            }
            // These three timestamps go through opVideoInfo.e without a null guard, unlike the
            // guarded puts around them.
            opVideoInfo.e("navTs", playVideoInfo.h.get("navTs"));
            opVideoInfo.e("pageCreateTs", playVideoInfo.h.get("pageCreateTs"));
            opVideoInfo.e("initPlayerTs", playVideoInfo.h.get("initPlayerTs"));
            Boolean fromPugvPlayEnd = playVideoInfo.b("this_video_play_from_pugv_play_end", false);
            if (fromPugvPlayEnd != null) {
                opVideoInfo.Z.put("this_video_play_from_pugv_play_end", fromPugvPlayEnd);
            } else {
                opVideoInfo.Z.remove("this_video_play_from_pugv_play_end");
            }
            // Preview host, extend and ip are handled only when preview info exists; with no
            // preview info, none of the three keys is touched.
            PreviewInfo previewInfo = playVideoInfo.L;
            if (previewInfo != null) {
                String previewHost = previewInfo.host;
                if (previewHost != null) {
                    opVideoInfo.Z.put("preview_host", previewHost);
                } else {
                    opVideoInfo.Z.remove("preview_host");
                }
                String previewExtend = playVideoInfo.L.extend;
                if (previewExtend != null) {
                    opVideoInfo.Z.put("preview_extend", previewExtend);
                } else {
                    opVideoInfo.Z.remove("preview_extend");
                }
                String previewIp = playVideoInfo.L.ip;
                if (previewIp != null) {
                    opVideoInfo.Z.put("preview_ip", previewIp);
                } else {
                    opVideoInfo.Z.remove("preview_ip");
                }
            }
            String enterType = playVideoInfo.h.get("enterType");
            if (enterType == null) {
                enterType = "";
            }
            // enterType is forwarded through e only when non-empty; a missing extra has already
            // been turned into "".
            if (!TextUtils.isEmpty(enterType)) {
                opVideoInfo.e("enterType", enterType);
            }
            String alphaVideo = playVideoInfo.h.get("alphaVideo");
            if (alphaVideo != null) {
                opVideoInfo.Z.put("alphaVideo", alphaVideo);
            } else {
                opVideoInfo.Z.remove("alphaVideo");
            }

            // The session gets the new info before the remaining steps, and W takes the session
            // mute flag, so a setMute made before this call is carried over.
            session.opVideoInfo = opVideoInfo;
            opVideoInfo.W = session.mute;
            PlayVideoInfo current = session.playVideoInfo;
            opVideoInfo.I = current.n;
            Map<String, String> extras = current.h;
            if (extras != null) {
                // When e0 is set, all raw extras are merged into Z and overwrite earlier entries
                // with the same key; for example an extra "removeAfterQuery" = "1" replaces a "0"
                // set by the play mode check. Otherwise the map is kept as a0.
                if (opVideoInfo.e0) {
                    opVideoInfo.Z.putAll(extras);
                } else {
                    opVideoInfo.a0 = extras;
                }
            }
            // Written after the merge, so it cannot be overwritten by the extras; it is "1" only
            // when the playerSource extra equals "3.1", otherwise "0".
            String smallVideoFeeds = "3.1".equals(session.videoParams.extras.getString("playerSource")) ? "1" : "0";
            opVideoInfo.Z.put("small_video_feeds", smallVideoFeeds);
            // True when the isAd extra is "1", the isSmallVideoAD flag is true, or the
            // isSmallVideoAD extra is "1"; it is also written after the merge.
            Boolean isAdInfo = "1".equals(current.h.get("isAd")) || current.b("isSmallVideoAD", false)
                    || "1".equals(current.h.get("isSmallVideoAD"));
            if (isAdInfo != null) {
                opVideoInfo.Z.put("isAdInfo", isAdInfo);
            } else {
                opVideoInfo.Z.remove("isAdInfo");
            }
            built = session.opVideoInfo;
        }
        // videoInfo is replaced even when the build produced null, and no play request is posted
        // in that case.
        videoInfo = built;
        if (videoInfo == null) {
            return;
        }
        // A request URL starting with "http" takes the URL path: it fills an empty j on the built
        // info, copies the URL into request.t, and posts play_url; any other value posts
        // play_video.
        if (request.j != null && request.j.startsWith("http")) {
            if (TextUtils.isEmpty(videoInfo.j)) {
                videoInfo.j = request.j;
                request.t = request.j;
            }
            PlayerUtils.postStickyEvent(playerContext, "kubus://player/request/play_url", videoInfo);
        } else {
            PlayerUtils.postStickyEvent(playerContext, "kubus://player/request/play_video", videoInfo);
        }
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        NotSupportedException.throwMethodException("addSurfaceCallback");
    }

    @Override
    public int setOptions(Map<String, String> options) {
        // Options go out as a filter of type 14, the same event setFilter posts; the result is
        // always 0.
        setFilter(14, options);
        return 0;
    }

    @Override
    public void setOption(String key, String value) {
        NotSupportedException.throwMethodException("setLiveBufferProperty");
    }

    @Override
    public boolean isSeeking() {
        // True only when info exists and its V flag is set.
        return videoInfo != null && videoInfo.V;
    }

    @Override
    public void changeLanguage(String langCode, String langName) {
        HashMap global = MiscUtils.mapOfTwo("langCode", langCode, "langName", langName);
        // Code and name travel together in one two-entry map.
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/change_language", global);
    }

    @Override
    public int getDecodeType() {
        NotSupportedException.throwMethodException("getReleaseState");
        return 0;
    }

    @Override
    public void setSubtitleEnabled(int quality, boolean enable) {
        HashMap<String, Object> global = new HashMap<>();
        // The integer is converted to an OPQuality before posting, and the boolean goes out under
        // "smooth" on the change_quality request.
        global.put("quality", OPQuality.getQualityByValue(quality));
        global.put("smooth", enable);
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/change_quality", global);
    }

    @Override
    public void queryInfo(Interceptor<Map<String, Object>> active) {
        // Stored for the event handler; nothing is queried here.
        listeners.queryInfoCallbacks.add(active);
    }

    @Override
    public void seekToPeriod(Period period) {
        NotSupportedException.throwMethodException("setMidADDataSource");
    }

    @Override
    public boolean isLive() {
        // Synchronous request that falls back to false when no value comes back.
        return PlayerUtils.requestWithDefault(playerContext, "kubus://player/request/get_user_setting_extra_channel", Boolean.FALSE)
                .booleanValue();
    }

    @Override
    public Object getExtra(String extra) {
        NotSupportedException.throwMethodException("getTag " + extra);
        return null;
    }

    @Override
    public void startPlayback() {
        // Posts the skip_pre_ad request with no payload.
        PlayerUtils.postNamedEvent(playerContext,"kubus://player/request/skip_pre_ad");
    }

    /**
     * Must run before the event-based methods are useful; it sets playerContext first because both
     * the handler field and the PTS request below depend on it.
     */
    public void attach(PlayerContext pc) {
        playerContext = pc;
        eventRegistrar.player = playerContext;
        try {
            // A failed request or a failed cast is swallowed and leaves ptsCallable as it was,
            // null on the first attach.
            ptsCallable = (PtsCallable) ViewUtils.requestValue(playerContext, new Event("kubus://player/request/get_current_video_real_pts_callable"));
        } catch (Exception e) {
        }
    }

    @Override
    public MelroVikTracker getRenderer() {
        return sourceHolder.tracker;
    }

    /**
     * Accepts ready-made info: a PlayVideoInfo is rebuilt from opVideoInfo.d and filled by
     * copyVideoInfo, and both objects go into the session so later getters agree.
     */
    @Override
    public void updateVideoInfo(OPVideoInfo opVideoInfo) {
        this.videoInfo = opVideoInfo;

        PlayVideoInfo request = new PlayVideoInfo(opVideoInfo.d);
        PlayerUtils.copyVideoInfo(videoInfo, request);

        session.opVideoInfo = videoInfo;
        session.setPlayVideoInfo(request);

        // Unlike setVideoInfo, the event is chosen by play type rather than by URL prefix: VOD or
        // LIVE posts play_video, and any other type posts play_url.
        if (opVideoInfo.a == OPVideoInfo.PlayType.VOD || opVideoInfo.a == OPVideoInfo.PlayType.LIVE) {
            PlayerUtils.postStickyEvent(playerContext, "kubus://player/request/play_video", videoInfo);
        } else {
            PlayerUtils.postStickyEvent(playerContext, "kubus://player/request/play_url", videoInfo);
        }
    }

    @Override
    public void doOnRelease(Interceptor<Void> voidPlayCallback) {
        listeners.releaseCallbacks.add(voidPlayCallback);
    }

    public void registerBus(EventBus kuBus) {
        // A null bus is ignored; the isRegistered check keeps repeated calls from subscribing the
        // handler twice, and any exception is only printed.
        if (kuBus != null) {
            try {
                if (!kuBus.isRegistered(eventRegistrar)) {
                    kuBus.register(eventRegistrar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        // The flag is posted unchanged on the set_loop_play request.
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_loop_play", autoPlay);
    }

    @Override
    public void changeVideoSize(int width, int height) {
        HashMap<String, Integer> global = new HashMap<>();
        // putTwoInts takes each value before its map or key, so width is stored under "width" and
        // height under "height".
        MiscUtils.putTwoInts(width, global, "width", height, "height");

        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/change_player_view_size", global);
    }

    @Override
    public double getCurrentSpeed() {
        // A missing info or a non-positive J gives 1; for example J = 0 returns 1 and J = 1.5
        // returns 1.5.
        double speed = videoInfo != null ? videoInfo.J : 1;
        return speed > 0 ? speed : 1;
    }

    @Override
    public void seekToMs(long time) {
        NotSupportedException.throwMethodException("setSEIInterval");
    }

    @Override
    public void destroy() {
        // Only the handler is told; no release event is posted here, unlike release().
        eventRegistrar.onPlayerDestroy();
    }

    /**
     * Posts the same seek request as seekTo, with the argument as the time, but with "acc" set to
     * true.
     */
    @Override
    public void setAudioTrack(int time) {
        HashMap<String, Object> global = new HashMap<>();
        global.put("time", time);
        global.put("acc", true);

        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/seek", global);
    }

    @Override
    public void setHardwareDecode(boolean flag) {
        NotSupportedException.throwMethodException("setEnableSEI");
    }

    @Override
    public void enableVoice(int enable) {
        // Mute is requested when enable is 0; for example enable 1 posts false. The session mute
        // flag is not updated.
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_mute", enable == 0);
    }

    @Override
    public void clearBuffer() {
        HashMap<String, Object> global = new HashMap<>();
        // Posts skip_pre_ad with an empty map, while startPlayback posts the same URI with no
        // data.
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/skip_pre_ad", global);
    }

    @Override
    public void setExtraParam(String key, Object value) {
        NotSupportedException.throwMethodException("setTag  key : " + key + ", value : " + value);
    }

    @Override
    public void setBrightness(float brightness) {
        // The value goes out unchanged on the set_max_zoom_scale request.
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_max_zoom_scale", brightness);
    }

    @Override
    public int getLoadingPercent() {
        // Returns whatever the PTS callable yields for a null argument, or 0 before attach has
        // fetched one.
        return ptsCallable != null ? ptsCallable.call(null) : 0;
    }

    @Override
    public double getAvgVideoBitrate() {
        return 0;
    }

    /**
     * The local starts at 0, so the result always comes from the session accessor when one exists,
     * and is 0 otherwise.
     */
    @Override
    public int getCurrentPosition() {
        int currentTime = 0;
        if (currentTime <= 0 && session.videoInfoAccessor != null) {
            currentTime = session.videoInfoAccessor.getPosition();
        }
        return currentTime;
    }

    @Override
    public int getCurrentState() {
        // Falls back to the idle state code while no info is cached.
        return videoInfo != null ? videoInfo.S.getState() : OPVideoInfo.PlayState.STATE_IDLE.getState();
    }

    @Override
    public float getCurrentZoomScale() {
        float currentZoomScale = -1;
        Event event = new Event("kubus://player/request/get_current_zoom_scale");
        // The requested value is read back from event.data after the call, so it only counts if a
        // handler filled it in.
        PlayerUtils.requestEventOrPost(playerContext, event,
            false, false, 1);
        Object returnData = event.data;
        // A positive Float is cached into videoInfo.Q and returned; for example 0.5 is returned
        // and cached, and a later call that gets no data finds Q below 1 and returns 1.
        if (returnData != null && returnData instanceof Float) {
            currentZoomScale = (float) returnData;
            if (currentZoomScale > 0) {
                if (videoInfo != null) {
                    videoInfo.Q = currentZoomScale;
                }
                return currentZoomScale;
            }
        }
        // With no usable reply, a cached Q of at least 1 is returned; otherwise the default 1 is
        // used.
        if (videoInfo != null && !(videoInfo.Q < 1)) {
            currentZoomScale = videoInfo.Q;
            return currentZoomScale;
        }

        currentZoomScale = 1;
        return currentZoomScale;
    }

    @Override
    public int getDuration() {
        // Prefers the info's r value; zero, a negative value or missing info falls back to the
        // session accessor, and the result is 0 when neither is available.
        int duration = videoInfo != null ? videoInfo.r : 0;
        if (duration <= 0 && session.videoInfoAccessor != null) {
            duration = session.videoInfoAccessor.getDuration();
        }
        return duration;
    }

    @Override
    public String getGlobalInfoByKey(int key) {
        NotSupportedException.throwMethodException("getGlobalInfoByKey");
        return null;
    }

    @Override
    public String getParameterString(int key) {
        // Synchronous request keyed by the integer argument; the result is whatever the request
        // returns, with null as the fallback.
        return PlayerUtils.requestNamedEvent(playerContext, "kubus://player/request/get_parameter_string", key, true, false, null);
    }

    @Override
    public String getPlayerInfoByKey(int key) {
        // Same request pattern as getParameterString, on a different URI.
        return PlayerUtils.requestNamedEvent(playerContext, "kubus://player/request/get_player_info_by_key", key, true, false, null);
    }

    @Override
    public View getPlayerView() {
        return null;
    }

    @Override
    public <T> T getProperty(String key) {
        // Reads straight from the Z extras; the unchecked cast means a value of the wrong type
        // fails at the caller's assignment, not here.
        if (videoInfo == null) {
            return null;
        }
        return (T) videoInfo.Z.get(key);
    }

    @Override
    public int getVideoHeight() {
        // Uses L from the info, and falls back to the material timing height when L is not
        // positive; 0 when neither exists.
        int mVideoHeight = videoInfo != null ? videoInfo.L : 0;
        PlayVideoInfo info = session.playVideoInfo;
        if (mVideoHeight <= 0 && info != null && info.T != null) {
            mVideoHeight = info.T.height;
        }
        return mVideoHeight;
    }

    @Override
    public SdkVideoInfo getVideoInfo() {
        return session.sdkVideoInfo;
    }

    @Override
    public int getVideoWidth() {
        // Same fallback as getVideoHeight, using K and the timing width.
        int mVideoWidth = videoInfo != null ? videoInfo.K : 0;
        PlayVideoInfo info = session.playVideoInfo;
        if (mVideoWidth <= 0 && info != null && info.T != null) {
            mVideoWidth = info.T.width;
        }
        return mVideoWidth;
    }

    @Override
    public float getVolume() {
        // -1 marks that no info is cached.
        return videoInfo != null ? videoInfo.P : -1;
    }

    @Override
    public void showZoomPickWindow(int width, float height, float rgba, float summary, float startTime) {
        // Parameters are stored by position, not by name: the first goes under "rgba", then "x",
        // "y", "width" and "height".
        HashMap<String, Object> data = new HashMap<>();
        data.put("rgba", width);
        data.put("x",  height);
        data.put("y",  rgba);
        data.put("width", summary);
        data.put("height", startTime);

        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/show_zoom_pick_wind", data);
    }

    @Override
    public int getAudioSessionId() {
        // 0 once info is cached, -1 before.
        return videoInfo != null ? 0 : -1;
    }

    @Override
    public void clearCache() {
        // Posts hide_zoom_pick_wind with no payload.
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/hide_zoom_pick_wind", null);
    }

    @Override
    public void queryIntValue(Interceptor<Integer> active) {
        // Stored for the event handler like the other query registrations.
        listeners.intQueries.add(active);
    }

    @Override
    public boolean isPlaying() {
        // Counts any state code from 4 through 8 as playing; for example the idle state reported
        // while no info is cached gives false.
        int state = getCurrentState();
        return state == 4
                || state == 5
                || state == 6
                || state == 8
                || state == 7;
    }

    @Override
    public PlayStateListener getPlayerStats() {
        // The same holder object also backs getRenderer.
        return sourceHolder;
    }

    @Override
    public void setEventReporter(EventReporter changed) {
        listeners.eventReporters.add(changed);
    }

    public void setStayAwake(boolean awake) {
        // The flag is written before the updater is posted, and View.post runs the updater later
        // on the view's UI thread; nothing is posted if there is no context or no video view.
        stayAwake = awake;
        AdapterForTLog.loge("YKPlayer-MelroVik", "stayAwake " + awake);
        if (playerContext != null) {
            View videoView = playerContext.getVideoView();
            if (videoView != null) {
                videoView.post(new SurfaceScreenUpdater(this, videoView));
            }
        }
    }

    @Override
    public void setSpeedTier(int tier) {
        NotSupportedException.throwMethodException("setSubtitleSize");
    }

    @Override
    public boolean isInitialized() {
        // Synchronous request defaulting to false.
        return PlayerUtils.requestWithDefault(playerContext, "kubus://player/request/get_extra_channel_tips_enable", Boolean.FALSE)
                .booleanValue();
    }

    @Override
    public void restart() {
        NotSupportedException.throwMethodException("cancelPreloadList");
    }

    @Override
    public int openSource(String filePath, int start, int width, String tag, int frequency, int height, int mode) {
        // Posts the same multi-frame begin request as screenShotMultiFramesBegin, with "url"
        // instead of "period"; the parameters are stored by position, and the result is always 0.
        HashMap data = MiscUtils.mapOf("outPath", filePath);
        data.put("outWidth", start);
        data.put("outHeight", width);
        data.put("url", tag);
        data.put("startTime", frequency);
        data.put("endTime", height);
        data.put("mode", mode);

        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/screenshot_multi_frames_begin", data);
        return 0;
    }

    @Override
    public void notifyEvent(String action, Bundle on) {
        // Only the "userSetExtraChannel" action is handled, and the bundle is read only in that
        // case, so it must be non-null there; true becomes "1" and false becomes "0".
        if ("userSetExtraChannel".equals(action)) {
            boolean boo = on.getBoolean("user_set_extra_channel", false);
            HashMap<String, String> global = new HashMap<>();
            global.put("user_set_extra_channel", boo ? "1" : "0");
            PlayerUtils.postEventWithData(playerContext, "kubus://player/request/user_set_extra_channel", global);
        }
    }

    @Override
    public int getLastErrorCode() {
        return getCurrentPosition();
    }

    @Override
    public BasicVideoInfo getSubtitleTrack() {
        // Returns the session's stored BasicVideoInfo as is.
        return session.basicVideoInfo;
    }

    @Override
    public void removeEventListener(PlayEventListener playEventListener) {
        NotSupportedException.throwMethodException("addFirstPlayEventListener");
    }

    @Override
    public void onComplete() {
        // Posts notify_player_complete with no payload.
        PlayerUtils.postNamedEvent(playerContext, "kubus://player/request/notify_player_complete");
    }

    @Override
    public void onError(int i, int i1) {
        NotSupportedException.throwMethodException("onError");
    }

    @Override
    public void setBufferSize(int size) {
        NotSupportedException.throwMethodException("addAfterVideoUrl");
    }

    @Override
    public VideoUrlInfo getLegacyInfo() {
        // Returns the session's stored VideoUrlInfo as is.
        return session.videoUrlInfo;
    }

    @Override
    public void pause() {
        // Posts the pause request with no payload; flush posts the same request.
        PlayerUtils.postNamedEvent(playerContext, "kubus://player/request/pause");
    }

    @Override
    public void preloadDataSource(Player player, Marker configuration) {
        NotSupportedException.throwMethodException("preloadDataSource");
    }

    @Override
    public int getStreamCount() {
        // -1 while no info is cached, otherwise always 0.
        int nStreams = -1;
        if (videoInfo != null) {
            nStreams = 0;
        }
        return nStreams;
    }

    @Override
    public void setSeekMode(int mode) {
        NotSupportedException.throwMethodException("setRequestTimeout");
    }

    @Override
    public float querySixDofAngle() {
        float angle = -1;
        try {
            // The stored value must be exactly a Float for the unboxing cast to work; any other
            // type throws ClassCastException, which is swallowed, and -1 is returned.
            if (videoInfo != null && videoInfo.Z.get("six_dof_angle") != null) {
                angle = (float) videoInfo.Z.get("six_dof_angle");
            }
        } catch (Exception e) {
        }
        return angle;
    }

    @Override
    public PlaylistProvider getStatistics() {
        NotSupportedException.throwMethodException("getDataSourceProcessor");
        return null;
    }

    @Override
    public void setScaleType(int frequency) {
        // The integer goes out unchanged on the set_position_frequency request.
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_position_frequency", frequency);
    }

    @Override
    public void release() {
        // Only posts a release request; the handler stays subscribed to the bus.
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/release", null);
    }

    @Override
    public void replay() {
        // Posts the replay request with no payload.
        PlayerUtils.postNamedEvent(playerContext,"kubus://player/request/replay");
    }

    @Override
    public void setRenderSize(int width, int height) {
        NotSupportedException.throwMethodException("playMidADConfirm");
    }

    @Override
    public void setTextureListener(TextureView.SurfaceTextureListener listener) {
        // The listener object itself is the payload.
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_player_texture_listener", listener);
    }

    @Override
    public int screenShotMultiFramesBegin(String filePath, int start, int width, Period period, int frequency, int height, int mode) {
        // Same event as openSource, with a Period under "period"; the parameters are stored by
        // position, and the result is always 0.
        HashMap data = MiscUtils.mapOf("outPath", filePath);
        data.put("outWidth", start);
        data.put("outHeight", width);
        data.put("period", period);
        data.put("startTime", frequency);
        data.put("endTime", height);
        data.put("mode", mode);

        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/screenshot_multi_frames_begin", data);
        return 0;
    }

    @Override
    public int screenShotMultiFramesEnd(int interval, int logoWidth, int frequency, int height, int count, Map<String, String> heightInterval) {
        HashMap<String, Object> data = new HashMap<>();
        // putFourInts pairs each value with the key after it: "formatType", "endType", "startTime"
        // and "endTime"; count goes under "mode" and the map under "params".
        MiscUtils.putFourInts(interval, data, "formatType", logoWidth, "endType",  frequency, "startTime", height, "endTime" );
        data.put("mode", count);
        data.put("params", heightInterval);

        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/screenshot_multi_frames_end", data);
        return 0;
    }

    @Override
    @Deprecated
    public int screenShotOneFrame(AssetManager assetManager, String outPath, int outWidth, int outHeight, int outFmt, String logoPath, int logoWidth, int logoHeight, int logoLeft, int logoTop) {
        // All screenshot and logo settings travel in one map on the screenshot_one_frame request;
        // the result is always 0.
        HashMap<String, Object> data = new HashMap<>();
        data.put("assetManager", assetManager);
        data.put("outPath", outPath);
        data.put("outWidth", outWidth);
        data.put("outHeight", outHeight);
        data.put("outFmt", outFmt);
        MiscUtils.putStringAndTwoInts(data, "logoPath", logoPath, logoWidth, "logoWidth", logoHeight, "logoHeight");
        MiscUtils.putTwoInts(logoLeft, data, "logoLeft", logoTop, "logoTop");
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/screenshot_one_frame", data);
        return 0;
    }

    /**
     * Plain seek with "acc" false, in contrast to setAudioTrack.
     */
    @Override
    public void seekTo(int time) {
        HashMap<String, Object> global = new HashMap<>();
        global.put("time", time);
        global.put("acc", false);
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/seek", global);
    }

    @Override
    public void setAudioEnhance(boolean flag) {
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_audio_enhance", flag);
    }

    @Override
    public void setBinocularMode(boolean value) {
        // The flag is wrapped under the key "sw".
        HashMap<String, Boolean> global = new HashMap<>();
        global.put("sw", value);
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_binocular_mode", global);
    }

    @Override
    public int setColorBlindType(int time, int value) {
        HashMap<String, Integer> global = new HashMap<>();
        // The two integers go under "type" and "level"; the result is always 0.
        MiscUtils.putTwoInts(time, global, "type", value, "level");

        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_color_blind_type", global);
        return 0;
    }

    @Override
    public int setFilter(int quality, Map<String, String> mode) {
        // The filter type and its string parameters travel together; setOptions reuses this with
        // type 14, and the result is always 0.
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", quality);
        data.put("params", mode);
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_filter", data);
        return 0;
    }

    @Override
    public void setLaifengTSMode(int times) {
        NotSupportedException.throwMethodException("setLaifengTSMode");
    }

    @Override
    public void setLiveSEIGettingMode(boolean flag) {
        NotSupportedException.throwMethodException("setLiveSEIGettingMode");
    }

    @Override
    public void setNightMode(int mode) {
        HashMap<String, Integer> global = new HashMap<>();
        // The integer is wrapped under "level".
        global.put("level", mode);
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_night_mode", global);
    }

    @Override
    public void setPlaySpeed(double speed) {
        // Speed changes are dropped silently while no info is cached.
        if (videoInfo != null) {
            PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_play_speed", speed);
        }
    }

    @Override
    public void setPlaybackParam(int srcWidth, String params) {
        HashMap<String, Object> data = new HashMap<>();
        // The integer goes under "type" and the string under "str".
        MiscUtils.putIntAndString(srcWidth, data, "type", "str", params);
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_playback_param", data);
    }

    @Override
    public void setRenderVideo(boolean isRenderVide) {
        NotSupportedException.throwMethodException("setRenderVideo");
    }

    @Override
    public void setRotationMatrix(int length, float[] rotationMatrix) {
        HashMap<String, Object> data = new HashMap<>();
        // The length and the array travel together, so the receiver knows how many entries to
        // read.
        data.put("length", length);
        data.put("rotationMatrix", rotationMatrix);

        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_rotation_matrix", data);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        // Same pattern as setStayAwake: the field is written first, then an updater is posted to
        // the video view if one exists.
        screenOnWhilePlaying = screenOn;
        AdapterForTLog.loge("YKPlayer-MelroVik", "setScreenOnWhilePlaying " + screenOn);
        if (playerContext != null) {
            View videoView = playerContext.getVideoView();
            if (videoView != null) {
                videoView.post(new SurfaceScreenUpdater(this, videoView));
            }
        }
    }

    @Override
    public void setTcConfigParam(int times) {
        NotSupportedException.throwMethodException("setTcConfigParam");
    }

    @Override
    @Deprecated
    public void setVideoRendCutMode(int mode, float xorpct, float yoffset) {
        // The mode and two offsets are passed through unchanged in one map.
        HashMap<String, Object> global = new HashMap<>();
        global.put("mode", mode);
        global.put("xoffset",  xorpct);
        global.put("yoffset", yoffset);

        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_video_rend_cut_mode", global);
    }

    @Override
    public void setVideoRendMove(float moveToX, float moveToY) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("xmove", moveToX);
        data.put("ymove", moveToY);
        // Both move values travel together in one map on set_video_rend_move.
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_video_rend_move", data);
    }

    @Override
    public void setVolume(float volume) {
        // The float goes out unchanged on the set_volume request.
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_volume", volume);
    }

    @Override
    public void setZoom(int type, double ratio, double x, double y) {
        // Type, ratio and both coordinates are posted together in one map.
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("x", x);
        data.put("y", y);
        data.put("ratio", ratio);
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_zoom", data);
    }

    @Override
    public void start() {
        // Posts the start request with no payload.
        PlayerUtils.postNamedEvent(playerContext,"kubus://player/request/start");
    }

    @Override
    public void stop() {
        // Posts stop with null data; no local state changes.
        PlayerUtils.postEventWithData(playerContext, "kubus://player/request/stop", null);
    }

    @Override
    public boolean isCompleted() {
        // Reads the session's copy, which setVideoInfo and updateVideoInfo keep the same as
        // videoInfo; it is false before either has run.
        return session.opVideoInfo != null && session.opVideoInfo.X;
    }

    @Override
    public void setRetryCount(int count) {
        NotSupportedException.throwMethodException("setPlayTimeout");
    }

    @Override
    public void setVideoInfoCache(SdkVideoInfo nativeVideoInfo) {
        NotSupportedException.throwMethodException("changeVideoInfo");
    }

    @Override
    public void queryTrack(Interceptor<StreamInfo> query) {
        // Stored for the event handler like the other query registrations.
        listeners.trackQueries.add(query);
    }

    @Override
    public void runOnReady(Interceptor<Void> interceptor) {
        // Queued for the event handler; nothing runs here.
        listeners.readyCallbacks.add(interceptor);
    }

    @Override
    public Reporter getReporter() {
        NotSupportedException.throwMethodException("getCurrentReporter");
        return null;
    }

    @Override
    public VideoInfoRequest.Listener getPlayerState() {
        NotSupportedException.throwMethodException("getRequestFactory");
        return null;
    }

    @Override
    public PlayVideoInfo getCurrentVideoInfo() {
        // Returns the request stored in the session by setVideoInfo or updateVideoInfo.
        return session.playVideoInfo;
    }

    @Override
    public boolean isSeekable() {
        // Synchronous request defaulting to false.
        return PlayerUtils.requestWithDefault(playerContext, "kubus://player/request/get_extra_channel_enable", Boolean.FALSE)
                .booleanValue();
    }

    @Override
    public int getCachePosition() {
        // -1 marks that no info is cached.
        return videoInfo != null ? videoInfo.U : -1;
    }

    @Override
    public void flush() {
        // Posts the same pause request as pause().
        PlayerUtils.postNamedEvent(playerContext,"kubus://player/request/pause");
    }

    @Override
    public boolean isMuted() {
        // Reflects setMute only; enableVoice does not change it.
        return session.mute;
    }

    @Override
    public int setAudioCallback(AudioCallback audioCallback) {
        // A non-null callback is adapted to the player-core callback type, keeping its message id
        // and forwarding every update; a null one posts a map holding a null callback. The result
        // is 0 either way.
        if (audioCallback != null) {
            // Wraps the caller's callback in the player core's callback type
            com.youku.player.plugins.playercore.AudioCallback callback = new com.youku.player.plugins.playercore.AudioCallback(audioCallback.mMsgID) {

                @Override
                public void onUpdate(byte[] data, int offset, int length, float level) {
                    audioCallback.onUpdate(data, offset, length, level);
                }
            };
            HashMap<String, Object> global = new HashMap<>();
            global.put("callback",  callback);
            PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_audio_callback", global);
        } else {
            HashMap<String, Object> global = new HashMap<>();
            global.put("callback",  null);
            PlayerUtils.postEventWithData(playerContext, "kubus://player/request/set_audio_callback", global);
        }
        return 0;
    }

    @Override
    public int getBitrate() {
        // Fixed value; nothing is queried.
        return -1;
    }

    @Override
    public void setVideoSuperResolution(int time) {
    }

    @Override
    public String getCurrentUrl() {
        // Fixed empty string; nothing is queried.
        return "";
    }
}
