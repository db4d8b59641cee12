/*
 * Builds a play-info request for casting either a live stream or an on-demand video to a receiver
 * device, posts it as an event on the player's bus, and turns the asynchronous result into a
 * DlnaPlayInfo or a CastError for the caller's ProjCheckListener. The constructor must run first,
 * because it subscribes the instance so that onUpsResult receives results. request() stamps each
 * request with a timestamp tag and stores the listener under that tag in mPendingRequests.
 * onUpsResult() takes the listener back out by the tag carried in the result and calls onProceed
 * or onReject on the handler thread.
 */
package app.dlna.proj;

import android.text.TextUtils;

import app.core.config.AppConfig;
import app.dlna.ad.DlnaAdChecker;
import dlna.impl.DlnaApiImpl;
import app.player.audio.lang.AudioLang;
import lib.player.ups.model.PayInfo2;
import lib.player.ups.model.UpsStream;
import lib.player.ups.model.TimeInfo;
import lib.player.ups.model.UpsInfo;
import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;
import app.youku.dlna.proj.DlnaUtils;
import ad.hub.AdSdkHub;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.dlna.biz.data.store.DefinitionStore;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import app.env.AppEnv;
import app.core.network.model.BaseSystemInfo;
import app.login.util.PlayStatusHolder;
import app.player.detail.utils.DetailPlayerUtils;
import app.multiscreen.sdk.core.base.common.util.AssertUtil;
import app.util2.DefinitionPrefs;
import app.util2.Logger2;
import app.util2.StringUtils;
import device.identifiers.DeviceIds;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.android.dlna_plugin.DLNA_BIZ_TYPE;
import com.youku.android.dlna_plugin.data.ClientModelDesc;
import com.youku.android.dlna_plugin.data.DlnaQualityInfo;
import com.youku.android.dlna_plugin.data.PayInfoExt;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.ModelDescriptionDetail;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.player.plugins.playercore.converts.ObjectConvert;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only the tag-to-listener map. A listener stays in the map until a result carrying its tag
 * arrives, so a request whose result never comes keeps its entry indefinitely.
 */
public class DlnaOnlineRequest {
    // tag | listener
    public ConcurrentHashMap<String, ProjCheckListener> mPendingRequests = new ConcurrentHashMap<>();

    /**
     * Prefers the bus stored in the context under "axpCoreEventBus" and falls back to the
     * context's own bus. Requests are always posted on playerContext.getEventBus(), so results are
     * received only if they arrive on the bus chosen here.
     */
    public DlnaOnlineRequest(PlayerContext playerContext) {
        EventBus eventBus = (EventBus) playerContext.get("axpCoreEventBus");
        if (eventBus == null) {
            eventBus = playerContext.getEventBus();
        }
        eventBus.register(this);
    }

