package app.tv.common.ui.popup.task;

/**
 * What the user picked in a popup list: the index of the chosen row, or -1 when the popup closed
 * without a choice.
 */
public class TaskResult {

    public int index = -1;

    public static TaskResult obtain() {
        return new TaskResult();
    }

    /** A row was chosen. */
    public boolean isValid() {
        return index >= 0;
    }
}
