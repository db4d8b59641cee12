/*
 * Bridges the phone player and a DLNA projection manager: it fetches playback info for a video,
 * picks a stream, builds a projection request and reacts to the manager's callbacks.
 * requestVodInfo asks the shared online loader for play info and routes the answer to a
 * ProjFlowListener such as vodCallback, whose onProjStart turns that info into a DlnaProjReq
 * posted to the main thread. projListener then follows the request through start, success, result,
 * attribute updates and exit, driving the view and ad exposure. Ad state set in onProjStart
 * (adString, adItem, pressureAd, commitAdPending) is read later by onProjReqResult and
 * onUpdatePlayerAttr, so a start must precede the result it reports.
 */
package app.dlna.proj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import ad.hub.AdSdkHub;
import app.ad.util3.OneAdLog;
import app.ads2.casting.AppConfigHolder;
import app.ads2.casting.ExposeAdItemTask;
import app.ads2.casting.ExposeAdStringTask;
import app.ads2.config.AdConfig;
import app.context.AppContext;
import app.common.helpers.MiscUtils;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import device.identifiers.DeviceIds;
import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;
import app.youku.dlna.proj.DlnaUtils;
import app.tvhelper.base.MainThread;
import app.dlna.proj.data.DrmInfo;
import app.cast.state.AppConfig;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.audio.lang.AudioLang;
import lib.player.ups.model.UpsStream;
import app.toast.ToastUtil2;
import app.properties.PropertiesUtils;
import app.util2.Logger2;
import app.util2.StringUtils;
import ad.analytics.UtAnalyticsSender;
import app.dlna.biz.data.store.DefinitionStore;
import multiscreen.init.MultiscreenEntry;
import app.dlna.ad.DlnaAdChecker;
import lib.helper.biz.dlna.core.api.DlnaInfoListener;
import lib.helper.biz.dlna.core.api.DlnaProjListener;
import lib.helper.biz.dlna.core.api.ProjReqBuilder;
import dlna.impl.DlnaApiImpl;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.log.TLog;
import com.youku.android.dlna_plugin.DLNA_BIZ_TYPE;
import com.youku.android.dlna_plugin.DlnaPreProjInfo;
import com.youku.android.dlna_plugin.data.ClientModelDesc;
import com.youku.android.dlna_plugin.data.DlnaQualityInfo;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.ModelDescriptionDetail;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.noveladsdk.playerad.inventory.StreamAdInfo;
import com.youku.noveladsdk.playerad.inventory.StreamAdItem;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.vip.info.VipUserService;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 投屏管理
 *
 */

public class DlnaOperator {
    /**
     * Taken from the PlayerContext passed to the constructor.
     */
    public Context context;
    /**
     * Receives every UI reaction: errors, toasts, progress, speed, dialogs and the chosen client.
     */
    public DlnaProjView view;
    public PlayerContext playerContext;
    public DLNA_BIZ_TYPE bizType;
    /**
     * Derived once from bizType in the constructor and copied into each request built by
     * onProjStart.
     */
    public DlnaPublic.DlnaProjMode projMode;
    /**
     * One loader instance, also handed to FeedModule and DlnaLimitManager, so all three share the
     * same request object.
     */
    public DlnaOnlineRequest vodInfoLoader;
    public Intent launchIntent;

    /**
     * Device of the current request, stored on request start, or on success if still unset.
     */
    public Client castDevice = null;
    /**
     * True only while the projection listener is being registered, so onProjReqStart calls that
     * arrive then return early.
     */
    public boolean initializing;
    public int drmType;
    /**
     * Ad data parsed from the stream JSON, reset to null at the start of each projection attempt
     * with an http URL.
     */
    public AdvInfo adInfo;
    /**
     * Set only when the first parsed ad item has an http resource URL; non-null gates ad exposure
     * in onProjReqResult and the pressure-ad flag on progress.
     */
    public AdvItem adItem;
    /**
     * True when the stream's ad control reports pressure 1; recomputed on each attempt.
     */
    public boolean pressureAd;
    /**
     * Raw ad JSON from the stream info, re-parsed when ads are exposed.
     */
    public String adString;
    /**
     * Marked once playback progress is seen for a pressure ad, and cleared by each request result.
     */
    public boolean adPending;
    /**
     * One-shot flag: set by each projection attempt, consumed by the next onProjReqResult to send
     * a single inventory report.
     */
    public boolean commitAdPending;
    /** The last positive video duration (ms) a cooperate projection was built with. */
    public int duration;

