/*
 * Configures the crash reporter at boot with the channel id and lifecycle callbacks, and installs
 * a listener that runs on each caught crash. The listener requests a log upload. It then returns a
 * map of debug flags, ids and user agent for the report. When the crash message mentions
 * Receivers, the app's registered broadcast receivers are added to the map.
 */
package app.boot.task2;

import android.app.Application;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.youku.YouKuTLogUploader.YouKuTLogUploader;
import com.youku.phone.boot.YkBootManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.core.context.holder.AppContextHolder;
import app.ad.AdAppConfig;
import app.core.config.AppConfig;
import app.context.AppContext;
import app.core.debug.DebugFlags;
import app.core.common.api.account.LoginHelper;
import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;

/**
 *
 * 崩溃上报插件
 *
 */
public final class MotuCrashReporterInitTask extends BootTask {

    public MotuCrashReporterInitTask() {
        super("MotuCrashReporterTask");
    }

    @Override
    public void run() {
        MotuCrashReporter.getInstance().setTTid(YkBootManager.instance.getTTid());
        MotuCrashReporter.getInstance().registerLifeCallbacks(BootEnvironment.appContext);

        // add crash caught listener
        MotuCrashReporter.getInstance().setCrashCaughtListener(
                new IUTCrashCaughtListener() {
                    @Override
                    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
                        // The log upload is requested first, before any custom data is built.
                        YouKuTLogUploader.uploadLog("crash", "tlog", null,
                                null);

                        Map<String, Object> crashCustomData = new HashMap<String, Object>();

                        // One throwing lookup skips the remaining puts in this block. The receiver
                        // step below still runs, and whatever was already added is kept.
                        try {
                            crashCustomData.put("Debuggable_isDebug", DebugFlags.isDebug);
                            crashCustomData.put("API_isDebug", AppContextHolder.apiDebug);
                            crashCustomData.put("LOG_isOpen", AppContextHolder.logOpen);

                            crashCustomData.put("PID", AdAppConfig.pid);
                            crashCustomData.put("User_Agent", AppConfig.userAgent);
                            crashCustomData.put("UID", LoginHelper.getUserId());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 广播接收者相关崩溃时附带已注册的 Receivers
                        try {
                            // The message is checked for null first because calling contains on it
                            // would throw. Only messages naming Receivers trigger the lookup.
                            if (null != throwable.getMessage()) {
                                if (throwable.getMessage().contains("Receivers")) {
                                    Class<?> apkClz = Class.forName("android.app.LoadedApk");
                                    // Reads the platform's private receiver map from the
                                    // application's LoadedApk through reflection; both fields are
                                    // made accessible before they are read.
                                    Field intentReceiverMapField = apkClz.getDeclaredField("mReceivers");
                                    Class<?> applictionClz = Application.class;
                                    Field loadedApkField = applictionClz.getDeclaredField("mLoadedApk");
                                    intentReceiverMapField.setAccessible(true);
                                    loadedApkField.setAccessible(true);
                                    AppContext.initApplication();
                                    crashCustomData.put("Receivers",
                                            (Map) intentReceiverMapField.get(loadedApkField.get(AppContext.application)));
                                }
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        return crashCustomData;
                    }
                });
    }
}
