package app.core.preload;

/**
 * The arguments of one queued preload request (a preload manager's work item).
 */
public interface PreloadTaskItem {
}
