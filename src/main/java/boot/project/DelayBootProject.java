/*
 * Configures the non-blocking delay graph by filling the builder from the strategy factory's
 * hard-code provider. With StrategyFactory, that provider is DelayStrategy.
 */
package boot.project;

import app.boot.task.BootGraph;
import app.boot.task.BootGraphBuilder;
import app.boot.task.BootListener;
import app.boot.task.BootTaskProvider;

import com.youku.phone.boot.project.strategy.MainProjectStrategyManager;

public final class DelayBootProject extends BootGraph {

    public DelayBootProject(String processName,BootListener listener) {
        super(false, "DelayProject",processName, null, listener);
    }

    @Override
    public void configure(BootGraphBuilder builder) {
        // Runs addHardCodeTasks before customTasks on the same builder, so custom tasks see the
        // hard-coded ones already added.
        BootTaskProvider bootTasks = MainProjectStrategyManager.instance.getProjectStrategyFactory().getHardCodeTasks();
        bootTasks.addHardCodeTasks(builder);
        bootTasks.customTasks(builder);
    }

}
