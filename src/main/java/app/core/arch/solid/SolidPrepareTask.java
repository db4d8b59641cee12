package app.core.arch.solid;

import com.youku.arch.solid.monitor.SolidMonitor;

import android.os.SystemClock;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.core.arch.solid.log.SolidLog;

/**
 * Prepares the loader once its config is set: creates the install folder of this app version,
 * deletes the folders of other versions, reports what is installed, then runs the follow-up.
 */
public class SolidPrepareTask implements Runnable {

    public final SolidManager manager;
    public final Runnable next;

    public SolidPrepareTask(SolidManager manager, Runnable next) {
        this.manager = manager;
        this.next = next;
    }

    @Override
    public void run() {
        SolidConfig config = manager.config;
        if (config == null || config.path == null) {
            SolidLog.log("Solid", "prepare skipped: no config");
            return;
        }
        SolidManager.useCompression = config.useCompress;
        File dir = new File(config.path);
        boolean ready = dir.isDirectory() || dir.mkdirs();
        File parent = dir.getParentFile();
        File[] siblings = parent != null ? parent.listFiles() : null;
        if (siblings != null) {
            for (File sibling : siblings) {
                if (sibling.isDirectory() && sibling.getName().startsWith("solid-") && !sibling.equals(dir)) {
                    deleteRecursively(sibling);
                    SolidLog.log("Solid", "removed old library folder " + sibling.getName());
                }
            }
        }
        int installed = 0;
        StringBuilder names = new StringBuilder();
        File[] libs = dir.listFiles();
        if (libs != null) {
            for (File lib : libs) {
                if (lib.isFile() && lib.getName().endsWith(".so")) {
                    installed++;
                    if (names.length() > 0) {
                        names.append(',');
                    }
                    names.append(lib.getName());
                }
            }
        }
        manager.prepared = ready;
        if (manager.monitor != null) {
            Map<SolidMonitor.Params, String> params = new HashMap<>();
            params.put(SolidMonitor.Params.SUCCESS, String.valueOf(ready));
            params.put(SolidMonitor.Params.LIB_NAME, names.toString());
            params.put(SolidMonitor.Params.NEED_DOWNLOAD_COUNT, "0");
            long cost = config.startTime > 0 ? SystemClock.elapsedRealtime() - config.startTime : 0L;
            params.put(SolidMonitor.Params.COST_TIME, String.valueOf(cost));
            if (!ready) {
                params.put(SolidMonitor.Params.ERROR_MSG, "can't create " + dir.getPath());
            }
            manager.monitor.report(SolidMonitor.Stage.SOLID_REQUEST, params);
        }
        SolidLog.log("Solid", "prepared " + dir.getPath() + ", installed libraries: " + installed);
        if (next != null) {
            next.run();
        }
    }

    static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
