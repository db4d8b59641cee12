/*
 * Gathers playback tracking fields for a live room and writes them into a BusinessTrack instance
 * kept in businessTrack. The constructor gives each of five subscriber objects this instance as
 * its listener and registers them on the PlayerContext; destroy unregisters them. onNewTrack
 * creates a fresh BusinessTrack and seeds it with room, version, slide and buffered params.
 * onPlayInfoSuccess, onInfo, onNotify and onPlayEvent then add stream, quality, gear and timing
 * fields, and onPlayEvent calls d() on a qualifying begin and c() on end. abrQuality is shared by
 * these callbacks: ABR and info events set it, new requests or non-ABR streams clear it, and
 * getAbrGearIndex turns it into the reported gear.
 */
package playertrack;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.logging.core.Logger2;
import ad.util.AdUtil;
import app.core.debug.api.config.DebugConfig;
import app.player.plugin.widget.api.IPlayerTrackCallback;
import app.live.activity.HostActivityContext;
import live.multilook.CachePathProvider;
import app.video.live.playback.player.plugin.AbrSwitchListener;
import player.BasePlayerListener;
import player.IAbrListener;
import player.IInfoListener;
import player.IPlayListener;
import player.PlayInfoListener;
import player.subscriber.InfoSubscriber;
import player.subscriber.NotifySubscriber;
import player.subscriber.QualityChangeSubscriber;
import player.subscriber.TrackSubscriber;
import player.subscriber.VideoStreamSubscriber;
import player.live.control.LivePlayerUtils;
import live.player.util.CommonTrackParams;
import live.player.util.HeartBeatTimeInfo;
import base.media.live.playback.mirror.state.PlaybackState2;
import app.media.network.quality.score.NetworkScore;

