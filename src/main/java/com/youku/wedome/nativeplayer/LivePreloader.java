/*
 * Preloads the data a live room needs before it opens, using Mtop requests: LivePlayerInfo sends a
 * full-info request and parses the JSON reply into MTopLiveFullInfoData. When concurrent requests
 * are off, a successful full-info reply triggers a follow-on play-control request, whose raw JSON
 * result is stored. Each request moves its status field through 0 initial, 1 in flight, 2 success
 * and 3 failure. A listener registered after the status has left 0 and 1 is called at once with
 * the stored result, and stage timings go to listeners as TsData before the data callback. Static
 * helpers turn a launch Uri into a parameter map, build an MD5-based id, hand app-start and
 * navigation events to LiveTaskManager, and lazily create a map of LivePlayerInfo instances.
 */
package com.youku.wedome.nativeplayer;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import ad.paster.PasterAdPlayer;
import app.antitheft.AntiTheftCkeyProvider;
import common.app.live.task.manager.LiveTaskManager;
import app.live.util.LiveUtils;
import app.core.mtop.MtopProvider;
import app.core.base.egg.EggConfig;
import common.app.player.config.ConcurrentConfig;
import common.app.player.config.EncryptConfig;
import common.app.player.config.PlayControlSwitch;
import common.app.player.log.TraceLogger;
import app.config.ConfigCenter;
import app.core.context.holder.AppContextHolder;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.device.UTDevice;
import com.youku.player2.live.LivePlayerView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.wedome.nativeplayer.bean.LiveFullInfo;
import com.youku.android.liveservice.bean.LivePlayControl;

import foundation.app.network.HomeModule;
import foundation.app.network.PowerManager2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONObject;

import transport.remote.callback.MtopFinishListener;
import net.mtop.callback.MtopResult;

/**
 * 直播预加载控制类
 */
public class LivePreloader {

    /**
     * Holds one room's preload state: parsed full info, play-control JSON, per-request status and
     * timing, and weak listener references. All of this is written from the Mtop finish callbacks.
     */
    public static class LivePlayerInfo implements Serializable {
        private static final String MTOP_API_LIVE_FULL_INFO = "mtop.youku.live.com.livefullinfo";//取直播间信息
        private static final String MTOP_API_LIVE_FULL_INFO_VERSION = "1.0";

        private static final String MTOP_API_PLAY_CONTROL_V2 = "mtop.youku.live.com.livePlayControlV2";
        private static final String MTOP_API_LIVE_PLAY_CONTROL_VERSION_V2 = "2.0";

        private static final String MTOP_API_PLAY_CONTROL_V3 = "mtop.youku.live.com.liveplaycontrol";
        private static final String MTOP_API_LIVE_PLAY_CONTROL_VERSION_V3 = "3.0";
        /**
         * Static, so it is shared by every instance and overwritten by each play-control request;
         * it stores the epoch time at which the latest request was sent.
         */
        private static long sStartTime = 0;
        /**
         * Round-trip time of the most recently finished play-control request, set in its callback
         * from the start time that request captured.
         */
        private static long sRequestTime = 0;

        //liveFullInfo 直播间信息
        private LiveFullInfo mLiveFullInfo;
        /**
         * Set under this object's lock when a full-info response finishes. It stays null when
         * parsing fails, and that null value is what onFullInfo receives.
         */
        public MTopLiveFullInfoData mLiveFullInfoData = null;
        private TsData mLiveFullInfoTsData;

        //playControl 播放控制信息
        private LivePlayControl mLivePlayControl;
        public MTopLivePlayControlData mLivePlayControlData = null;
        /**
         * Raw play-control response body. A failed play-control response does not clear it, so the
         * failure callback passes whatever an earlier success on this object left here, or null.
         */
        public JSONObject mJsonLivePlayControlData = null;
        private TsData mLivePlayControlTsData;

        //0：初始；1：请求中；2：成功；3：失败
        public int mStatusFullInfo = 0;
        /**
         * Uses the same 0 to 3 encoding as mStatusFullInfo. A failed full-info request also sets
         * it to 3, because play control is then never requested on that path.
         */
        public int mStatusPlayControlInfo = 0;

        /**
         * Weak references, so this object does not keep a listener alive. Every callback site
         * checks get() for null and skips the listener once it has been collected.
         */
        public WeakReference<LivePreloader.FullInfoListener> mFullInfoListener = null;
        public WeakReference<LivePreloader.PlayControlListener> mPlayControlListener = null;


        // 封装全局计时
        private long appStartTimestamp = 0;

        private long getAppStartTime() {
            return appStartTimestamp;
        }

        /**
         * Provides the sdkVersion parameter for the full-info request and for the chained
         * play-control request.
         */
        private String getSdkVerion() {
            if (LivePreloader.infoCache != null) {
                return "2.5.4";
            }
            return "2.5.4";
        }

        /**
         * Builds the "ad" request parameter as a JSON string. It starts from
         * PasterAdPlayer.buildReportParams(7), adds the token, and then adds four fixed flags.
         */
        public static String getAdReqestParameter() {
            Map<String, String> map = new HashMap<>();
            int type = LivePlayerView.DEFAULT_VALUE;
            Map adParams = PasterAdPlayer.buildReportParams(7);
            adParams.putAll(map);
            String sTokenString = Passport.m();
            // Puts an empty string instead of skipping the key, so the "stoken" entry is present
            // even when there is no token.
            adParams.put("stoken", TextUtils.isEmpty(sTokenString) ? "" : sTokenString);
            adParams.put("fu", "0");
            adParams.put("vc", "0");
            adParams.put("dq", "auto");
            adParams.put("isvert", "0");
            return new JSONObject(adParams).toString();
        }

