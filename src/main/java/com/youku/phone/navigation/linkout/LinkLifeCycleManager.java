package com.youku.phone.navigation.linkout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.boot.callback.HideCallback;
import app.boot.callback.PageCallback;
import app.boot.model.PageInfo;

/**
 * Pages that care about the app linking out to another app and being linked back register here;
 * a link back (an incoming "linkback=true" link) is passed to every HideCallback.
 */
public class LinkLifeCycleManager {
    public static final LinkLifeCycleManager instance = new LinkLifeCycleManager();

    private final List<PageCallback> callbacks = new CopyOnWriteArrayList<>();

    public void register(PageCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(PageCallback callback) {
        callbacks.remove(callback);
    }

    public void linkBack(PageInfo pageInfo) {
        for (PageCallback callback : callbacks) {
            if (callback instanceof HideCallback) {
                callback.callBack(pageInfo);
            }
        }
    }
}