    /**
     * Registers projListener and infoListener with the shared projection manager and publishes the
     * loader, business type and projection mode to the FeedModule and DlnaLimitManager singletons;
     * field initializers run before this body, so both listeners already exist when registered.
     */
    public DlnaOperator(PlayerContext playerContext, DlnaProjView updatePlayVideoBundleImp, DLNA_BIZ_TYPE bizType) {
        context = playerContext.getContext();
        this.playerContext = playerContext;
        this.view = updatePlayVideoBundleImp;
        // Brackets the registration so a start callback fired during addProjListener is ignored
        // instead of reaching the view.
        initializing = true;
        ((DlnaProjMgr) DlnaApiBu.api().projMgr()).addProjListener(projListener);
        initializing = false;
        vodInfoLoader = new DlnaOnlineRequest(playerContext);
        FeedModule.getInstance().onlineRequest = vodInfoLoader;
        this.bizType = bizType;
        FeedModule.getInstance().bizType = bizType;
        // Projection mode is mapped from the business type, so both singletons and every later
        // request use the same mode.
        this.projMode = DlnaUtils.toProjMode(bizType);
        FeedModule.getInstance().projMode = projMode;
        DlnaLimitManager.getInstance().onlineRequest = vodInfoLoader;
        DlnaLimitManager limitManager = DlnaLimitManager.getInstance();
        limitManager.playerContext = this.playerContext;
        // Lets the limit manager hear config changes through its status listener; each constructed
        // operator adds that listener again.
        AppConfig.getInstance().listeners.add(limitManager.statusListener);
        ((DlnaProjMgr) DlnaApiBu.api().projMgr()).addStatListener(infoListener);
    }

