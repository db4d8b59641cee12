package app.danmaku.ui;

import com.youku.danmakunew.ui.HighlightToastView;

/** Closes a shown highlight toast (posted with a delay after it is shown). */
public class HighlightToastDismissTask implements Runnable {
    public final HighlightToastView toastView;

    public HighlightToastDismissTask(HighlightToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    public void run() {
        if (toastView != null && toastView.popupWindow != null && toastView.popupWindow.isShowing()) {
            try {
                toastView.popupWindow.dismiss();
            } catch (Exception e) {
                // The window's activity is already gone.
            }
        }
    }
}
