package com.youku.uikit.net;

import app.media.arch.io.RequestManager;
import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the gateway requests of the community pages (circle page, role praise page). With the
 * cache flag an identical request (same api, version and params) that is still under way is joined
 * instead of being sent again: every listener gets the one answer. Callers clear preloadTasks,
 * under the preloader's lock, when the login changes, so later requests are sent anew.
 */
public class CommonPreloader {

    public static final class Holder {
        public static final CommonPreloader INSTANCE = new CommonPreloader();
    }

    /** Requests under way that identical requests may join, by their key. */
    public static final Map<String, PreloadTask> preloadTasks = new HashMap<>();

    /** One request under way and the listeners waiting for its answer. */
    public static final class PreloadTask {
        public final List<ResponseListener> listeners = new ArrayList<>();
    }

    public static String keyOf(IRequest request) {
        return request.getApiName() + "#" + request.getVersion() + "#" + JSON.toJSONString(request.getDataParams());
    }

    /** Sends the request; with useCache it joins an identical request still under way. */
    public void preload(IRequest request, boolean useCache, final ResponseListener listener) {
        if (request == null) {
            return;
        }
        if (!useCache) {
            RequestManager.getInstance().send(request, listener);
            return;
        }
        final String key = keyOf(request);
        final PreloadTask task;
        synchronized (this) {
            PreloadTask running = preloadTasks.get(key);
            if (running != null) {
                if (listener != null) {
                    running.listeners.add(listener);
                }
                return;
            }
            task = new PreloadTask();
            if (listener != null) {
                task.listeners.add(listener);
            }
            preloadTasks.put(key, task);
        }
        RequestManager.getInstance().send(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                List<ResponseListener> waiting;
                synchronized (CommonPreloader.this) {
                    if (preloadTasks.get(key) == task) {
                        preloadTasks.remove(key);
                    }
                    waiting = new ArrayList<>(task.listeners);
                }
                for (ResponseListener l : waiting) {
                    l.onResponse(response);
                }
            }
        });
    }

    /** Sends the request without joining another one. */
    public void request(IRequest request, ResponseListener listener) {
        preload(request, false, listener);
    }
}