        public static long getStartTime(){
            return sStartTime;
        }

        public static long getRequestTime(){
            return sRequestTime;
        }

        /**
         * Swaps the listener under the lock and records whether a result is already settled,
         * meaning status is neither 0 nor 1. The callback then runs outside the synchronized
         * block, so the listener does not run while holding this object's monitor. Returns this so
         * calls can be chained.
         */
        public LivePlayerInfo setPlayControlListener(WeakReference<LivePreloader.PlayControlListener> listener) {
            boolean notify = false;
            synchronized (this) {
                this.mPlayControlListener = listener;
                if (this.mStatusPlayControlInfo != 0 && this.mStatusPlayControlInfo != 1) {
                    notify = true;
                }
            }

            if (notify && listener != null && listener.get() != null) {
                listener.get().onPlayControl(mJsonLivePlayControlData);
            }
            return this;
        }


        /**
         * Works the same way as setPlayControlListener but for full info. On a settled failure the
         * listener receives onFullInfo(null), because mLiveFullInfoData stays null in that case.
         */
        public LivePlayerInfo setFullInfoListener(WeakReference<LivePreloader.FullInfoListener> listener) {
            boolean notify = false;
            synchronized (this) {
                this.mFullInfoListener = listener;
                if (this.mStatusFullInfo != 0 && this.mStatusFullInfo != 1) {
                    notify = true;
                }
            }
            if (notify && listener != null && listener.get() != null) {
                listener.get().onFullInfo(mLiveFullInfoData);
            }
            return this;
        }

        /**
         * Fills in the request's API name, version and encode flag, then serializes the map into
         * the request's data string with ReflectUtil.convertMapToDataStr. Every caller in this
         * class passes false for needEncode.
         */
        private static void buildMtopRequest(MtopRequest request, String api, String ver, boolean needEncode, Map<String, String> data) {
            request.setApiName(api);
            request.setVersion(ver);
            request.setNeedEcode(needEncode);
            String dataStr = ReflectUtil.convertMapToDataStr(data);
            request.setData(dataStr);
        }

        /**
         * Reads the value stored under EncryptConfig.keyIndex and returns its bytes
         * Base64-encoded. Flag 2 is Base64.NO_WRAP, so the result has no line breaks. When nothing
         * is stored, the result is the empty string.
         */
        public static String getEncyptX() {
            String encryptKey = EncryptConfig.keyIndex;
            String encyptValue = EncryptConfig.getEncryptValue(AppContextHolder.context, encryptKey, "");
            String salt = EncryptConfig.encryptKeyName;
            byte[] bytes;
            if (!TextUtils.isEmpty(encyptValue)) {
                bytes = encyptValue.getBytes();
                return Base64.encodeToString(bytes, 2);
            }
            return "";
        }

