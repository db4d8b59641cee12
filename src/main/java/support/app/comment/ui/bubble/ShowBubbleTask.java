package support.app.comment.ui.bubble;

import android.view.View;

/**
 * Shows a praise bubble below its anchor once posted: offsets are {x, y, gravity}, as
 * PopupWindow.showAsDropDown takes them. Nothing is shown when the anchor has left the window or
 * the bubble is already up.
 */
public class ShowBubbleTask implements Runnable {
    public final PraiseBubblePopup popup;
    public final View anchor;
    public final int[] offsets;

    public ShowBubbleTask(PraiseBubblePopup popup, View anchor, int[] offsets) {
        this.popup = popup;
        this.anchor = anchor;
        this.offsets = offsets;
    }

    @Override
    public void run() {
        if (popup == null || anchor == null || popup.isShowing() || anchor.getWindowToken() == null) {
            return;
        }
        popup.showAt(anchor, offsets[0], offsets[1], offsets[2]);
    }
}
