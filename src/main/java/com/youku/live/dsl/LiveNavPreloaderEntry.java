/*
 * Prepares a live-room navigation intent before the page opens, and returns false only when the
 * intent carries no URI. When fast-play preload is on, it rewrites the URI with cached room data:
 * the room id, play info, and ABR and TS flags. It then hands the intent to the task preprocessor
 * and classifies the room. From there it decides whether an existing transition player keeps
 * playing, adjusts or closes the floating tiny window, and finally requests play-info preloading.
 * All decisions are written back into the intent as data or extras.
 */
package com.youku.live.dsl;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.live.preload.LivePrefetchConfig;
import app.live.preload.abr.AbrCacheInfo;
import app.live.preload.abr.ResourceInfo;
import app.live.preload.cache.LivePreloadCacheManager;
import app.live.preload.cache.PreloadResult;
import app.live.preload.cache.PreloadRoomInfo;
import app.localplayer.util.PlayerHelper;
import app.live.activity.PlayOptTools;
import app.common.helpers.MiscUtils;
import app.tinywindow.AppConfigManager;
import common.app.live.task.manager.LiveTaskManager;
import app.log4.ViewUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.kubus.Event;
import com.youku.live.dsl.pages.IDagoLivePlaybackManangerInterface;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.transition.player.OnePlayerManager;
import com.youku.vip.info.VipUserService;

import java.net.URLDecoder;
import java.util.HashMap;

public class LiveNavPreloaderEntry {

