/*
 * Builds a reduced boot graph: MMKV init is always added, and in browse mode nothing else.
 * Otherwise a UI start task and core init both wait for MMKV, and the service impl, class loader,
 * ACCS TLog and passport tasks each wait for core init.
 */
package boot.project;

import app.boot.task.BootGraph;
import app.boot.task.BootGraphBuilder;
import app.boot.task.BootListener;
import app.boot.task2.CoreInitTask;
import app.boot.task2.MmkvInitTask;
import app.boot.task2.OneServiceImplTask;
import app.boot.task2.PassportTask;
import app.boot.task2.SafemodeTask;
import app.boot.task2.ServicesClassLoaderTask;
import app.boot.task2.UiStartTask;
import app.context.AppContext;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.android.alpha.ExecuteThread;
import com.youku.phone.boot.task.AccsTLogTask;

import java.util.ArrayList;

public final class ChannelBlockBootProject extends BootGraph {

    public ChannelBlockBootProject(BootListener listener) {
        // Passes an empty process name and a new empty list, where the unblocking projects pass
        // null for the list.
        super(true, "ChannelBlockBootProject", "", new ArrayList<String>(), listener);
    }

    @Override
    public void configure(BootGraphBuilder builder) {

        MmkvInitTask mmkvInitTask = new MmkvInitTask();
        builder.addTask(mmkvInitTask.node);

        // This early return leaves MMKV init as the graph's only task when browse mode is on.
        if(ServiceFacade.isBrowseMode(AppContext.getAppContext())) {
            return;
        }

        UiStartTask uiStartTask = new UiStartTask(ExecuteThread.UI);
        builder.addTask(uiStartTask.node);
        builder.dependOn(mmkvInitTask.node);


        CoreInitTask coreInitTask  = new CoreInitTask();
        builder.addTask(coreInitTask.node);
        builder.dependOn(mmkvInitTask.node);
        // Each dependOn follows the addTask it constrains, so the service impl task waits for core
        // init.
        builder.addTask(new OneServiceImplTask().node);
        builder.dependOn(coreInitTask.node);

        // No dependOn follows safe mode, so nothing here orders it after another task.
        builder.addTask(new SafemodeTask().node);

        builder.addTask(new ServicesClassLoaderTask().node);
        builder.dependOn(coreInitTask.node);

        builder.addTask(new AccsTLogTask().node);
        builder.dependOn(coreInitTask.node);

        builder.addTask(new PassportTask().node);
        builder.dependOn(coreInitTask.node);
    }
}
