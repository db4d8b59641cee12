package common.app.preload.core.task;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the resources of a JSON list (urls, or objects with a "url") on a thread of its own and
 * tells the callback the result: each resource is tried retryCount more times when it fails.
 */
public class PreloadTask {
    private static final String TAG = "PreloadTask";

    public final String json;
    public final PreloadCreator.Loader loader;
    public int connectTimeOut = 10000;
    public int readTimeOut = 30000;
    public int retryCount;
    public PreloadCallback<PreloadResult> callback;

    public PreloadTask(String json, PreloadCreator.Loader loader) {
        this.json = json;
        this.loader = loader;
    }

    /** The urls of the list; entries without a url are left out. */
    public List<String> urls() {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return urls;
        }
        JSONArray array;
        try {
            array = JSON.parseArray(json);
        } catch (Exception e) {
            Log.w(TAG, "not a list: " + e);
            return urls;
        }
        if (array == null) {
            return urls;
        }
        for (Object item : array) {
            String url = null;
            if (item instanceof String) {
                url = (String) item;
            } else if (item instanceof JSONObject) {
                url = ((JSONObject) item).getString("url");
            }
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return urls;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PreloadResult result = runNow();
                if (callback != null) {
                    callback.onHappen(result);
                }
            }
        }, "preload-task").start();
    }

    /** Loads every resource now, on the calling thread. */
    public PreloadResult runNow() {
        PreloadResult result = new PreloadResult();
        List<String> urls = urls();
        result.resourceCount = urls.size();
        for (String url : urls) {
            File file = null;
            for (int attempt = 0; attempt <= Math.max(0, retryCount) && file == null; attempt++) {
                try {
                    file = loader.load(url, connectTimeOut, readTimeOut);
                } catch (Exception e) {
                    Log.w(TAG, "load " + url + " failed (" + attempt + "): " + e);
                }
            }
            if (file != null) {
                result.successCount++;
                result.files.put(url, file.getAbsolutePath());
            } else {
                result.failCount++;
            }
        }
        result.success = result.resourceCount > 0 && result.failCount == 0;
        return result;
    }
}
