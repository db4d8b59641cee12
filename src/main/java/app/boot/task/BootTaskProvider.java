/*
 * Adds tasks to a boot graph builder, either custom or hard-coded ones.
 */
package app.boot.task;

public interface BootTaskProvider {
    void customTasks(BootGraphBuilder builder);

    void addHardCodeTasks(BootGraphBuilder builder);
}
