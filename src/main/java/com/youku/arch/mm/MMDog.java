package com.youku.arch.mm;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Debug;

import app.arch.apm.memory.IConfigProvider;
import app.arch.apm.memory.IExtConfigReporter;
import app.page.metrics.ConfigMapProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The memory watchdog: once started, each report joins the caller's params, the process's memory
 * figures (in KB) and every registered business provider's map, and hands them to the reporter.
 */
public class MMDog {
    public static final MMDog INSTANCE = new MMDog();

    private final List<ConfigMapProvider> bizProviders = new CopyOnWriteArrayList<>();
    private Application application;
    private IExtConfigReporter reporter;
    private IConfigProvider dynamic;
    private volatile boolean started;

    private MMDog() {
    }

    public MMDog setApplication(Application application) {
        this.application = application;
        return this;
    }

    /** A business that adds its own figures to every report. */
    public MMDog addBiz(ConfigMapProvider provider) {
        if (provider != null && !bizProviders.contains(provider)) {
            bizProviders.add(provider);
        }
        return this;
    }

    public MMDog setReporter(IExtConfigReporter reporter) {
        this.reporter = reporter;
        return this;
    }

    public MMDog setDynamic(IConfigProvider dynamic) {
        this.dynamic = dynamic;
        return this;
    }

    /** The remote switch; without one set, the watchdog counts as enabled. */
    public IConfigProvider getDynamic() {
        if (dynamic != null) {
            return dynamic;
        }
        return new IConfigProvider() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public String getStringConf(String group, String key) {
                return null;
            }
        };
    }

    /** Reports start only after this, and only while the switch is on. */
    public void startMM() {
        started = true;
    }

    /** Sends one report; nothing before startMM, without a reporter or while switched off. */
    public void doReport(Map<String, String> params) {
        if (!started || reporter == null || !getDynamic().isEnabled()) {
            return;
        }
        Map<String, String> report = new HashMap<>();
        if (params != null) {
            report.putAll(params);
        }
        Runtime runtime = Runtime.getRuntime();
        report.put("java_heap_used", String.valueOf((runtime.totalMemory() - runtime.freeMemory()) / 1024));
        report.put("java_heap_max", String.valueOf(runtime.maxMemory() / 1024));
        report.put("native_heap_used", String.valueOf(Debug.getNativeHeapAllocatedSize() / 1024));
        if (application != null) {
            ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                if (infos != null && infos.length > 0 && infos[0] != null) {
                    report.put("total_pss", String.valueOf(infos[0].getTotalPss()));
                }
            }
        }
        for (ConfigMapProvider provider : bizProviders) {
            Map<String, String> biz = provider.getConfigMap();
            if (biz != null) {
                report.putAll(biz);
            }
        }
        reporter.withParams(report);
    }
}
