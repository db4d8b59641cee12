/*
 * Runnable that closes the manager's tips bubble if it is still showing. The popup is read when
 * the task runs, so the task acts on whichever TipsPopup the manager holds then; failures are
 * printed, not thrown.
 */
package app.channel.favor;

import android.widget.PopupWindow;

/** 气泡消失
 */
public class TipsDismissTask implements Runnable {

    public final FavorGuideManager favorManager;

    public TipsDismissTask(FavorGuideManager favorManager) {
        this.favorManager = favorManager;
    }

    @Override
    public void run() {
        try {
            final PopupWindow tipsPopup = favorManager.tipsPopup;
            if (tipsPopup != null && tipsPopup.isShowing()) {
                favorManager.tipsPopup.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
