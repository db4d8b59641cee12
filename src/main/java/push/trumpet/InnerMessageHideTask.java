/*
 * Posted with a delay when the banner is shown; running it starts an animated hide without swipe
 * tracking, which does nothing once the banner is already hidden.
 */
package push.trumpet;

public class InnerMessageHideTask implements Runnable {
    public final InnerMessageController controller;

    public InnerMessageHideTask(InnerMessageController innerMessageController) {
        this.controller = innerMessageController;
    }

    @Override
    public void run() {
        this.controller.dismiss(false, true);
    }
}
