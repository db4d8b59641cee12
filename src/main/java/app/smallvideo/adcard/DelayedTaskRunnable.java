/*
 * Runs after a delay: prepares the controller's task for the given account and tab, then schedules
 * it again after imgHeight seconds.
 */
package app.smallvideo.adcard;

public class DelayedTaskRunnable implements Runnable {

    public final TaskController controller;
    public final String account;
    public final String personalTab;
    public final int imgHeight;

    public DelayedTaskRunnable(TaskController controller, String account, String personalTab, int height) {
        this.controller = controller;
        this.account = account;
        this.personalTab = personalTab;
        this.imgHeight = height;
    }

    @Override
    public void run() {
        TaskController.prepareTask(controller, account, personalTab);
        int height = imgHeight;
        // Non-positive values fall back to 3, so 0 gives a 3000 ms delay and 5 gives 5000 ms.
        if (height <= 0) {
            height = 3;
        }
        TaskController.scheduleTask(controller, height * 1000L);
    }
}
