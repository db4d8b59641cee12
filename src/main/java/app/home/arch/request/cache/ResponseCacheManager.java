package app.home.arch.request.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Response;
import com.youku.arch.io.IResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import cms.callback.ResponseListener;

/**
 * Keeps page responses in files of the app, one per id, so a page can show its last data before
 * the network answers. Cached responses come back with source "local".
 */
public class ResponseCacheManager {
    private static volatile ResponseCacheManager instance;
    private final File dir;
    /** Stores a response under its own id. */
    public final LocalStore localStore = new LocalStore();

    private ResponseCacheManager(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "response_cache");
    }

    public static ResponseCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ResponseCacheManager.class) {
                if (instance == null) {
                    instance = new ResponseCacheManager(context);
                }
            }
        }
        return instance;
    }

    private File file(long id) {
        return new File(dir, String.valueOf(id));
    }

    /** Stores the response under the id, replacing what was there. */
    public synchronized void saveResponse(IResponse response, long id) {
        if (response == null) {
            return;
        }
        String raw = response.getRawData();
        if (raw == null && response.getJsonObject() != null) {
            raw = response.getJsonObject().toJSONString();
        }
        JSONObject entry = new JSONObject();
        entry.put("rawData", raw);
        entry.put("cacheTag", response.getCacheTag());
        entry.put("retCode", response.getRetCode());
        entry.put("timestamp", response.getTimestamp());
        dir.mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file(id));
            out.write(entry.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            file(id).delete();
        } finally {
            close(out);
        }
    }

    /**
     * Answers the callback, on the calling thread, with the response stored under the id, or with
     * an unsuccessful one (retCode "CACHE_MISS") when there is none. A thread with a looper gets
     * the answer after its current task, so a page that loads before its own setup (onCreate) is
     * answered once that setup is done.
     */
    public void load(long id, final ResponseListener callback) {
        Response.Builder builder = new Response.Builder();
        builder.id = id;
        builder.source = "local";
        JSONObject entry = read(id);
        if (entry != null && entry.getString("rawData") != null) {
            builder.rawData = entry.getString("rawData");
            builder.cacheTag = entry.getString("cacheTag");
            builder.retCode = entry.getString("retCode");
            builder.timestamp = entry.getLongValue("timestamp");
            builder.jsonObject = JSON.parseObject(builder.rawData);
        } else {
            builder.retCode = "CACHE_MISS";
            builder.timestamp = System.currentTimeMillis();
        }
        final Response response = new Response(builder);
        if (Looper.myLooper() == null) {
            callback.onResponse(response);
            return;
        }
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }

    public synchronized void remove(long id) {
        file(id).delete();
    }

    /**
     * A copy of a home response that keeps the content of the checked tab only: the other tabs of
     * the level -1 node lose their "nodes". Null for null.
     */
    public JSONObject trimForCache(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject copy = JSON.parseObject(json.toJSONString());
        JSONObject data = copy.getJSONObject("data");
        if (data == null) {
            return copy;
        }
        for (String key : data.keySet()) {
            JSONObject levelNode = data.getJSONObject(key);
            JSONObject body = levelNode == null ? null : levelNode.getJSONObject("data");
            JSONArray tabs = body == null || body.getIntValue("level") != -1 ? null : body.getJSONArray("nodes");
            if (tabs == null) {
                continue;
            }
            for (int i = 0; i < tabs.size(); i++) {
                JSONObject tab = tabs.getJSONObject(i);
                JSONObject tabData = tab == null ? null : tab.getJSONObject("data");
                if (tab != null && (tabData == null || !tabData.getBooleanValue("checked"))) {
                    tab.remove("nodes");
                }
            }
        }
        return copy;
    }

    private synchronized JSONObject read(long id) {
        File f = file(id);
        if (!f.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            byte[] bytes = new byte[(int) f.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return JSON.parseObject(new String(bytes, 0, off, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public class LocalStore {
        public void put(IResponse response) {
            saveResponse(response, response.getId());
        }
    }
}
