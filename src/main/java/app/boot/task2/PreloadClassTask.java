/*
 * Boot task that configures DaldefenManager with a sampling config, tracker, DefaultClassChecker,
 * background trigger and uploader. Setup happens only on the manager's first initialization, and
 * later runs leave the stored config in place. When sampling is enabled, the checker is prepared,
 * and the background trigger starts only if the checker then reports needCheck.
 */
package app.boot.task2;

import android.app.Application;
import android.util.Log;

import app.daldefen.DaldefenConfig;
import app.daldefen.DaldefenManager;
import app.arch.slimlady.check.CheckItem;
import app.arch.slimlady.check.DaldefenTracker;
import app.arch.slimlady.sample.SampleConfig;
import app.daldefen.upload.DaldefenUploader;
import app.boot.task.BootTask;
import app.context.AppContext;
import com.youku.arch.slimlady.checker.DefaultClassChecker;
import com.youku.arch.slimlady.trigger.BackgroundCheckTrigger;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 预加载类
 */
public class PreloadClassTask extends BootTask {

    public PreloadClassTask() {
        super("PreloadClassTask");
    }

    @Override
    public void run() {
        // A true BuildConfig.daldefen turns sampling on at rate 1; any reflection failure is
        // swallowed and the default is used.
        SampleConfig buildConfig = null;
        try {
            //读取打包配置
            Class<?> aClass = Class.forName("com.hihonor.youku.video.BuildConfig");
            Field field = aClass.getDeclaredField("daldefen");
            // getBoolean works here only for a static field, since the Class object is passed as
            // the instance. Otherwise it throws, and the catch leaves the default in place.
            boolean daldefen = field.getBoolean(aClass);
            if (daldefen) {
                Log.e("PreloadClassTask", "daldefen sample 100%");
                buildConfig = new SampleConfig(true, 1);
            }
        } catch (Exception e) {
        }

        if (buildConfig == null) {
            // Default is sampling off with a rate value of 10000, compared with on and 1 when the
            // build flag is true.
            buildConfig = new SampleConfig(false, 10000);
        }

        AppContext.initApplication();
        Application context = AppContext.application;

        ArrayList<CheckItem> items = new ArrayList<>();

        BackgroundCheckTrigger monitor = new BackgroundCheckTrigger(context);
        DaldefenUploader uploader = new DaldefenUploader(context.getApplicationContext());

        DaldefenConfig daldefenConfig = new DaldefenConfig(context);
        daldefenConfig.dataStore = buildConfig;
        daldefenConfig.tracker = new DaldefenTracker(context);
        daldefenConfig.listeners = items;
        daldefenConfig.callback = new DefaultClassChecker(context);
        daldefenConfig.monitor = monitor;
        daldefenConfig.uploader = uploader;
        DaldefenManager daldefenManager = DaldefenManager.Holder.instance;
        // The first run sets initialized and stores this config; any later run skips the whole
        // block, including the checker and trigger.
        if (!daldefenManager.initialized) {
            daldefenManager.initialized = true;
            daldefenManager.config = daldefenConfig;
            if (daldefenConfig.dataStore.isEnabled()) {
                // The cast holds because callback was assigned a DefaultClassChecker a few lines
                // above.
                DefaultClassChecker checker = (DefaultClassChecker) daldefenConfig.callback;
                checker.prepare();
                if (checker.needCheck) {
                    daldefenConfig.monitor.start();
                }
            }
        }
    }
}
