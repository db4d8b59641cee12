/*
 * Builds the blocking main-process graph around three anchors: MMKV init, core init (which waits
 * for MMKV) and UI start (which also waits for MMKV). Most later tasks declare core init, the
 * service impl task or UI start as prerequisites through dependOn. Optional tasks are chosen by
 * config flags, the debug flag and the launch URI. Passport and Lormedor placement must agree with
 * the checks in DelayStrategy and UnblockStrategy, so that each init happens exactly once across
 * the graphs.
 */
package boot.project.strategy;

import android.net.Uri;

import app.core.boot.graph.BootFlags;
import app.boot.task.BootGraphBuilder;
import app.boot.task.BootTaskProvider;
import app.core.feature.launch.check.ProcessHelper;
import app.boot.task2.AddNativeLoadPathTask;
import app.boot.task2.ApmTask;
import app.boot.task2.ClueTask;
import app.boot.task2.CommonAdInitTask;
import app.boot.task2.CoreInitTask;
import app.boot.task2.DarkModeTask;
import app.boot.task2.DebugModuleTask;
import app.boot.task2.DebugSettingsTask;
import app.boot.task2.DelayProjectTask;
import app.boot.task2.FlutterTask;
import app.boot.task2.HookTask;
import app.boot.task2.MainPageNavInitTask;
import app.boot.task2.MmkvInitTask;
import app.boot.task2.MotuCrashReporterInitTask;
import app.boot.task2.MTopAmdcInitTask;
import app.boot.task2.NavPreprocessorTask;
import app.boot.task2.NobelTask;
import app.boot.task2.OneServiceImplTask;
import app.boot.task2.PassportCoreTask;
import app.boot.task2.PassportTask;
import app.boot.task2.LormedorInitTask;
import app.boot.task2.RegisterActivityListenerTask;
import app.boot.task2.ServicesClassLoaderTask;
import app.boot.task2.StabilityHookTask;
import app.boot.task2.StartH5Task;
import app.boot.task2.ThreadBindTask;
import app.boot.task2.ThreadPoolTask;
import app.boot.task2.UiStartTask;
import app.boot.task2.UpdateCheckTask;
import app.boot.task2.YkTrackerTask;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootConfig;

public class MainBlockStrategy implements BootTaskProvider {

