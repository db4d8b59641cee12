package com.yunos.tvhelper.youku.dlna.biz.entry;

import app.util2.Logger2;

import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaDevs;
import com.yunos.tvhelper.youku.dlna.biz.devs.DlnaRecentDevs;

import lib.cast.biz.dlna.tv.biz.devs.BaseActivity2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Starts and stops the DLNA search engine: the device list, the wifi detector, the recent-device
 * list and the search thread pool. Searching runs only while the engine is started.
 */
public class DlnaEntry {
    private static final String TAG = "DlnaEntry";

    public static DlnaEntry instance;

    private boolean engineStarted;

    public static synchronized DlnaEntry getInstance() {
        if (instance == null) {
            instance = new DlnaEntry();
        }
        return instance;
    }

    public boolean isEngineStarted() {
        return engineStarted;
    }

    public void startEngine() {
        if (engineStarted) {
            return;
        }
        Logger2.logInfo(TAG, "start engine");
        if (BaseActivity2.instance == null) {
            BaseActivity2.instance = new BaseActivity2();
        }
        if (DlnaRecentDevs.instance == null) {
            DlnaRecentDevs.instance = new DlnaRecentDevs();
        }
        if (DlnaDevs.threadPool == null) {
            DlnaDevs.threadPool = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        if (DlnaDevs.instance == null) {
            DlnaDevs.instance = new DlnaDevs();
        }
        engineStarted = true;
    }

    public void stopEngine() {
        if (!engineStarted) {
            return;
        }
        Logger2.logInfo(TAG, "stop engine");
        engineStarted = false;
        ThreadPoolExecutor pool = DlnaDevs.threadPool;
        DlnaDevs.threadPool = null;
        if (pool != null) {
            pool.shutdownNow();
        }
    }
}
