package app.core.player.plugin.interaction.data;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.player2.PlayerImpl;

import java.lang.ref.WeakReference;

import lib.player.sdk.stream.StreamInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The interaction (algorithm) data of one playback: the HLS play config of a stream, given inline
 * (parseConfig) or fetched from its play config url (start), with the fallback url tried second.
 * state: -2 no source enabled, -1 started, 0 failed, 1 loaded.
 */
public class InteractionRequest {

    private static final String TAG = "InteractionDataManager";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public int quality;
    public WeakReference<PlayerImpl> playerRef;
    public String vid;
    public volatile int state;
    public StreamInfo bitStream;
    public String playConfUrl;
    public String fallbackUrl;
    /** 0: the config comes from the stream's play config url. */
    public int requestType;
    /** Run when the request fails while it is still the player's current one. */
    public Runnable onFailure;
    /** The loaded play config. */
    public volatile JSONObject config;

    /** Takes an inline play config; false when there is none. */
    public boolean parseConfig(JSONObject playConf) {
        if (playConf == null || playConf.isEmpty()) {
            return false;
        }
        config = playConf;
        state = 1;
        return true;
    }

    /** Whether this is still the current request of a live player. */
    public boolean isActive() {
        PlayerImpl player = playerRef != null ? playerRef.get() : null;
        return player != null && player.interactionRequest == this;
    }

    /** Fetches the play config url (then the fallback url) on a background thread. */
    public void start() {
        final String url = playConfUrl;
        final String fallback = fallbackUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = load(url) || load(fallback);
                if (!ok) {
                    Log.e(TAG, "play config request failed, vid=" + vid + " type=" + requestType);
                    state = 0;
                    if (isActive() && onFailure != null) {
                        onFailure.run();
                    }
                }
            }
        }, "InteractionRequest").start();
    }

    private boolean load(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            return parseConfig(JSON.parseObject(response.body().string()));
        } catch (Exception e) {
            Log.e(TAG, "load " + url, e);
            return false;
        }
    }
}
