/*
 * Adds or removes a favorite (or follows a show) through an Mtop POST request, and reports the
 * outcome through a listener, local broadcasts, a stat event and toasts. Every public
 * addOrCancelFavorite overload funnels into the eleven-parameter one. That method applies the
 * toast settings, merges src into bizInfo and fails at once when offline, then routes adds to
 * addFavorite and removals to requestCancelFavorite. Adds whose targetType is TRACK_SHOW or
 * TRACK_ALBUM go through addTrack, which first queries track info and sends the returned showId as
 * the asac parameter. When Passport.D() returns false, adds start a LoginFlow and retry through
 * addOrCancelFavorite on success. One shared instance from getInstance holds the application
 * context and sets the static Mtop client that every request uses.
 */
package com.youku.phone.favorite.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.security.ApiLockHandler;
import app.login.module.common.AnimToastUtil;
import common.app.feature.ui.LoginFlow;
import com.youku.utils.ToastUtil;
import common.app.feature.ui.TrackCallback;
import app.core.mtop.MtopProvider;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.base.device.info.SystemInfo2;
import app.task.util.AppUtils2;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.phone.offline.helper.OfflineHelper;
import com.youku.phone.reservation.manager.ReservationManager;
import com.youku.phone.reservation.manager.data.reponseBean.RightInfo;
import com.youku.phone.reward.ui.RewardActivity;
import com.youku.usercenter.passport.api.Passport;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONException;
import org.json.JSONObject;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

/**
 * The constructor is private, so callers reach every instance method through getInstance.
 */
public class FavoriteProxy {

    public static final String TAG = "FavoriteProxy";

    /**
     * 关键字:appKey.
     */
    public static final String FAVORITE_KEY_APPKEY = "appKey";

    /**
     * 关键字:appName.
     */
    public static final String FAVORITE_KEY_APPNAME = "appName";

    /**
     * 关键字:asac.
     */
    public static final String FAVORITE_KEY_ASAC = "asac";

    /**
     * 关键字:targetId.
     */
    public static final String FAVORITE_KEY_TARGETID = "targetId";

    /**
     * 关键字:targetType.
     */
    public static final String FAVORITE_KEY_TARGETTYPE = "targetType";

    /**
     * 关键字:bizInfo.
     */
    public static final String FAVORITE_KEY_BIZINFO = "bizInfo";

    /**
     * Add and cancel read this key differently: for adds it holds an object whose success,
     * rightInfo and successToast fields are read; for cancels it is read directly as a boolean.
     */
    public static final String FAVORITE_JSON_KEY_RESULTCODE = "model";
    public static final String FAVORITE_JSON_KEY_SID_RESULT_MAP = "sidResultMap";
    public static final String FAVORITE_JSON_KEY_VID_RESULT_MAP = "vidResultMap";
    public static final String FAVORITE_JSON_KEY_DISPLAYMSG = "message";
    public static final String FAVORITE_JSON_KEY_RESULT = "data";

    // insert收藏api的action
    public static final String FAVORITE_ACTION_UPDATE_INSERT = "mtop.youku.favorite.update.insert";
    // remove收藏api的action
    public static final String FAVORITE_ACTION_UPDATE_REMOVE = "mtop.youku.favorite.update.remove";

    /**
     * Static but assigned in the constructor, so it is only set once the first getInstance call
     * has created the instance; getMtopBuilder relies on that.
     */
    private static Mtop mMtop;

    /**
     * Created lazily on the first getInstance call and never replaced afterwards.
     */
    private static FavoriteProxy sInstance;

    /**
     * Always the application context, so the long-lived singleton does not hold on to the Activity
     * that happened to call getInstance first.
     */
    private Context mContext;

    /**
     * Both timeouts are in milliseconds and are applied to every request in getMtopBuilder.
     */
    private static final int FAVORITE_CONN_TIMEOUT = 5000;
    private static final int FAVORITE_SOCKET_TIMEOUT = 5000;
    /**
     * buildMtopRequest uses 1.1 when the API name is the insert action and 1.0 for every other API
     * name.
     */
    private static final String FAVORITE_ADD_VERSION = "1.1";
    private static final String FAVORITE_CANCEL_VERSION = "1.0";
    /**
     * Passed to MtopRequest.setNeedEcode for every request built here.
     */
    private static final boolean FAVORITE_NEED_CODE = false;

    /**
     * The overloads that take no appName or appKey send these two defaults to the server.
     */
    public static final String FAVORITE_TOKEN_UPDATE_APPKEY = "YOUR_FAVORITE_APP_KEY";
    public static final String FAVORITE_TOKEN_UPDATE_APPNAME = "android_favorite_sdk";

    /**
     * Success text for non-track adds; showFavorSuccessToast lets the remote config key
     * fav_show_toast replace it.
     */
    public static final String FAVORITE_TOAST_ADD_SUCCES = "收藏成功！可在“我的-在追收藏”查看";
    /**
     * Default track success text, replaced when the add response's model object carries a
     * successToast field.
     */
    public static final String TRACK_SHOW_TOAST_ADD_SUCCESS_SUBTITLE = "已放入首页「在追」";
    /**
     * Fallback for the remote config key track_show_toast when the animated track toast is turned
     * off.
     */
    public static final String TRACK_SHOW_TOAST_ADD_SUCCES = "已追，内容动态触手可及";
    /**
     * The TRACK_ texts are used when targetType is a track type and the FAVORITE_ ones otherwise;
     * showFailureToast picks between them.
     */
    public static final String TRACK_SHOW_TOAST_FAIL_CANCEL_UNKNOWN = "取消追剧失败，请稍后重试";
    public static final String TRACK_SHOW_TOAST_FAIL_UNKNOWN = "追剧失败，请稍后重试";
    public static final String TRACK_SHOW_TOAST_FAIL_NETWORK = "网络连接失败，请稍后重试";
    /**
     * The cancel-specific failure texts are only used by the removal path and the offline check
     * never uses them.
     */
    public static final String FAVORITE_TOAST_FAIL_CANCEL_UNKNOWN = "取消收藏失败，请稍后重试";
    public static final String FAVORITE_TOAST_FAIL_UNKNOWN = "收藏失败，请稍后重试";
    public static final String FAVORITE_TOAST_FAIL_NETWORK = "网络连接失败";

