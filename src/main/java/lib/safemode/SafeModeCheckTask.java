package lib.safemode;

/**
 * Runs when a watched launch has lived for the check delay and marks it stable.
 */
public class SafeModeCheckTask implements Runnable {
    public final SafeModeController controller;

    public SafeModeCheckTask(SafeModeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.onLaunchStable();
    }
}
