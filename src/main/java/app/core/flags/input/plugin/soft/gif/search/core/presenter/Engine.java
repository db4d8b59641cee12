package app.core.flags.input.plugin.soft.gif.search.core.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.core.flags.input.plugin.soft.gif.search.core.view.SearchGifListener;

import com.youku.planet.input.plugin.multimediapanel.ImageVo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The gif search of the comment input: asks the gif search service for the pages of searchWord
 * (for the video videoId) and hands them to the panel's listener on the main thread. The service
 * address is the setting "gif.search.host" (default this machine, http://127.0.0.1:8766); it
 * answers GET /gif/search?word=&videoId=&page=&pageSize= with
 * {"data":{"items":[{"id","url","width","height"}],"hasMore":bool}}.
 */
public class Engine extends BaseEngine {
    public static final String HOST_SETTING = "gif.search.host";
    public static final String DEFAULT_HOST = "http://127.0.0.1:8766";
    public static final int PAGE_SIZE = 20;
    public static final int TIMEOUT_MS = 10000;

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final SearchGifListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String searchWord;
    public String videoId;
    /** Counts the loads; an answer of an older load than the latest is dropped. */
    public int generation;

    public Engine(SearchGifListener listener) {
        this.listener = listener;
    }

    public static String host() {
        String host = System.getProperty(HOST_SETTING);
        return TextUtils.isEmpty(host) ? DEFAULT_HOST : host;
    }

    @Override
    public void load(boolean silent, final int page) {
        if (state == STATE_RELEASED) {
            return;
        }
        state = STATE_LOADING;
        final int current = ++generation;
        final String word = searchWord;
        final String video = videoId;
        listener.onStart();
        if (!silent && page <= 1) {
            listener.showLoading();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<ImageVo> items = null;
                boolean hasMore = false;
                String error = null;
                try {
                    JSONObject data = request(word, video, page);
                    items = parseItems(data == null ? null : data.getJSONArray("items"));
                    hasMore = data != null && data.getBooleanValue("hasMore");
                } catch (IOException | RuntimeException e) {
                    error = e.getMessage() == null ? "网络异常" : e.getMessage();
                }
                deliver(current, page, items, hasMore, error);
            }
        });
    }

    public JSONObject request(String word, String video, int page) throws IOException {
        String url = host() + "/gif/search?word=" + encode(word) + "&videoId=" + encode(video)
                + "&page=" + page + "&pageSize=" + PAGE_SIZE;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                JSONObject body = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
                return body == null ? null : body.getJSONObject("data");
            }
        } finally {
            connection.disconnect();
        }
    }

    public static List<ImageVo> parseItems(JSONArray array) {
        List<ImageVo> items = new ArrayList<>();
        if (array == null) {
            return items;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (item == null || TextUtils.isEmpty(item.getString("url"))) {
                continue;
            }
            ImageVo vo = new ImageVo(item.getString("url"), false);
            vo.id = item.getLongValue("id");
            vo.width = item.getIntValue("width");
            vo.height = item.getIntValue("height");
            vo.isGif = true;
            items.add(vo);
        }
        return items;
    }

    /** Hands one answer to the listener on the main thread and moves the paging on. */
    public void deliver(final int current, final int loadedPage, final List<ImageVo> items,
                        final boolean hasMore, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current != generation || state == STATE_RELEASED) {
                    return;
                }
                if (error != null) {
                    state = STATE_IDLE;
                    listener.onError(error);
                } else {
                    state = hasMore ? STATE_IDLE : STATE_NO_MORE;
                    page = loadedPage + 1;
                    if (loadedPage <= 1) {
                        if (items.isEmpty()) {
                            listener.onEmpty();
                        } else {
                            listener.onSuccess(items);
                        }
                    } else {
                        listener.onLoadMore(items);
                    }
                }
                listener.onFinish();
            }
        });
    }

    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