    /**
     * Both the Mtop instance and the stored context come from getApplicationContext, so the
     * context argument is not kept itself.
     */
    private FavoriteProxy(Context context) {
        mMtop = Mtop.instance("INNER", context.getApplicationContext());
        mContext = context.getApplicationContext();
    }

    /**
     * A targetType equal to TRACK_SHOW or TRACK_ALBUM sends adds through addTrack and turns off
     * the SDK's own favorite toasts in addOrCancelFavorite.
     */
    public static final String TRACK_SHOW = "TRACK_SHOW";
    public static final String TRACK_ALBUM = "TRACK_ALBUM";


    /**
     * URL-encodes param as UTF-8 for stat fields. A null input gives null, and any encoding
     * failure is swallowed and also gives null. For example, "a b" becomes "a+b".
     */
    public static String getUtf8(String param) {
        String str = null;
        if (param != null) {
            try {
                // URLEncoder encodes a space as '+' and other reserved characters as %XX.
                str = URLEncoder.encode(param, "utf8");
            } catch (Throwable th) {
            }
        }
        return str;
    }

    /**
     * The context argument is only read on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static FavoriteProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FavoriteProxy(context);
        }
        return sInstance;
    }

    private MtopBuilder getMtopBuilder(final MtopRequest request) {
        // Every request is a POST tagged with MtopProvider's ttid and has 5000 ms connection and
        // socket timeouts.
        return mMtop.build(request, MtopProvider.getTtid())
                .reqMethod(MethodEnum.POST)
                .setConnectionTimeoutMilliSecond(FAVORITE_CONN_TIMEOUT)
                .setSocketTimeoutMilliSecond(FAVORITE_SOCKET_TIMEOUT);
    }

    /**
     * Builds the request body as a flat string map. asac is added only when non-empty, and the
     * version depends on whether api is the insert action.
     */
    private MtopRequest buildMtopRequest(String api, String targetId, String targetType, String bizInfo, String asac, String appName, String appKey) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setNeedEcode(FAVORITE_NEED_CODE);

        // targetId and targetType are put first; bizInfo, appKey and appName are added even when
        // null.
        Map<String, String> apiParamsMap = MiscUtils.newHashMap(FAVORITE_KEY_TARGETID, targetId, FAVORITE_KEY_TARGETTYPE, targetType);
        apiParamsMap.put(FAVORITE_KEY_BIZINFO, bizInfo);
        // Cancels pass "" and track adds may pass "", so in those cases no asac key is sent at
        // all.
        if (!TextUtils.isEmpty(asac))
            apiParamsMap.put(FAVORITE_KEY_ASAC, asac);
        apiParamsMap.put(FAVORITE_KEY_APPKEY, appKey);
        apiParamsMap.put(FAVORITE_KEY_APPNAME, appName);

        // Each request carries a freshly built SystemInfo2 string under system_info.
        apiParamsMap.put("system_info", new SystemInfo2().toString());
        // Example: FAVORITE_ACTION_UPDATE_INSERT gives version "1.1", and
        // FAVORITE_ACTION_UPDATE_REMOVE gives "1.0".
        if (FAVORITE_ACTION_UPDATE_INSERT.equals(api)) {
            request.setVersion(FAVORITE_ADD_VERSION);
        } else {
            request.setVersion(FAVORITE_CANCEL_VERSION);
        }