    public static boolean beforeNavTo(Intent intent) {
        // Start timestamp; logCost at the end reports time elapsed since this point.
        PlayOptTools.startTime = System.currentTimeMillis();

        String uri = "";
        Uri data = null;
        if (intent != null) {
            data = intent.getData();
            if (data != null) {
                uri = data.toString();
            }
        }
        // A null intent also ends here, so the intent is non-null in every later step.
        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        String prepareVideoId = "";
        String closeTransitionAnim = "";
        // getQueryParameter throws on non-hierarchical URIs; the catch keeps the empty defaults.
        // An absent parameter yields null, and every later check uses TextUtils.isEmpty or equals,
        // which handle both.
        try {
            prepareVideoId = data.getQueryParameter("prepareVideoId");
            closeTransitionAnim = data.getQueryParameter("closeTransitionAnim");
        } catch (Exception e) {
            // 解析失败时沿用默认值
        }

        HashMap<String, String> liveExtendInfo = new HashMap<>();
        PreloadResult result = null;

        // The blacklist checks are called with a null argument and decide whether cached ABR and
        // TS data are forwarded below.
        boolean isFastPlayPreloadOpen = LivePrefetchConfig.getInstance().isFastPlayPreloadOpen();
        boolean isAbrBlackListHit = LivePrefetchConfig.getInstance().isAbrBlacklisted(null);
        boolean isTsBlackListHit = LivePrefetchConfig.getInstance().isTsBlacklisted(null);

        // Stays true when fast-play preload is off, and is passed to preloadPlayInfo to request a
        // full preload.
        boolean needFullPreload = true;

        if (isFastPlayPreloadOpen) {
            LivePreloadCacheManager cacheManager = LivePreloadCacheManager.getInstance();
            if (data != null) {
                result = new PreloadResult();
                result.uri = data;
                try {
                    // 判断 play_info 中是否已带可用的播放地址
                    String playInfoParam = data.getQueryParameter("play_info");
                    // True only when the decoded play_info JSON has status "1" and a non-empty
                    // playInfo.url. For example, {"status":"1","playInfo":{"url":"x"}} gives true,
                    // while status "0" or a missing url gives false.
                    boolean hasPlayUrl = false;
                    if (!TextUtils.isEmpty(playInfoParam)) {
                        JSONObject object = JSON.parseObject(URLDecoder.decode(playInfoParam, "utf-8"));
                        if (object != null && object.containsKey("status")) {
                            String status = object.getString("status");
                            if (!TextUtils.isEmpty(status) && "1".equals(status)) {
                                JSONObject playInfo = object.getJSONObject("playInfo");
                                hasPlayUrl = playInfo != null && !TextUtils.isEmpty(playInfo.getString("url"));
                            }
                        }
                    }

                    // The room id comes from the cache manager's mapping first, and the URI's id
                    // parameter is then replaced with it. Otherwise a show-room URI uses its last
                    // path segment ("/room/123" gives "123"), and an ilp URI uses its id
                    // parameter.
                    String uriString = result.uri.toString();
                    String cacheRoomId = cacheManager.getRoomIdFromUri(uriString);
                    if (TextUtils.isEmpty(cacheRoomId)) {
                        if (cacheManager.isShowRoomUri(uriString)) {
                            cacheRoomId = result.uri.getPath().substring(result.uri.getPath().lastIndexOf("/") + 1);
                        } else if (cacheManager.isIlpRoomUri(uriString)) {
                            cacheRoomId = result.uri.getQueryParameter("id");
                        }
                    } else {
                        result.uri = cacheManager.replaceQueryParameter(result.uri, "id", cacheRoomId);
                    }

                    // 从缓存中取房间信息，以及 abr、ts 资源
                    PreloadRoomInfo roomInfo = cacheManager.getRoomInfo(cacheRoomId);
                    // With no cached room info, result keeps only the URI and empty resource
                    // fields.
                    if (roomInfo != null) {
                        // ABR and TS data are copied into result here so the blacklist checks
                        // below can forward them.
                        if (!roomInfo.skipsResourceCache()) {
                            AbrCacheInfo abrInfo = cacheManager.getAbrCacheInfo(cacheRoomId);
                            if (abrInfo != null) {
                                result.abrAddress = abrInfo.address;
                                result.abrContent = abrInfo.content;
                                result.abrCost = abrInfo.cost;
                            }
                            ResourceInfo resourceInfo = cacheManager.getResourceInfo(cacheRoomId);
                            if (resourceInfo != null) {
                                result.resourceData = resourceInfo.data;
                                result.tsInfo = resourceInfo.getTsCacheInfo();
                            }
                        }
                        // Cached play info is used only when the URI lacks a usable url. An
                        // existing play_info parameter is replaced; otherwise one is appended
                        // along with refetch flags and the page name.
                        if (!hasPlayUrl) {
                            String cachePlayInfo = roomInfo.playInfo;
                            if (!TextUtils.isEmpty(playInfoParam)) {
                                result.uri = cacheManager.replacePlayInfo(result.uri, "play_info", cachePlayInfo, roomInfo.pageName);
                            } else {
                                result.uri = result.uri.buildUpon().appendQueryParameter("play_info", cachePlayInfo)
                                        .appendQueryParameter("playinfo_refetch", "1")
                                        .appendQueryParameter("playinfo_refetch_pagename", roomInfo.pageName).build();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure leaves result partly filled, and result.uri may already carry the
                    // replaced id.
                    MiscUtils.logError(e, new StringBuilder("handleRoomInfoFromLiveUri:"), "LivePreLoadCacheManager");
                }
            }

            // result is null only when data was null, so the fast path returns true without
            // preprocessing.
            if (result == null) {
                return true;
            }
            // Later steps build on the rewritten URI, not the original intent data.
            data = result.uri;

            // Forwarded only when address, content and a positive cost are all present; a cost of
            // 35, for example, adds abr_m3u8_cost=35 to the URI.
            if (isAbrBlackListHit) {
                // 拦截abr
                if (result.abrAddress != null && result.abrContent != null && result.abrCost > 0) {
                    String abrCostStr = String.valueOf(result.abrCost);
                    liveExtendInfo.put("abrM3U8Address", result.abrAddress);
                    liveExtendInfo.put("abrM3U8Content", result.abrContent);
                    liveExtendInfo.put("m3u8DownloadCost", abrCostStr);
                    try {
                        data = data.buildUpon().appendQueryParameter("has_abr_m3u8", "1").appendQueryParameter("abr_m3u8_cost", abrCostStr).build();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }

            // The TS flag needs a non-empty url and content and a positive duration.
            if (isTsBlackListHit) {
                // 拦截ts
                if (null != result.tsInfo && !TextUtils.isEmpty(result.tsInfo.url) && result.tsInfo.duration > 0 && !TextUtils.isEmpty(result.tsInfo.content)) {
                    data = data.buildUpon().appendQueryParameter("has_m3u8_ts", "1").build();
                }
            }

            needFullPreload = false;
        }

        // Writes the rewritten URI back so the preprocessor and the target page read it.
        if (data != null) {
            intent.setData(data);
        }

        String preloadPlayControlExtend = null;
        // 统一预处理
        try {
            // Its return value is passed to preloadPlayInfo; on failure it stays null.
            preloadPlayControlExtend = LiveTaskManager.getInstance().preprocess(intent);
        } catch (Throwable throwable) {
            Log.e("LiveNavPreloader", "YKLPreprocessor", throwable);
        }

        try {
            String roomId = "";
            String type = "";

            intent.putExtra("intent.data.come.in.room.nav.time", System.currentTimeMillis());
            // Classification uses the original URI string, but the room id is read from the
            // rewritten data, so a cache-replaced id is the one used. A show room gets type "12";
            // everything else gets "11", with an empty room id when the URI is not an ilp room.
            String lowerUri = uri != null ? uri.toLowerCase() : null;
            boolean isShowRoomUri = !TextUtils.isEmpty(lowerUri)
                    && (lowerUri.startsWith("http://v.showroom.example")
                    || lowerUri.startsWith("https://v.showroom.example")
                    || lowerUri.startsWith("showroom://room")
                    || lowerUri.startsWith("showsdk://room"));
            if (isShowRoomUri) {
                type = "12";
                roomId = data.getPath().substring(data.getPath().lastIndexOf("/") + 1);
            } else {
                String lowerIlpUri = uri != null ? uri.toLowerCase() : null;
                boolean isIlpRoomUri = !TextUtils.isEmpty(lowerIlpUri)
                        && (lowerIlpUri.startsWith("http://live.videoapp.example/live/ilproom")
                        || lowerIlpUri.startsWith("https://live.videoapp.example/live/ilproom")
                        || lowerIlpUri.startsWith("videoapp://ilproom")
                        || lowerIlpUri.startsWith("http://live.videoapp.example/live/ilproom/")
                        || lowerIlpUri.startsWith("https://live.videoapp.example/live/ilproom/")
                        || lowerIlpUri.startsWith("videoapp://ilproom/"));
                if (isIlpRoomUri) {
                    type = "11";
                    roomId = data.getQueryParameter("id");
                } else {
                    type = "11";
                    roomId = "";
                }
            }

            // A non-empty prepareVideoId takes precedence over the room id as the key for finding
            // a transition player.
            String id = prepareVideoId;
            if (TextUtils.isEmpty(prepareVideoId)) {
                id = roomId;
            }
            PlayerContext transitionContext = OnePlayerManager.getInstance().findTransitionLiveContext(id);
            // The room is stopped unless a transition context exists. Even then, a landscape
            // control stops it only when seamlessTransition is "0", a portrait control always
            // stops it, and missing video info or widget keeps it running.
            boolean stopLiveRoom = true;
            if (null != transitionContext) {
                stopLiveRoom = false;
                OPVideoInfo videoInfo = (OPVideoInfo) ViewUtils.requestValue(transitionContext, new Event("kubus://player/request/get_op_video_info"));
                if (null != videoInfo) {
                    LivePlayControl playControl = videoInfo.livePlayControl;
                    if (null != playControl && null != playControl.playerWidget) {
                        if (playControl.landscape) {
                            String scense = playControl.playerWidget.seamlessTransition;
                            // 参数明确关闭时停止直播间
                            stopLiveRoom = "0".equals(scense);
                        } else {
                            stopLiveRoom = true;
                        }
                    }
                }
            }

            // Forwarded only when the existing live player is kept.
            if (!TextUtils.isEmpty(prepareVideoId) && !stopLiveRoom) {
                intent.putExtra("prepareVideoId", prepareVideoId);
            }
            boolean fromTiny = intent.getBooleanExtra("fromTiny", false);

            // 添加无流量标记
            String mCarrier = data.getQueryParameter("play_info");
            String playInfo = "";
            if (null != result) {
                playInfo = result.playInfoString;
            }
            // With a prepareVideoId the flag is always true. Otherwise it is true when either the
            // URI's play_info or result.playInfoString has a play url, or when the user is VIP.
            boolean isNoTrafficFlow = false;
            if (TextUtils.isEmpty(prepareVideoId)) {
                if (PlayerHelper.hasPlayUrl(mCarrier) || PlayerHelper.hasPlayUrl(playInfo)) {
                    isNoTrafficFlow = true;
                } else if (VipUserService.Holder.INSTANCE.isVip()) {
                    isNoTrafficFlow = true;
                }
            } else {
                isNoTrafficFlow = true;
            }

            // Otherwise closeBackTransition is copied from the URI, possibly as null.
            if (stopLiveRoom || !isNoTrafficFlow) {
                intent.putExtra("forbidTransition", true);
            } else {
                String closeTrans = data.getQueryParameter("closeBackTransition");
                intent.putExtra("closeBackTransition", closeTrans);
            }

            boolean isUsePreprocessTransition = false;
            // A preprocessed transition is tried only when the room is kept, the entry is not from
            // the tiny window, and the no-traffic flag holds. It succeeds only when the found
            // context has both an event bus and a player.
            if (stopLiveRoom || fromTiny || !isNoTrafficFlow) {
            } else {
                String targetId = TextUtils.isEmpty(prepareVideoId) ? roomId : prepareVideoId;
                boolean isClose = "1".equals(closeTransitionAnim);
                PlayerContext lastContext = OnePlayerManager.getInstance().findTransitionLiveContext(targetId);
                boolean isSuc = false;
                if (null != lastContext && null != lastContext.getEventBus() && null != lastContext.getPlayer()) {
                    // Asks the existing player not to stop. A closeTransitionAnim of "1" disables
                    // the animation; any other value selects preprocess transition mode.
                    lastContext.getEventBus().post(new Event("kubus://player/request/set_notstopflag"));
                    if (isClose) {
                        intent.putExtra("closeTransitionAnim", "1");
                    } else {
                        intent.putExtra("preprocessTransitionMode", "1");
                    }
                    isSuc = true;
                }
                isUsePreprocessTransition = isSuc;
            }

            boolean needCloseTinyWindow = true;
            // When no tiny window is showing, nothing is closed, but preloading still proceeds.
            // For the same room, the window is closed with (true, true) after a preprocessed
            // transition, and with (false, true) when not entered from the tiny window. Entering
            // from the tiny window without a transition leaves it open. A different room's window
            // is always closed.
            if (null == AppConfigManager.getInstance().tinyWindow || !AppConfigManager.getInstance().tinyWindowShowing) {

            } else {
                if (AppConfigManager.getInstance().tinyWindow.roomId.equals(roomId)) {
                    needCloseTinyWindow = false;
                    // 是同一个房间
                    if (isUsePreprocessTransition) {
                        AppConfigManager.getInstance().close(true, true);
                    } else if (!fromTiny) {
                        // 非tiny模式进入同一个房间
                        AppConfigManager.getInstance().close(false, true);
                    }

                } else {
                    AppConfigManager.getInstance().close(true, true);
                    needCloseTinyWindow = true;
                }
            }
            // The service decides from the room id and the rewritten play_info; the result is
            // passed as the string "1" or "0".
            String useOnePlayer = Dsl.getService(IDagoLivePlaybackManangerInterface.class).useOnePlaybackWithPlayInfo(roomId, data.getQueryParameter("play_info")) ? "1" : "0";

            intent.putExtra("useOnePlayer", useOnePlayer);

            // The same room in the tiny window returns early, which skips preloading and the cost
            // log. Otherwise preloading runs unless a preprocessed transition reused the existing
            // player. It receives the rewritten URI, the full-preload flag, type, result, both
            // blacklist flags and the preprocessor output.
            if (!needCloseTinyWindow) {
                // 不需要关闭窗口，则没后面的逻辑
                return true;
            } else {
                // 用了预切换则不预请求
                if (isUsePreprocessTransition) {

                } else {
                    // 需要关闭窗口，则播放器需要预请求
                    PlayerHelper.preloadPlayInfo(data, needFullPreload, roomId, type, result, isAbrBlackListHit, isTsBlackListHit, preloadPlayControlExtend);
                }
            }

        } catch (Throwable throwable) {
            // Any failure here is only logged, and the method still returns true.
            Log.e("LiveNavPreloader", "preload:" + throwable.getMessage());
        }

        PlayOptTools.logCost("beforeNavTo end ");
        return true;
    }

}
