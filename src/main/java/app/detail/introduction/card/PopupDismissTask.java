/*
 * Closes the host's shared popup window when run. It does nothing if the popup was never built or
 * is already hidden, and the tip click listener posts it with a delay.
 */
package app.detail.introduction.card;

public class PopupDismissTask implements Runnable {
    public final IntroductionContext host;

    public PopupDismissTask(IntroductionContext host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.popupWindow != null && host.popupWindow.isShowing()) {
            host.popupWindow.dismiss();
        }
    }
}