    /**
     * Both branches need a non-null extra map. If playerContext is null, nothing is posted and no
     * listener is stored, so the listener is never called.
     */
    public void request(PlayerContext playerContext, DLNA_BIZ_TYPE dlnaBizType, Client client, HashMap<String, Object> extra, ProjCheckListener listener) {
        TLog.loge("DLNA", "DlnaOnlineRequest", "request dlnaBizType:" + dlnaBizType);
        // Only DLNA_PLUGIN_LIVE takes the live path. Every other biz type is treated as on-demand
        // and reads its own keys from extra.
        if (dlnaBizType == DLNA_BIZ_TYPE.DLNA_PLUGIN_LIVE) {
            String liveId = (String) extra.get("liveId");
            String sceneId = (String) extra.get("sceneId");
            // The cast unboxes straight to int, so extra must hold an Integer under "liveQuality".
            // A missing value throws a NullPointerException here.
            int liveQuality = (Integer) extra.get("liveQuality");
            if (playerContext != null) {
                Event event = new Event("kubus://player/request/request_playInfo_alone");
                Map<String, Object> map = new HashMap();
                if (sceneId != null) {
                    map.put("sceneId", sceneId);
                }
                map.put("playid", liveId);
                // Default ccode for live. The check below replaces it only when the package name
                // equals the second listed package name.
                String row = "live01010201";
                String packName = AppConfig.appInfo.mAppCtx != null ? AppConfig.appInfo.mAppCtx.getApplicationInfo().packageName : null;
                if (!"com.youku.phone".equals(packName) && "com.huawei.hwvplayer.youku".equals(packName)) {
                    // the Huawei video build uses its own live ccode
                    row = "live01060201";
                }
                map.put("ccode", row);
                map.put("playType", "live");
                // A quality of zero or less leaves the quality choice to the service, since no
                // "liveUserReqQuality" key is sent.
                if (liveQuality > 0) {
                    map.put("liveUserReqQuality", liveQuality);
                }
                // The tag is the current time in milliseconds and is the only link between this
                // request and its result. Two requests made in the same millisecond share a tag,
                // and the later put replaces the earlier listener.
                String tag = String.valueOf(System.currentTimeMillis());
                map.put("tag", tag);
                TLog.loge("DLNA", "DlnaOnlineRequest", "requestLive sceneId:" + sceneId
                        + ",liveId:" + liveId
                        + ",liveQuality:" + liveQuality
                        + ",tag:" + tag);
                // The whole "dlnamap" block is sent only when this remote switch is on. Otherwise
                // the live request carries just the basic keys.
                boolean enbaleLivePlayAbility = ((Orange) SupportApiBu.h0().j()).config().enable_play_ability_live();
                Logger2.debug("DlnaOnlineRequest", "enbaleLivePlayAbility:" + enbaleLivePlayAbility);
                if (enbaleLivePlayAbility) {
                    Map<String, Object> params = new HashMap();
                    // These defaults describe a receiver with plain H264 hardware decoding. Each
                    // field is overridden below only when the receiver's model description
                    // supports or states otherwise.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("abrPlay", "0");
                    jsonObject.put("hbrPlay", "0");
                    jsonObject.put("decode", "H264");
                    jsonObject.put("decodeMode", "HW");
                    if (client != null) {
                        try {
                            ModelDescriptionDetail detail = JSON.parseObject(client.getModelDescription(), ModelDescriptionDetail.class);
                            if (detail != null) {
                                boolean supportHbr;
                                // HBR is requested only when both the remote switch is on and the
                                // receiver reports hbrPlay equal to 1. For example, hbrPlay 0 with
                                // the switch on still gives supportHbr false.
                                if (((Orange) SupportApiBu.h0().j()).config().enable_hbr_live() && 1 == detail.getHbrPlay()) {
                                    supportHbr = true;
                                } else {
                                    supportHbr = false;
                                }
                                Logger2.debug("DlnaUtils", "live supportHbr:" + supportHbr);
                                boolean supportH265Live = DlnaUtils.supportsH265Live(detail);
                                if (supportHbr) {
                                    jsonObject.put("hbrPlay", "1");
                                }
                                // Copied as reported, even when null, unlike decodeMode, which
                                // replaces the default only when non-empty.
                                jsonObject.put("decode_resolution_FPS", detail.getDecode_resolution_FPS());
                                if (supportH265Live) {
                                    jsonObject.put("decode", "H265");
                                }
                                if (!TextUtils.isEmpty(detail.getDecode_mode())) {
                                    jsonObject.put("decodeMode", detail.getDecode_mode());
                                }
                            }
                        } catch (JSONException e) {
                            // A model description that fails to parse leaves the default ability
                            // JSON built above untouched.
                            e.printStackTrace();
                        }
                    }
                    String jsonStr = jsonObject.toJSONString();
                    Logger2.debug("DlnaUtils", "getLiveAbilityJson:" + jsonStr);
                    // The four fields with empty strings are sent blank on purpose, with "app"
                    // fixed to "Ott". Keys from the receiver's extDevInfo are added on top.
                    Map<String, Object> params1 = new HashMap();
                    params1.put("osVersion", "");
                    params1.put("deviceType", "");
                    params1.put("chipset", "");
                    params1.put("network", "");
                    params1.put("app", "Ott");
                    if (client != null) {
                        try {
                            // The description is parsed a second time, so a failure here is
                            // independent of the ability block above.
                            ModelDescriptionDetail detail = JSON.parseObject(client.getModelDescription(), ModelDescriptionDetail.class);
                            if (detail != null) {
                                params1.put("clientDeviceVersion", detail.getVersion_code());
                                String extDevInfo = detail.getExtDevInfo();
                                if (!TextUtils.isEmpty(extDevInfo)) {
                                    JSONObject exInfo = JSON.parseObject(extDevInfo);
                                    if (exInfo != null) {
                                        // Each top-level extDevInfo entry is copied as a string
                                        // under its own key. Nested objects therefore arrive as
                                        // JSON text, not as maps.
                                        for (Iterator iter = exInfo.entrySet().iterator(); iter.hasNext(); ) {
                                            Map.Entry entry = (Map.Entry) iter.next();
                                            if (entry == null) {
                                                continue;
                                            }
                                            String key = entry.getKey().toString();
                                            String value = entry.getValue().toString();
                                            // Only the "systemInfo" entry is rewritten. It is
                                            // re-parsed and gets the receiver's p_device, version
                                            // code, utdid and app added, and any existing values
                                            // with those keys are overwritten.
                                            if ("systemInfo".equals(key)) {
                                                JSONObject info = JSON.parseObject(value);
                                                info.put("p_device", DlnaUtils.getPDevice(client, detail));
                                                info.put("p_version", detail.getVersion_code());
                                                info.put("pdevice_utid", detail.getUtdid());
                                                info.put("app", "Ott");
                                                value = info.toJSONString();
                                                TLog.loge("DLNA", "DlnaUtils", "requestLive getDlnaExtParams systemInfo:" + value);
                                            }
                                            params1.put(key, value);
                                        }
                                    }
                                } else {
                                    // Without extDevInfo, a minimal systemInfo with just p_device
                                    // is sent, so the service always gets a device name when a
                                    // description parsed.
                                    JSONObject json = new JSONObject();
                                    json.put("p_device", DlnaUtils.getPDevice(client, detail));
                                    params1.put("systemInfo", json.toJSONString());
                                }
                            }
                        } catch (Exception e) {
                            // a broken device description only stops collecting the extra params
                        }
                    }
                    // params1 is merged after the ability JSON, so an extDevInfo key named
                    // "dlnaLivePlayAbility" would replace it.
                    params.put("dlnaLivePlayAbility", jsonStr);
                    params.putAll(params1);
                    if (params.size() > 0) {
                        map.put("dlnamap", params);
                    }
                    TLog.loge("DLNA", "DlnaOnlineRequest", new StringBuilder("requestLive dlanMap:").append(params.toString()).toString());
                }
                event.data = map;
                // The listener is stored only after posting. The result is handled inside a
                // Runnable queued in onUpsResult, so the lookup happens later than the subscriber
                // call itself.
                playerContext.getEventBus().post(event);
                mPendingRequests.put(tag, listener);
            }
        } else {
            // The on-demand path expects "vodVid", optional "needHistory" as a Boolean, and
            // optional "langCode", "opQuality", "password" and "clientModelDesc". Missing optional
            // values become null.
            String vid = (String) extra.get("vodVid");
            // An absent key means no history. A present key must hold a Boolean, because a null
            // value would fail when unboxed.
            boolean needHistory = extra.containsKey("needHistory") ? (Boolean) extra.get("needHistory") : false;
            String spLangCode = (String) extra.get("langCode");
            OPQuality dlnaQuality = (OPQuality) extra.get("opQuality");
            String vodPassword = (String) extra.get("password");
            // md supplies the 4K, play-ability, ABR, version, utdid and model fields. When it is
            // null, all of these keep their zero or empty defaults.
            ClientModelDesc md = (ClientModelDesc) extra.get("clientModelDesc");
            if (playerContext != null) {
                Event event = new Event("kubus://player/request/request_playInfo_alone");
                Map<String, Object> param = new HashMap();
                String tag = String.valueOf(System.currentTimeMillis());
                param.put("tag", tag);
                param.put("playid", vid);
                param.put("ccode", "01010301");
                param.put("playType", "vod");
                TLog.loge("DLNA", "DlnaOnlineRequest", "requestVod vid:" + vid + ",tag:" + tag);
                // ability is a bit mask sent as a decimal string. For example, enable4k 1 and
                // play_ability 4 with both switches on give 32768 | 4 = 32772, sent as "32772".
                int ability = 0;
                int abrEnable = 0;
                String versionName = "";
                String utdid = "";
                String deviceModel = "";
                if (md != null) {
                    if ((1 == md.enable4k) && ((Orange) SupportApiBu.h0().j()).config().isEnable_4k()) {
                        // enable4k must be exactly 1 here, so the shift always sets bit 15 alone,
                        // which is 32768.
                        ability |= md.enable4k << 15;
                    }

                    if (((Orange) SupportApiBu.h0().j()).config().isEnable_zreal()) {
                        ability |= md.play_ability;
                    }

                    if (((Orange) SupportApiBu.h0().j()).config().isEnable_abr()) {
                        if (md.abr == 1) {
                            abrEnable = 1;
                        }
                    }
                    // A system property can override the receiver's version name. The result is
                    // written back into md, so the "avs" step below reads the same value.
                    versionName = DlnaUtils.getSystemProperty("debug.mulscreen.ad.ver", md.version_name);
                    md.version_name = versionName;
                    utdid = md.utdid;
                    deviceModel = md.device_model;
                }
                // The H265 flag is echoed back in the result's dlnamap and used again by
                // onUpsResult when it picks a stream.
                boolean h265 = DlnaUtils.supportsH265(client);
                HashMap params11 = new HashMap();
                params11.put("pdevice_utid", utdid);
                params11.put("pdevice_model", deviceModel);
                params11.put("master_m3u8", abrEnable != 0 ? "1" : "0");
                params11.put("h265", h265 ? "1" : "0");
                params11.put("play_ability", ability + "");
                params11.put("version_name", versionName);
                if (client != null) {
                    ModelDescriptionDetail detail = DlnaUtils.getModelDescriptionDetail(client);
                    if (detail != null) {
                        params11.put("p_version", detail.getVersion_code());
                    }
                }

                boolean hit = false;

                if (client != null) {
                    // The ad decision depends only on the receiver client. Without a client, no ad
                    // keys are sent.
                    hit = ((DlnaAdChecker) DlnaApiBu.h0().Y()).needAd(client);
                }

                if (hit) {
                    params11.put("needad", "1");
                    params11.put("needbf", "2");
                    if (md != null) {
                        // "avs" carries the receiver's version name when a model description
                        // exists, and the phone app's own version otherwise.
                        md.version_name = DlnaUtils.getSystemProperty("debug.mulscreen.ad.ver", md.version_name);
                        params11.put("avs", md.version_name);
                    } else {
                        params11.put("avs", AppConfig.appInfo.mVerName);
                    }
                }

                TLog.loge("DLNA", "DlnaOnlineRequest", "shouldYkAd:" + hit);

                params11.put("client_src", "mobile");
                // skh reflects whether the phone currently has a network connection, as "1" or
                // "0".
                params11.put("skh", DlnaUtils.isNetworkConnected(playerContext) ? "1" : "0");
                // Without a requested quality, preferClarity is sent as "-1" and dlnaQuality as
                // the HD2 code, and no last-clarity or change-time keys are added.
                String origDefinition = "-1";
                String upsDefinition = String.valueOf(OPQuality.HD2.getCode());
                if (dlnaQuality != null) {
                    // Two encodings of the same quality are sent. preferClarity uses the code
                    // after ObjectConvert.toQuality, while dlnaQuality uses the OPQuality's own
                    // code, and onUpsResult later parses dlnaQuality back as an int.
                    origDefinition = String.valueOf(ObjectConvert.toQuality(dlnaQuality).getCode());
                    upsDefinition = String.valueOf(dlnaQuality.getCode());
                    params11.put("preferClarity", origDefinition);
                    params11.put("dlnaQuality", upsDefinition);
                    // The last projected quality is stored by name. It is turned back into an
                    // OPQuality and then converted the same way as preferClarity, so both keys use
                    // one code space.
                    String lastQuality = DefinitionStore.prefs.getString("proj_last_definition", "");
                    OPQuality lastQualityOP = DlnaQualityInfo.getOpQualityByName(lastQuality);
                    String lastDefinition = String.valueOf(ObjectConvert.toQuality(lastQualityOP).getCode());
                    params11.put("last_clarity", lastDefinition);
                    DefinitionPrefs prefs = DefinitionStore.prefs;
                    AssertUtil.assertTrue(StringUtils.isValid("proj_last_definition_time"));
                    long changeQuality = prefs.sharedPreferences.getLong("proj_last_definition_time", -1L);
                    // The stored time is in milliseconds and is sent in whole seconds. For
                    // example, 5500 becomes "5", and the missing-value default of -1 becomes "0"
                    // through integer division.
                    params11.put("clarity_chg_ts", String.valueOf(changeQuality / 1000L));
                } else {
                    params11.put("preferClarity", origDefinition);
                    params11.put("dlnaQuality", upsDefinition);
                }
                // A debug system property, when set, decides over the remote config value, whose
                // default is "0". Only the exact string "1" turns the control off.
                boolean disable_clarity_aps_ctrl = "1".equals(DatabaseHelperLogger.getProperty("debug.multiscreen.disable.clarity", AppOCfg_multiscreen.getString("disable_clarity_aps_ctrl", "0")));
                params11.put("disable_clarity_aps_ctrl", !disable_clarity_aps_ctrl ? "0" : "1");
                params11.put("spdl", spLangCode);
                StringBuilder builder = new StringBuilder();
                builder.append("requestVod preferClarity:").append(origDefinition).append(",dlnaQuality:").append(upsDefinition);
                builder.append(",spdl:").append(spLangCode);
                TLog.loge("DLNA", "DlnaOnlineRequest", builder.toString());
                // "-1" asks the service to resume from history, and "0" starts from the beginning.
                params11.put("start_point_ms", needHistory ? "-1" : "0");
                if (client != null) {
                    if (((DlnaApiImpl) DlnaApiBu.h0().N()).isTpSource(client)) {
                        params11.put("src", "tp");
                    }
                }
                // The device name prefers md.type, then the client's manufacturer, then "unknown".
                // It is lower-cased and trimmed before normalization.
                if (((Orange) SupportApiBu.h0().j()).config().enable_p_device) {
                    String p_device = "unknown";
                    try {
                        if (md != null && !TextUtils.isEmpty(md.type)) {
                            p_device = md.type.toLowerCase().trim();
                        } else if (client != null && !TextUtils.isEmpty(client.getManufacturer())) {
                            p_device = client.getManufacturer().toLowerCase().trim();
                        }
                        // Removes every whitespace character. For example, "living room tv"
                        // becomes "livingroomtv". An exception anywhere in this block keeps
                        // whatever p_device held when it was thrown.
                        p_device = p_device.replaceAll("\\s*|\t|\r|\n", "");
                        // A non-empty normalized name replaces the raw one. An empty result keeps
                        // the cleaned raw name.
                        String newDevice = DlnaUtils.normalizeDeviceName(p_device);
                        if (!TextUtils.isEmpty(newDevice)) {
                            p_device = newDevice;
                        }
                    } catch (Exception e) {
                        Logger2.error("DlnaUtils", new StringBuilder("getPDevice exception:").append(e.toString()).toString());
                    }
                    params11.put("p_device", p_device);
                }
                // With a client, an even drm_type is raised by one, so 0 becomes 1 and 2 becomes
                // 3, while 3 stays 3. Without a client, "0" is sent. The client's ext info must be
                // non-null.
                int drm_type = client != null ? client.getExtInfo().drm_type : 0;
                if (client != null && drm_type % 2 == 0) {
                    drm_type++;
                }
                params11.put("drm_type", String.valueOf(drm_type));

                // The password key is sent only when a non-empty password was given.
                if (!TextUtils.isEmpty(vodPassword)) {
                    params11.put("password", vodPassword);
                }
                AdSdkHub.getInstance();
                // Each device identifier is added only when non-empty, so the service may receive
                // any subset of imei, androidId, oaid and ouid, or none.
                HashMap imeiMap = new HashMap();
                String imei = DeviceIds.getImei(AppEnv.getContext());
                if (!TextUtils.isEmpty(imei)) {
                    imeiMap.put("imei", imei);
                }
                String androidId = AdSdkHub.getInstance().getAndroidId();
                if (!TextUtils.isEmpty(androidId)) {
                    imeiMap.put("androidId", androidId);
                }
                String oaid = AdSdkHub.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    imeiMap.put("oaid", oaid);
                }
                String ouid = new BaseSystemInfo().ouid;
                if (!TextUtils.isEmpty(ouid)) {
                    imeiMap.put("ouid", ouid);
                }
                if (imeiMap.size() > 0) {
                    params11.putAll(imeiMap);
                }
                // The result echoes this map back as "dlnamap", which is where onUpsResult reads
                // spdl, dlnaQuality and h265.
                param.put("dlnamap", params11);
                event.data = param;
                playerContext.getEventBus().post(event);
                mPendingRequests.put(tag, listener);
            }
        }
    }

    /**
     * Receives the result for both live and on-demand requests on the posting thread, with
     * priority 1. All real work is moved onto AppConfig.handler.
     */
    @Subscribe(
            eventType = {"kubus://player/notification/on_request_playInfo_result_alone"},
            priority = 1,
            threadMode = ThreadMode.POSTING
    )
    public void onUpsResult(final Event event) {
        // Everything below runs later on the handler's thread, including the listener callbacks,
        // whatever thread posted the event.
        AppConfig.handler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = (Map) event.data;
                ProjCheckListener mCurCheckListener = null;

                // The entry is removed as soon as it is read, so each tag's listener is called at
                // most once. A result without a tag, or with an unknown tag, is parsed but reaches
                // no listener.
                if (map.containsKey("tag")) {
                    final String tag = (String) map.get("tag");
                    mCurCheckListener = mPendingRequests.get(tag);
                    mPendingRequests.remove(tag);
                }

                CastError errInfo = new CastError();
                DlnaPlayInfo playInfo = new DlnaPlayInfo();
                boolean error = false;
                // An error code marks the result as rejected. The play info is still filled from
                // any other keys present, and the listener receives it alongside the error.
                if (map.containsKey("errorcode")) {
                    error = true;
                    int errorCode = (Integer) map.get("errorcode");
                    String errormsg = (String) map.get("errormsg");
                    errInfo.code = errorCode;
                    errInfo.msg = errormsg;
                    TLog.loge("DLNA", "DlnaOnlineRequest", "onUpsResult errCode:" + errorCode + ",errMsg:" + errormsg);
                }
                // Live results carry a LivePlayControl and must then also carry "isTrail" as a
                // Boolean. The UPS parsing below is skipped entirely.
                if (map.containsKey("liveplaycontrol")) {
                    LivePlayControl control = (LivePlayControl) map.get("liveplaycontrol");
                    boolean isTrail = (Boolean) map.get("isTrail");
                    playInfo.liveControl = control;
                    playInfo.isTrail = isTrail;
                } else if (map.containsKey("upsinfo")) {
                    // On-demand parsing needs both the UpsInfo and the echoed request map. If
                    // either is null, playInfo stays empty apart from the fields set above.
                    UpsInfo upsInfo = (UpsInfo) map.get("upsinfo");
                    Map reqParams = (Map) map.get("dlnamap");
                    if (upsInfo != null && reqParams != null) {
                        String spLangCode = (String) reqParams.get("spdl");
                        int clarity = Integer.parseInt((String) reqParams.get("dlnaQuality"));
                        boolean h265 = "1".equals((String) reqParams.get("h265"));
                        playInfo.upsInfo = upsInfo;
                        playInfo.playId = (String) map.get("playid");
                        ArrayList<AudioLang> audioLangs = DlnaUtils.getAudioLangList(upsInfo);
                        // A requested language the video does not offer falls back to "default".
                        // An empty code is kept as is and passed through to stream selection.
                        if (!TextUtils.isEmpty(spLangCode)) {
                            boolean hit = false;

                            for (AudioLang lang1 : audioLangs) {
                                if (lang1 == null) {
                                    continue;
                                }

                                if (spLangCode.equals(lang1.langcode)) {
                                    hit = true;
                                    break;
                                }
                            }
                            if (!hit) {
                                spLangCode = "default";
                            }
                        }

                        // The quality list is built with the language already resolved, so it
                        // matches the streams that selection below can pick.
                        if (upsInfo.getVideo() != null) {
                            playInfo.encodeId = upsInfo.getVideo().encodeid;
                            playInfo.title = upsInfo.getVideo().title;
                            playInfo.qualityList = DlnaUtils.parseQualities(upsInfo.getVideo().stream_types, spLangCode);
                        }

                        if (upsInfo.getShowInfo() != null) {
                            playInfo.showTitle = upsInfo.getShowInfo().title;
                        }
                        if (upsInfo.getTrialInfo() != null) {
                            playInfo.spPay = upsInfo.getTrialInfo().is_sp_pay;
                        }
                        if (upsInfo.getVideoExtra() != null) {
                            // Head and tail offsets are taken only when the value is all digits.
                            // Anything else, such as "-5" or "12.5", leaves the defaults.
                            if (!TextUtils.isEmpty(upsInfo.getVideoExtra().head) && TextUtils.isDigitsOnly(upsInfo.getVideoExtra().head)) {
                                playInfo.headSeconds = Integer.parseInt(upsInfo.getVideoExtra().head);
                            }

                            if (!TextUtils.isEmpty(upsInfo.getVideoExtra().tail) && TextUtils.isDigitsOnly(upsInfo.getVideoExtra().tail)) {
                                playInfo.tailSeconds = Integer.parseInt(upsInfo.getVideoExtra().tail);
                            }
                        }

                        TimeInfo timeInfo = upsInfo.getTimeInfo();
                        if (timeInfo != null) {
                            playInfo.payType = timeInfo.type;
                        }

                        // pay_info_ext arrives as JSON text and is parsed into PayInfoExt only
                        // when non-empty.
                        PayInfo2 payInfo = upsInfo.getPayInfo();
                        if (payInfo != null) {
                            String payInfoExt = payInfo.pay_info_ext;
                            if (!TextUtils.isEmpty(payInfoExt)) {
                                PayInfoExt pie = JSON.parseObject(payInfoExt, PayInfoExt.class);
                                playInfo.payInfoExt = pie;
                            }
                        }

                        // Selection uses the quality code that request() sent as dlnaQuality, the
                        // resolved language and the H265 flag. When it returns null, no duration,
                        // quality or language fields are set.
                        UpsStream preferStreamInfo = DlnaUtils.selectStreamPreferSpd(playInfo, clarity, spLangCode, h265);

                        if (preferStreamInfo != null) {
                            // Starts as a bare AudioLang carrying only the stream's code. It is
                            // replaced by the matching entry from the list when one exists, and
                            // the last matching entry wins.
                            AudioLang currentLang = new AudioLang();
                            currentLang.langcode = preferStreamInfo.audio_lang;

                            for (AudioLang lang1 : audioLangs) {
                                if (lang1 == null) {
                                    continue;
                                }

                                if (TextUtils.isEmpty(lang1.langcode)) {
                                    continue;
                                }

                                if (lang1.langcode.equals(preferStreamInfo.audio_lang)) {
                                    currentLang = lang1;
                                }
                            }

                            // The reported quality is derived from the chosen stream's type, so it
                            // can differ from the quality that was requested.
                            OPQuality opQuality = DetailPlayerUtils.getQualityFromMedia(preferStreamInfo.stream_type);
                            playInfo.currentAudioLang = currentLang;
                            playInfo.audioLangs = audioLangs;
                            playInfo.durationMs = preferStreamInfo.milliseconds_video;
                            playInfo.quality = opQuality;
                            playInfo.drmR1 = (String) map.get("ups_drmr1");

                            // These values are written to the shared play status only when a
                            // stream was selected, so a result without one leaves the previous
                            // values in place.
                            PlayStatusHolder.getPlayStatus().spPayFlag = playInfo.spPay ? "true" : "false";
                            PlayStatusHolder.getPlayStatus().payType = playInfo.payType;
                        }
                    }
                }

                // onProceed is called whenever no error code was present, even if playInfo ended
                // up mostly empty because no UpsInfo or live control arrived.
                if (mCurCheckListener != null) {
                    if (error) {
                        mCurCheckListener.onReject(playInfo, errInfo);
                    } else {
                        mCurCheckListener.onProceed(playInfo);
                    }
                }
            }
        });
    }
}
