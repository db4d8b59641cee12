/*
 * Supplies the delayed boot tasks as a flat set. No dependOn calls are made, so the builder gets
 * no ordering between them. Passport init joins this set only when the delayPassport flag is on.
 */
package boot.project.strategy;

import app.boot.task.BootGraphBuilder;
import app.boot.task.BootTaskProvider;
import app.boot.task2.BackgroundTask;
import app.boot.task2.ConfigCenterTask;
import app.boot.task2.FontInitTask;
import app.boot.task2.FreeFlowTask;
import app.boot.task2.NetworkInitTask;
import app.boot.task2.PassportTask;
import app.boot.task2.PreloadClassTask;
import app.boot.task2.ServiceBindTask;
import app.boot.task2.SharedPrefTask;
import app.boot.task2.SimpleInitTask;
import app.boot.task2.SkinInitTask;
import app.boot.task2.WebViewInitTask;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.BootConfig;

public class DelayStrategy implements BootTaskProvider {

    @Override
    public final void addHardCodeTasks(BootGraphBuilder builder) {
        // 延迟 passport 时，在此作为普通 task 初始化
        if (BootConfig.instance.delayPassport()) {
            // With delayPassport on, MainBlockStrategy adds only PassportCoreTask, so the full
            // PassportTask is created here instead.
            PassportTask passportTask = new PassportTask();
            builder.addTask(passportTask.node);
        }
        // The four tasks given SIMPLE_WORK pick their thread explicitly, while the no-argument
        // tasks below keep their constructors' own defaults.
        SimpleInitTask simpleInitTask = new SimpleInitTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(simpleInitTask.node);

        ConfigCenterTask configCenterTask = new ConfigCenterTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(configCenterTask.node);

        NetworkInitTask networkInitTask = new NetworkInitTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(networkInitTask.node);

        SharedPrefTask sharedPrefTask = new SharedPrefTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(sharedPrefTask.node);

        WebViewInitTask webViewInitTask = new WebViewInitTask();
        builder.addTask(webViewInitTask.node);

        FreeFlowTask freeFlowTask = new FreeFlowTask();
        builder.addTask(freeFlowTask.node);

        SkinInitTask skinInitTask = new SkinInitTask();
        builder.addTask(skinInitTask.node);

        PreloadClassTask preloadClassTask = new PreloadClassTask();
        builder.addTask(preloadClassTask.node);

        FontInitTask fontInitTask = new FontInitTask();
        builder.addTask(fontInitTask.node);

        ServiceBindTask serviceBindTask = new ServiceBindTask(ExecuteThread.SIMPLE_WORK);
        builder.addTask(serviceBindTask.node);

        // Background task is the last one added, still with no prerequisite declared.
        BackgroundTask backgroundTask = new BackgroundTask();
        builder.addTask(backgroundTask.node);

    }

    /**
     * Left empty, so the delay graph holds only the hard-coded tasks above.
     */
    @Override
    public void customTasks(BootGraphBuilder builder) {

    }

}