        /**
         * Builds the "playAbilities" JSON. It serializes the EggConfig result, parses it back into
         * a mutable fastjson object, and then adds or overwrites the vrPlay, abrPlay, dolbyPlay,
         * decode and alixSourcer keys. It returns "" when there is no config, and returns the
         * unmodified serialized result if any step of the edit throws.
         */
        public static String getOnlineConfiguration() {
            String onlineConfiguration = null;
            String configKey = EggConfig.TAG;
            EggConfig onlineConfig = EggConfig.ConfigHolder.INSTANCE;
            if (onlineConfig.getConfig() == null) {
                return "";
            }
            String configTag = JSON.toJSONString(onlineConfig.getConfig().result);
            try {
                com.alibaba.fastjson.JSONObject config = JSON.parseObject(configTag);
                config.put("vrPlay", 1);
                // The default value "1" means the abrPlay and alixSourcer keys are added unless
                // the config explicitly holds a different value.
                if ("1".equals(ConfigCenter.getInstance().getConfig("network_retry_config_live", "live_enable_alix_sourcer", "1"))) {
                    int abrConfigValue = 0;
                    String abrConfig = ConfigCenter.getInstance().getConfig("network_retry_config_live", "live_enable_abr", "0");
                    if (abrConfig != null) {
                        try {
                            if (!abrConfig.isEmpty()) {
                                // A value such as "2" becomes abrPlay 2. A non-numeric value such
                                // as "x" throws NumberFormatException, which is swallowed, so
                                // abrPlay stays 0.
                                abrConfigValue = Integer.valueOf(abrConfig);
                            }
                        } catch (Exception e) {
                        }
                    }
                    config.put("abrPlay", abrConfigValue);
                }
                config.put("dolbyPlay", LiveUtils.isDolbyOpen() ? 1 : 0);
                // The value is "H265" only when livePlayerConfig exists and its decode field is
                // exactly "H265". Any other case writes an empty string, so the "decode" key is
                // always present.
                if (EggConfig.ConfigHolder.INSTANCE.getConfig().livePlayerConfig != null && "H265".equals(EggConfig.ConfigHolder.INSTANCE.getConfig().livePlayerConfig.decode)) {
                    config.put("decode", "H265");
                } else {
                    config.put("decode", "");
                }
                if ("1".equals(ConfigCenter.getInstance().getConfig("network_retry_config_live", "live_enable_alix_sourcer", "1"))) {
                    config.put("alixSourcer", 1);
                }
                onlineConfiguration = JSON.toJSONString(config);
            } catch (Exception e) {
            }
            // onlineConfiguration is still null only when the try block threw, so callers then get
            // the unmodified config JSON.
            if (onlineConfiguration != null) {
                return onlineConfiguration;
            }
            return configTag;
        }
        /**
         * 取直播间信息和playControl
         *
         * @param cacheApiReqParams 直播间 id
         */
        public void requestFullInfo(final String cacheApiReqParams) {

            // Every later time in this method is an offset from the same startTime. The anonymous
            // callback captures these finals and uses them to fill TsData once the response
            // arrives.
            final long startTime = this.getAppStartTime();
            final long entryTime = System.currentTimeMillis() - startTime;

            /**
             * step1: 取MtopInstance
             */
            MtopProvider.getRequestBuilder();
            // The builder returned by the call above is dropped; this line only records the time
            // once that call has returned.
            final long instanceTime = System.currentTimeMillis() - startTime;
            MtopRequest request = new MtopRequest();
            // Computed once and captured by the callback, so the chained play-control request
            // sends exactly the same playAbilities as the full-info request.
            final String playAbilities = LivePreloader.LivePlayerInfo.getOnlineConfiguration();
            // The anonymous HashMap subclass fills its entries in an instance initializer. Inside
            // it, LivePlayerInfo.this is needed to reach the enclosing object's getSdkVerion.
            buildMtopRequest(request, LivePreloader.LivePlayerInfo.MTOP_API_LIVE_FULL_INFO, LivePreloader.LivePlayerInfo.MTOP_API_LIVE_FULL_INFO_VERSION, false, new HashMap<String, String>() {
                {
                    this.put("app", "Android");
                    this.put("liveId", cacheApiReqParams);
                    this.put("sdkVersion", LivePreloader.LivePlayerInfo.this.getSdkVerion());
                    this.put("ad", LivePreloader.LivePlayerInfo.getAdReqestParameter());
                    this.put("playAbilities", playAbilities);
                }
            });
            final long buildTime = System.currentTimeMillis() - startTime;
            // Set before sending and outside the lock. A listener registered from now until the
            // callback waits for the callback rather than being notified by its setter.
            this.mStatusFullInfo = 1;

            /**
             * Step 2: 发送请求
             */
            MtopFinishListener callBack = new MtopFinishListener() {

                @Override
                public void onFinished(MtopResult mtopResult, Object o) {
                    final long responseTime = System.currentTimeMillis() - startTime;

                    MtopResponse mtopResponse = mtopResult.response;

                    // A null response or a failed API result ends both flows, so both statuses
                    // become 3. The listeners are then notified while the lock is held.
                    if (null == mtopResponse || !mtopResponse.isApiSuccess()) {
                        if (mtopResponse != null){
                            mtopResponse.getRetCode();
                        }
                        synchronized (LivePreloader.LivePlayerInfo.this) {
                            LivePreloader.LivePlayerInfo.this.mStatusFullInfo = 3;
                            LivePreloader.LivePlayerInfo.this.mStatusPlayControlInfo = 3;
                            if (LivePreloader.LivePlayerInfo.this.mFullInfoListener != null && LivePreloader.LivePlayerInfo.this.mFullInfoListener.get() != null) {
                                // No TsData is built on this branch, so onTsData receives whatever
                                // an earlier response left in mLiveFullInfoTsData, or null.
                                LivePreloader.LivePlayerInfo.this.mFullInfoListener.get().onTsData(LivePreloader.LivePlayerInfo.this.mLiveFullInfoTsData);
                                LivePreloader.LivePlayerInfo.this.mFullInfoListener.get().onFullInfo(null);
                            }

                            if (LivePreloader.LivePlayerInfo.this.mPlayControlListener != null && LivePreloader.LivePlayerInfo.this.mPlayControlListener.get() != null) {
                                LivePreloader.LivePlayerInfo.this.mPlayControlListener.get().onPlayControl(null);
                            }
                        }
                    } else {
                        LivePreloader.MTopLiveFullInfoDataBase liveFullinfoInfoBase = null;
                        MTopLiveFullInfoData infoData = null;

                        // Labeled block: break parse skips the rest of the parsing and goes
                        // straight to the timing and notification code. Success then depends only
                        // on whether infoData is still non-null.
                        parse:
                        {
                            String jsonString;
                            try {
                                jsonString = new String(mtopResponse.getBytedata());
                                liveFullinfoInfoBase = JSON.parseObject(jsonString, LivePreloader.MTopLiveFullInfoDataBase.class);
                                // A body whose top level does not parse into an object leaves
                                // liveFullinfoInfoBase null. Reading .data then throws, the catch
                                // breaks out with infoData null, and the status becomes 3.
                                infoData = liveFullinfoInfoBase.data;
                            } catch (Exception e) {
                                break parse;
                            }
                            try {
                                if (infoData != null) {
                                    infoData.parseEnd();

                                    String parseJson = jsonString;
                                    if (jsonString.contains("\\/")) {
                                        parseJson = jsonString.replaceAll("\\\\/", "/");
                                    }
                                    infoData.jsonObject = JSON.parseObject(parseJson);
                                    LivePreloader.LivePlayerInfo.this.mLiveFullInfo = infoData.data;
                                }

                                // When infoData was null or carried no data, infoData is nulled
                                // here so that the status ends up 3.
                                if (LivePreloader.LivePlayerInfo.this.mLiveFullInfo == null) {
                                    infoData = null;
                                    break parse;
                                }
                                // The layout field is Base64 text (flag 0 is Base64.DEFAULT)
                                // holding Layout JSON. When it is empty, or decoding or parsing it
                                // fails, the code falls back to setLayoutModel(1) and pcdnEnable
                                // true.
                                if (!TextUtils.isEmpty(LivePreloader.LivePlayerInfo.this.mLiveFullInfo.layout)) {
                                    String layout = new String(Base64.decode(LivePreloader.LivePlayerInfo.this.mLiveFullInfo.layout, 0));
                                    try {
                                        LivePreloader.LivePlayerInfo.this.mLiveFullInfo.layouts = JSON.parseObject(layout, LiveFullInfo.Layout.class);
                                        // Checks the decoded text and not the parsed object, so
                                        // pcdnEnable defaults to true only when the key is
                                        // missing. An explicit false in the text is kept.
                                        if (!layout.contains("pcdnEnable")) {
                                            LivePreloader.LivePlayerInfo.this.mLiveFullInfo.layouts.pcdnEnable = true;
                                        }
                                    } catch (Exception e) {
                                        LivePreloader.LivePlayerInfo.this.mLiveFullInfo.setLayoutModel(1);
                                        LivePreloader.LivePlayerInfo.this.mLiveFullInfo.layouts.pcdnEnable = true;
                                    }
                                } else {
                                    LivePreloader.LivePlayerInfo.this.mLiveFullInfo.setLayoutModel(1);
                                    LivePreloader.LivePlayerInfo.this.mLiveFullInfo.layouts.pcdnEnable = true;
                                }

                                if (LivePreloader.LivePlayerInfo.this.mLiveFullInfo != null && LivePreloader.LivePlayerInfo.this.mLivePlayControl != null) {
                                    Map<String, LivePreloader.LivePlayerInfo> cache = LivePreloader.getInfoCache();
                                    Set<String> keySet = cache.keySet();
                                    Iterator<String> iterator = keySet.iterator();

                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        LivePreloader.LivePlayerInfo preloadInfo = cache.get(key);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                        // tsMtopRequest is measured from instanceTime, so it includes the
                        // request-build step. Example: entry 5, instance 7, build 9, response 120
                        // and parse 130 give tsEntry 5, tsMtopInstance 2, tsBuildRequest 2,
                        // tsMtopRequest 113 and tsMtopResponseParse 10.
                        final long parseTime = System.currentTimeMillis() - startTime;
                        LivePreloader.TsData tsData = new LivePreloader.TsData();
                        tsData.tsEntry = entryTime;
                        tsData.tsMtopInstance = instanceTime - entryTime;
                        tsData.tsBuildParams = 0L;
                        tsData.tsBuildRequest = buildTime - instanceTime;
                        tsData.tsMtopRequest = responseTime - instanceTime;
                        tsData.tsMtopResponseParse = parseTime - responseTime;
                        LivePreloader.LivePlayerInfo.this.mLiveFullInfoTsData = tsData;

                        TraceLogger.log("LivePreloader", "fiCallbackSynchronized:" + parseTime + ", " + tsData.tsMtopResponseParse);
                        // Writing the result and reading the listener under the same lock as
                        // setFullInfoListener means each listener is notified exactly once. One
                        // set before this block is called here; one set after it sees status 2 or
                        // 3 and is called by its setter.
                        synchronized (LivePreloader.LivePlayerInfo.this) {
                            LivePreloader.LivePlayerInfo.this.mLiveFullInfoData = infoData;
                            LivePreloader.LivePlayerInfo.this.mStatusFullInfo = infoData != null ? 2 : 3;

                            if (LivePreloader.LivePlayerInfo.this.mFullInfoListener != null && LivePreloader.LivePlayerInfo.this.mFullInfoListener.get() != null) {
                                final long callbackStart = System.currentTimeMillis() - startTime;
                                // tsMtopResponseSync covers the time from the end of parsing to
                                // the callback, including any wait for this object's monitor.
                                LivePreloader.LivePlayerInfo.this.mLiveFullInfoTsData.tsMtopResponseSync = callbackStart - parseTime;
                                LivePreloader.LivePlayerInfo.this.mFullInfoListener.get().onTsData(LivePreloader.LivePlayerInfo.this.mLiveFullInfoTsData);
                                LivePreloader.LivePlayerInfo.this.mFullInfoListener.get().onFullInfo(infoData);
                                final long callbackEnd = System.currentTimeMillis() - startTime;
                                TraceLogger.log("LivePreloader", "fiCallbackBefore      :" + callbackStart + ", " + LivePreloader.LivePlayerInfo.this.mLiveFullInfoTsData.tsMtopResponseSync);
                                TraceLogger.log("LivePreloader", "fiCallbackEnd         :" + callbackEnd + ", " + (callbackEnd - callbackStart));
                            }
                        }

                        final long parseEnd = System.currentTimeMillis() - startTime;
                        TraceLogger.log("LivePreloader", "fiParseEnd            :" + parseEnd + ", " + (parseEnd - responseTime));
                        if (LivePreloader.LivePlayerInfo.this.mStatusFullInfo == 2) {
                            // The concurrency switch is read only until a parse completes. After
                            // that, concurrentChecked stays true and later responses reuse
                            // ConcurrentConfig.useConcurrentRequest. Boolean.parseBoolean yields
                            // true only for "true" in any letter case, and the lookup's default is
                            // "true".
                            if (!ConcurrentConfig.concurrentChecked) {
                                String concurrent = OrangeConfigImpl.a.a("YKLive", "use_concurrent_req", "true");

                                try {
                                    ConcurrentConfig.useConcurrentRequest = Boolean.parseBoolean(concurrent);
                                    ConcurrentConfig.concurrentChecked = true;
                                } catch (Exception e) {
                                    ConcurrentConfig.useConcurrentRequest = false;
                                    e.printStackTrace();
                                }
                            }

                            if (!ConcurrentConfig.useConcurrentRequest) {
                                Map<String, String> reqPlayControlParams = new HashMap<String, String>();
                                // The anti-theft key is computed over liveId plus "_-1", for
                                // example "123_-1", which matches the sceneId "-1" sent below.
                                // Status 2 means infoData.data was stored in mLiveFullInfo and
                                // checked to be non-null, so its clientIp can be read here.
                                StringBuilder key = new StringBuilder();
                                key.append(cacheApiReqParams);
                                key.append("_");
                                key.append("-1");
                                reqPlayControlParams.put("liveId", key.toString());
                                reqPlayControlParams.put("clientIp", infoData.data.clientIp);
                                String ckey = AntiTheftCkeyProvider.fetchCkey(AppContextHolder.context, reqPlayControlParams);
                                Map<String, String> data = new HashMap<String, String>();
                                data.put("liveId", cacheApiReqParams);
                                data.put("sceneId", "-1");
                                data.put("sdkVersion", LivePreloader.LivePlayerInfo.this.getSdkVerion());
                                data.put("app", "android");
                                data.put("ckey", ckey);
                                data.put("ccode", AntiTheftCkeyProvider.ccode);
                                data.put("cna", "");
                                data.put("keyIndex", EncryptConfig.keyIndex);
                                data.put("encryptRClient", LivePreloader.LivePlayerInfo.getEncyptX());
                                data.put("reqQuality", "0");
                                data.put("playAbilities", playAbilities);
                                data.put("ad", LivePreloader.LivePlayerInfo.getAdReqestParameter());
                                if (!TextUtils.isEmpty(null)) {
                                    data.put("psid", null);
                                }

                                if (!TextUtils.isEmpty("")) {
                                    data.put("params", "");
                                }

                                // The chained request passes no TsData, so the play-control
                                // listener gets onPlayControl without a preceding onTsData. The
                                // return skips the failure tail below.
                                LivePreloader.LivePlayerInfo.this.requestPlayControl(data);
                                return;
                            }
                            // With concurrent requests on, play control is requested elsewhere.
                            return;
                        }

                        // Reached when full info failed, so play control is not chained from
                        // here. Play-control status becomes 3, the play-control listener receives
                        // onPlayControl(null), and the full-info listener receives onTsData and
                        // then onFullInfo(null).
                        final long failStart = System.currentTimeMillis() - startTime;
                        LivePreloader.LivePlayerInfo.this.mStatusPlayControlInfo = 3;
                        if (LivePreloader.LivePlayerInfo.this.mPlayControlListener != null && LivePreloader.LivePlayerInfo.this.mPlayControlListener.get() != null) {
                            LivePreloader.LivePlayerInfo.this.mPlayControlListener.get().onPlayControl(null);
                        }
                        if (LivePreloader.LivePlayerInfo.this.mFullInfoListener != null && LivePreloader.LivePlayerInfo.this.mFullInfoListener.get() != null) {
                            final long syncTime = System.currentTimeMillis() - startTime;
                            // mLiveFullInfoTsData was built earlier in this same branch, so it is
                            // non-null here. The sync time on this path is measured from failStart
                            // instead of from parseTime.
                            LivePreloader.LivePlayerInfo.this.mLiveFullInfoTsData.tsMtopResponseSync = syncTime - failStart;
                            LivePreloader.LivePlayerInfo.this.mFullInfoListener.get().onTsData(LivePreloader.LivePlayerInfo.this.mLiveFullInfoTsData);
                            LivePreloader.LivePlayerInfo.this.mFullInfoListener.get().onFullInfo(null);
                        }
                    }
                }
            };
            // The request is built on the shared Mtop instance and sent as a GET, with callBack
            // receiving the result.
            MtopProvider.getRequestBuilder().build(request, MtopProvider.getMtopInstance())
                    .reqMethod(MethodEnum.GET)
                    .b(callBack)
                    .e();
        }

        /**
         * Standalone play-control request that does not depend on full info. The sceneId is empty,
         * and the client IP comes from the HomeModule instance; the cast throws ClassCastException
         * if PowerManager2.getInstance() returns any other type. The method records
         * parameter-build time and passes its TsData on.
         */
        public void requestPlayControl(String cacheApiReqParams) {
            LivePreloader.TsData tsData = new LivePreloader.TsData();
            final long startTime = this.getAppStartTime();
            final long entryTime = System.currentTimeMillis() - startTime;
            Map<String, String> data = new HashMap<String, String>();
            Map<String, String> reqParams = new HashMap<String, String>();
            // The anti-theft key is computed over liveId plus "_" with no scene, for example
            // "123_". The chained path in requestFullInfo uses "123_-1" instead.
            reqParams.put("liveId", cacheApiReqParams + "_");
            HomeModule instance = (HomeModule) PowerManager2.getInstance();
            reqParams.put("clientIp", instance.getClientIp());
            String ckey = AntiTheftCkeyProvider.fetchCkey(AppContextHolder.context, reqParams);
            data.put("liveId", cacheApiReqParams);
            data.put("sceneId", "");
            data.put("sdkVersion", "2.5.4");
            data.put("app", "android");
            data.put("ckey", ckey);
            data.put("ccode", AntiTheftCkeyProvider.ccode);
            data.put("cna", "");
            String encryptKey = EncryptConfig.keyIndex;
            String encryptValue = LivePreloader.LivePlayerInfo.getEncyptX();
            data.put("keyIndex", encryptKey);
            data.put("encryptRClient", encryptValue);
            data.put("reqQuality", "0");
            String playAbilities = LivePreloader.LivePlayerInfo.getOnlineConfiguration();
            data.put("playAbilities", playAbilities);
            data.put("ad", LivePreloader.LivePlayerInfo.getAdReqestParameter());
            if (!TextUtils.isEmpty(null)) {
                data.put("psid", null);
            }

            if (!TextUtils.isEmpty("")) {
                data.put("params", "");
            }

            final long paramsTime = System.currentTimeMillis() - startTime;
            tsData.tsEntry = entryTime;
            tsData.tsBuildParams = paramsTime - entryTime;
            this.requestPlayControl(data, tsData);
        }

        /**
         * Passes null TsData, so the listener receives no onTsData call and no timings are stored.
         */
        public void requestPlayControl(Map<String, String> reqPlayControlParams) {
            this.requestPlayControl(reqPlayControlParams, (LivePreloader.TsData) null);
        }

        /**
         * Chooses the V3 or V2 API and version from PlayControlSwitch.isV3Enabled(). The callback
         * asks the switch again to choose how to parse the response. The caller's TsData, if any,
         * is filled in and handed to the listener.
         */
        public void requestPlayControl(Map<String, String> reqPlayControlParams, final LivePreloader.TsData tsData) {
            final long startTime = this.getAppStartTime();
            final long entryTime = System.currentTimeMillis() - startTime;
            MtopProvider.getRequestBuilder();
            final long instanceTime = System.currentTimeMillis() - startTime;
            MtopRequest request = new MtopRequest();
            buildMtopRequest(request,
                    PlayControlSwitch.isV3Enabled() ? LivePreloader.LivePlayerInfo.MTOP_API_PLAY_CONTROL_V3
                            : LivePreloader.LivePlayerInfo.MTOP_API_PLAY_CONTROL_V2,
                    PlayControlSwitch.isV3Enabled() ? LivePreloader.LivePlayerInfo.MTOP_API_LIVE_PLAY_CONTROL_VERSION_V3
                            : LivePreloader.LivePlayerInfo.MTOP_API_LIVE_PLAY_CONTROL_VERSION_V2,
                    false, reqPlayControlParams);
            final long buildTime = System.currentTimeMillis() - startTime;
            // sStartTime is static, so requestStart keeps this request's own send time for the
            // callback's round-trip calculation even if another request overwrites sStartTime.
            this.mStatusPlayControlInfo = 1;
            sStartTime = System.currentTimeMillis();
            final long requestStart = sStartTime;
            MtopFinishListener callBack = new MtopFinishListener() {

                @Override
                public void onFinished(MtopResult mtopResult, Object o) {
                    final long responseTime = System.currentTimeMillis() - startTime;
                    sRequestTime = System.currentTimeMillis() - requestStart;
                    MtopResponse mtopResponse = mtopResult.response;

                    if (null != mtopResponse && mtopResponse.isApiSuccess()) {
                        try {
                            // The raw body is stored before "data" is read. If getJSONObject
                            // throws because "data" is missing, the catch below still leaves a
                            // non-null body, so the status becomes 2.
                            LivePreloader.LivePlayerInfo.this.mJsonLivePlayControlData = mtopResponse.getDataJsonObject();
                            JSONObject data = LivePreloader.LivePlayerInfo.this.mJsonLivePlayControlData.getJSONObject("data");
                            // On V3, a parse failure leaves control null, and an exception from
                            // applyPlayControl is ignored while the parsed control is still
                            // stored. On V2, a parse failure throws to the outer catch and
                            // mLivePlayControl keeps its earlier value.
                            if (PlayControlSwitch.isV3Enabled()) {
                                String json = data.toString();
                                LivePlayControl control = null;
                                parse:
                                {
                                    try {
                                        control = JSON.parseObject(json, LivePlayControl.class);
                                    } catch (Exception e) {
                                        break parse;
                                    }
                                    try {
                                        PlayControlSwitch.applyPlayControl(control);
                                    } catch (Exception e) {
                                    }
                                }
                                LivePreloader.LivePlayerInfo.this.mLivePlayControl = control;
                            } else {
                                LivePreloader.LivePlayerInfo.this.mLivePlayControl = JSON.parseObject(data.toString(), LivePlayControl.class);
                            }

                            if (LivePreloader.LivePlayerInfo.this.mLiveFullInfo != null && LivePreloader.LivePlayerInfo.this.mLivePlayControl != null) {
                                Map<String, LivePreloader.LivePlayerInfo> cache = LivePreloader.getInfoCache();
                                Set<String> keySet = cache.keySet();
                                Iterator<String> iterator = keySet.iterator();

                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    LivePreloader.LivePlayerInfo cachedInfo = cache.get(key);
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Timings are stored only when the caller supplied a TsData. tsEntry is
                        // left as set by the caller, and the other fields are offsets from this
                        // method's own entryTime.
                        final long parseTime = System.currentTimeMillis() - startTime;
                        if (tsData != null) {
                            tsData.tsMtopInstance = instanceTime - entryTime;
                            tsData.tsBuildRequest = buildTime - instanceTime;
                            tsData.tsMtopRequest = responseTime - instanceTime;
                            tsData.tsMtopResponseParse = parseTime - responseTime;
                            LivePreloader.LivePlayerInfo.this.mLivePlayControlTsData = tsData;
                        }

                        // Success is judged only by whether a raw body was received, not by
                        // whether LivePlayControl parsing worked.
                        LivePreloader.LivePlayerInfo.this.mStatusPlayControlInfo = LivePreloader.LivePlayerInfo.this.mJsonLivePlayControlData != null ? 2 : 3;
                        if (LivePreloader.LivePlayerInfo.this.mPlayControlListener != null && LivePreloader.LivePlayerInfo.this.mPlayControlListener.get() != null) {
                            final long syncTime = System.currentTimeMillis() - startTime;
                            if (tsData != null) {
                                tsData.tsMtopResponseSync = syncTime - parseTime;
                                LivePreloader.LivePlayerInfo.this.mPlayControlListener.get().onTsData(tsData);
                            }
                            LivePreloader.LivePlayerInfo.this.mPlayControlListener.get().onPlayControl(LivePreloader.LivePlayerInfo.this.mJsonLivePlayControlData);
                            System.currentTimeMillis();
                        }
                    } else {
                        // The failure branch sets status 3 under the lock. The listener is passed
                        // the stored body unchanged, which is null unless an earlier request on
                        // this object succeeded.
                        final long failTime = System.currentTimeMillis() - startTime;
                        synchronized (LivePreloader.LivePlayerInfo.this) {
                            LivePreloader.LivePlayerInfo.this.mStatusPlayControlInfo = 3;
                            if (LivePreloader.LivePlayerInfo.this.mPlayControlListener != null && LivePreloader.LivePlayerInfo.this.mPlayControlListener.get() != null) {
                                final long syncTime = System.currentTimeMillis() - startTime;
                                if (tsData != null) {
                                    tsData.tsMtopResponseSync = syncTime - failTime;
                                    LivePreloader.LivePlayerInfo.this.mPlayControlListener.get().onTsData(tsData);
                                }
                                LivePreloader.LivePlayerInfo.this.mPlayControlListener.get().onPlayControl(LivePreloader.LivePlayerInfo.this.mJsonLivePlayControlData);
                            }
                        }
                    }
                }
            };
            MtopProvider.getRequestBuilder().build(request, MtopProvider.getMtopInstance())
                    .reqMethod(MethodEnum.GET)
                    .b(callBack)
                    .e();
        }
    }

    /**
     * On each finished full-info response, onTsData comes before onFullInfo. onFullInfo receives
     * null on any failure.
     */
    public interface FullInfoListener {
        void onTsData(LivePreloader.TsData tsData);

        void onFullInfo(LivePreloader.MTopLiveFullInfoData mTopLiveFullInfoData);
    }

    /**
     * onTsData is sent only when the request carried a TsData. onPlayControl receives the whole
     * response body, not just its "data" object.
     */
    public interface PlayControlListener {
        void onTsData(LivePreloader.TsData tsData);

        void onPlayControl(JSONObject data);
    }

    /**
     * Stage durations in milliseconds for one request. tsEntry is the only offset measured from
     * the start time; every other field is a difference between two consecutive stage marks.
     */
    public static class TsData implements Serializable {
        public long tsEntry = 0L;
        public long tsMtopInstance = 0L;
        public long tsBuildParams = 0L;
        public long tsBuildRequest = 0L;
        public long tsMtopRequest = 0L;
        public long tsMtopResponseParse = 0L;
        public long tsMtopResponseSync = 0L;

        public TsData() {
        }
    }

    public static class MTopLivePlayControlData implements Serializable {
        public long now;
        public LivePlayControl data;
        public String msg;
        public int status;
        public LivePreloader.TsData tsData;

        public MTopLivePlayControlData() {
        }
    }

    public static class MTopLivePlayControlDataBase implements Serializable {
        public LivePreloader.MTopLivePlayControlData data;

        public MTopLivePlayControlDataBase() {
        }
    }

    /**
     * Target of fastjson for the response's top-level "data" object. jsonObject holds the whole
     * response body re-parsed with escaped slashes turned into plain slashes.
     */
    public static class MTopLiveFullInfoData implements Serializable {
        public long now;
        public LiveFullInfo data;
        public String msg;
        public int status;
        public LivePreloader.TsData tsData;
        public com.alibaba.fastjson.JSONObject jsonObject;

        public MTopLiveFullInfoData() {
        }

        /**
         * Copies the envelope's server time into the LiveFullInfo. It must run after fastjson has
         * filled both fields, and it does nothing when data is null.
         */
        public void parseEnd() {
            if (this.data != null) {
                this.data.now = this.now;
            }

        }
    }

    /**
     * Outer wrapper that matches the response's top-level "data" key, so fastjson can map the body
     * directly onto it.
     */
    public static class MTopLiveFullInfoDataBase implements Serializable {
        public LivePreloader.MTopLiveFullInfoData data;

        public MTopLiveFullInfoDataBase() {
        }
    }

    static {
        new AtomicReference<String>();
    }

    /**
     * Public and created lazily, so code that reads the field directly can see null before the
     * first getInfoCache() call.
     */
    public static ConcurrentHashMap<String, LivePreloader.LivePlayerInfo> infoCache;

    /**
     * Creates the map on first use under the class lock. The second null check stops two threads
     * that both saw null from each creating a map.
     */
    public static ConcurrentHashMap<String, LivePreloader.LivePlayerInfo> getInfoCache() {
        if (infoCache == null) {
            synchronized (LivePreloader.class) {
                if (infoCache == null) {
                    infoCache = new ConcurrentHashMap<>(16);
                }
            }
        }

        return infoCache;
    }

    /**
     * Hashes the current millis, one random digit and the device utdid with MD5, and returns the
     * result as lowercase hex. That gives 32 characters for a 16-byte digest, or "" if MD5 is
     * unavailable. A utdid lookup failure just leaves that part empty.
     */
    public static String createUniqueId() {
        String unique = "";
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        sb.append("");
        // Math.floor returns a double, so the appended text looks like "7.0" rather than "7".
        sb.append(Math.floor(Math.random() * 10));
        String strUtdid = "";

        try {
            strUtdid = UTDevice.getUtdid(AppContextHolder.context);
        } catch (Exception e) {
        }

        sb.append(strUtdid);
        String orig = sb.toString();
        if (!TextUtils.isEmpty(orig)) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] results = md.digest(orig.getBytes());
                StringBuilder sb1 = new StringBuilder();
                byte[] bytes = results;
                int length = results.length;

                for (int i = 0; i < length; ++i) {
                    byte result = bytes[i];
                    // Masking with 255 turns a negative byte into its unsigned value, so -1
                    // becomes "ff". A single digit is zero-padded, so 10 becomes "0a".
                    String temp = Integer.toHexString(255 & result);
                    if (temp.length() == 1) {
                        temp = "0" + temp;
                    }

                    sb1.append(temp);
                }

                unique = sb1.toString();
            } catch (Exception e) {
            }
        }

        return unique;
    }

    /**
     * Returns the query parameters that have non-empty values and adds aliases for two of them.
     * For example, ?liveId=123&spm=a.b gives liveId, spm, id=123 and spm-url=a.b. A null uri gives
     * an empty map. An opaque uri makes getQueryParameterNames throw UnsupportedOperationException
     * outside the try block.
     */
    public static Map<String, String> parseUriParams(Uri uri) {
        Map<String, String> paramsMap = new HashMap<String, String>(16);
        if (uri != null) {
            Set<String> paramsNames = uri.getQueryParameterNames();
            Iterator<String> namesIterator = paramsNames.iterator();

            while (namesIterator.hasNext()) {
                String paramName = namesIterator.next();
                // For a repeated name, Uri.getQueryParameter returns the first value, decoded.
                String queryParameter = uri.getQueryParameter(paramName);
                if (!TextUtils.isEmpty(queryParameter)) {
                    paramsMap.put(paramName, queryParameter);
                }
            }
        }

        try {
            // 遍历键的副本，循环中会向 paramsMap 添加新键
            Iterator<String> iterator = new ArrayList<>(paramsMap.keySet()).iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = paramsMap.get(key);
                // The match ignores case. If both "liveId" and "LIVEID" are present, whichever the
                // HashMap yields last sets "id".
                if (key.compareToIgnoreCase("liveid") == 0) {
                    paramsMap.put("id", value);
                } else if (key.compareToIgnoreCase("spm") == 0) {
                    paramsMap.put("spm-url", value);
                }
            }
        } catch (Exception e) {
        }

        return paramsMap;
    }

    /**
     * Static and synchronized, so app-start and navigation handling never run at the same time.
     * Anything LiveTaskManager throws is printed and swallowed so the launch continues, but a
     * failure inside parseUriParams would still propagate.
     */
    public static synchronized void loadFromAppStart(Uri data) {
        Map<String, String> params = parseUriParams(data);
        createUniqueId();
        String liveId = params.get("id");
        try {
            LiveTaskManager.getInstance().onAppStart(data);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Forwards the navigation Intent to LiveTaskManager under the same class lock as
     * loadFromAppStart. Errors are printed and swallowed.
     */
    public static synchronized void loadFromNav(Intent intent) {
        try {
            LiveTaskManager.getInstance().onNavigate(intent);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

}
