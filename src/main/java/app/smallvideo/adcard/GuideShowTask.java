/*
 * Runnable that the guide presenter posts near the end of playback to show its card with the end
 * layout.
 */
package app.smallvideo.adcard;

public class GuideShowTask implements Runnable {

    public final InteractiveGuidePresenter2 host;

    public GuideShowTask(InteractiveGuidePresenter2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.cardView == null) {
            return;
        }
        host.cardView.show();
        host.cardView.showEnd();
    }
}
