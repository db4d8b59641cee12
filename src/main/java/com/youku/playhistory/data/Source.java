package com.youku.playhistory.data;

import android.util.SparseArray;

/**
 * Where a play record comes from, by the server's source code (one object per code, like HWClass).
 * Callers compare records by getId(): {@code info.source.getId() == Source.LIVE_VIDEO.getId()}.
 */
public class Source {
    private static final SparseArray<Source> BY_ID = new SparseArray<>();
    public static final Source DEFAULT_VIDEO = getSource(1);
    public static final Source LIVE_VIDEO = getSource(2);
    private final int id;

    private Source(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static synchronized Source getSource(int p0) {
        Source source = BY_ID.get(p0);
        if (source == null) {
            source = new Source(p0);
            BY_ID.put(p0, source);
        }
        return source;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
