package app.update.callback;

/**
 * The app download the system updater runs for an update, handed to each download listener event.
 */
public class DownloadTaskInfo {
}
