package com.youku.onepage.service.favorite;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import app.core.service.mtop.MtopClient;
import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * The app's favorite service, used when a page registers none: adding and cancelling go to the
 * favorite gateway (insert / remove of the show, else the video, else the playlist); the outcome
 * is kept in a local record of the user's favorites, which a check answers from. Callbacks run on
 * the main thread.
 */
public class FavoriteServiceImpl implements FavoriteService {
    private static final String PREFS = "favorite_records";
    private static final String API_INSERT = "mtop.youku.favorite.update.insert";
    private static final String API_REMOVE = "mtop.youku.favorite.update.remove";

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void addOrCancelFavorite(final Context context, final boolean add, String appName, String appKey,
                                    final String showId, final String videoId, final String playlistId, String src,
                                    final boolean showToast, Map<String, String> extra, final FavoriteCallback callback) {
        final String type = add ? FavoriteResultInfo.TYPE_ADD : FavoriteResultInfo.TYPE_REMOVE;
        final String targetId = targetId(showId, videoId, playlistId);
        boolean checkLogin = extra != null && "1".equals(extra.get("checkSDKLogin"));
        final boolean toast = showToast && (extra == null || !"0".equals(extra.get("showSDKToast")));
        if (TextUtils.isEmpty(targetId) || (checkLogin && !Passport.isLogin())) {
            deliver(callback, result(type, false, !add, showId, videoId, playlistId,
                    TextUtils.isEmpty(targetId) ? "no target" : "not login"));
            return;
        }
        HashMap<String, Object> params = MtopClient.createParams(src);
        params.put("targetId", targetId);
        params.put("targetType", !TextUtils.isEmpty(showId) ? "SHOW" : !TextUtils.isEmpty(videoId) ? "VIDEO" : "PLAYLIST");
        if (!TextUtils.isEmpty(appName)) {
            params.put("appName", appName);
        }
        if (!TextUtils.isEmpty(appKey)) {
            params.put("appKey", appKey);
        }
        MtopClient.request(new e_2() {
            @Override
            public void onFinished(i_2 event, Object ignored) {
                MtopResponse response = event == null ? null : event.a;
                boolean ok = response != null && response.isApiSuccess();
                if (ok && context != null) {
                    records(context).edit().putBoolean(targetId, add).apply();
                }
                FavoriteResultInfo info = result(type, ok, ok == add, showId, videoId, playlistId,
                        ok ? null : (response != null ? response.getRetMsg() : "no response"));
                if (toast && context != null) {
                    final String text = ok ? (add ? "收藏成功" : "已取消收藏") : (add ? "收藏失败，请稍后重试" : "取消收藏失败，请稍后重试");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(context, text);
                        }
                    });
                }
                deliver(callback, info);
            }
        }, add ? API_INSERT : API_REMOVE, add ? "1.1" : "1.0", true, null, params);
    }

    @Override
    public void checkFavorite(Context context, String showId, String videoId, String playlistId, String src,
                              FavoriteCallback callback) {
        String targetId = targetId(showId, videoId, playlistId);
        boolean known = context != null && !TextUtils.isEmpty(targetId);
        boolean favorite = known && records(context).getBoolean(targetId, false);
        deliver(callback, result(FavoriteResultInfo.TYPE_CHECK, known, favorite, showId, videoId, playlistId,
                known ? null : "no target"));
    }

    private static String targetId(String showId, String videoId, String playlistId) {
        return !TextUtils.isEmpty(showId) ? showId : !TextUtils.isEmpty(videoId) ? videoId : playlistId;
    }

    private static SharedPreferences records(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static FavoriteResultInfo result(String type, boolean ok, boolean favorite, String showId, String videoId,
                                             String playlistId, String error) {
        FavoriteResultInfo info = new FavoriteResultInfo();
        info.type = type;
        info.result = ok;
        info.isFavorite = favorite;
        info.showId = showId;
        info.videoId = videoId;
        info.playlistId = playlistId;
        info.errorMsg = error;
        return info;
    }

    private void deliver(final FavoriteCallback callback, final FavoriteResultInfo info) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFavoriteResult(info);
            }
        });
    }
}
