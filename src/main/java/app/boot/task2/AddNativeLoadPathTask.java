/*
 * Configures and starts the manager that downloads, unpacks and caches native libraries and other
 * files, then lists its directory first among native library directories. A builder's config is
 * filled from the app's files dir, launch start time, version name, a scheduler-backed executor, a
 * stats-reporting monitor and boot config switches. Missing values then get defaults, the config
 * is handed to the manager singleton, and the prepare task runs on the configured executor. A
 * static flag ensures the library path is changed at most once per process.
 */
package app.boot.task2;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.youku.arch.solid.monitor.SolidMonitor;
import com.youku.phone.boot.BootConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.main.service.api.task.TaskScheduler;
import app.core.arch.solid.SolidConfig;
import app.core.arch.solid.SolidLibLoader;
import app.core.arch.solid.SolidManager;
import app.core.arch.solid.SolidPrepareTask;
import app.core.arch.solid.download.DefaultDownloader;
import app.core.arch.solid.download.XcdnDownloader;
import app.core.arch.solid.executor.DefaultSolidExecutor;
import app.core.arch.solid.log.SolidLog;
import app.core.arch.solid.log.SolidLogger;
import app.core.arch.solid.monitor.DefaultSolidMonitor;
import app.core.arch.solid.monitor.SolidMonitorListener;
import app.core.arch.solid.zip.DefaultZipProcessor;
import app.context.AppContext;
import app.core.debug.DebugFlags;
import app.boot.task.BootTask;
import app.core.stats.StatsReporter;

/**
 *
 * 将so文件和其他文件的下载与解压等缓存统一进行管理
 * 然后将native的应用加载到solid文件夹
 *
 */
public class AddNativeLoadPathTask extends BootTask {

    public AddNativeLoadPathTask() {
        super("AddNativeLoadPathTask");
    }

