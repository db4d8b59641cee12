/*
 * Empty listener type; BootGraph casts a non-null one to the boot manager's default listener.
 */
package app.boot.task;

public interface BootListener {
}