    /**
     * Flow callback for the result of requestVodInfo: a rejection goes to onCheckFailed, a
     * successful check to onProjStart.
     */
    public ProjFlowListener vodCallback = new ProjFlowListener() {

        // Reports the failure to the view first, then for two pairs of error codes either resets
        // the view or keeps the client selected.
        @Override
        public void onCheckFailed(DlnaPlayInfo dlnaPlayInfo, CastError castError, Client client) {
            TLog.loge("DLNA", "DlnaOpreater", "vod onVideoInfoFail errorCode:" + castError.code);
            view.onUpsFailureWithClient(dlnaPlayInfo, castError, client);
            switch (castError.code) {
                case -4001:
                case 24001:
                    view.reset();
                    break;
                case -4008:
                case 24008:
                    // For this error pair a client whose DRM type is above 1 is reset; others stay
                    // selected on the view.
                    if (client.getExtInfo().drm_type > 1) {
                        view.reset();
                    } else {
                        view.setClient(client);
                    }

                    break;
                default:
                    break;
            }

        }

        // Chooses stream, start position, ad and DRM data from the play info and starts
        // projection; any early return leaves the current projection untouched.
        @Override
        public void onProjStart(PreProjVodHandler handler,DlnaPlayInfo dlnaPlayInfo,int startPos,boolean isMp4,Client client) {
            if (dlnaPlayInfo == null || client == null) return;
            view.showUpsResult(dlnaPlayInfo);
            // 从nowbar进入且当前设备正在播放同一视频时，不再发起投屏
            String vid = dlnaPlayInfo.vid;
            boolean isFromNowbar;
            Intent intent;
            // The nowbar check needs the launching activity's intent extras and initialized
            // multiscreen support; without them projection always proceeds.
            if (playerContext != null && playerContext.getActivity() != null && MultiscreenEntry.initialized
                    && (intent = playerContext.getActivity().getIntent()) != null && intent.getExtras() != null) {
                // Every part of the test requires the manager to be PLAYING, so a stopped device
                // is always projected to again.
                boolean isPlaying = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).stat == DlnaPublic.DlnaProjStat.PLAYING;
                boolean mFromNowbar = intent.getExtras().getBoolean("from_nowbar", false);
                boolean sameClient = isPlaying && !TextUtils.isEmpty(client.getDeviceUuid())
                        && client.getDeviceUuid().equals(((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq().mDev.getDeviceUuid());
                boolean sameVid = isPlaying && !TextUtils.isEmpty(vid)
                        && vid.equals(((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq().mVid);
                // Only true when all four hold: playing, launched with from_nowbar, same device
                // UUID and same vid as the current request.
                isFromNowbar = isPlaying && mFromNowbar && sameClient && sameVid;
                TLog.loge("DLNA", "DlnaUtils", "isPlaying:" + isPlaying + ",mFromNowbar:" + mFromNowbar
                        + ",finalFromNowbar:" + isFromNowbar + ",sameClient:" + sameClient);
            } else {
                isFromNowbar = false;
            }
            if (isFromNowbar) {
                TLog.loge("DLNA", "DlnaOpreater", "onVideoUrlInfo FromNowbar");
                return;
            }
            // Uses the stored definition name; an unknown name is only logged and the UNKNOWN
            // quality code is still passed on.
            String lastDefinition = DefinitionStore.getDefinition();
            DefinitionStore.setDefinition(lastDefinition);
            OPQuality opQuality = DlnaQualityInfo.getOpQualityByName(lastDefinition);
            if (opQuality == OPQuality.UNKNOWN) {
                MiscUtils.logTagged("onVideoUrlInfo, opQuality is unknow, lastDefinition :", lastDefinition, "DLNA", "DlnaOpreater");
            }
            // Any stored definition containing HDR is projected as HD3 while the view is
            // projecting.
            if (lastDefinition != null && lastDefinition.contains("HDR") && view.isProjecting()) {
                opQuality = OPQuality.HD3;
            }

            // Falls back to default unless the selected language is offered by at least one UPS
            // stream.
            String audioLang = "default";
            AudioLang audio = dlnaPlayInfo.currentAudioLang;
            if (audio != null) {
                String lang = audio.langcode;
                boolean valid = false;
                if (dlnaPlayInfo.upsInfo != null && dlnaPlayInfo.upsInfo.getStreams() != null && dlnaPlayInfo.upsInfo.getStreams().length >= 1) {
                    String matchLang;
                    if (!StringUtils.isNotEmpty(lang)) {
                        matchLang = "default";
                    } else {
                        matchLang = lang;
                    }

                    for (UpsStream streamInfo : dlnaPlayInfo.upsInfo.getStreams()) {
                        // Case-insensitive match, with guoyu and default treated as the same
                        // language in either direction.
                        if (streamInfo.audio_lang.equalsIgnoreCase(matchLang)
                                || streamInfo.audio_lang.equals("guoyu") && matchLang.equals("default")
                                || streamInfo.audio_lang.equals("default") && matchLang.equals("guoyu")) {
                            valid = true;
                            break;
                        }
                    }
                }

                if (valid) {
                    audioLang = lang;
                }
            }
            boolean supportsH265 = DlnaUtils.supportsH265(client);
            UpsStream streamInfo = null;
            // MP4 devices map quality to a CDN type name: HD3 to mp4hd3, HD2 to mp4hd2, HD to
            // mp4hd, SD to flvhd, HD3GP to 3gphd, any other to mp4hd.
            if (isMp4) {
                String type;
                if (opQuality == OPQuality.HD3) {
                    type = "mp4hd3";
                } else if (opQuality == OPQuality.HD2) {
                    type = "mp4hd2";
                } else if (opQuality == OPQuality.HD) {
                    type = "mp4hd";
                } else if (opQuality == OPQuality.SD) {
                    type = "flvhd";
                } else if (opQuality == OPQuality.HD3GP) {
                    type = "3gphd";
                }else {
                    type = "mp4hd";
                }

                String mp4Url = DlnaUtils.findCdnUrl(dlnaPlayInfo, audioLang, type);
                // When no MP4 URL exists the stream is chosen the same way as for non-MP4 devices.
                if (!StringUtils.isNotEmpty(mp4Url)) {
                    Logger2.info("DlnaOpreater", "ups get mp4 fail use m3u8");
                    streamInfo = DlnaUtils.selectStreamPreferSpd(dlnaPlayInfo, opQuality.getCode(), audioLang, supportsH265);
                }
            } else {
                // Stream selection takes the quality code, language and whether the client
                // supports H265.
                streamInfo = DlnaUtils.selectStreamPreferSpd(dlnaPlayInfo, opQuality.getCode(), audioLang, supportsH265);
            }
            if (streamInfo == null) {
                return;
            }
            // A DRM code above 1 needs a client whose own drm_type, divided as integers, is at
            // least the stream's code: stream 3 with client 2 gives 2/3 = 0 and the client is only
            // kept on the view; client 4 gives 4/3 = 1 and projection continues.
            int drmType = DlnaUtils.getDrmCode(streamInfo);
            if (drmType > 1) {
                if (((client.getExtInfo().drm_type == 0) || (client.getExtInfo().drm_type / drmType) < 1)) {
                    view.setClient(client);
                    return;
                }
            }

            String url = streamInfo.m3u8_url;
            // Only an http(s) m3u8 URL is projected; otherwise the method ends without a request.
            if (StringUtils.isNotEmpty(url) && url.startsWith("http")) {
                ProjReqBuilder reqBuilder = new ProjReqBuilder();
                DlnaPublic.ProjAdInfo projAdInfo = null;
                // Clears ad state from any previous attempt before this one fills it.
                adItem = null;
                adInfo = null;
                commitAdPending = true;
                adString = null;
                if (dlnaPlayInfo.upsInfo != null
                        && dlnaPlayInfo.upsInfo.getAdControl() != null
                        && dlnaPlayInfo.upsInfo.getAdControl().pressure == 1) {
                    pressureAd = true;
                } else {
                    pressureAd = false;
                }
                if (dlnaPlayInfo.upsInfo != null) {
                    adString = dlnaPlayInfo.upsInfo.getAdJson();
                    // Ad JSON is parsed only when the ad checker enables ads for this client;
                    // otherwise projAdInfo stays null and the request carries no ad.
                    boolean adEnabled = ((DlnaAdChecker) DlnaApiBu.api().adChecker()).isAdEnabled(client);
                    if (adEnabled) {
                        adInfo = PropertiesUtils.fromJson(adString, AdvInfo.class);
                        if (adInfo != null
                                && adInfo.getAdvItemList() != null
                                && adInfo.getAdvItemList().size() > 0) {
                            // Only the first item is considered, and it must have an http resource
                            // URL to become adItem.
                            AdvItem advItem = adInfo.getAdvItemList().get(0);
                            Logger2.info("DlnaOpreater", "advItem:" + JSON.toJSONString(advItem));
                            if (advItem != null && !TextUtils.isEmpty(advItem.getResUrl()) && advItem.getResUrl().startsWith("http")) {
                                adItem = advItem;
                                projAdInfo = new DlnaPublic.ProjAdInfo();
                                projAdInfo.url = advItem.getResUrl();
                                projAdInfo.adVid = advItem.getVideoId();
                                projAdInfo.videotime = advItem.getDuration();
                                if (!TextUtils.isEmpty(advItem.getTitle())) {
                                    projAdInfo.title = advItem.getTitle();
                                } else {
                                    projAdInfo.title = "";
                                }
                            }
                        }
                    }

                }
                if (projAdInfo != null) {
                    reqBuilder.adInfo = projAdInfo;
                }
                // Prefers the stream's own positive video length over the play info duration.
                int duration = dlnaPlayInfo.durationMs;
                if (streamInfo.milliseconds_video > 0) {
                    duration = streamInfo.milliseconds_video;
                }
                String qualityName = null;
                qualityName = DlnaQualityInfo.getDefinitionNameByQuality(DetailPlayerUtils.getQualityFromMedia(streamInfo.stream_type));
                // A 1080p name is shown with its fuller label on the device.
                if (qualityName != null && qualityName.equalsIgnoreCase("1080p")) {
                    qualityName = "蓝光 1080P";
                }
                // Later steps override earlier ones: startPos, raised to minPosition when online,
                // replaced by a parseable play log lastpoint, then forced to 0 when freeTrialFlag
                // is "0". Example: startPos 0, minPosition 5000, lastpoint "120000" gives 120000,
                // or 0 under that flag.
                int position = startPos;
                if (DlnaUtils.isNetworkConnected(playerContext) && position < dlnaPlayInfo.minPosition) {
                    position = dlnaPlayInfo.minPosition;
                }
                if (dlnaPlayInfo.upsInfo != null && dlnaPlayInfo.upsInfo.getPlayLog() != null) {
                    String lastPoint = dlnaPlayInfo.upsInfo.getPlayLog().lastpoint;
                    // An unparseable lastpoint is logged and the earlier position kept.
                    try {
                        position = Integer.parseInt(lastPoint);
                    } catch (Exception e) {
                        Logger2.info("DlnaOpreater", "isPressureAd:" + pressureAd + ",lastPoint" + lastPoint + ",e:" + e.toString());
                    }
                }
                if ("0".equals(AppConfig.getInstance().freeTrialFlag)) {
                    position = 0;
                }
                String audioLangName = null;
                String audioLangCode = null;
                // Language name and code are sent only when more than one language exists; the
                // last entry matching the stream's language wins.
                if (dlnaPlayInfo.audioLangs != null && dlnaPlayInfo.audioLangs.size() > 1) {
                    for (AudioLang audioLang1 : dlnaPlayInfo.audioLangs) {
                        if (audioLang1 != null && !TextUtils.isEmpty(audioLang1.langcode) && audioLang1.langcode.equals(streamInfo.audio_lang)) {
                            audioLangName = audioLang1.lang;
                            audioLangCode = audioLang1.langcode;
                        }
                    }
                }
                reqBuilder.client = client;
                reqBuilder.url = url;
                reqBuilder.title = dlnaPlayInfo.title;
                reqBuilder.vid = dlnaPlayInfo.vid;
                reqBuilder.showId = dlnaPlayInfo.showId;
                reqBuilder.tvCode = dlnaPlayInfo.tvCode;
                reqBuilder.duration = duration;
                reqBuilder.startPos = position;
                reqBuilder.scene = handler.projScene;
                reqBuilder.definition = qualityName;
                reqBuilder.vipFlag = dlnaPlayInfo.vipFlag;
                reqBuilder.playType = DlnaPublic.DlnaPlayType.URLTYPE;
                if (StringUtils.isNotEmpty(audioLangName)) {
                    reqBuilder.lang = audioLangName;
                }
                if (StringUtils.isNotEmpty(audioLangCode)) {
                    reqBuilder.langCode = audioLangCode;
                }
                MiscUtils.logWithTag("dlna url:", url, "DlnaOpreater");
                reqBuilder.playing = view.isPlaying();
                reqBuilder.mode = projMode;
                TLog.loge("DLNA", "DlnaOpreater", "drmType:" + drmType);
                // DRM data is attached only when DrmInfo.build returns an object, so the type and
                // value always travel together.
                if (drmType != -1) {
                    DrmInfo drmInfo = DrmInfo.build(streamInfo, dlnaPlayInfo.drmR1);
                    if (drmInfo != null) {
                        reqBuilder.drmInfo = drmInfo.value;
                        reqBuilder.drmType = drmType;
                    }
                }

                // Cooperating devices also receive user info.
                if (client.isCooperateDev()) {
                    reqBuilder.userInfo = DlnaUtils.buildUserInfo();
                }

                final DlnaPublic.DlnaProjReq projReq = new DlnaPublic.DlnaProjReq(reqBuilder);
                TLog.loge("DLNA", "DlnaOpreater", "vod onVideoUrlInfo dlnaReq:" + projReq.toString());
                if (DatabaseHelperLogger.isEnabled()) {
                    Log.e("DlnaOpreater", "vod onVideoUrlInfo dlnaReq:" + projReq.toString());
                }
                // The request is captured as final and started on the main-thread handler,
                // whatever thread delivered this callback.
                MainThread.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((DlnaProjMgr) DlnaApiBu.api().projMgr()).startProj(projReq);
                    }
                });

            }

        }

    };

