package detail.mainview.layoutcontrol;

/**
 * While the head panel scrolls, the player's side decorations (css images) are hidden.
 */
public class NestedScrollStartListener implements Runnable {
    public final DetailMainViewController controller;

    public NestedScrollStartListener(DetailMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hideCssImages();
    }
}
