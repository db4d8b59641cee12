package com.media.asyncview.pool.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The process's async view pools, by name (e.g. one bound to the application context, one to the
 * current activity).
 */
public class AsyncViewPoolRegistry {
    public final Map<String, AsyncViewPool> pools = new ConcurrentHashMap<>();

    public static class Holder {
        public static final Object instance = new AsyncViewPoolRegistry();
    }

    public static AsyncViewPoolRegistry getInstance() {
        return (AsyncViewPoolRegistry) Holder.instance;
    }
}