        // The map is serialized by ReflectUtil.convertMapToDataStr into the request's data string.
        request.setData(ReflectUtil.convertMapToDataStr(apiParamsMap));
        return request;
    }

    /**
     * Entry for adds after the offline check. Track targets go to addTrack. When Passport.D()
     * returns false, a LoginFlow is started instead of a request. Otherwise the insert request is
     * sent with an empty asac.
     */
    private void addFavorite(boolean isTrak, final boolean showToast, final boolean animate, final String targetId, final String targetType,
                             final String bizInfo, final String appName, final String appKey, final boolean isAsync,
                             final IOnInsertOrRemoveFavoriteListener callback, final Map<String, Object> extraParam) {
        // isTrak is the isTrackRelation value computed by the caller, so TRACK_SHOW and
        // TRACK_ALBUM never reach the plain favorite request below.
        if (isTrak) {
            addTrack(animate, targetId, targetType, bizInfo, appName, appKey, isAsync, callback, extraParam);
            return;
        }

        // 未登录
        if (!Passport.D()) {
            // On login success the whole add restarts through the nine-argument
            // addOrCancelFavorite, which resets playAnim to false and src to null; bizInfo already
            // carries any merged src.
            LoginFlow lf = new LoginFlow(mContext, new LoginFlow.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    // This re-enters addOrCancelFavorite, so the offline check and the toast
                    // settings are evaluated again after login.
                    addOrCancelFavorite(true, targetId, targetType, bizInfo, appName, appKey, isAsync, callback, extraParam);
                }

                @Override
                public void onLoginFailure() {
                    // This failure toast is shown even when the caller turned SDK toasts off
                    // through showSDKToast.
                    showToast(true, FAVORITE_TOAST_FAIL_UNKNOWN);
                    // callback cannot be null here because addOrCancelFavorite returns early when
                    // it is null.
                    callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_NEED_LOGIN);
                }
            });
            // LoginFlow is started before Passport.T is called with the same context.
            lf.start();
            Passport.T(mContext);
            return;
        }

        // No showId is available for a plain favorite, so asac is "" and buildMtopRequest leaves
        // it out.
        requestAddFavorite(animate, targetId, targetType, bizInfo, "", appName, appKey, isAsync, callback, showToast, FAVORITE_ACTION_UPDATE_INSERT);

    }


    /**
     * Track adds: after the same Passport.D() gate as addFavorite, queries track info for targetId
     * and then sends the insert request with the returned showId as asac.
     */
    private void addTrack(final boolean animate, final String targetId, final String targetType, final String bizInfo, final String appName,
                          final String appKey, final boolean isAsync, final IOnInsertOrRemoveFavoriteListener callback,
                          final Map<String, Object> extraParam) {
        // 判断登录态
        if (!Passport.D()) {
            // As in addFavorite, a successful login re-enters addOrCancelFavorite with isAdd true,
            // so this method runs again from the start.
            LoginFlow lf = new LoginFlow(mContext, new LoginFlow.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    addOrCancelFavorite(true, targetId, targetType, bizInfo, appName, appKey, isAsync, callback, extraParam);
                }

                @Override
                public void onLoginFailure() {
                    // Uses the track failure text and shows it regardless of the showToast
                    // setting.
                    showToast(true, TRACK_SHOW_TOAST_FAIL_UNKNOWN);
                    callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_NEED_LOGIN);
                }
            });
            lf.start();
            Passport.T(mContext);
            return;
        }

        // The query asks for type "SHOW" by targetId; the insert request is sent only from its
        // callback, so it is as asynchronous as the query.
        AppUtils2.queryTrackInfo("track", "SHOW", targetId, new TrackCallback() {
            @Override
            public void onCallback(boolean success, String showId, String id) {
                // Example: targetId "123" with a returned id of "456" clears showId, so the
                // request is sent without asac.
                if (success) {
                    // 仅当返回的 id 与 targetId 一致时才携带 showId
                    if (TextUtils.isEmpty(id) || !TextUtils.equals(id, targetId)) {
                        showId = "";
                    }
                    // showToast is always false here because track adds show their own success UI
                    // in handleTrackSuccess and always show failure toasts.
                    requestAddFavorite(animate, targetId, targetType, bizInfo, showId, appName, appKey, isAsync, callback, false, FAVORITE_ACTION_UPDATE_INSERT);
                } else {
                    // When the track query fails, no insert request is sent. The listener gets
                    // ERROR_UNKNOWN and a ReservationManager error text is always shown.
                    callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_UNKNOWN);
                    showToast(true, ReservationManager.RequestError.ERROR_NORAML.getRequestError());
                }
            }
        });
    }

    /**
     * 执行 add Favorite 请求
     */
    private void requestAddFavorite(final boolean animate, final String targetId, final String targetType, final String bizInfo, final String asac, final String appName,
                                    final String appKey, final boolean isAsync, final IOnInsertOrRemoveFavoriteListener callback, final boolean showToast, final String action) {
        // The uid is captured before the request is sent, so the broadcast carries the account
        // that sent it even if the login state changes before the response; it stays "" when
        // Passport.D() returns false.
        String tempUid = "";
        if (Passport.D()) {
            tempUid = Passport.p().mUid;
        }
        final String uid = tempUid;

        // action is always the insert action on this path, so the request version is 1.1.
        MtopRequest request = buildMtopRequest(action, targetId, targetType, bizInfo, asac, appName, appKey);
        try {
            // The MtopCallback runs once per request. It handles the API-lock case first and then
            // sorts the response into exactly one of five outcome branches.
            MtopBuilder builder = getMtopBuilder(request).b(new MtopCallback() {
                @Override
                public void onFinished(MtopResult t, Object object) {
                    MtopResponse response = t.mtopResponse;

                    // 接口被锁定时的处理
                    try {
                        // The lock handler runs before the status checks and inside its own try,
                        // so a failure there does not stop the listener from being told the
                        // outcome.
                        if (response.isApiLockedResult()) {
                            ApiLockHandler.handle(mContext);
                        }
                    } catch (Throwable tt) {
                        tt.printStackTrace();
                    }

                    // 处理状态
                    if (response.isApiSuccess()) {
                        // Defaults used when the data JSON is incomplete. A missing model object
                        // throws JSONException, which is caught, leaving result false so the
                        // response counts as a business failure.
                        String msg = "unknown";
                        String rightInfo = null;
                        String successToast = TRACK_SHOW_TOAST_ADD_SUCCESS_SUBTITLE;
                        boolean result = false;
                        try {
                            JSONObject resultJson = response.getDataJsonObject();
                            // getJSONObject throws when model is absent or not an object, which
                            // skips the reads of message, success, rightInfo and successToast
                            // below.
                            JSONObject jsonObject = resultJson.getJSONObject(FAVORITE_JSON_KEY_RESULTCODE);
                            msg = resultJson.optString(FAVORITE_JSON_KEY_DISPLAYMSG, "unknown");
                            // Each field is read only when present and not JSON null. For example,
                            // {"model":{"success":true}} gives result true, rightInfo null and the
                            // default successToast.
                            if (jsonObject != null && !jsonObject.isNull("success")) {
                                result = jsonObject.getBoolean("success");
                            }
                            if (jsonObject != null && !jsonObject.isNull("rightInfo")) {
                                rightInfo = jsonObject.getString("rightInfo");
                            }
                            if (jsonObject != null && !jsonObject.isNull("successToast")) {
                                successToast = jsonObject.getString("successToast");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On success the order is stat with error "0", then the listener, then
                        // both broadcasts, and only then the toast or reward UI.
                        if (result) {
                            // The first boolean marks the stat as an add, so it is tagged fav_add
                            // and the insert API.
                            sendErrorStat(response, true, targetId, targetType, bizInfo, appName, "0");
                            if (callback != null) {
                                callback.onInsertOrRemoveFavoriteSuccess(targetId, targetType, bizInfo);
                            }
                            // 发广播
                            sendFavoriteBroadcast(true, targetId, targetType, bizInfo, uid);
                            // Track types never use the showToast flag on success;
                            // handleTrackSuccess decides between the reward popup and the toasts.
                            if (isTrackRelation(targetType)) {
                                handleTrackSuccess(rightInfo, animate, targetId, bizInfo, successToast);
                            } else {
                                if (showToast) {
                                    showFavorSuccessToast(FAVORITE_TOAST_ADD_SUCCES);
                                }
                            }
                        } else if (!result) {
                            // On a business failure the listener gets the server's message (or
                            // "unknown") and ERROR_BUSINESS, and no broadcast is sent.
                            sendErrorStat(response, true, targetId, targetType, bizInfo, appName, RequestError.ERROR_BUSINESS.name());
                            if (callback != null)
                                callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, msg, RequestError.ERROR_BUSINESS);
                            // For track types the failure toast is always shown; for other types
                            // it depends on showToast.
                            showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_UNKNOWN, showToast, FAVORITE_TOAST_FAIL_UNKNOWN);
                        }
                    } else if (response.isSessionInvalid()) {
                        // A session-invalid response is reported as ERROR_SESSION_INVALID with an
                        // empty message.
                        sendErrorStat(response, true, targetId, targetType, bizInfo, appName, "isSessionInvalid");
                        if (callback != null)
                            callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_SESSION_INVALID);
                        showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_UNKNOWN, showToast, FAVORITE_TOAST_FAIL_UNKNOWN);
                    } else if (response.isNetworkError()) {
                        // Network errors use the network-specific toast texts rather than the
                        // generic failure ones.
                        sendErrorStat(response, true, targetId, targetType, bizInfo, appName, "isNetworkError");
                        if (callback != null)
                            callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_NETWORK);
                        showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_NETWORK, showToast, FAVORITE_TOAST_FAIL_NETWORK);
                    } else if (response.isSystemError() || response.isExpiredRequest() || response.is41XResult() || response.isApiLockedResult() || response.isMtopSdkError()) {
                        // A locked API reaches this branch too, so besides ApiLockHandler it is
                        // reported as ERROR_SYSTEM, with the stat reason built by createMtopError.
                        String reason = createMtopError(response);
                        sendErrorStat(response, true, targetId, targetType, bizInfo, appName, reason);
                        if (callback != null)
                            callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_SYSTEM);
                        showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_UNKNOWN, showToast, FAVORITE_TOAST_FAIL_UNKNOWN);
                    } else {
                        // 未知原因
                        sendErrorStat(response, true, targetId, targetType, bizInfo, appName, "other_error");
                        if (callback != null)
                            callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_BUSINESS);
                        showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_UNKNOWN, showToast, FAVORITE_TOAST_FAIL_UNKNOWN);
                    }
                }
            });
            // When isAsync is false, syncRequest is used instead of e(), so the call blocks the
            // calling thread until the request is done.
            if (isAsync) {
                builder.e();
            } else {
                builder.syncRequest();
            }
        } catch (Throwable tr) {
            // 未知原因
            sendErrorStat(true, targetId, targetType, bizInfo, appName, "response", "exception_error", "-999", "-999", "" + FavoriteProxy.getUtf8(tr.toString()));
            // Any throwable while building or sending the request is reported with status
            // "response", errorType "exception_error", codes "-999" and the encoded exception
            // text, and the listener gets ERROR_UNKNOWN.
            if (callback != null)
                callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_UNKNOWN);
            showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_UNKNOWN, showToast, FAVORITE_TOAST_FAIL_UNKNOWN);
        }
    }

    /**
     * Picks the track or favorite toast by targetType; each has its own show flag, and callers
     * always pass true for the track flag.
     */
    private void showFailureToast(String targetType, boolean trackToast, String trackToastText, boolean favorToast, String favoriteToastTex) {
        if (isTrackRelation(targetType)) {
            // 追剧失败弹Toast
            showToast(trackToast, trackToastText);
        } else {
            // 收藏失败弹Toast
            showToast(favorToast, favoriteToastTex);
        }
    }

    /**
     * Toasts are shown with the application context, so this works from any caller context.
     */
    private void showToast(boolean isShowToast, String toastText) {
        if (isShowToast) {
            ToastUtil.showToast(mContext, toastText);
        }
    }

    /**
     * Only the exact strings TRACK_SHOW and TRACK_ALBUM count, and the comparison is
     * case-sensitive; null gives false.
     */
    public static boolean isTrackRelation(String targetType) {
        return isTrackShow(targetType) || isTrackAlbum(targetType);
    }

    public static boolean isTrackShow(String targetType) {
        return TRACK_SHOW.equals(targetType);
    }

    public static boolean isTrackAlbum(String targetType) {
        return TRACK_ALBUM.equals(targetType);
    }

    /**
     * Runs after a successful track add. A rightInfo with showType popup or minipopup
     * (case-insensitive) opens RewardActivity, unless LoginHelper.isPopupDisabled() returns true.
     * Any other parsed rightInfo replaces the toast with its toastText. AppUtils2.onTrackSuccess
     * is called only when no popup was opened.
     */
    private void handleTrackSuccess(String rightInfo, boolean animate, String targetId, String bizInfo, String toast) {
        boolean rewardPopup = false;
        RightInfo rightInfoData = parseRightInfo(rightInfo);
        // If the popup is disabled, a popup-type rightInfo still counts as parsed, so its
        // toastText is shown through the else branch.
        if (rightInfoData != null && ("popup".equalsIgnoreCase(rightInfoData.showType) || "minipopup".equalsIgnoreCase(rightInfoData.showType)) && !LoginHelper.isPopupDisabled()) {
            Intent intent = new Intent(mContext, RewardActivity.class);
            intent.putExtra("rightInfo", rightInfoData);
            intent.putExtra("showId", targetId);
            intent.putExtra("src", getSrcFromBizInfo(bizInfo));
            intent.putExtra("pageName", "page_zhui_present");
            intent.putExtra("pageSpm", "a2h0f.28254448");
            // The flag is needed because mContext is the application context, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            rewardPopup = true;
        } else if (rightInfoData != null) {
            // The server's successToast is dropped whenever rightInfo parses, even if toastText is
            // empty.
            toast = rightInfoData.toastText;
        }

        // When rightInfo parsed, its text is shown directly. Otherwise showTrackSuccessToast
        // applies the animation settings to the server or default text.
        if (!rewardPopup) {
            if (rightInfoData != null) {
                // toast 不判断是否开启
                showToast(true, toast);
            } else {
                // 是否开启
                showTrackSuccessToast(animate, toast);
            }
            AppUtils2.onTrackSuccess(mContext);
        }
    }

    /**
     * Any parse exception yields null, so a malformed rightInfo string is handled the same way as
     * a missing one.
     */
    private RightInfo parseRightInfo(String rightInfo) {
        try {
            return JSON.parseObject(rightInfo, RightInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads src from bizInfo for the reward page. Empty bizInfo, invalid JSON or a missing or null
     * src all give null.
     */
    private String getSrcFromBizInfo(String bizInfo) {
        if (TextUtils.isEmpty(bizInfo)) return null;
        try {
            JSONObject bizInfoObj = new JSONObject(bizInfo);
            if (!bizInfoObj.isNull("src")) {
                return bizInfoObj.getString("src");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses between the animated toast and a plain toast using the use_anim_track_show_toast
     * config. Any throwable is swallowed and printed only in debug builds.
     */
    private void showTrackSuccessToast(boolean animate, String originToast) {
        try {
            // With animation on, animate selects a fixed "tips" text instead of originToast; the
            // numeric arguments are passed through unchanged.
            if (useAnimTrackShowToast()) {
                if (animate) {
                    AnimToastUtil.show("tips", -1L, 102);
                } else {
                    AnimToastUtil.show(originToast, -1L, 101);
                }
            } else {
                // The plain toast ignores originToast and reads track_show_toast from config,
                // falling back to TRACK_SHOW_TOAST_ADD_SUCCES.
                String toast = OrangeConfigImpl.a.a("channel_config", "track_show_toast", TRACK_SHOW_TOAST_ADD_SUCCES);
                ToastUtil.showToast(mContext, toast);
            }
        } catch (Throwable tr) {
            if (DebugConfig.isDebug()) {
                tr.printStackTrace();
            }
        }
    }

    /**
     * True unless the config value is something other than "1". A missing key gives the default
     * "1", and a throwing config read also leaves true.
     */
    private boolean useAnimTrackShowToast() {
        boolean ret = true;
        try {
            ret = "1".equals(OrangeConfigImpl.a.a("channel_config", "use_anim_track_show_toast", "1"));
        } catch (Throwable tr) {
            if (DebugConfig.isDebug()) {
                tr.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * The config value fav_show_toast wins over originToast; if the read throws, no toast is shown
     * at all.
     */
    private void showFavorSuccessToast(String originToast) {
        try {
            String toast = OrangeConfigImpl.a.a("channel_config", "fav_show_toast", originToast);
            ToastUtil.showToast(mContext, toast);
        } catch (Throwable tr) {
            if (DebugConfig.isDebug()) {
                tr.printStackTrace();
            }
        }
    }

    /**
     * Merges src into bizInfo as JSON. An empty src returns bizInfo unchanged, and an existing src
     * key is overwritten.
     */
    private String updateBizInfo(String bizInfo, String src) {
        // Example: bizInfo null with src "push" gives {"src":"push"}; bizInfo {"a":1} with src "x"
        // gives {"a":1,"src":"x"}.
        if (TextUtils.isEmpty(src)) return bizInfo;
        JSONObject bizInfoObj = null;
        try {
            if (!TextUtils.isEmpty(bizInfo)) {
                // If bizInfo is not valid JSON, the JSONException is caught and the original
                // bizInfo string is returned unmodified.
                bizInfoObj = new JSONObject(bizInfo);
            } else {
                bizInfoObj = new JSONObject();
            }
            bizInfoObj.put("src", src);
            bizInfo = bizInfoObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bizInfo;
    }

    /**
     * 发送收藏状态改变广播
     * @param isAdd 操作类型（true 为收藏，false 为取消收藏）
     */
    private void sendFavoriteBroadcast(boolean isAdd, String targetId, String targetType, String bizInfo, String uid) {
        // The API action names double as broadcast actions, so receivers can listen for the insert
        // and remove strings directly.
        String action = isAdd ? FAVORITE_ACTION_UPDATE_INSERT : FAVORITE_ACTION_UPDATE_REMOVE;
        try {
            // 新广播
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra(FAVORITE_KEY_TARGETID, targetId);
            intent.putExtra(FAVORITE_KEY_TARGETTYPE, targetType);
            intent.putExtra(FAVORITE_KEY_BIZINFO, bizInfo);
            // The new-style broadcast goes out before the compatibility one, and both are local to
            // the app process.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

            // 兼容老广播
            String sid = "SHOW".equals(targetType) ? targetId : null;
            // At most one of the four ids is set. For example, targetType "SHOW" fills only sid,
            // while a track type such as TRACK_SHOW leaves all four null.
            String vid = "VIDEO".equals(targetType) ? targetId : null;
            String scgId = "SCG".equals(targetType) ? targetId : null;
            String plId = "PLAY_LIST".equals(targetType) ? targetId : null;
            // Any exception from either broadcast is caught here, so the outcome already delivered
            // to the listener is unaffected.
            sendOldFavoriteBroadcast(isAdd, sid, vid, scgId, plId, uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据上报
     */
    private void sendErrorStat(MtopResponse response, boolean isAdd, String targetId, String targetType, String bizInfo, String appName, String errorType) {
        // Without a response both codes are "unknown". The retMsg is URL-encoded, and a null
        // message becomes the string "null" through concatenation.
        String retCode = (response != null) ? "" + response.getRetCode() : "unknown";
        String retMsg = (response != null) ? "" + FavoriteProxy.getUtf8(response.getRetMsg()) : "unknown";
        sendErrorStat(isAdd, targetId, targetType, bizInfo, appName, "response", errorType, retCode, retMsg, null);
    }

    /**
     * Builds one flat stat event. opt is fav_add or fav_cancel, api is the matching action, and
     * status and errorType say how far the request got.
     */
    private void sendErrorStat(boolean isAdd, String targetId, String targetType, String bizInfo, String appName, String status, String errorType, String retCode, String retMsg, String exception) {
        Map<String, String> params = new HashMap<String, String>();
        // isAdd selects the API name recorded in the stat, independent of which request was
        // actually built.
        String method = isAdd ? FavoriteProxy.FAVORITE_ACTION_UPDATE_INSERT : FavoriteProxy.FAVORITE_ACTION_UPDATE_REMOVE;
        params.put("opt", isAdd ? "fav_add" : "fav_cancel");
        params.put("type", "fav");
        params.put("error", errorType);
        // The bizInfo stat field is assembled through the MiscUtils helpers from api, targetId,
        // targetType and the URL-encoded bizInfo.
        params.put("bizInfo", MiscUtils.putAndStartBuilder(params, "targetType", MiscUtils.putAndConcat(params, FavoriteProxy.FAVORITE_KEY_TARGETID, MiscUtils.putAndConcat(params, "api", method, targetId, ""),
                targetType, "")).append(FavoriteProxy.getUtf8(bizInfo)).append("").toString());
        params.put("appname", appName);
        params.put("status", status);
        params.put("retCode", retCode);
        params.put("retMsg", retMsg);
        params.put("exception", exception);
        // Every outcome, including success with error "0", is sent as a "fav" stat.
        AppUtils2.reportStat("fav", params);
    }

    /**
     * 发送老的收藏状态改变广播
     * @param isAdd 操作类型（true 为收藏，false 为取消收藏）
     */
    private void sendOldFavoriteBroadcast(boolean isAdd, String sid, String vid, String scgId, String playlistId, String uid) {
        // These legacy actions are separate from the API-named actions of the new broadcast.
        String action = isAdd ? "com.youku.action.ADD_FAVORITE" : "com.youku.action.REMOVE_FAVORITE";
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            // isCompatible marks this as the compatibility broadcast, and the uid is the one
            // captured when the request was sent.
            intent.putExtra("isCompatible", true);
            intent.putExtra("uid", uid);
            intent.putExtra("sid", sid);
            intent.putExtra("scgId", scgId);
            intent.putExtra("vid", vid);
            intent.putExtra("playlistId", playlistId);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins every matching error flag with a trailing '|'. For example, a system error that is
     * also a 41X result gives "isSystemError|is41XResult|".
     */
    private String createMtopError(MtopResponse response) {
        String reason = "";
        if (response.isSystemError()) {
            reason += "isSystemError|";
        }
        if (response.isExpiredRequest()) {
            reason += "isExpiredRequest|";
        }
        if (response.is41XResult()) {
            reason += "is41XResult|";
        }
        if (response.isApiLockedResult()) {
            reason += "isApiLockedResult|";
        }
        if (response.isMtopSdkError()) {
            reason += "isMtopSdkError|";
        }
        // This only applies when none of the five flags is set.
        if (TextUtils.isEmpty(reason)) {
            reason = "unknown";
        }
        return reason;
    }

    /**
     * Uses the default appName and appKey, an asynchronous request, no src and no extraParam.
     */
    public void addOrCancelFavorite(boolean isAdd, String targetId, String targetType, String bizInfo,
                                    IOnInsertOrRemoveFavoriteListener callback) {
        addOrCancelFavorite(isAdd, targetId, targetType, bizInfo, null, FAVORITE_TOKEN_UPDATE_APPNAME, FAVORITE_TOKEN_UPDATE_APPKEY, true, callback, null);
    }

    public void addOrCancelFavorite(boolean isAdd, String targetId, String targetType, String bizInfo, String src,
                                    IOnInsertOrRemoveFavoriteListener callback) {
        addOrCancelFavorite(isAdd, targetId, targetType, bizInfo, src, FAVORITE_TOKEN_UPDATE_APPNAME, FAVORITE_TOKEN_UPDATE_APPKEY, true, callback, null);
    }

    public void addOrCancelFavorite(boolean isAdd, boolean playAnim, String targetId, String targetType, String bizInfo,
                                    IOnInsertOrRemoveFavoriteListener callback) {
        addOrCancelFavorite(isAdd, playAnim, targetId, targetType, bizInfo, null, FAVORITE_TOKEN_UPDATE_APPNAME, FAVORITE_TOKEN_UPDATE_APPKEY, true, callback, null);
    }

    public void addOrCancelFavorite(boolean isAdd, boolean playAnim, String targetId, String targetType, String bizInfo, String src,
                                    IOnInsertOrRemoveFavoriteListener callback) {
        addOrCancelFavorite(isAdd, playAnim, targetId, targetType, bizInfo, src, FAVORITE_TOKEN_UPDATE_APPNAME, FAVORITE_TOKEN_UPDATE_APPKEY, true, callback, null);
    }

    /**
     * Passes no src, so bizInfo is sent as given apart from the JSON handling in later steps.
     */
    public void addOrCancelFavorite(boolean isAdd, String targetId, String targetType, String bizInfo,
                                    IOnInsertOrRemoveFavoriteListener callback, Map<String, Object> extraParam) {
        addOrCancelFavorite(isAdd, targetId, targetType, bizInfo, FAVORITE_TOKEN_UPDATE_APPNAME, FAVORITE_TOKEN_UPDATE_APPKEY, true, callback, extraParam);
    }

    public void addOrCancelFavorite(boolean isAdd, String targetId, String targetType, String bizInfo, String src,
                                    IOnInsertOrRemoveFavoriteListener callback, Map<String, Object> extraParam) {
        addOrCancelFavorite(isAdd, targetId, targetType, bizInfo, src, FAVORITE_TOKEN_UPDATE_APPNAME, FAVORITE_TOKEN_UPDATE_APPKEY, true, callback, extraParam);
    }

    /**
     * Both this and the next two overloads set playAnim to false unless it is passed in
     * explicitly.
     */
    public void addOrCancelFavorite(boolean isAdd, String targetId, String targetType, String bizInfo,
                                    String appName, String appKey, final boolean isAsync, IOnInsertOrRemoveFavoriteListener callback, Map<String, Object> extraParam) {
        addOrCancelFavorite(isAdd, false, targetId, targetType, bizInfo, null, appName, appKey, isAsync, callback, extraParam);
    }

    public void addOrCancelFavorite(boolean isAdd, String targetId, String targetType, String bizInfo, String src,
                                    String appName, String appKey, final boolean isAsync, IOnInsertOrRemoveFavoriteListener callback,
                                    Map<String, Object> extraParam) {
        addOrCancelFavorite(isAdd, false, targetId, targetType, bizInfo, src, appName, appKey, isAsync, callback, extraParam);
    }

    public void addOrCancelFavorite(boolean isAdd, boolean playAnim, String targetId, String targetType, String bizInfo,
                                    String appName, String appKey, final boolean isAsync, IOnInsertOrRemoveFavoriteListener callback,
                                    Map<String, Object> extraParam) {
        addOrCancelFavorite(isAdd, playAnim, targetId, targetType, bizInfo, null, appName, appKey, isAsync, callback, extraParam);
    }

    /**
     * All public overloads end here. A null callback returns before anything is sent, shown or
     * reported.
     */
    public void addOrCancelFavorite(boolean isAdd, boolean playAnim, String targetId, String targetType, String bizInfo, String src,
                                    String appName, String appKey, final boolean isAsync, IOnInsertOrRemoveFavoriteListener callback, Map<String, Object> extraParam) {
        if (callback == null) return;
        boolean showToast = true;
        // The value must be a String because it is cast; only exactly "0" turns off the SDK's
        // favorite toasts.
        if (extraParam != null) {
            String showSDKToast = (String) extraParam.get("showSDKToast");
            if (showSDKToast != null && showSDKToast.equals("0")) {
                showToast = false;
            }
        }

        // Track types always turn off the showToast flag; their success UI and their failure
        // toasts are handled separately.
        boolean isTrackRelation = isTrackRelation(targetType);
        if (isTrackRelation) {
            showToast = false;
        }

        // bizInfo is merged before the offline check, so even the no-network stat and callback see
        // the merged value.
        bizInfo = updateBizInfo(bizInfo, src);

        // When offline, nothing is sent. The stat uses status "no_request", and the listener gets
        // "NetworkError" with ERROR_NETWORK.
        if (!OfflineHelper.hasInternet()) {
            sendErrorStat(isAdd, targetId, targetType, bizInfo, appName, "no_request", "no_network", "-999", "-999", "");
            callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "NetworkError", RequestError.ERROR_NETWORK);
            showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_NETWORK, showToast, FAVORITE_TOAST_FAIL_NETWORK);
            return;
        }

        // Only adds have a Passport.D() login gate and a track branch; removals go straight to the
        // remove request.
        if (isAdd) {
            // 添加
            addFavorite(isTrackRelation, showToast, playAnim, targetId, targetType, bizInfo, appName, appKey, isAsync, callback, extraParam);
        } else {
            // Cancels pass no playAnim or extraParam, and for track types the success path shows
            // no toast.
            requestCancelFavorite(targetId, targetType, bizInfo, appName, appKey, isAsync, callback, showToast, FAVORITE_ACTION_UPDATE_REMOVE);
        }
    }

    /**
     * 执行取消收藏请求
     */
    private void requestCancelFavorite(final String targetId, final String targetType, final String bizInfo,
                                       final String appName, final String appKey, final boolean isAsync, final IOnInsertOrRemoveFavoriteListener callback, final boolean showToast, final String action) {
        // As in requestAddFavorite, the uid for the broadcast is fixed when the request is sent.
        String tempUid = "";
        if (Passport.D()) {
            tempUid = Passport.p().mUid;
        }
        final String uid = tempUid;
        // asac is always "" for removals, so no asac key is sent and the version is 1.0.
        MtopRequest request = buildMtopRequest(action, targetId, targetType, bizInfo, "", appName, appKey);
        try {
            // The outcome branches match requestAddFavorite, but use cancel stats (fav_cancel) and
            // the cancel failure texts.
            MtopBuilder builder = getMtopBuilder(request).b(new MtopCallback() {
                @Override
                public void onFinished(MtopResult t, Object object) {
                    MtopResponse response = t.mtopResponse;

                    // 接口被锁定时的处理
                    try {
                        if (response.isApiLockedResult()) {
                            ApiLockHandler.handle(mContext);
                        }
                    } catch (Throwable tt) {
                        tt.printStackTrace();
                    }

                    // 处理状态
                    if (response.isApiSuccess()) {
                        JSONObject resultJson = response.getDataJsonObject();
                        // Unlike the add path, model is read as a boolean; a missing or
                        // non-boolean value gives false and is reported as a business failure.
                        boolean result = resultJson.optBoolean(FAVORITE_JSON_KEY_RESULTCODE, false);
                        String msg = resultJson.optString(FAVORITE_JSON_KEY_DISPLAYMSG, "unknown");
                        if (result) {
                            // A successful removal shows no success toast; the listener and the
                            // remove broadcasts are the only signals.
                            sendErrorStat(response, false, targetId, targetType, bizInfo, appName, "0");
                            if (callback != null) {
                                callback.onInsertOrRemoveFavoriteSuccess(targetId, targetType, bizInfo);
                            }
                            // 发广播
                            sendFavoriteBroadcast(false, targetId, targetType, bizInfo, uid);
                        } else if (!result) {
                            // The server's message, or "unknown", goes to the listener as the
                            // error text.
                            sendErrorStat(response, false, targetId, targetType, bizInfo, appName, RequestError.ERROR_BUSINESS.name());
                            if (callback != null)
                                callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, msg, RequestError.ERROR_BUSINESS);
                            showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_CANCEL_UNKNOWN, showToast, FAVORITE_TOAST_FAIL_CANCEL_UNKNOWN);
                        }
                    } else if (response.isSessionInvalid()) {
                        sendErrorStat(response, false, targetId, targetType, bizInfo, appName, "isSessionInvalid");
                        if (callback != null)
                            callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_SESSION_INVALID);
                        showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_CANCEL_UNKNOWN, showToast, FAVORITE_TOAST_FAIL_CANCEL_UNKNOWN);
                    } else if (response.isNetworkError()) {
                        sendErrorStat(response, false, targetId, targetType, bizInfo, appName, "isNetworkError");
                        if (callback != null)
                            callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_NETWORK);
                        showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_NETWORK, showToast, FAVORITE_TOAST_FAIL_NETWORK);
                    } else if (response.isSystemError() || response.isExpiredRequest() || response.is41XResult() || response.isApiLockedResult() || response.isMtopSdkError()) {
                        String reason = createMtopError(response);
                        sendErrorStat(response, false, targetId, targetType, bizInfo, appName, reason);
                        if (callback != null)
                            callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_SYSTEM);
                        showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_CANCEL_UNKNOWN, showToast, FAVORITE_TOAST_FAIL_CANCEL_UNKNOWN);
                    } else {
                        // 未知原因
                        sendErrorStat(response, false, targetId, targetType, bizInfo, appName, "other_error");
                        if (callback != null)
                            callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_BUSINESS);
                        showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_CANCEL_UNKNOWN, showToast, FAVORITE_TOAST_FAIL_CANCEL_UNKNOWN);
                    }
                }
            });
            // Runs either asynchronously through e() or blocking through syncRequest, the same
            // choice as for adds.
            if (isAsync) {
                builder.e();
            } else {
                builder.syncRequest();
            }
        } catch (Throwable tr) {
            // 未知原因
            sendErrorStat(false, targetId, targetType, bizInfo, appName, "response", "exception_error", "-999", "-999", "" + FavoriteProxy.getUtf8(tr.toString()));
            // Exceptions are reported the same way as on the add path, but with the stat marked as
            // a cancel.
            if (callback != null)
                callback.onInsertOrRemoveFavoriteFail(targetId, targetType, bizInfo, "", RequestError.ERROR_UNKNOWN);
            showFailureToast(targetType, true, TRACK_SHOW_TOAST_FAIL_CANCEL_UNKNOWN, showToast, FAVORITE_TOAST_FAIL_CANCEL_UNKNOWN);
        }
    }

    /**
     * 请求回调接口集合
     */
    public interface IOnInsertOrRemoveFavoriteListener {
        /**
         * 收藏/取消收藏 成功
         *
         * @param targetId 收藏项 id
         * @param targetType 收藏项 type
         * @see #FAVORITE_KEY_TARGETID
         * @see #FAVORITE_KEY_TARGETTYPE
         */
        void onInsertOrRemoveFavoriteSuccess(String targetId, String targetType, String bizInfo);

        /**
         * 收藏/取消收藏 失败
         *
         * @param errorCode 失败提示信息，没有时为空
         * @param errorDesc 失败原因
         */
        void onInsertOrRemoveFavoriteFail(String targetId, String targetType, String bizInfo, String errorCode, RequestError errorDesc);
    }

    /**
     * 获取收藏信息回调
     */
    public interface OnQueryFavoriteCallback {
        /**
         * 请求成功
         */
        public void onQuerySucess(String targetId, boolean favoriteState);

        /**
         * 请求失败
         */
        public void onQueryFailed(String targetId, RequestError error);
    }

    /**
     * 查询收藏状态，无网络时回调失败
     */
    public void requestQueryStatefinal(String targetId, String targetType, String bizInfo, OnQueryFavoriteCallback callback) {
        // Only the offline case calls back here: the callback, when non-null, gets onQueryFailed
        // with ERROR_NETWORK, and a null callback simply returns.
        if (!OfflineHelper.hasInternet()) {
            if (callback != null) {
                callback.onQueryFailed(targetId, RequestError.ERROR_NETWORK);
            }
            return;
        }
    }

    /**
     * 请求失败原因
     */
    public enum RequestError {
        /**
         * mtop 的 session 已失效
         */
        ERROR_SESSION_INVALID,
        /**
         * 网络连接失败
         */
        ERROR_NETWORK,
        /**
         * 系统错误
         */
        ERROR_SYSTEM,
        /**
         * 业务失败
         */
        ERROR_BUSINESS,
        /**
         * 未登录
         */
        ERROR_NEED_LOGIN,
        /**
         * 未知错误
         */
        ERROR_UNKNOWN
    }

}