    @Override
    public final void addHardCodeTasks(BootGraphBuilder builder) {

        // These first three tasks and the thread bind task have no dependOn, so the builder gets
        // no order for them.
        builder.addTask(new StabilityHookTask().node);
        builder.addTask(new AddNativeLoadPathTask().node);
        builder.addTask(new ApmTask(ExecuteThread.UI).node);

        MmkvInitTask mmkvInitTask = new MmkvInitTask();
        builder.addTask(mmkvInitTask.node);

        //线程绑定
        builder.addTask(new ThreadBindTask(ExecuteThread.UI).node);

        // UI start runs on WORK here, while ChannelBlockBootProject runs it on UI; either way it
        // waits for MMKV.
        UiStartTask uiStartTask = new UiStartTask(ExecuteThread.WORK);
        builder.addTask(uiStartTask.node);
        builder.dependOn(mmkvInitTask.node);


        // Only the exact string "1" enables the hook; a null value fails equals and skips it, and
        // the hook then waits for UI start.
        if("1".equals(BootConfig.instance.getHookSp())) {
            builder.addTask(new HookTask().node);
            builder.dependOn(uiStartTask.node);
        }

        CoreInitTask coreInitTask  = new CoreInitTask();
        builder.addTask(coreInitTask.node);
        builder.dependOn(mmkvInitTask.node);

        OneServiceImplTask oneServiceImplTask=new OneServiceImplTask();
        builder.addTask(oneServiceImplTask.node);
        builder.dependOn(coreInitTask.node);

        builder.addTask(new CommonAdInitTask().node);
        // dependOn returns the builder, so chaining gives the ad task three prerequisites: core
        // init, service impl and MMKV.
        builder.dependOn(coreInitTask.node).dependOn(oneServiceImplTask.node).dependOn(mmkvInitTask.node);

        //bootNav
        builder.addTask(new NavPreprocessorTask().node);
        MTopAmdcInitTask mTopAmdcInitTask=new MTopAmdcInitTask();
        builder.addTask(mTopAmdcInitTask.node);
        builder.dependOn(coreInitTask.node);

        // Only the dependOn after NobelTask is given, so only the Nobel task is tied to MTop/AMDC
        // init; the class loader and tracker get no prerequisite.
        builder.addTask(new ServicesClassLoaderTask().node);
        builder.addTask(new YkTrackerTask().node);
        builder.addTask(new NobelTask().node);
        builder.dependOn(mTopAmdcInitTask.node);

        builder.addTask(new RegisterActivityListenerTask().node);
        builder.addTask(new ThreadPoolTask().node);
        builder.addTask(new DebugSettingsTask().node);

        builder.addTask(new StartH5Task().node);

        //process后续任务
        DelayProjectTask delayProjectTask = new DelayProjectTask();
        // Added with no prerequisite, so this task gets no order relative to the other blocking
        // tasks.
        builder.addTask(delayProjectTask.node);

        BootConfig bootConfig = BootConfig.instance;
        // Exactly one passport variant joins this graph, waiting on core init: the core part when
        // passport is delayed, because DelayStrategy then adds the full task, or the full task
        // otherwise.
        if (bootConfig.delayPassport()) {
            builder.addTask(new PassportCoreTask().node);
            builder.dependOn(coreInitTask.node);
        } else {
            PassportTask passportTask = new PassportTask();
            builder.addTask(passportTask.node);
            builder.dependOn(coreInitTask.node);
        }

        MainPageNavInitTask mainPageNavInitTask = new MainPageNavInitTask();
        builder.addTask(mainPageNavInitTask.node);
        builder.dependOn(coreInitTask.node);


        MotuCrashReporterInitTask motuCrashReporter = new MotuCrashReporterInitTask();
        builder.addTask(motuCrashReporter.node);
        builder.dependOn(coreInitTask.node);


        //黑暗模式
        DarkModeTask darkModeTask = new DarkModeTask();
        builder.addTask(darkModeTask.node);
        // Dark mode waits for both the service impl and UI start.
        builder.dependOn(oneServiceImplTask.node).dependOn(uiStartTask.node);


        ClueTask clueTask = new ClueTask();
        builder.addTask(clueTask.node);
        builder.dependOn(uiStartTask.node);


        UpdateCheckTask updateCheckTask = new UpdateCheckTask();
        builder.addTask(updateCheckTask.node);
        builder.dependOn(coreInitTask.node);


        // The debug module is added only in debug builds and with no prerequisite.
        if (BootFlags.debug) {
            DebugModuleTask debugModuleTask = new DebugModuleTask();
            builder.addTask(debugModuleTask.node);
        }


        Uri uri = ProcessHelper.getLaunchUri();
        if (uri != null && "youku".equals(uri.getScheme()) && uri.getHost() != null && uri.getHost().contains("flutter")) {
            FlutterTask flutterTask = new FlutterTask(ExecuteThread.UI);
            builder.addTask(flutterTask.node);
        }

        // This is the same singleton as bootConfig above, read again under another name.
        BootConfig config = BootConfig.instance;
        // Lormedor init runs here only when lormedorInBlock is set. UnblockStrategy adds TbapmInitTask
        // only when it is not set.
        if (config.lormedorInBlock()) {
            LormedorInitTask lormedorInitTask = new LormedorInitTask();
            builder.addTask(lormedorInitTask.node);
            builder.dependOn(coreInitTask.node);
        }

    }

    /**
     * Left empty; the blocking graph relies only on the hard-coded tasks.
     */
    @Override
    public void customTasks(BootGraphBuilder builder) {

    }

}
