// Stand-in for the Alibaba crash reporter (com.alibaba.motu.crashreporter): holds the app's crash wrapper.
package com.alibaba.motu.crashreporter.youku;

import app.lormedor.cache.CrashWrapper;

public class CrashInstance {
    public static final CrashInstance INSTANCE = new CrashInstance();

    private volatile CrashWrapper wrapper;

    public void setWrapper(CrashWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
