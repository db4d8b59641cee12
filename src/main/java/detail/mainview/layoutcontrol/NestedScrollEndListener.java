package detail.mainview.layoutcontrol;

/**
 * When the head panel has scrolled, the views below it get their margins again and the player's
 * side decorations (css images) come back.
 */
public class NestedScrollEndListener implements Runnable {
    public final DetailMainViewController controller;

    public NestedScrollEndListener(DetailMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.updateLayoutMargins();
        controller.updateContentSurveyHolder();
        controller.showCssImages();
    }
}
