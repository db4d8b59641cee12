package com.youku.arch.slimlady.trigger;

import android.content.Context;

import com.taobao.application.common.IApmEventListener;
import com.youku.arch.slimlady.checker.DefaultClassChecker;

import java.util.Set;

import app.arch.slimlady.check.CheckItem;
import app.daldefen.DaldefenConfig;
import app.daldefen.DaldefenManager;
import app.daldefen.monitor.DaldefenMonitor;
import app.framework.activity.ActivityProvider;

/**
 * Runs the unused-class check the first time the app goes to the background: collects the
 * loaded classes, uploads their names, tells the config's listeners and records the check.
 */
public class BackgroundCheckTrigger extends DaldefenMonitor implements IApmEventListener {

    public final Context context;
    private boolean started;
    private boolean done;

    public BackgroundCheckTrigger(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        ActivityProvider.addApmListener(this);
    }

    @Override
    public void onEvent(int event) {
        if (event != 1) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                check();
            }
        }, "daldefen-check").start();
    }

    private void check() {
        DaldefenConfig config = DaldefenManager.Holder.instance.config;
        if (config == null || config.tracker == null) {
            return;
        }
        Set<String> loaded = config.tracker.collectLoadedClasses();
        if (config.uploader != null) {
            config.uploader.upload(loaded);
        }
        if (config.listeners != null) {
            for (CheckItem item : config.listeners) {
                item.onChecked(loaded);
            }
        }
        if (config.callback instanceof DefaultClassChecker) {
            ((DefaultClassChecker) config.callback).markChecked();
        }
    }
}
