/*
 * Fetches VIP pay info for the playing video from the VIP API, stores it on the player's media
 * info and then notifies the caller's PayCallback. fetchVipInfo picks the request path from a
 * remote config flag. fetchWithRecommend coalesces identical requests, so that one network call
 * answers every waiter queued in pendingCallbacks. fetchWithPayInfo sends one request per call and
 * answers only its own callback. Both build a RecommendReq from the media's pay data plus an
 * ExtendMap of current and supported definitions, Wi-Fi state, category, push-to-TV state, player
 * source and preview mode. Both return onSuccess at once when a guard finds no pay info or VIP pay
 * info already set.
 */
package app.player.cluster;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.base.device.info.SystemInfo2;
import app.log3.Logger2;
import app.player.detail.utils.DetailPlayerUtils;
import app.log4.ViewUtils;
import lib.player.ups.model.PayInfo2;
import lib.player.ups.model.UpsInfo;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.QualityUtils;
import app.player.helpers.StreamInfo;
import app.player2.Player;
import app.log3.AlarmReporter;
import player.interact.vip.PayCallback;
import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient.ApiListener;
import vip.http.api.VipApiClient;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.player2.plugin.paytip.ExtendMap;
import com.youku.player2.plugin.paytip.RecommendReq;
import com.youku.player2.plugin.paytip.RecommendResponse;
import com.youku.player2.plugin.paytip.VipInfoRequestModule;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.smartpaysdk.config.SmartConfig;
import com.youku.upsplayer.module.VipPayInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MethodEnum;

import org.json.JSONException;

public class VipInfoFetcher {

