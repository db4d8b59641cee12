/*
 * Measures startup phases and commits each one to AppMonitor under module "device_boot" and point
 * "boot_monitor", with class, method and ad state as dimensions and start, end and elapsed time as
 * measures. The enum singleton holds one stage that begins when init is called. recordTimeFromBoot
 * reports the time elapsed from that point, while submitState reports a given interval and may
 * also queue it for PrinterManager. BootStage.report registers the metric set before its first
 * commit. recordTimeFromBoot does nothing until init has run.
 */
package com.youku.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.util.Log;

import app.boot.task.BootMonitorRegistry;
import app.boot.task2.LaunchMonitor;
import app.common.helpers.MiscUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.youku.phone.boot.printer.PrinterManager;

import java.util.concurrent.CopyOnWriteArrayList;

public enum BootMonitorManager {
    getInstance;

    /**
     * Created in init and reused by every recordTimeFromBoot call.
     */
    private BootStage appBootStage;

    public static BootStage createStage() {
        return createStage(System.currentTimeMillis());
    }

    public static BootStage createStage(long startTime) {
        return new BootStage(startTime);
    }

    // 上报点的名称
    public static final String MONITOR_POINT = "boot_monitor";

    // 上报模块的名称
    public static final String MONITOR_MODEL = "device_boot";
    // 上报类名字段的key
    public static final String MONITOR_KEY_CLASS_NAME = "className";
    // 上报方法名字段的key
    public static final String MONITOR_KEY_METHOD = "method";

    // 上报开启广告的名称
    public static final String MONITOR_KEY_LAUNCH_AD = "launchAd";

    // 上报开始时间的key
    public static final String MONITOR_KEY_START_TIME = "startTime";
    // 上报结束时间的key
    public static final String MONITOR_KEY_END_TIME = "endTime";
    // 上报耗时的key
    public static final String MONITOR_KEY_EXPEND_TIME = "expendTime";

    /**
     * Set in init from the debuggable flag; stays false if that lookup throws.
     */
    private static boolean DEBUG = false;

    /**
     * Makes registerBootMonitor a no-op after its first call.
     */
    private static boolean hasRegister = false;

    public void init(Context application) {
        // The start time is the clock at this call, so every fromBoot duration is measured from
        // init.
        appBootStage = BootMonitorManager.createStage();
        try {
            DEBUG = (application.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
    }

    /**
     * 以app启动为起点，记录某个类的某个方法执行耗时
     *
     * @param className 类名
     * @param method    方法
     */
    public void recordTimeFromBoot(String className, String method) {
        if (appBootStage == null) {
            // 启动没初始化成功
            return;
        }
        // The same stage is reused and its names overwritten. Its endTime is cleared before each
        // report, so every call reports its own end time.
        appBootStage.endTime = 0;
        appBootStage.className = className;
        // The "-fromBoot" suffix keeps these reports apart from submitState reports for the same
        // method.
        appBootStage.method = MiscUtils.concat(method, "-fromBoot");
        appBootStage.report();
    }


    public static void registerBootMonitor() {
        if (hasRegister) {
            // 已经注册过了
            return;
        }
        hasRegister = true;
        // 注册监控指标
        DimensionSet dimension = DimensionSet.create().addDimension(MONITOR_KEY_CLASS_NAME).addDimension(MONITOR_KEY_METHOD).addDimension(MONITOR_KEY_LAUNCH_AD);
        MeasureSet measure = MeasureSet.create().addMeasure(MONITOR_KEY_EXPEND_TIME).addMeasure(MONITOR_KEY_START_TIME)
                .addMeasure(MONITOR_KEY_END_TIME);
        AppMonitor.register(MONITOR_MODEL, MONITOR_POINT, measure, dimension);
    }

    public static final class BootStage {

        /**
         * 启动阶段的开始时间
         */
        public long startTime = 0;
        /**
         * 启动阶段的结束时间
         */
        public long endTime;

        /**
         * 方法名称
         */
        public String method = "default";

        /**
         * 类名
         */
        public String className = "default";

        public void report() {
            registerBootMonitor();
            // The launchAd value joins the splash, video and tab ad type names and the ad switch
            // from LaunchMonitor with commas.
            DimensionValueSet dimensionValueSet = DimensionValueSet.create()
                    .setValue(MONITOR_KEY_CLASS_NAME, this.className)
                    .setValue(MONITOR_KEY_METHOD, this.method)
                    .setValue(MONITOR_KEY_LAUNCH_AD, LaunchMonitor.getInstance().splashAdType.name() + "," + LaunchMonitor.getInstance().videoAdType.name() + "," + LaunchMonitor.getInstance().tabAdType.name() + "," + LaunchMonitor.getInstance().adSwitch);

            MeasureValueSet value = MeasureValueSet.create();

            // Zero means no end time was given. The current time is then stored on the stage
            // itself, so a later report keeps it unless endTime is reset. For example, start 1000
            // and now 1350 give expendTime 350.
            if (endTime == 0) {
                // 用户没传递endTime，结束时间默认取当前时间
                CopyOnWriteArrayList<Runnable> tasks = BootMonitorRegistry.tasks;
                endTime = System.currentTimeMillis();
            }
            value.setValue(MONITOR_KEY_START_TIME, startTime);
            value.setValue(MONITOR_KEY_END_TIME, endTime);
            long expendTime = (endTime - startTime);
            value.setValue(MONITOR_KEY_EXPEND_TIME, expendTime);

            // 数据上报
            AppMonitor.Stat.commit(MONITOR_MODEL, MONITOR_POINT, dimensionValueSet, value);

            // Each report is logged at error level, whatever the build type.
            Log.e("BootMonitorStage", "bootMonitor: className = " + className + ", method = " + method + ", expendTime = " + expendTime);
        }

        public BootStage(long startTime) {
            this.startTime = startTime;
        }
    }

    public static void submitState(long startTime, long endTime, String className, String method) {
        // Drops zero, negative or non-increasing intervals; for example, start 500 with end 500 is
        // not reported.
        if (startTime <= 0 || endTime <= 0 || endTime <= startTime) {
            // 启动时间异常
            return;
        }

        // A fresh stage is used on each call, so the shared boot stage is left untouched.
        BootStage stage = new BootStage(startTime);
        stage.endTime = endTime;
        stage.className = className;
        stage.method = method;
        stage.report();

        PrinterManager pm = PrinterManager.instance;
        if (pm.needPrint()) {
            // The print task is named className.method and carries the main thread's name with the
            // same interval.
            pm.addPrinterTask(MiscUtils.concat(className, ".", method), Looper.getMainLooper().getThread().getName(), startTime, endTime);
        }
    }
}
