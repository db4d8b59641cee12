package com.youku.playhistory.data;

import android.util.SparseArray;

/** The kind of device a play record comes from, by the server's hwClass code (one object per code). */
public class HWClass {
    private static final SparseArray<HWClass> BY_CODE = new SparseArray<>();
    public final int code;

    private HWClass(int code) {
        this.code = code;
    }

    public static synchronized HWClass getHWClass(int code) {
        HWClass hwClass = BY_CODE.get(code);
        if (hwClass == null) {
            hwClass = new HWClass(code);
            BY_CODE.put(code, hwClass);
        }
        return hwClass;
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
