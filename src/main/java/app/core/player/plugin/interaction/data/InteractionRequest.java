package app.core.player.plugin.interaction.data;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.player2.PlayerImpl;
import com.youku.player2.plugin.resize.rotation.Data;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        parseData(playConf);
        state = 1;
        Runnable listener = pendingListener;
        if (listener != null) {
            listener.run();
        }
        return true;
    }

    /**
     * 0: pick data (persons and per-frame centers), 1: render data sent to the player per frame.
     */
    public int dataType;
    /** Person id to person (pick data). */
    public Map<String, Data.Person> persons = new LinkedHashMap<>();
    /** Frames in time order (pick data). */
    public final List<Data.Frame> frames = new ArrayList<>();
    /** Times (seconds) and the render data from each time on (render data). */
    private final List<Double> renderTimes = new ArrayList<>();
    private final List<Map<Integer, String>> renderData = new ArrayList<>();
    /** Run once the data has loaded while a caller waits for it (state -1). */
    public Runnable pendingListener;
    /** Run when the load fails while a caller waits for it (state -1). */
    public Runnable pendingTask;

    /**
     * Reads the config: "dataType", "persons" [{id, name}], "frames" [{time, centerPoint,
     * onlyYou {id: center}}] and "renderData" [{time, data {key: value}}], each list in time order.
     */
    private void parseData(JSONObject conf) {
        dataType = conf.getIntValue("dataType");
        JSONArray personList = conf.getJSONArray("persons");
        Map<String, Data.Person> personMap = new LinkedHashMap<>();
        for (int i = 0; personList != null && i < personList.size(); i++) {
            JSONObject item = personList.getJSONObject(i);
            Data.Person person = new Data.Person();
            person.id = item.getString("id");
            person.name = item.getString("name");
            personMap.put(person.id, person);
        }
        persons = personMap;
        JSONArray frameList = conf.getJSONArray("frames");
        for (int i = 0; frameList != null && i < frameList.size(); i++) {
            JSONObject item = frameList.getJSONObject(i);
            Data.Frame frame = new Data.Frame();
            frame.time = item.getDoubleValue("time");
            frame.media = new Data.Frame.Media();
            frame.media.centerPoint = item.getFloatValue("centerPoint");
            JSONObject onlyYou = item.getJSONObject("onlyYou");
            if (onlyYou != null) {
                frame.media.onlyYou = new LinkedHashMap<>();
                for (String key : onlyYou.keySet()) {
                    frame.media.onlyYou.put(key, onlyYou.getFloat(key));
                }
            }
            frames.add(frame);
        }
        JSONArray renderList = conf.getJSONArray("renderData");
        for (int i = 0; renderList != null && i < renderList.size(); i++) {
            JSONObject item = renderList.getJSONObject(i);
            JSONObject data = item.getJSONObject("data");
            Map<Integer, String> values = new HashMap<>();
            if (data != null) {
                for (String key : data.keySet()) {
                    values.put(Integer.valueOf(key), data.getString(key));
                }
            }
            renderTimes.add(item.getDoubleValue("time"));
            renderData.add(values);
        }
    }

    /** The last entry at or before time (seconds) in the sorted times, or -1. */
    private static int indexAt(List<Double> times, double time) {
        int low = 0;
        int high = times.size() - 1;
        int found = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (times.get(mid) <= time) {
                found = mid;
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return found;
    }

    /** The frame shown at time (seconds), or null before the first frame. */
    public Data.Frame getFrame(double time) {
        List<Double> times = new ArrayList<>(frames.size());
        for (Data.Frame frame : frames) {
            times.add(frame.time);
        }
        int index = indexAt(times, time);
        return index < 0 ? null : frames.get(index);
    }

    /** The render data in force at time (seconds), or null before the first entry. */
    public Map<Integer, String> getRenderData(double time) {
        int index = indexAt(renderTimes, time);
        return index < 0 ? null : renderData.get(index);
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
                    Runnable failed = pendingTask;
                    if (failed != null) {
                        failed.run();
                    }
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
