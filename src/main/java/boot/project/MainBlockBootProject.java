/*
 * Configures the blocking main graph from the factory's debug provider, which is MainBlockStrategy
 * under StrategyFactory. The provider's hard-coded tasks are added first, then its custom tasks.
 */
package boot.project;

import app.boot.task.BootGraph;
import app.boot.task.BootGraphBuilder;
import app.boot.task.BootListener;
import app.boot.task.BootTaskProvider;

import com.youku.phone.boot.project.strategy.MainProjectStrategyManager;

import java.util.ArrayList;

public final class MainBlockBootProject extends BootGraph {

    public MainBlockBootProject(String processName, BootListener listener) {
        // Blocks, like ChannelBlockBootProject, but carries the real process name instead of an
        // empty one.
        super(true,"MainBlockBootProject", processName, new ArrayList<String>(), listener);
    }

    @Override
    public void configure(BootGraphBuilder builder) {
        BootTaskProvider mainTask = MainProjectStrategyManager.instance.getProjectStrategyFactory().getDebugTasks();
        mainTask.addHardCodeTasks(builder);
        mainTask.customTasks(builder);
    }

}