    // 相同请求只发一次，等待同一响应的回调都挂在这里
    public static ConcurrentHashMap<RecommendReq, List<SoftReference<Map.Entry<Player, PayCallback>>>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * Boolean.parseBoolean is true only for "true" in any case, so "TRUE" takes the recommend path
     * while "1" or null takes the pay-info path. A JSONException from either path is only printed.
     * The SmartConfig switch is checked afterwards either way, and only the exact string "true"
     * triggers it.
     */
    public static void fetchVipInfo(HashMap<String, String> pushTvState, PlayerContext playerContext, Player player, PayCallback callback) {
        String vipPlayerOptimizeParam = OrangeConfigImpl.a.a("yk_vip_common_config", "player_optimize", "true");
        boolean vipPlayerOptimize = false;

        try {
            vipPlayerOptimize = Boolean.parseBoolean(vipPlayerOptimizeParam);
        } catch (Exception e) {
            vipPlayerOptimize = false;
        }

        if (vipPlayerOptimize) {
            try {
                fetchWithRecommend(pushTvState, playerContext, player, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                fetchWithPayInfo(pushTvState, playerContext, player, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String getSmartDataByGetVipPayInfoSwitch = OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "GetSmartDataByGetVipPayInfoSwitch", "false");

        if (getSmartDataByGetVipPayInfoSwitch.equals("true")) {
            SmartConfig.getAllConfigs();
        }
    }

    /**
     * Asks the event bus for the OPVideoInfo and reads its previewMode extra. Only a Boolean value
     * counts, and any Throwable, such as a missing video info, yields false.
     */
    public static boolean isPreviewMode(PlayerContext playerContext) {
        try {
            OPVideoInfo opVideoInfo = (OPVideoInfo) DetailPlayerUtils.requestFromBus(playerContext, "kubus://player/request/get_op_video_info");
            Object op = opVideoInfo.extraInfo.get("previewMode");
            if (op instanceof Boolean) {
                return Boolean.class.cast(op);
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Returns false when the context chain or the Wi-Fi network info is missing; otherwise it
     * reports whether the Wi-Fi network is connected.
     */
    public static boolean isWifiConnected(PlayerContext context) {
        boolean isWifiConnected = false;
        if (context != null && context.getContext() != null && context.getContext().getApplicationContext() != null) {
            ConnectivityManager conMan = (ConnectivityManager) context.getContext().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMan != null) {
                NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null) {
                    isWifiConnected = wifiInfo.isConnected();
                }
            }
        }
        return isWifiConnected;
    }

    public static void fetchWithRecommend(HashMap<String, String> pushTvState, PlayerContext playerContext, Player player, PayCallback callback) throws JSONException {
        if (AppContextHolder.debug) {
            String builder = "optimize() called with: " + "player = [" + player + "], callback = [" + callback + "]";
        }

        // Nothing to fetch when the player has no pay info, or when VIP pay info is already set;
        // the caller is still told onSuccess. Unlike fetchWithPayInfo, pay_guid is not checked
        // here.
        if (player == null || player.getMediaInfo() == null
                || player.getMediaInfo().sdkVideoInfo == null
                || player.getMediaInfo().sdkVideoInfo.getActiveUpsResult() == null
                || player.getMediaInfo().sdkVideoInfo.getActiveUpsResult().getPayInfo() == null
                || player.getMediaInfo().sdkVideoInfo.getVipPayInfo() != null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        final RecommendReq req = new RecommendReq();
        req.setShowId(player.getMediaInfo().getShowId());
        req.setVideoId(player.getMediaInfo().getVid());

        req.setCcode(YkKeyCenterConstant.getUpsCCodePlay());

        try {
            // The feature flag picks whether baipai source, buy guide and UPS attributes come from
            // the bus-provided OPVideoInfo or from the player's own UPS result.
            if (PlayerFeatureFlags.isUseOpVideoInfo()) {
                fillRequestFromVideoInfo(pushTvState, playerContext, req);
            } else {
                fillRequestFromPlayer(pushTvState, player, req);
            }
        } catch (Exception e) {
            AlarmReporter.report("YoukuPlayershowVipError", "6150", e.getMessage());
            return;
        }

        String tag = PlayerHelper.TAG;
        List<StreamInfo> streamList = QualityUtils.buildStreamList(PlayerUtils2.getVideoUrlInfo(playerContext));

        String quality_list = "";
        // Stream codes are concatenated with "|" supplied only once the string already has text,
        // so the first code never gets a leading separator; an empty stream list leaves
        // quality_list empty.
        for (int i = 0; i < streamList.size(); i++) {
            if (quality_list != null && !quality_list.isEmpty()) {
                quality_list = MiscUtils.concatBuilder(quality_list, "|").append(streamList.get(i).code).toString();
            } else {
                quality_list = MiscUtils.appendValue(new StringBuilder(), streamList.get(i).code, "").toString();
            }
        }


        ExtendMap extendMap = new ExtendMap();
        // The definition and the Wi-Fi boolean are turned into strings by appending them to "",
        // e.g. false becomes "false".
        extendMap.setNow_definition(player.getMediaInfo().getDefinition() + "");
        extendMap.setSupported_definitions(quality_list);
        extendMap.setWifi_state(isWifiConnected(playerContext) + "");
        extendMap.setCategory_id(player.getMediaInfo().getCategoryId());
        // Push-to-TV fields are set only when pushTvState is given, and a missing key in it is
        // sent as "false".
        if (pushTvState != null) {
            String pushTVScene = pushTvState.get("pushTVScene");
            String pushTVStatus = pushTvState.get("pushTVStatus");
            extendMap.setIsPushTVScene(pushTVScene == null ? "false" : pushTVScene);
            extendMap.setPushTVStatus(pushTVStatus == null ? "false" : pushTVStatus);
        }
        if (player.getPlayParams() != null && player.getPlayParams().extras != null) {
            extendMap.setClientSpecified(player.getPlayParams().extras.getString("playerSource"));
        }

        if (playerContext != null) {
            extendMap.setPreviewMode(isPreviewMode(playerContext));
        }
        // The ExtendMap has to be attached before the lookup below, because the finished request
        // is the key that later identical calls must match.
        req.setExtendMap(extendMap);


        // Holding the lock makes get and insert one step, so two callers with equal requests
        // cannot both find no list and both send. The response handlers take the same lock, so no
        // waiter can be added to a list while it is being drained.
        synchronized (pendingCallbacks) {
        List<SoftReference<Map.Entry<Player, PayCallback>>> callbackList = pendingCallbacks.get(req);
        // A non-empty list means an equal request is already in flight; this waiter joins it and
        // no second network call is made.
        if (callbackList != null && callbackList.size() != 0) {
            if (AppContextHolder.debug) {
                String builder = "optimize() add : " + "player = [" + player + "], callback = [" + callback + "]";
            }
            callbackList.add(new SoftReference<Map.Entry<Player, PayCallback>>(new PlayerCallbackEntry(player, callback)));
            return;
        }

        if (AppContextHolder.debug) {
            String builder = "optimize() new : " + "player = [" + player + "], callback = [" + callback + "]";
        }

        // Only the first caller registers a list and then goes on to send the request, outside the
        // lock.
        if (callbackList == null) {
            callbackList = new ArrayList<>();
            pendingCallbacks.put(req, callbackList);
        }
        callbackList.add(new SoftReference<Map.Entry<Player, PayCallback>>(new PlayerCallbackEntry(player, callback)));
        }

        VipInfoRequestModule requestModule = new VipInfoRequestModule();
        requestModule.setSystem_info(new SystemInfo2().toString());
        requestModule.setReq(req);

        VipApiClient.ClientHolder.instance.requestWithUmid(requestModule, MethodEnum.POST, RecommendResponse.class, new ApiListener<RecommendResponse>() {
            @Override
            public void onSuccess(ApiResponse<RecommendResponse> response) {
                try {
                    if (AppContextHolder.debug) {
                        String builder = "onSuccess() called with: " + "response = [" + response + "]";
                    }

                    // An empty map means no waiters are left, so the response is dropped.
                    if (pendingCallbacks == null || pendingCallbacks.size() <= 0) {
                        return;
                    }

                    synchronized (pendingCallbacks) {
                    // The listener captures the same final req, so this lookup hits the list
                    // registered before sending.
                    List<SoftReference<Map.Entry<Player, PayCallback>>> callbackList = pendingCallbacks.get(req);

                    if (callbackList != null) {
                        for (SoftReference<Map.Entry<Player, PayCallback>> mapSoftReference : callbackList) {
                            if (mapSoftReference == null) {
                                continue;
                            }
                            Map.Entry<Player, PayCallback> entry = mapSoftReference.get();
                            if (entry == null) {
                                continue;
                            }
                            Player key = entry.getKey();
                            PayCallback value = entry.getValue();
                            if (AppContextHolder.debug) {
                                String builder = "onSuccess() called with: " + "key = [" + key + "] value = [" + value;
                            }

                            // A waiter with a null player or a null callback is skipped.
                            if (key == null || value == null) {
                                continue;
                            }

                            try {
                                if (response.data != null) {
                                    // Each waiter's own video info gets the shared playerAttrs,
                                    // and onSuccess is called even when response.data is null.
                                    key.getMediaInfo().sdkVideoInfo.setVipPayInfo(response.data.getPlayerAttrs());
                                    AlarmReporter.report("vip-player-getvipinfo-error", "1049", JSON.toJSONString(response.data.getPlayerAttrs()));
                                }

                                value.onSuccess();
                            } catch (Exception e) {
                                Logger2.logErrorWithTag("GetVipPayInfo", e.toString());
                            }
                        }
                        // Clearing and removing the key lets the next equal request start a fresh
                        // network call instead of joining a finished one.
                        callbackList.clear();
                        pendingCallbacks.remove(req);
                    }
                    }
                } catch (Exception e) {
                    // An exception for one waiter is logged inside the loop, so the others are
                    // still notified.
                    Logger2.logErrorWithTag("GetVipPayInfo", e.toString());
                }
            }

            @Override
            public void onFailure(ApiResponse<RecommendResponse> response) {
                if (AppContextHolder.debug) {
                    String builder = "onFailed() called with: " + "response = [" + response + "]";
                }
                // On failure every live waiter gets onFailed, and the key is removed just as on
                // success.
                if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
                    synchronized (pendingCallbacks) {
                    List<SoftReference<Map.Entry<Player, PayCallback>>> callbackList = pendingCallbacks.get(req);

                    if (callbackList != null) {
                        for (SoftReference<Map.Entry<Player, PayCallback>> mapSoftReference : callbackList) {
                            if (mapSoftReference == null) {
                                continue;
                            }
                            Map.Entry<Player, PayCallback> entry = mapSoftReference.get();
                            if (entry == null) {
                                continue;
                            }
                            Player key = entry.getKey();
                            PayCallback value = entry.getValue();
                            if (AppContextHolder.debug) {
                                String builder = "onFailed() called with: " + "key = [" + key + "] value = [" + value;
                            }

                            if (key == null || value == null) {
                                continue;
                            }
                            value.onFailed();
                        }
                        callbackList.clear();
                        pendingCallbacks.remove(req);
                    }
                    }
                }

                if (response != null) {
                    // Codes "-2706" and "-2700" are not reported; any other code is reported with
                    // the response text, and a null response is reported separately.
                    if (!"-2706".equals(response.code) && !"-2700".equals(response.code)) {
                        AlarmReporter.report("vip-player-getvipinfo-error", "1048", response.toString());
                    }
                } else {
                    AlarmReporter.report("vip-player-getvipinfo-error", "1048", "GetVipPayInfoError response=null");
                }
            }
        });
    }

    public static void fetchWithPayInfo(HashMap<String, String> pushTvState, PlayerContext playerContext, Player player, PayCallback callback)
            throws JSONException {
        // The extra pay_guid check means this path also returns onSuccess without a request when
        // pay_guid is false.
        if (player == null || player.getMediaInfo() == null
                || player.getMediaInfo().sdkVideoInfo == null
                || player.getMediaInfo().sdkVideoInfo.getActiveUpsResult() == null
                || player.getMediaInfo().sdkVideoInfo.getActiveUpsResult().getPayInfo() == null
                || !player.getMediaInfo().sdkVideoInfo.getActiveUpsResult().getPayInfo().pay_guid
                || player.getMediaInfo().sdkVideoInfo.getVipPayInfo() != null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        VipInfoRequestModule requestModule = new VipInfoRequestModule();
        RecommendReq req = new RecommendReq();
        req.setShowId(player.getMediaInfo().getShowId());
        req.setVideoId(player.getMediaInfo().getVid());
        // The pay fields always come from the player's UPS result here; pushTvState affects only
        // the ExtendMap, not the UPS attributes.
        req.setBaipaiSource(player.getMediaInfo().sdkVideoInfo.getActiveUpsResult().getPayInfo().baipai_source);
        req.setBuyGuide(player.getMediaInfo().sdkVideoInfo.getActiveUpsResult().getPayInfo().buy_guide);
        req.setCcode(YkKeyCenterConstant.getUpsCCodePlay());
        req.setUpsAttributes(player.getMediaInfo().sdkVideoInfo.getActiveUpsResult().getPayInfo().pay_info_ext);

        String tag = PlayerHelper.TAG;
        List<StreamInfo> streamList = QualityUtils.buildStreamList(PlayerUtils2.getVideoUrlInfo(playerContext));

        String quality_list = "";
        for (int i = 0; i < streamList.size(); i++) {
            if (quality_list != null && !quality_list.isEmpty()) {
                quality_list = MiscUtils.concatBuilder(quality_list, "|").append(streamList.get(i).code).toString();
            } else {
                quality_list = MiscUtils.appendValue(new StringBuilder(), streamList.get(i).code, "").toString();
            }
        }


        ExtendMap extendMap = new ExtendMap();
        extendMap.setNow_definition(player.getMediaInfo().getDefinition() + "");
        extendMap.setSupported_definitions(quality_list);
        extendMap.setWifi_state(isWifiConnected(playerContext) + "");
        extendMap.setCategory_id(player.getMediaInfo().getCategoryId());
        if (pushTvState != null) {
            String pushTVScene = pushTvState.get("pushTVScene");
            String pushTVStatus = pushTvState.get("pushTVStatus");
            extendMap.setIsPushTVScene(pushTVScene == null ? "false" : pushTVScene);
            extendMap.setPushTVStatus(pushTVStatus == null ? "false" : pushTVStatus);
        }
        if (player.getPlayParams() != null && player.getPlayParams().extras != null) {
            extendMap.setClientSpecified(player.getPlayParams().extras.getString("playerSource"));
        }

        if (playerContext != null) {
            extendMap.setPreviewMode(isPreviewMode(playerContext));
        }
        req.setExtendMap(extendMap);

        // Unlike the recommend path, no system info is attached to the request module.
        requestModule.setReq(req);


        VipApiClient.ClientHolder.instance.requestWithUmid(requestModule, MethodEnum.POST, RecommendResponse.class,
                new ApiListener<RecommendResponse>() {
                    @Override
                    public void onSuccess(ApiResponse<RecommendResponse> response) {
                        VipPayInfo playerAttr = new VipPayInfo();
                        // The VipPayInfo created on the line above is replaced at once; a null
                        // response.data leaves playerAttr null.
                        playerAttr = response.data != null ? response.data.getPlayerAttrs() : null;
                        if (playerAttr != null) {
                            SdkVideoInfo videoInfo = player.getMediaInfo().sdkVideoInfo;
                            if (videoInfo.getActiveUpsResult() != null) {
                                // This path stores the result on the active UPS result, whereas
                                // fetchWithRecommend stores it on sdkVideoInfo.
                                videoInfo.getActiveUpsResult().setVipPayInfo(playerAttr);
                            }
                        }

                        // onSuccess is called even when no player attributes were returned.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse<RecommendResponse> response) {
                        // Only this call's own callback is told onFailed; the alarm filter matches
                        // the recommend path.
                        if (callback != null) {
                            callback.onFailed();
                        }
                        if (response != null) {
                            if (!"-2706".equals(response.code) && !"-2700".equals(response.code)) {
                                AlarmReporter.report("vip-player-getvipinfo-error", "1048", response.toString());
                            }
                        } else {
                            AlarmReporter.report("vip-player-getvipinfo-error", "1048", "GetVipPayInfoError response=null");
                        }
                    }
                }
        );
    }

    /**
     * Any missing link from video info to pay info returns early and leaves the request's pay
     * fields unset. When pushTvState is given, its "payInfoExt" value replaces pay_info_ext, even
     * when that value is null.
     */
    public static void fillRequestFromVideoInfo(HashMap<String, String> pushTvState, PlayerContext playerContext, RecommendReq req) {
        OPVideoInfo videoInfo = PlayerUtils3.getOpVideoInfo(playerContext);
        if (videoInfo == null) {
            return;
        }
        UpsInfo upsInfo = videoInfo.upsInfo;
        if (upsInfo == null) {
            return;
        }
        if (upsInfo.getPayInfo() == null) {
            return;
        }
        PayInfo2 payInfo = upsInfo.getPayInfo();
        req.setBaipaiSource(payInfo.baipai_source);
        req.setBuyGuide(payInfo.buy_guide);
        if (pushTvState != null) {
            req.setUpsAttributes(pushTvState.get("payInfoExt"));
        } else {
            req.setUpsAttributes(payInfo.pay_info_ext);
        }
    }

    /**
     * Same field mapping as fillRequestFromVideoInfo, but the source is the player's active UPS
     * result; missing pay info silently leaves the request's pay fields unset.
     */
    public static void fillRequestFromPlayer(HashMap<String, String> pushTvState, Player player, RecommendReq req) {
        if (player.getMediaInfo() != null && player.getMediaInfo().sdkVideoInfo != null && player.getMediaInfo().sdkVideoInfo.getActiveUpsResult() != null && player.getMediaInfo().sdkVideoInfo.getActiveUpsResult().getPayInfo() != null) {
            PayInfo2 payInfo = player.getMediaInfo().sdkVideoInfo.getActiveUpsResult().getPayInfo();
            req.setBaipaiSource(payInfo.baipai_source);
            req.setBuyGuide(payInfo.buy_guide);
            if (pushTvState != null) {
                req.setUpsAttributes(pushTvState.get("payInfoExt"));
            } else {
                req.setUpsAttributes(payInfo.pay_info_ext);
            }
        }
    }
}