    /**
     * Shows a toast for the willPlayVid extra whenever the manager reports an info change; the
     * extra may be absent.
     */
    public DlnaInfoListener infoListener = new DlnaInfoListener() {
        @Override
        public void onInfoChange(Bundle extras) {
            if (view != null) {
                String mWillPlayVid = extras.getString("willPlayVid");
                MiscUtils.logTagged("onInfochange, willPlayVid:", mWillPlayVid, "DLNA", "DlnaOpreater");
                view.showToast(mWillPlayVid);
            }
        }
    };

    /**
     * Follows the lifetime of every request on the shared manager, including ones this operator
     * did not start.
     */
    public DlnaProjListener projListener = new DlnaProjListener() {

        // Ignores registration time, the AUTO_2 continuous scene and tracking requests; modes
        // other than NORMAL_2 and SMALL_VIDEO only close the dialog; otherwise the device is
        // remembered and the scene passed to the view.
        @Override
        public void onProjReqStart() {
            TLog.loge("DLNA", "DlnaOpreater", "onProjReqStart");
            if (initializing) {
                return;
            }
            //自动连续投播状态，不再处理
            if (((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq().mScene == DlnaPublic.DlnaProjScene.AUTO_2) {
                return;
            }

            DlnaPublic.DlnaProjReq projReq = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq();
            if(projReq.isTracking()){
                //当前处于追剧状态，不走后续逻辑
                return;
            }
            if (((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq() != null
                    && ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq().mMode != DlnaPublic.DlnaProjMode.NORMAL_2
                    && ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq().mMode != DlnaPublic.DlnaProjMode.SMALL_VIDEO) {
                view.dismissDialog();
                return;
            }

            castDevice = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq().mDev;
            Logger2.info("DlnaOpreater", "onProjReqStart show panel");

            view.setProjScene(((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq().mScene);
        }

        // Shows the projecting state on any success; a STAT success in STAT_OR_PROG mode also sets
        // the trial status to 1 and may schedule ad exposure.
        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode) {
            TLog.loge("DLNA", "DlnaOpreater", "onProjSucc reason" + reason + ",mode:" + mode);
            if (view != null) {
                view.showProjecting();
            }
            if (mode == DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG && reason == DlnaPublic.DlnaProjSuccReason.STAT) {
                DlnaLimitManager.notifyTrialStatus(playerContext, "1");
            }
            if (mode == DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG
                    && reason == DlnaPublic.DlnaProjSuccReason.STAT
                    && ((DlnaProjMgr) DlnaApiBu.api().projMgr()).stat != DlnaPublic.DlnaProjStat.IDLE) {
                // Exposure uses the request's start position: with the default limit 300000 and
                // default delay 18000 ms, a start of 200000 posts the ad string task 18 s later, a
                // start of 400000 posts nothing.
                int mStartPos = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq().mStartPos;
                Logger2.info("DlnaOpreater", "ad exposeSus mYkad, startPos:" + mStartPos);
                AppConfigHolder holder = AppConfigHolder.getInstance();
                String exposeAdString = adString;
                long curPosition = mStartPos;
                if (OneAdLog.DEBUG) {
                    OneAdLog.d("CastingManager", "exposeSus() called with:  curPosition = [" + curPosition + "]");
                }
                int maxPosition = AdConfig.getInt("casting_ad_expose_position", 300000);
                if (!TextUtils.isEmpty(exposeAdString) && curPosition <= maxPosition) {
                    int delay = AdConfig.getInt("casting_ad_expose_delay", 18000);
                    holder.handler.postDelayed(new ExposeAdStringTask(holder, exposeAdString), delay);
                } else {
                    OneAdLog.w("CastingManager", "adString isEmpty");
                }
            }
            if (reason == DlnaPublic.DlnaProjSuccReason.STAT) {
                if (view != null) {
                    view.setProgress(((DlnaProjMgr) DlnaApiBu.api().projMgr()).getPlaySpeed());
                }
            }

            //自动连续投播状态，不再处理
            if (((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq().mScene == DlnaPublic.DlnaProjScene.AUTO_2)
                return;

            // AUTO_2 successes return before this, so the device is only filled in for other
            // scenes.
            if (castDevice == null) {
                castDevice = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq().mDev;
            }
        }

        // Runs after each request result: schedules per-item ad exposure when an ad item was
        // chosen, then sends the one inventory report owed by the last onProjStart.
        @Override
        public void onProjReqResult(int result) {
            TLog.loge("DLNA", "DlnaOpreater", "onProjReqResult:" + result);
            adPending = false;
            if (adItem != null) {
                AppConfigHolder holder = AppConfigHolder.getInstance();
                String exposeAdString = adString;
                if (TextUtils.isEmpty(exposeAdString)) {
                    OneAdLog.w("CastingManager", "adString isEmpty");
                } else {
                    int interval = AdConfig.getInt("casting_ad_expose_pre_interval", 15000);
                    try {
                        // Drops every pending task on the holder's handler, including a delayed
                        // string exposure from onProjSucc, before rescheduling.
                        holder.handler.removeCallbacksAndMessages(null);
                        AdvInfo advInfo = PropertiesUtils.fromJson(exposeAdString, AdvInfo.class);
                        if (advInfo != null) {
                            List advItemList = advInfo.getAdvItemList();
                            if (advItemList != null && advItemList.size() != 0) {
                                int size = advItemList.size();
                                // Item at index n is exposed after n times the interval, so with
                                // 15000 ms the first goes at once, the second at 15 s, the third
                                // at 30 s; skipped items keep their slot.
                                for (int i = 1; i <= size; i++) {
                                    int index = i - 1;
                                    AdvItem item = (AdvItem) advItemList.get(index);
                                    // 场景标签 61000000 的广告项不曝光
                                    if (item != null && !"61000000".equals(item.getSceneLabel())) {
                                        if (OneAdLog.DEBUG) {
                                            OneAdLog.d("CastingManager", "exposeSus() exposeByIndex i = " + i);
                                        }
                                        long delay = interval;
                                        holder.handler.postDelayed(new ExposeAdItemTask(holder, item), index * delay);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        OneAdLog.e("CastingManager", "setStreamingAdJson: JSONException", e);
                    }
                }
            }
            // Cleared before use so the report is sent once per attempt, even if it returns early
            // below.
            if (commitAdPending) {
                commitAdPending = false;
                DlnaPublic.DlnaProjReq mCurProjReq = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq();
                Client dev = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getCurReq().mDev;
                Logger2.info("DlnaOpreater", "commitAdData url:" + mCurProjReq.mUrl);
                // No report when the current request has no URL.
                if (TextUtils.isEmpty(mCurProjReq.mUrl))
                    return;
                ModelDescriptionDetail modelDescriptionDetail = DlnaUtils.getModelDescriptionDetail(dev);
                String tvVersion = "";
                if (modelDescriptionDetail != null) {
                    tvVersion = modelDescriptionDetail.getVersion_name();
                }
                String screenType = "2";
                // Screen type is 1 when the manufacturer contains that domain, else 2.
                if (dev != null && dev.getManufacturer() != null && dev.getManufacturer().contains("www.yunos.com")) {
                    screenType = "1";
                }
                String flowType = "M3U8";
                // Flow type follows whether the API implementation requires MP4 for the device.
                if (((DlnaApiImpl) DlnaApiBu.api().apiImpl()).requiresMp4(dev)) {
                    flowType = "MP4";
                }

                HashMap attribute = MiscUtils.mapOf("screen_type", screenType, "is_vip", "-1");
                attribute.put("vid", mCurProjReq.mVid);
                attribute.put("flow_type", flowType);
                attribute.put("tv_ver", tvVersion);
                attribute.put("req_src", "phone");

                // 上报投屏广告库存数据
                OneAdLog.d("CastingManager", "sendMonitor");
                HashMap<String, String> params = new HashMap<>(16);
                if (attribute.size() > 0) {
                    params.putAll(attribute);
                }
                params.put("dot_type", "1020");
                String deviceId = DeviceIds.getImei(AppContext.get());
                String primaryId = AdSdkHub.getInstance().getOaid();
                String tertiaryId = AdSdkHub.getInstance().getAndroidId();
                String secondaryId = AdSdkHub.getInstance().deviceInfo.aaid;
                String lastResortId = DeviceIds.getAndroidId(AppContext.get());
                // First non-empty identifier wins, trimmed, in this order: IMEI, OAID, aaid, the
                // SDK's Android ID, the device Android ID; null when all are empty.
                params.put("fre_device_id",
                        !TextUtils.isEmpty(deviceId) ? deviceId.trim()
                        : !TextUtils.isEmpty(primaryId) ? primaryId.trim()
                        : !TextUtils.isEmpty(secondaryId) ? secondaryId.trim()
                        : !TextUtils.isEmpty(tertiaryId) ? tertiaryId.trim()
                        : !TextUtils.isEmpty(lastResortId) ? lastResortId.trim() : null);
                params.put("browsemode", c.q0.u2.api.app.stream.ServiceFacade.isBrowseMode(AppContext.get()) ? "1" : "0");
                StreamAdInfo streamAdInfo = new StreamAdInfo();
                ArrayList<StreamAdItem> streamAdItems = new ArrayList<>();
                StreamAdItem streamAdItem = new StreamAdItem();
                // Request ID, scene ID and ad vid are filled only when the ad info has items;
                // otherwise an empty item is still sent.
                if (AdUtils.hasAdItems(adInfo)) {
                    streamAdItem.setAd_request_id(adInfo.getRequestId());
                    AdvItem firstItem = AdUtils.getFirstValidItem(adInfo);
                    if (firstItem != null) {
                        streamAdItem.setScene_id(String.valueOf(firstItem.getPosition()));
                        streamAdItem.setAd_vid(firstItem.getVideoId());
                    }
                }
                streamAdItems.add(streamAdItem);
                streamAdInfo.setAdinfoList(streamAdItems);
                // The list always holds the one item added above, so adinfo is attached as
                // URL-encoded UTF-8 JSON unless encoding throws.
                if (streamAdInfo.getAdinfoList() != null && streamAdInfo.getAdinfoList().size() > 0) {
                    try {
                        params.put("adinfo", URLEncoder.encode(JSON.toJSONString(streamAdInfo), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                UtAnalyticsSender.getInstance().report("page_noveladsdk", 19999, "InventoryAd", "", "", params);
                TLog.loge("DLNA", "DlnaOpreater", "commitAdData end," + "screen_type:" + screenType
                        + ",vid:" + mCurProjReq.mVid + ",flow_type:" + flowType + ",tv_ver:" + tvVersion + ",req_src:" + "phone");

            }
        }

        // Acts only while the player is in DLNA mode, forwarding progress, play state and speed to
        // the view.
        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr attr) {
            if (!ModeManager.isDlna(playerContext))
                return;

            if (attr == DlnaPublic.DlnaPlayerAttr.PROGRESS) {
                int curPos = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getProgress();
                // Marks a pressure ad as pending at the first positive progress; it stays marked
                // until the next request result clears it.
                if (curPos > 0 && pressureAd && adItem != null && !adPending) {
                    adPending = true;

                }

                view.onCurrentPositionUpdate(curPos, 0);
            } else if (attr == DlnaPublic.DlnaPlayerAttr.STAT) {
                TLog.loge("DLNA", "DlnaOpreater", "onUpdatePlayerAttr:" + attr);
                // Playing closes the panel; any other player state only hides the loading
                // indicator.
                if (((DlnaProjMgr) DlnaApiBu.api().projMgr()).getPlayerStat() == DlnaPublic.DlnaPlayerStat.PLAYING) {
                    view.dismiss();
                } else {
                    view.hideLoading();
                }
            } else if (attr == DlnaPublic.DlnaPlayerAttr.PLAYSPEED) {
                // Speed changes are forwarded only while playing.
                if (((DlnaProjMgr) DlnaApiBu.api().projMgr()).getPlayerStat() == DlnaPublic.DlnaPlayerStat.PLAYING) {
                    int playSpeed = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).getPlaySpeed();
                    view.onSpeedUpdate(playSpeed);
                }
            }
        }

        // Handles exit only in DLNA mode: closes the dialog for final exits, leaves full screen on
        // kickout or terminate, decides what follows completion, and shows an error on user retry.
        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason reason) {
            TLog.loge("DLNA", "DlnaOpreater", "onProjExit reason" + reason);
            if (!ModeManager.isDlna(playerContext))
                return;

            DlnaPublic.DlnaProjReq prevProjReq = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).prevReq;
            // The dialog stays open for exits that retry, that are replaced by a new request,
            // completion or listener removal.
            if(!reason.mNeedRetry&&reason != DlnaPublic.DlnaProjExitReason.NEW_REQ
                    &&reason != DlnaPublic.DlnaProjExitReason.PLAYER_COMPLETE&&
                    reason != DlnaPublic.DlnaProjExitReason.UNREGISTER_LISTENER){
                view.dismissDialog();
            }
            if (reason == DlnaPublic.DlnaProjExitReason.PLAYER_KICKOUT
                    || reason == DlnaPublic.DlnaProjExitReason.PLAYER_TERMINATE) {
                view.setFullScreenMode(false);
            }
            // On completion the trial status becomes 0, then the next item is projected if
            // allowed, else a trial next is tried, else a cash dialog or stop is chosen.
            if (reason == DlnaPublic.DlnaProjExitReason.PLAYER_COMPLETE) {
                DlnaLimitManager.notifyTrialStatus(playerContext, "0");
                boolean canPlayNext = AppConfig.getInstance().canPlayNext();
                TLog.loge("DLNA", "DlnaOpreater", "onProjExit canPlayNext:" + canPlayNext);
                if (canPlayNext) {
                    DlnaUtils.processNextProjection(playerContext, view);
                } else if (!AppConfig.getInstance().tryPlayTrialNext(true)) {
                    String isSpPayMobile = AppConfig.getInstance().isSpPayMobile;
                    String trialTypeMobile = AppConfig.getInstance().trialTypeMobile;
                    String isSpPayOtt = AppConfig.getInstance().isSpPayOtt;
                    String trialTypeOtt = AppConfig.getInstance().trialTypeOtt;
                    boolean isVip = VipUserService.getInstance().isVip();
                    // A side counts as a time trial when its pay flag is not "true" and its trial
                    // type is "time"; e.g. mobile flag "false" with type "time" qualifies, an
                    // empty flag does not.
                    boolean mobileTimeTrial = !"true".equals(isSpPayMobile) && "time".equals(trialTypeMobile);
                    boolean ottTimeTrial = !"true".equals(isSpPayOtt) && "time".equals(trialTypeOtt);
                    boolean isNormalNodTrial = (!TextUtils.isEmpty(isSpPayMobile) && mobileTimeTrial)
                            || (!TextUtils.isEmpty(isSpPayOtt) && ottTimeTrial);
                    TLog.loge("DLNA", "DlnaUtils", "showCash:" + isNormalNodTrial + ",isVip:" + isVip
                            + ",IsSpPayMobile:" + isSpPayMobile + ",TrialTypeMobile:" + trialTypeMobile
                            + ",IsSpPayOTT:" + isSpPayOtt + ",TrialTypeOTT:" + trialTypeOtt);
                    boolean isExitCast = DlnaUtils.isExitCast(DlnaLimitManager.getInstance().upsResult);
                    boolean showOnlyFullControl = AppConfig.getInstance().showOnlyFullControl;
                    boolean onCompleteShowCash = isNormalNodTrial
                            && !isExitCast && showOnlyFullControl;
                    TLog.loge("DLNA", "DlnaUtils", "onCompleteShowCash isNormalNodTrial:"
                            + isNormalNodTrial + ",isExitCast:" + isExitCast + ",showOnlyFullControl:" + showOnlyFullControl);
                    // The cash dialog needs a time trial, no exit-cast verdict from the last UPS
                    // result, showOnlyFullControl and a live activity.
                    if (onCompleteShowCash && playerContext != null && playerContext.getActivity() != null) {
                        ToastUtil2.showCashDialog(playerContext.getActivity());
                    } else {
                        DlnaPublic.DlnaProjStat projStat = ((DlnaProjMgr) DlnaApiBu.api().projMgr()).stat;
                        TLog.loge("DLNA", "DlnaOpreater", "onProjExit stat:" + projStat);
                        // An active projection is stopped; an idle one is only detached and the
                        // dialog closed.
                        if (projStat != DlnaPublic.DlnaProjStat.IDLE) {
                            ((DlnaProjMgr) DlnaApiBu.api().projMgr()).stopProj();
                        } else {
                            ((DlnaProjMgr) DlnaApiBu.api().projMgr()).detach();
                            view.dismissDialog();
                        }
                    }
                }
            }
            if (reason == DlnaPublic.DlnaProjExitReason.USER_RETRY) {
                view.showError();
            }
        }
    };

    /**
     * Builds the UPS parameters (vid, needHistory, language code, stored quality or null when none
     * is stored, client model and any non-empty password from the current video info) and sends
     * them through the shared loader.
     */
    public final void requestVodInfo(final PreProjVodHandler handler, final int startPos, final boolean isMp4, final Client client, final ProjFlowListener listener) {
        ClientModelDesc clientModelDesc = DlnaUtils.getClientModelDesc(client);
        DlnaPreProjInfo preProjInfo = handler.projInfo;
        String mVid = preProjInfo.mVid;
        String langcode = preProjInfo.audioLang.langcode;
        String lastDefinition = DefinitionStore.getDefinition();
        OPQuality quality = !TextUtils.isEmpty(lastDefinition) ? DlnaQualityInfo.getOpQualityByName(lastDefinition) : null;
        HashMap params = MiscUtils.newMap("vodVid", mVid);
        params.put("needHistory", Boolean.TRUE);
        params.put("langCode", langcode);
        params.put("opQuality", quality);
        params.put("clientModelDesc", clientModelDesc);
        OPVideoInfo videoInfo = DlnaUtils.getPlayVideoInfo(playerContext);
        if (videoInfo != null && !TextUtils.isEmpty((String) videoInfo.extras.get("password"))) {
            params.put("password", (String) videoInfo.extras.get("password"));
        }
        // On success the listener's onProjStart runs before the handler gets code 0; on rejection
        // onCheckFailed runs before the handler gets the error code and message.
        vodInfoLoader.request(playerContext, bizType, client, params, new ProjCheckListener() {
            @Override
            public void onProceed(DlnaPlayInfo dlnaPlayInfo) {
                listener.onProjStart(handler, dlnaPlayInfo, startPos, isMp4, client);
                if (handler != null) {
                    handler.onResult(0, "ups success");
                }
            }

            @Override
            public void onReject(DlnaPlayInfo dlnaPlayInfo, CastError castError) {
                listener.onCheckFailed(dlnaPlayInfo, castError, client);
                if (handler != null) {
                    handler.onResult(castError.code, castError.msg);
                }
            }
        });
    }
}