import com.alibaba.fastjson.JSON;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.Quality;
import com.youku.android.liveservice.bean.Stream;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.live.dago.oneplayback.player.plugins.track.BusinessTrack;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IDynamicConfig;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OnePlayerTrack extends BasePlayerListener implements PlayInfoListener, IAbrListener,
        IInfoListener, IPlayListener, AbrSwitchListener, IPlayerTrackCallback {

    /**
     * Used only as the tag of Log.e debug output.
     */
    private static final String TAG = "OnePlayerTrackTAG";

    /**
     * Key under which onPlayInfoSuccess passes the LivePlayControl's screenId to the track.
     */
    private static final String SCREEN_ID_NAME = "screen_id";
    /**
     * Copied into businessTrack.trackEnabled only inside onNewTrack, so changing it later does not
     * reach a track that already exists.
     */
    public boolean trackFlag = false;
    public Context context;
    public BusinessTrack businessTrack;
    public PlaybackState2 helper;
    /**
     * Read only by onNewTrack for list_order and slide_count; destroy sets it to null.
     */
    public HostActivityContext slideInfo;
    /**
     * Merged into businessTrack.h both in onNewTrack and at the end of onPlayInfoSuccess; the
     * second merge runs after the common params, so its values win on any shared key.
     */
    public Map<String, String> trackParams;
    /**
     * Buffer for params added while businessTrack is null; access it through getExtraParams, which
     * creates it on demand.
     */
    public Map<String, String> extraParams;
    public String roomId;
    public String sdkVersion;
    /**
     * Last quality reported by ABR callbacks; UNKNOWN makes getAbrGearIndex return -1.
     */
    public OPQuality abrQuality = OPQuality.UNKNOWN;
    public PlayerContext playerContext;

    public VideoStreamSubscriber sceneListener;
    public QualityChangeSubscriber viewListener;
    public NotifySubscriber abrListener;
    public InfoSubscriber playListener;
    public TrackSubscriber heartBeatListener;
    /**
     * Read once from remote config in the constructor; it decides whether setRoomId creates or
     * updates the track.
     */
    public boolean fixSeamlessTrack;

    public OnePlayerTrack(PlayerContext playerContext) {
        this.playerContext = playerContext;
        this.context = playerContext.getContext();
        sceneListener = new VideoStreamSubscriber();
        viewListener = new QualityChangeSubscriber();
        abrListener = new NotifySubscriber();
        playListener = new InfoSubscriber();
        heartBeatListener = new TrackSubscriber();
        // Each subscriber gets this instance as its listener before the subscriber is registered.
        sceneListener.listener = this;
        viewListener.listener = this;
        abrListener.listener = this;
        playListener.listener = this;
        heartBeatListener.listener = this;
        LivePlayerUtils.registerListener(playerContext, sceneListener);
        LivePlayerUtils.registerListener(this.playerContext, viewListener);
        LivePlayerUtils.registerListener(this.playerContext, abrListener);
        LivePlayerUtils.registerListener(this.playerContext, playListener);
        LivePlayerUtils.registerListener(this.playerContext, heartBeatListener);
        // The remote config default is true, so the flag is on unless the config sets it to false.
        fixSeamlessTrack = Dsl.getService(IRemoteConfig.class).getBoolean("live_platform_issues", "fix_seamless_track", true);
        if (Logger2.debug) {
            Log.e(TAG, "initializeManager, mFixSeamlessTrack = " + fixSeamlessTrack);
        }
    }

    /**
     * Builds a five-entry map for a sub tab. Example: spm "b.c", liveId null, isFPlayer false
     * gives spm "a2h08.8176999.b.c", arg1 "b_c", liveid "" and direction "vplayer".
     */
    public static Map getSubTabInfo(String spm, String liveId, String screenId, boolean isFPlayer) {
        Map<String, String> info = new HashMap(3);
        info.put("spm", "a2h08.8176999" + "." + spm);
        info.put("arg1", spm.replace('.', '_'));
        // Null ids become empty strings, so the map never holds null values.
        info.put("liveid", liveId == null ? "" : liveId );
        info.put("screenid", screenId == null ? "" : screenId);
        info.put("direction", isFPlayer ? "fplayer" : "vplayer");

        return info;
    }

    @Override
    public void onNewRequest() {
        // Clears the gear left from the previous request; getAbrGearIndex returns -1 until the
        // next ABR switch or info 2016 event.
        abrQuality = OPQuality.UNKNOWN;
        if (DebugConfig.isDebug()) {
            Log.e(TAG, "onNewRequest mAbrGearQuality=" + abrQuality);
        }
    }

    @Override
    public void onPlayInfoSuccess(OPVideoInfo videoInfo) {
        if (DebugConfig.isDebug()) {
            Log.e(TAG, "onDataReady mRoomId=" + this.roomId + ", thread.name = " + Thread.currentThread().getName());
        }
        // Copies videoInfo.d into businessTrack.d when both exist.
        if (videoInfo != null && businessTrack != null) {
            businessTrack.d = videoInfo.d;
        }
        String screenId = null;
        // With no video info there is no LivePlayControl, and the fields below keep their
        // defaults.
        LivePlayControl livePlayControl = videoInfo == null ? null : videoInfo.T;
        if (businessTrack != null) {
            // The view is first set to the fixed fallback label, so a track always carries a view
            // even when no stream matches below.
            businessTrack.a("view", "默认");
            // Defaults when no LivePlayControl exists: instanceCount, protocol, bizType and
            // pushStreamType stay null, video_format is "2", the three flags are "0" and extraData
            // is empty.
            String instanceCount = null;
            String videoFormat = "2";
            String protocol = null;
            String bizType = null;
            String pushStreamType = null;
            String ispk = "0";
            String ismcu = "0";
            String isFreeView = "0";
            String extraData = "";
            if (videoInfo != null && livePlayControl != null) {
                // Every stream whose sceneId equals the control's sceneId and whose name is
                // non-null rewrites the view, so the last match wins; an empty name writes the
                // fallback label.
                if (livePlayControl.sceneId != null && livePlayControl.streams != null && livePlayControl.streams.size() > 0) {
                    for (Stream stream : livePlayControl.streams) {
                        if (stream != null && livePlayControl.sceneId.equals(stream.sceneId) && stream.name != null) {
                            if (!TextUtils.isEmpty(stream.name)) {
                                this.businessTrack.a("view", stream.name);
                            } else {
                                this.businessTrack.a("view", "默认");
                            }
                        }
                    }
                }
                extraData = livePlayControl.extraData;
                screenId = livePlayControl.screenId;
                // PK mode gives instanceCount "2" and ispk "1"; otherwise "1" and "0".
                boolean isPKMode = LivePlayerUtils.isPkMode(livePlayControl);
                instanceCount = isPKMode ? "2" : "1";//实例数量
                ispk = isPKMode ? "1" : "0";//ispk:是否pk模式

                // Without a default quality, video_format stays "2" and protocol becomes an empty
                // string rather than null.
                Quality quality = livePlayControl.getDefaultQuality();
                if (quality != null) {
                    videoFormat = "" + quality.quality;//视频格式
                    protocol = "" + quality.playType;//视频协议类型
                } else {
                    protocol = "";
                }
                bizType = livePlayControl.bizType;//业务类型
                pushStreamType = livePlayControl.pushStreamType;//推送流类型
                isFreeView = livePlayControl.paid ? "1" : "0";//是否付费直播
                //是否MCU直播
                if ("mic".equals(livePlayControl.streamMode) && "pk".equals(livePlayControl.micMode) && livePlayControl.mcu == 1) {
                    ismcu = "1";
                }

                this.businessTrack.a("paid", String.valueOf(livePlayControl.paid));
                this.businessTrack.a("userPaid", String.valueOf(livePlayControl.userPaid));

                if (quality != null) {
                    this.businessTrack.a("videoCode", (quality.h265) + "");//是否H265编码视频
                } else {
                    this.businessTrack.a("videoCode", "");//是否H265编码视频
                }

                //获取融合播放标识
                final boolean localMixPlay = CachePathProvider.isMixPlayEnabled() && livePlayControl.mixPlay == 1 && !TextUtils.isEmpty(livePlayControl.mixStreamUrl);

                if (localMixPlay) {
                    this.businessTrack.a("mixMode", "true");//是否在融合播放
                } else {
                    this.businessTrack.a("mixMode", "false");//是否在融合播放
                }
            }
            if (businessTrack != null) {
                businessTrack.a(SCREEN_ID_NAME, screenId);
                businessTrack.a("instanceCount", instanceCount);
                businessTrack.a("video_format", videoFormat);
                businessTrack.a("protocol", protocol);
                businessTrack.a("biz_type", bizType);
                businessTrack.a("pushStreamType", pushStreamType);
                businessTrack.a("isFreeView", isFreeView);

                // Maps bizType to live_type: "2" gives "5", "3" gives "4", "11" gives "6", and any
                // other value, null included, gives "1".
                if ("2".equals(bizType)) {
                    businessTrack.a("live_type", "5");
                } else if ("3".equals(bizType)) {
                    businessTrack.a("live_type", "4");
                } else if ("11".equals(bizType)) {
                    businessTrack.a("live_type", "6");
                } else {
                    businessTrack.a("live_type", "1");
                }
                businessTrack.a("ispk", ispk);
                businessTrack.a("ismcu", ismcu);

                // abrFlag comes from the quality whose value equals dq; a null bizSwitch counts as
                // 0, and if several qualities match, the last one decides.
                int abrFlag = 0;
                //是否abr标识，有abr才有码率切换
                if (videoInfo != null && livePlayControl != null) {
                    List<Quality> qualities = livePlayControl.qualities;
                    if (qualities != null && !qualities.isEmpty()) {
                        for (Quality qualitie : qualities) {
                            if (qualitie.quality == livePlayControl.dq) {
                                abrFlag = qualitie.bizSwitch != null ? qualitie.bizSwitch.abr : 0;
                            }
                        }
                    }
                    businessTrack.a("hbrHit", "" + livePlayControl.hbrHit);
                }

                // Drops the old gear from h and from i.h before it may be written again, so a
                // stream without ABR reports no gear at all.
                businessTrack.h.remove("abrCurrentGear");
                if (businessTrack.i != null && !TextUtils.isEmpty("abrCurrentGear") && businessTrack.i.h != null) {
                    businessTrack.i.h.remove("abrCurrentGear");
                }

                // streamGroup is also cleared here; onInfo writes it again when a 2017 event
                // arrives.
                businessTrack.h.remove("streamGroup");
                // With ABR the gear goes through both a() and b(), and it is "-1" when abrQuality
                // does not map to a gear.
                if (abrFlag > 0) {//有abr才有码率切换
                    int abrCurrentGear = getAbrGearIndex();
                    if (abrCurrentGear != -1) {
                        businessTrack.a("abrCurrentGear", "" + abrCurrentGear);//ABR清晰度梯度点

                        businessTrack.b("abrCurrentGear", "" + abrCurrentGear);
                    } else {
                        businessTrack.a("abrCurrentGear", "-1");//ABR清晰度梯度点

                        businessTrack.b("abrCurrentGear", "-1");
                    }
                } else {
                    //没有abr时重置清晰度
                    abrQuality = OPQuality.UNKNOWN;
                }

                // real_format is the default quality's bitStream from the current video info, or
                // empty when that cannot be read.
                String transform = getBitStream();
                businessTrack.a("real_format", transform);

                businessTrack.a("extraData", extraData);

                businessTrack.b("extraData", extraData);

                // Common params for this bizType are merged first, and trackParams after them, so
                // trackParams win on any key the two share.
                Map<String, String> commonTrackParams = new CommonTrackParams().build(context, bizType);
                this.businessTrack.h.putAll(commonTrackParams);


                if (trackParams != null && this.businessTrack != null) {
                    this.businessTrack.h.putAll(trackParams);
                }
            }
        }
    }

    /**
     * Left empty: size and format changes add nothing to the track.
     */
    public void onVideoInfoChanged(OPVideoInfo opVideoInfo, int width, int height, String format) {

    }

    /**
     * Each subscriber is unregistered and then set to null, so calling destroy again skips those
     * that are already gone; businessTrack, roomId and the param maps are kept.
     */
    @Override
    public void destroy() {
        if (sceneListener != null) {
            LivePlayerUtils.unregisterListener(this.playerContext, sceneListener);
            sceneListener = null;
        }
        if (viewListener != null) {
            LivePlayerUtils.unregisterListener(this.playerContext, viewListener);
            viewListener = null;
        }
        if (abrListener != null) {
            LivePlayerUtils.unregisterListener(this.playerContext, abrListener);
            abrListener = null;
        }
        if (playListener != null) {
            LivePlayerUtils.unregisterListener(this.playerContext, playListener);
            playListener = null;
        }
        if (heartBeatListener != null) {
            LivePlayerUtils.unregisterListener(this.playerContext, heartBeatListener);
            heartBeatListener = null;
        }
        helper = null;
        slideInfo = null;
    }

    @Override
    public void onNotify(Intent intent, Object object) {
        // Only this action is handled, and the action comparison ignores case.
        if ("LFLWDataCenterAHDR".equalsIgnoreCase(intent.getAction())) {
            String isAudioHbr = intent.getStringExtra("isAudioHbr");
            if (businessTrack != null) {
                // isAudioHbr is passed even when the extra is missing; useAudioHbr is written only
                // for "1" and this method never resets it.
                businessTrack.a("isAudioHbr", isAudioHbr);

                if ("1".equals(isAudioHbr)) {
                    businessTrack.a("useAudioHbr", "1");
                }
            }
        }
    }

    @Override
    public void onQualityChangeStart(int oldPlayerType, int newPlayerType) {//播放器改变
        if (businessTrack != null) {
            // Writes changeType "1" whatever the old and new player types are.
            businessTrack.a("changeType", "1");
        }
    }

    @Override
    public void onAbrSwitchFinished(int abrCode, String abrDescription) {
        // Converts the code to a quality; the gear is then written through a() and b() even when
        // it is -1, unlike the info 2016 path, which skips -1.
        abrQuality = OPQuality.getQualityByValue(abrCode);
        if (businessTrack != null) {
            int abrCurrentGear = getAbrGearIndex();
            businessTrack.a("abrCurrentGear", "" + abrCurrentGear);//ABR清晰度梯度点
            businessTrack.b("abrCurrentGear", "" + abrCurrentGear);
        }
        if (DebugConfig.isDebug()) {
            Log.e(TAG, "onAbrSwitchFinished abrCode=" + abrCode + ", abrDescription=" + abrDescription + ", mAbrGearQuality=" + abrQuality);
        }
    }

    public void onPlayEvent(String eventType, Map<String, String> map) {
        if (businessTrack == null) {
            return;
        }
        // Direction is written for both onePlay and playHeartbeat. Vertical full screen is checked
        // first, then small screen, and any other mode counts as "hplayer".
        if ("onePlay".equals(eventType) || "playHeartbeat".equals(eventType)) {
            if (ModeManager.isVerticalFullScreen(this.playerContext)) {
                businessTrack.a("direction", "vhplayer");
            } else if (ModeManager.isSmallScreen(this.playerContext)) {
                businessTrack.a("direction", "vplayer");
            } else {
                businessTrack.a("direction", "hplayer");
            }
        }
        if ("onePlay".equals(eventType)) {
            // map is never null when the call comes from onMonitorPoint, which always passes a map
            // it has built.
            String playType = map.get("playType");//begin end 播放事件类型
            String fileFormat = map.get("fileFormat");
            String vvId = map.get("vvId");//播放会话id
            String isCDN = map.get("isCDN");//是否是CDN
            String decodingType = map.get("decodingType");//编码类型

            String cdnIp = map.get("CDNIP");//cdnIp地址
            if (!TextUtils.isEmpty(cdnIp)) {
                businessTrack.a("cdnIp", cdnIp);//cdnIp地址
            }

            // extras is a list separated by semicolons. Each segment that starts with axp_sr is
            // split on "=": "axp_sr_a=12;x=3" passes key axp_sr_a with value "12". For "axp_sr=",
            // Java's split drops the trailing empty part, leaving one element, so the segment is
            // skipped.
            String extras = map.get("extras");
            if (!TextUtils.isEmpty(extras)) {
                String s[] = extras.split(";");
                if (s.length != 0) {
                    for (String s2 : s) {
                        if (s2.startsWith("axp_sr")) {
                            String info[] = s2.split("=");
                            if (info.length >= 2 && !TextUtils.isEmpty(info[0])) {//防止 "axp_sr="
                                businessTrack.a(info[0], info[1]);
                            }
                        }
                    }
                }
            }

            // A begin only counts when beginStage is "2.0"; it marks the track active, fills the
            // fields and finally calls d().
            if (this.businessTrack != null && "begin".equals(playType) && "2.0".equals(map.get("beginStage"))) {
                this.businessTrack.active = true;
                this.businessTrack.a("fileFormat", fileFormat);
                this.businessTrack.a("vvId", vvId);//播放会话id
                // An isCDN of "cdn", in any case, gives data_source "1" and isp2p "1"; any other
                // value, null included, gives "3" for both.
                this.businessTrack.a("data_source", "cdn".equalsIgnoreCase(isCDN) ? "1" : "3");
                this.businessTrack.a("isp2p", !"cdn".equalsIgnoreCase(isCDN) ? "3" : "1");
                this.businessTrack.a("decodingType", decodingType);
                // firstFrameGear is recorded unless it is "-1", but the gear from getAbrGearIndex
                // below replaces it whenever abrQuality maps to a gear.
                if (map.get("firstFrameGear") != null) {
                    String firstFrameGear = map.get("firstFrameGear");
                    if (firstFrameGear != null && !"-1".equals(firstFrameGear)) {
                        businessTrack.a("abrCurrentGear", firstFrameGear);
                    }
                }
                this.businessTrack.a("netscore", String.valueOf(NetworkScore.Holder.instance.score));
                // deviceLevel comes from dynamic config and falls back to the unknown device level
                // code.
                this.businessTrack.a("deviceLevel", "" + Dsl.getService(IDynamicConfig.class).getInt("device","deviceLevel", DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_UN_KNOW.code));//设备等级
                if (this.businessTrack != null) {
                    int abrCurrentGear = getAbrGearIndex();
                    if (abrCurrentGear != -1) {
                        this.businessTrack.a("abrCurrentGear", "" + abrCurrentGear);//ABR码率梯度
                    }

                    String transform = getBitStream();
                    this.businessTrack.a("real_format", transform);

                    this.businessTrack.d();
                }
            } else if ("end".equals(playType)) {
                if (businessTrack != null) {
                    businessTrack.c();
                }
            }
        }
    }


    @Override
    public void onNewTrack() {
        if (Logger2.debug) {
            Log.e(TAG, "onNewTrack, thread.name = " + Thread.currentThread().getName());
        }
        // Video info is read from the player context now and may be null before any play info has
        // arrived.
        final OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(this.playerContext);
        // Each call replaces businessTrack, so fields set on the previous track, including one
        // made by setRoomId, are lost; only trackParams and the buffered extra params are applied
        // again.
        businessTrack = new BusinessTrack(context, roomId);
        if (trackParams != null && businessTrack != null) {
            businessTrack.h.putAll(trackParams);
        }
        businessTrack.trackEnabled = trackFlag;
        businessTrack.a("live_container_sdk_version", sdkVersion);
        businessTrack.a("playsdk_version", sdkVersion);
        if (slideInfo != null) {
            businessTrack.a("list_order", "" + slideInfo.listOrder);
            // slide_count is slideCount minus one with a floor of 0: slideCount 3 gives "2", and 1
            // or 0 gives "0".
            businessTrack.a("slide_count", "" + (slideInfo.slideCount - 1 > 0 ? slideInfo.slideCount - 1 : 0));
        }
        // useMinSet is "1" only when video info exists and its j field is non-null.
        boolean useMinSet = videoInfo != null && videoInfo.j != null;
        if (useMinSet) {
            businessTrack.a("useMinSet", "1");// minSet透出 0关闭 1开启
        } else {
            businessTrack.a("useMinSet", "0");// minSet透出 0关闭 1开启
        }
        if (videoInfo != null){
            LivePlayControl livePlayControl = videoInfo.T;
            if (null != livePlayControl) {
                businessTrack.a("sceneId", livePlayControl.sceneId);
            }
        }
        boolean timeShiftOn = LivePlayerUtils.isTimeShiftEnabled(this.playerContext);
        businessTrack.a("timeShift", timeShiftOn ? "1" : "0");  // 回看埋点
        // Buffered params are moved into the new track and then cleared, so each buffered param
        // reaches one track only.
        businessTrack.h.putAll(getExtraParams());//补充额外埋点参数
        getExtraParams().clear();
    }

    @Override
    public void onInfo(int what, int extra, int extra2, Object extraObject) {
        // With no track every info code is ignored, and that includes the abrQuality update for
        // 2016.
        if (businessTrack == null) {
            if (DebugConfig.isDebug()) {
                Log.e(TAG, "onInfo mBusinessTrack is null");
            }
            return;
        }
        if (what == 2016) {
            // For 2016, extra holds a quality value; the gear is written only when it maps to
            // 0..5.
            abrQuality = OPQuality.getQualityByValue(extra);
            int abrCurrentGear = getAbrGearIndex();
            if (abrCurrentGear != -1) {
                businessTrack.a("abrCurrentGear", "" + abrCurrentGear);//ABR清晰度梯度点
            }
        } else if (what == 2017) {
            businessTrack.a("streamGroup", String.valueOf(extra));
        } else if (2012 == what) {
            try {
                String bizInfo = (String) extraObject;
                // First form: a JSON array whose first object has a long field "ext".
                long ext = JSON.parseArray(bizInfo).getJSONObject(0).getLong("ext");

                HeartBeatTimeInfo heartBeatTimeInfo = new HeartBeatTimeInfo();
                // An NTP sync is started if none has completed, but the current AdUtil.ntpTime is
                // read straight away for this event.
                if (!AdUtil.ntpSynced) {//兜底处理
                    AdUtil.startNtpSyncPaths();
                }
                long ntpTimeOffset = AdUtil.ntpTime;
                long currentSystemTime = System.currentTimeMillis();// 本地时间
                // Worked example: local time 1000, offset 50 and server time 900 give a timeDiff
                // of 150.
                heartBeatTimeInfo.timeDiff = (currentSystemTime + ntpTimeOffset - ext);//本地时间 + ntpTimeOffset - 服务器时间 = 和服务器时间的差值
                heartBeatTimeInfo.ntpOffset = ntpTimeOffset;//服务器和客户端的时间差
                heartBeatTimeInfo.clientTime = currentSystemTime + "";//客户端时间
                heartBeatTimeInfo.serverTime = String.valueOf(ext);//服务器时间

                if (businessTrack != null && businessTrack.i != null) {
                    businessTrack.i.d = heartBeatTimeInfo.timeDiff;
                }
                if (businessTrack != null && businessTrack.i != null) {
                    businessTrack.i.e = heartBeatTimeInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String temp = (String) extraObject;
                // Second form: "key=123" gives ext 123; text without "=" throws on splits[1], and
                // the catch below swallows it.
                String[] splits = temp.split("=");
                long ext = Long.parseLong(splits[1]);
                HeartBeatTimeInfo heartBeatTimeInfo = new HeartBeatTimeInfo();
                if (!AdUtil.ntpSynced) {//兜底处理
                    AdUtil.startNtpSyncPaths();
                }
                long ntpTimeOffset = AdUtil.ntpTime;
                long currentSystemTime = System.currentTimeMillis();// 本地时间
                heartBeatTimeInfo.timeDiff = (currentSystemTime + ntpTimeOffset - ext);//本地时间 + ntpTimeOffset - 服务器时间 = 和服务器时间的差值
                heartBeatTimeInfo.ntpOffset = ntpTimeOffset;//服务器和客户端的时间差
                heartBeatTimeInfo.clientTime = currentSystemTime + "";//客户端时间
                heartBeatTimeInfo.serverTime = splits[1];//服务器时间
                if (businessTrack != null && businessTrack.i != null) {
                    businessTrack.i.d = heartBeatTimeInfo.timeDiff;
                }
                if (businessTrack != null && businessTrack.i != null) {
                    businessTrack.i.e = heartBeatTimeInfo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (110017 == what) {
            // Only string payloads are handled. Text that contains streamId but not isFirstFrame
            // is ignored, and text without streamId leaves streamId empty and returns below.
            if (!(extraObject instanceof String)) {
                return;
            }
            String seamlessUrl = (String) extraObject;
            String streamId = "";
            if (seamlessUrl.contains("streamId")) {
                if (!seamlessUrl.contains("isFirstFrame")) {
                    return;
                }
                // Takes the first parameter separated by "&" that starts with streamId:
                // "streamId=abc&isFirstFrame=1" gives "abc"; "streamId" with no value leaves it
                // empty.
                for (String param : seamlessUrl.split("&")) {
                    if (param != null && param.startsWith("streamId")) {
                        String info[] = param.split("=");
                        if (info.length > 1) {
                            streamId = info[1];
                        }
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(streamId)) {
                return;
            }
            Event event = new Event("kubus://player/request/raphael_is_cyvirix_mode");
            event.data = streamId;//需要传递streamID
            // The reply is read back from event.data, not from the response; only code 200
            // together with a Map in event.data is used.
            final Response response = this.playerContext.getEventBus().request(event);
            if (200 == response.code && null != event.data && event.data instanceof Map) {
                Map<String, Object> sceneInfo = (Map<String, Object>) event.data;
                // A missing isMixed or isRaphael key counts as false; the view changes only when
                // both are true and sceneName is present.
                final boolean isMixed = sceneInfo.containsKey("isMixed")?(boolean)sceneInfo.get("isMixed"):false;
                final boolean isRaphael = sceneInfo.containsKey("isRaphael")?(boolean)sceneInfo.get("isRaphael"):false;
                if (isRaphael && isMixed && sceneInfo.containsKey("sceneName")) {//满足拉法尔和融屏
                        String sceneName = (String) sceneInfo.get("sceneName");//场景名称，用于埋点
                        if (!TextUtils.isEmpty(sceneName)) {
                            businessTrack.a("view", sceneName);
                        } else {
                            businessTrack.a("view", "默认");
                        }
                    }
                }
        }
    }

    /**
     * Maps the ordinal of abrQuality to a gear: ordinals 3 to 8 give 0 to 5, for example ordinal 5
     * gives gear 2; any other ordinal, UNKNOWN included, gives -1.
     */
    public int getAbrGearIndex() {
        int abrCurrentGear = -1;
        // 按清晰度枚举序号映射到ABR梯度
        switch (abrQuality.ordinal()) {
            case 3:
                abrCurrentGear = 0;
                break;
            case 4:
                abrCurrentGear = 1;
                break;
            case 5:
                abrCurrentGear = 2;
                break;
            case 6:
                abrCurrentGear = 3;
                break;
            case 7:
                abrCurrentGear = 4;
                break;
            case 8:
                abrCurrentGear = 5;
                break;
        }
        return abrCurrentGear;
    }

    /**
     * Creates the buffer once, checking under the instance lock, and never returns null; it is a
     * ConcurrentHashMap, so it holds no null keys or values.
     */
    public final Map<String, String> getExtraParams() {
        if (extraParams == null) {
            synchronized (this) {
                if (extraParams == null) {
                    extraParams = new ConcurrentHashMap<>();
                }
            }
        }
        return extraParams;
    }

    public final String getBitStream() {
        // Reads the video info afresh from the player context on each call instead of taking it as
        // an argument.
        OPVideoInfo info = LivePlayerUtils.getVideoInfo(this.playerContext);
        String videoType = "";
        if (info != null) {
            LivePlayControl control = info.T;
            if (null != control && control.getDefaultQuality() != null) {
                videoType = info.T.getDefaultQuality().bitStream;
            }
        }
        return videoType;
    }

    @Override
    public void onQualityChangeResult(boolean isPlaying) {

    }

    /**
     * With fixSeamlessTrack on, a missing track is created for the room, otherwise roomId is
     * written into its d field; with the flag off, the id is only stored for the next onNewTrack.
     */
    public void setRoomId(String roomid) {
        this.roomId = roomid;
        if (fixSeamlessTrack) {
            if (this.businessTrack == null) {
                this.businessTrack = new BusinessTrack(context, roomId);
            } else {
                businessTrack.d = roomId;
            }
        }
    }

    public void addTrackParam(String key, String value) {
        // An empty key or a null value is ignored. With a live track the pair goes into its h map;
        // otherwise it waits in the buffer until onNewTrack.
        if (!TextUtils.isEmpty(key) && value != null) {
            Map<String, String> param = new HashMap<>(16);
            param.put(key, value);
            if (businessTrack != null) {
                businessTrack.h.putAll(param);
            } else {
                getExtraParams().put(key, value);
            }
        }
    }

    /** A play error: its code and message go into the track's params, reported with the play end. */
    public void onError(int code, String message) {
        addTrackParam("error_code", String.valueOf(code));
        // A null message is stored as an empty string, so the error_msg key is always written.
        addTrackParam("error_msg", message == null ? "" : message);
    }

    @Override
    public void onPlayInfoFailed(OPVideoInfo videoInfo, int errorCode, int extra, String errorMsg) {
        // Passes the error code and message of a failed play-info request to onError.
        onError(errorCode, errorMsg);
    }

    /** The player's monitor points ("onePlay", "playHeartbeat") with their params as text. */
    @Override
    public void onMonitorPoint(String monitorPoint, Map<String, Object> params) {
        // Entries with null values are dropped and the rest become Strings; null params give an
        // empty map, so onPlayEvent never receives null.
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    map.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        onPlayEvent(monitorPoint, map);
    }
}
