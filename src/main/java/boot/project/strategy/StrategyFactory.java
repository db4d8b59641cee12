/*
 * Maps each provider slot to a strategy: hard-code to DelayStrategy, custom to UnblockStrategy,
 * and debug to MainBlockStrategy. Each call returns a new instance.
 */
package boot.project.strategy;

import app.boot.task.BootProviderFactory;
import app.boot.task.BootTaskProvider;

public class StrategyFactory implements BootProviderFactory {

  @Override
  public BootTaskProvider getHardCodeTasks() {
    return new DelayStrategy();
  }

  @Override
  public BootTaskProvider getCustomTasks() {
    return new UnblockStrategy();
  }

  @Override
  public BootTaskProvider getDebugTasks() {
    return new MainBlockStrategy();
  }

}
