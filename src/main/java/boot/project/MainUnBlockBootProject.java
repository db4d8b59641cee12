/*
 * Configures the non-blocking main graph from the factory's custom provider, which is
 * UnblockStrategy under StrategyFactory. It adds the hard-coded tasks, then the custom ones.
 */
package boot.project;

import app.boot.task.BootGraph;
import app.boot.task.BootGraphBuilder;
import app.boot.task.BootListener;
import app.boot.task.BootTaskProvider;

import com.youku.phone.boot.project.strategy.MainProjectStrategyManager;

public final class MainUnBlockBootProject extends BootGraph {

    public MainUnBlockBootProject(String processName,BootListener listener) {
        // Mirrors DelayBootProject's arguments: not blocking and a null list, differing only in
        // the graph name.
        super(false, "MainUnBlockBootProject", processName, null, listener);
    }

    @Override
    public void configure(BootGraphBuilder builder) {
        BootTaskProvider mainTask = MainProjectStrategyManager.instance.getProjectStrategyFactory().getCustomTasks();
        mainTask.addHardCodeTasks(builder);
        mainTask.customTasks(builder);
    }


}
