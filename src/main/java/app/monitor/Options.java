package app.monitor;

/**
 * Settings an AppMonitorReporter is made with; the shared reporter is made without any (null).
 */
public class Options {
}
