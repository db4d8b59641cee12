// Stand-in for the Alibaba crash reporter (com.alibaba.motu.crashreporter): catches uncaught exceptions, writes a crash
// record (app data, listener data, stack traces) to android.util.Log and to files/crash/ on the
// device, then hands the exception on. Nothing is uploaded.
package com.alibaba.motu.crashreporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.uc.crashsdk.export.CrashApi;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private final List<IUTCrashCaughtListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Object> sendListeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> headerInfo = new ConcurrentHashMap<>();
    private volatile String appVersion;
    private volatile String extraInfo;
    private volatile File crashDir;
    private volatile boolean enabled;
    private volatile String ttid;
    private volatile String currentPage;
    private volatile boolean lifeCallbacksRegistered;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public void setAppVersion(String version) {
        this.appVersion = version;
    }

    public void setExtraInfo(String extra) {
        this.extraInfo = extra;
    }

    public void setTTid(String ttid) {
        this.ttid = ttid;
    }

    /** Follows the resumed activity, whose name goes into the crash record. Registers once. */
    public synchronized void registerLifeCallbacks(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (lifeCallbacksRegistered || !(app instanceof Application)) {
            return;
        }
        lifeCallbacksRegistered = true;
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentPage = activity.getClass().getName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addNativeHeaderInfo(String key, String value) {
        if (key != null && value != null) {
            headerInfo.put(key, value);
        }
    }

    /** Kept for the app; records are never sent, so it is never called. */
    public void addCrashReportSendListener(Object listener) {
        if (listener != null) {
            sendListeners.add(listener);
        }
    }

    public synchronized void enable(Context context, String appKey, String appId, String version, String channel,
            String userNick, final ReporterConfigure config) {
        if (enabled) {
            return;
        }
        enabled = true;
        if (version != null) {
            appVersion = version;
        }
        crashDir = new File(context.getFilesDir(), "crash");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            CrashReport report = record(thread, throwable, config != null && config.enableDumpAllThread);
            Log.e("MotuCrashReporter", report.mReportContent);
            if (config != null && config.enableUncaughtExceptionIgnore && thread != android.os.Looper.getMainLooper().getThread()) {
                return;
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    private CrashReport record(Thread thread, Throwable throwable, boolean allThreads) {
        StringBuilder sb = new StringBuilder();
        sb.append("version=").append(appVersion).append('\n');
        sb.append("extra=").append(extraInfo).append('\n');
        sb.append("ttid=").append(ttid).append('\n');
        sb.append("page=").append(currentPage).append('\n');
        for (Map.Entry<String, String> entry : headerInfo.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        for (IUTCrashCaughtListener listener : listeners) {
            try {
                Map<String, Object> data = listener.onCrashCaught(thread, throwable);
                if (data != null) {
                    sb.append(data).append('\n');
                }
            } catch (Throwable ignored) {
                // A failing listener must not stop the record.
            }
        }
        sb.append(CrashApi.getInstance().collectInfo());
        sb.append("thread=").append(thread.getName()).append('\n').append(Log.getStackTraceString(throwable));
        if (allThreads) {
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                sb.append("\n--- ").append(entry.getKey().getName()).append('\n');
                for (StackTraceElement element : entry.getValue()) {
                    sb.append("  at ").append(element).append('\n');
                }
            }
        }
        CrashReport report = new CrashReport(sb.toString());
        File dir = crashDir;
        if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "crash_" + System.currentTimeMillis() + ".txt"))) {
                out.write(report.mReportContent.getBytes("UTF-8"));
            } catch (Exception ignored) {
                // The log line above still holds the record.
            }
        }
        return report;
    }
}
