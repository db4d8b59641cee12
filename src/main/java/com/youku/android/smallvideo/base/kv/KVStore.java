package com.youku.android.smallvideo.base.kv;

import android.content.Context;

/**
 * The short-video pages' preference files, one cache of opened files per store kind. Callers
 * create the single instance lazily and fill {@link #stores} themselves.
 */
public class KVStore {

    /** Store kinds; MAX_VALUE marks the end and is kept for private access. */
    public enum CCST {
        DEFAULT,
        MAX_VALUE
    }

    public static volatile KVStore instance;

    public final Context context;

    /** Per kind (by ordinal), a map from file name to its opened preferences. */
    public final Object[] stores = new Object[CCST.values().length];

    public KVStore(Context context) {
        this.context = context;
    }
}
