/*
 * Supplies three task providers: hard-coded, custom and debug.
 */
package app.boot.task;

public interface BootProviderFactory {
    BootTaskProvider getHardCodeTasks();
    BootTaskProvider getCustomTasks();
    BootTaskProvider getDebugTasks();
}
