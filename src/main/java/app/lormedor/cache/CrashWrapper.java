/*
 * Empty class; SchedulerInitializer passes an instance to CrashInstance.setWrapper.
 */
package app.lormedor.cache;

public class CrashWrapper {
}