    @Override
    public void run() {
        AppContext.initApplication();
        SolidConfig.Builder builder = new SolidConfig.Builder(AppContext.application);
        boolean debug = DebugFlags.debug;
        SolidConfig debugConfig = builder.config;
        // Each builder field is set only when builder.config is non-null. In the null branch
        // further down, the manager gets no config.
        if (debugConfig != null) {
            debugConfig.debug = debug;
        }
        // 缓存文件存放的路径
        String path = AppContext.getAppContext().getFilesDir().getPath();
        if (builder.config != null && path != null && !path.isEmpty()) {
            builder.config.path = path;
        }
        // Only a positive launch start time is copied. Later, the default-filling step replaces a
        // start time that is still negative with the current elapsed realtime.
        long startTime = LaunchMonitor.getInstance().startTime;
        if (builder.config != null && startTime > 0L) {
            builder.config.startTime = startTime;
        }
        String version = AppContext.getVersionName();
        if (builder.config != null && !TextUtils.isEmpty(version)) {
            builder.config.version = version;
        }
        // Manager work is posted to the app task scheduler. Because this executor is set, the
        // DefaultSolidExecutor fallback below is not used.
        Executor executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                TaskScheduler.post(command);
            }
        };
        SolidConfig taskConfig = builder.config;
        if (taskConfig != null) {
            taskConfig.executor = executor;
        }

        SolidMonitorListener monitor = new SolidMonitorListener() {
            // This is resolved on the first report while compression is on and reused on every
            // report after that.
            public String cachedDownloaderType = "";

            @Override
            public void report(SolidMonitor.Stage stage, Map<SolidMonitor.Params, String> map) {
                HashMap<String, String> paramMap = new HashMap<>();
                for (SolidMonitor.Params key: map.keySet()) {
                    // Null keys are dropped, and each remaining param is reported under its enum
                    // name.
                    if (key == null) {
                        continue;
                    }
                    paramMap.put(key.name(), map.get(key));
                }
                boolean useCompress = SolidManager.useCompression;
                if (useCompress) {
                    if (TextUtils.isEmpty(cachedDownloaderType)) {
                        boolean isXcdn = SolidManager.Holder.instance.config.downloader instanceof XcdnDownloader;
                        cachedDownloaderType = isXcdn ? "xcdn" : "default";
                    }
                    paramMap.put("downloaderType", cachedDownloaderType);
                } else {
                    // Without compression, the downloader type comes from boot config: "1" is
                    // reported as pcdn, "2" as xcdn, and any other value as default.
                    String downloaderConfig = BootConfig.instance.getDownloaderConfig();
                    if ("1".equals(downloaderConfig)) {
                        downloaderConfig = "pcdn";
                    } else if ("2".equals(downloaderConfig)) {
                        downloaderConfig = "xcdn";
                    } else {
                        downloaderConfig = "default";
                    }
                    paramMap.put("downloaderType", downloaderConfig);
                }
                StatsReporter.reportEvent("arch_events", 19999, "arch_events", stage.name(), "", paramMap);
            }
        };
        if (taskConfig != null) {
            taskConfig.monitor = monitor;
        }
        if (BootConfig.instance.useSolidCompress()) {
            if (builder.config != null) {
                builder.config.useCompress = true;
            }
            Log.e("Solid", "useCompress");
        } else {
            if (builder.config != null) {
                builder.config.useCompress = false;
            }
            Log.e("Solid", "not useCompress");
        }
        String groupSwitchs = BootConfig.instance.getSolidGroupSwitchs();
        // An empty switch string passes null, which the log describes as all group compression
        // switches off. A non-empty string is passed through as read.
        if (groupSwitchs.isEmpty()) {
            builder.setGroupSwitches(null);
            Log.e("Solid", "所有group的压缩开关关闭。");
        } else {
            builder.setGroupSwitches(groupSwitchs);
            Log.e("Solid", "所有group的压缩开关从Orange读取。" + groupSwitchs);
        }
        if (BootConfig.instance.useSolidAutoload()) {
            if (builder.config != null) {
                builder.config.autoLoad = true;
            }
            Log.e("Solid", "useAutoLoad");
        } else {
            if (builder.config != null) {
                builder.config.autoLoad = false;
            }
            Log.e("Solid", "not useAutoLoad");
        }

        // 补全配置默认值并初始化 SolidManager
        SolidManager manager = SolidManager.Holder.instance;
        SolidConfig builtConfig;
        if (builder.config == null) {
            builtConfig = null;
        } else {
            // Defaults are filled here, before the path is built, because the path needs the final
            // version.
            if (builder.config.startTime < 0L) {
                builder.config.startTime = SystemClock.elapsedRealtime();
            }
            if (TextUtils.isEmpty(builder.config.version)) {
                Application application = builder.config.application;
                if (application != null) {
                    try {
                        PackageInfo packageInfo = application.getPackageManager()
                                .getPackageInfo(builder.config.application.getPackageName(), 0);
                        // If the package lookup throws, the version is set to an empty string
                        // instead of staying unset.
                        builder.config.version = packageInfo.versionName;
                    } catch (Exception e) {
                        builder.config.version = "";
                    }
                }
            }
            SolidLog.logger = new SolidLogger(builder.config.debug);
            if (builder.config.executor == null) {
                builder.config.executor = new DefaultSolidExecutor();
            }
            if (builder.config.monitor == null) {
                builder.config.monitor = new DefaultSolidMonitor();
            }
            if (TextUtils.isEmpty(builder.config.path)) {
                builder.config.path = builder.config.application.getFilesDir().getPath();
            }
            // The version is appended so each app version gets its own cache dir. For example,
            // files dir /data/x/files and version 1.2.3 give /data/x/files/solid-1.2.3.
            builder.config.path = builder.config.path + File.separator + "solid-" + builder.config.version;
            if (builder.config.downloader == null) {
                builder.config.downloader = new DefaultDownloader();
            }
            if (builder.config.processors.containsKey("zip")) {
                SolidLog.log(SolidConfig.Builder.TAG,
                        "There is no need to pass in the zip processor. Instead, the default zip processor will be used in solid.");
            }
            // Any caller-supplied zip processor is replaced by the default one; the earlier log
            // only warns about it.
            builder.config.processors.put("zip", new DefaultZipProcessor());
            builtConfig = builder.config;
            // The builder gives up its config, so the manager becomes its only holder and this
            // builder cannot change it further.
            builder.config = null;
        }
        manager.config = builtConfig;
        manager.monitor = builtConfig.monitor;
        manager.application = builtConfig.application;

        // 重新设置 library_path
        String libraryPath = builtConfig.path;
        if (SolidLibLoader.appended) {
            SolidLog.log("LibLoader", "do not append lib path twice");
        } else {
            // The flag is set before the directory and reflection steps. A failure below is logged
            // but never retried on a later run.
            SolidLibLoader.appended = true;
            ClassLoader classLoader = SolidLibLoader.class.getClassLoader();
            if (classLoader == null) {
                SolidLog.log("LibLoader", "ClassLoader is null.");
            } else {
                File file = new File(libraryPath);
                if (!file.exists() && !file.mkdirs()) {
                    SolidLog.log("LibLoader", "Can't create solid library dir.");
                } else {
                    try {
                        // The solid dir is inserted at index 0 of the class loader's native
                        // library directories, and a matching element is added to
                        // nativeLibraryPathElements.
                        Object pathList = SolidLibLoader.findField(classLoader, "pathList").get(classLoader);
                        ((List) SolidLibLoader.findField(pathList, "nativeLibraryDirectories").get(pathList)).add(0, file);
                        SolidLibLoader.expandFieldArray(pathList, "nativeLibraryPathElements",
                                new Object[]{SolidLibLoader.makeNativePathElement(file)});
                    } catch (Exception e) {
                        SolidLog.log("LibLoader", "Expand library search path failed: " + e.getMessage());
                    }
                }
            }
        }

        final SolidPrepareTask prepareTask = new SolidPrepareTask(manager, null);
        // The prepare task starts last, after the config, monitor and library path are in place,
        // and runs through the scheduler executor set above.
        manager.config.executor.execute(prepareTask);
    }
}
