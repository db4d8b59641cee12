package app.download.task;

/**
 * A download as the listeners of an ad card see it; the card's listener reacts to the callbacks
 * only and reads nothing from the task.
 */
public class DownloadTask {
}
