/*
 * Runnable that passes a stored text to the presenter's top view when it runs (VipPayInfoCallback
 * posts it to the UI thread); if the view is null at that moment, nothing happens.
 */
package app.player.overlay2;

public class BubbleTextRunnable implements Runnable {
    public final FullScreenTopPresenter layer;
    public final String text;

    public BubbleTextRunnable(FullScreenTopPresenter fullScreenTopPresenter, String str) {
        this.layer = fullScreenTopPresenter;
        this.text = str;
    }

    @Override
    public void run() {
        FullScreenPlayerTopView topView = this.layer.topView;
        if (topView != null) {
            topView.setZalvaVoText(this.text);
        }
    }
}
