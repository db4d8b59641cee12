package app.stream.url;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.player2.VideoParams;
import app.player2.tracking.MelroVikTracker;
import app.util3.UtdidHelper;
import app.video.playback.error.GoPlayException;
import lib.player.ups.model.UpsInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.playerservice.data.SdkVideoInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the video info (UPS answer) of one video online: builds the request from the video
 * params, the request params and the extra params, fetches it off the main thread, parses the
 * answer into the SdkVideoInfo and reports on the main thread.
 */
public class PlayerRequestLoader {
    /** Network error, as reported to UpsCallback.onFailed. */
    public static final int ERROR_NETWORK = -6004;
    /** The answer could not be parsed. */
    public static final int ERROR_PARSE = -6006;

    public final Context context;
    public final VideoParams params;
    public final MelroVikTracker tracker;
    public boolean enabled;
    public boolean preloadFlag;
    public String playAbility;
    /** Request params (needad, needbf, ...), replaced by setRequestParams. */
    public Map<String, String> requestParams = new HashMap<>();
    /** Client params added to every request (client_hdr, device_score, ...). */
    public Map<String, String> extraParams = new HashMap<>();

    public PlayerRequestLoader(Context context, VideoParams params, MelroVikTracker tracker) {
        this.context = context;
        this.params = params;
        this.tracker = tracker;
    }

    public void setRequestParams(Map<String, String> params) {
        requestParams = params != null ? new HashMap<>(params) : new HashMap<String, String>();
    }

    public String buildUrl(SdkVideoInfo videoInfo) {
        String base = params != null && !TextUtils.isEmpty(params.upsUrl) ? params.upsUrl : UtdidHelper.upsUrl;
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(base).buildUpon();
        String vid = videoInfo.playInfo != null ? videoInfo.playInfo.videoId : null;
        if (vid != null) {
            builder.appendQueryParameter("vid", vid);
        }
        if (playAbility != null) {
            builder.appendQueryParameter("play_ability", playAbility);
        }
        if (preloadFlag) {
            builder.appendQueryParameter("preload", "1");
        }
        for (Map<String, String> map : new Map[]{requestParams, extraParams}) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        return builder.build().toString();
    }

    /**
     * Loads the info of videoInfo's video; loadType names the load in the track. Exactly one of
     * onSuccess and onFailed is called, on the main thread.
     */
    public void load(final SdkVideoInfo videoInfo, final String loadType, final UpsCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (tracker != null) {
            tracker.mark(loadType + "_start");
        }
        final String url = buildUrl(videoInfo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                GoPlayException error = null;
                try {
                    if (url == null) {
                        throw new java.io.IOException("no ups url");
                    }
                    String body = fetch(url);
                    JSONObject answer = JSON.parseObject(body);
                    JSONObject data = answer != null && answer.containsKey("data") ? answer.getJSONObject("data") : answer;
                    UpsInfo upsInfo = data == null ? null : data.toJavaObject(UpsInfo.class);
                    if (upsInfo == null) {
                        error = new GoPlayException(ERROR_PARSE, "empty ups answer");
                    } else if (upsInfo.error != null) {
                        error = new GoPlayException(upsInfo.error.code, upsInfo.error.note);
                        // A refused answer that carries the video's pay part (a paid video) stays
                        // the video's info, so the pay side can ask for the pay info.
                        if (upsInfo.pay != null) {
                            videoInfo.setUpsResult(upsInfo, params);
                        }
                    } else {
                        videoInfo.setUpsVideoInfo(context, upsInfo, params);
                        videoInfo.streamPath = body;
                    }
                } catch (java.io.IOException e) {
                    error = new GoPlayException(ERROR_NETWORK, e.getMessage());
                } catch (RuntimeException e) {
                    error = new GoPlayException(ERROR_PARSE, e.getMessage());
                }
                final GoPlayException failure = error;
                if (failure != null) {
                    failure.errorCode = failure.code;
                    failure.videoInfo = videoInfo;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tracker != null) {
                            tracker.mark(loadType + "_end");
                        }
                        if (failure != null) {
                            callback.onFailed(failure);
                        } else {
                            callback.onSuccess(videoInfo);
                        }
                    }
                });
            }
        }, "PlayerRequestLoader").start();
    }

    /**
     * Loads the video info of each vid (in quality videoResolution, with params added to each
     * request) on a worker thread and hands the answers got to listener on the main thread; a vid
     * whose request fails is left out.
     */
    public void requestPlayInfo(final java.util.List<String> vids, final int videoResolution,
            final app.video.ups.ResultListener listener, final Map<String, String> params) {
        final java.util.List<String> ids = new java.util.ArrayList<>(vids);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final java.util.List<app.ups.model.LiveInfo2> answers = new java.util.ArrayList<>();
                String base = PlayerRequestLoader.this.params != null && !TextUtils.isEmpty(PlayerRequestLoader.this.params.upsUrl)
                        ? PlayerRequestLoader.this.params.upsUrl : UtdidHelper.upsUrl;
                for (String vid : ids) {
                    if (TextUtils.isEmpty(base) || TextUtils.isEmpty(vid)) {
                        continue;
                    }
                    Uri.Builder builder = Uri.parse(base).buildUpon()
                            .appendQueryParameter("vid", vid)
                            .appendQueryParameter("requestQuality", String.valueOf(videoResolution));
                    for (Map<String, String> map : new Map[]{requestParams, params}) {
                        if (map == null) {
                            continue;
                        }
                        for (Map.Entry<String, String> e : map.entrySet()) {
                            if (e.getKey() != null && e.getValue() != null) {
                                builder.appendQueryParameter(e.getKey(), e.getValue());
                            }
                        }
                    }
                    try {
                        String body = fetch(builder.build().toString());
                        JSONObject answer = JSON.parseObject(body);
                        JSONObject data = answer != null && answer.containsKey("data") ? answer.getJSONObject("data") : answer;
                        app.ups.model.LiveInfo2 info = new app.ups.model.LiveInfo2();
                        info.vid = vid;
                        info.data = data != null ? data.toJSONString() : null;
                        answers.add(info);
                    } catch (java.io.IOException | RuntimeException e) {
                        android.util.Log.w("PlayerRequestLoader", "play info of " + vid + " failed: " + e);
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(answers, null);
                        }
                    }
                });
            }
        }, "PlayerRequestLoader").start();
    }

    public static String fetch(String url) throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new java.io.IOException("http " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
