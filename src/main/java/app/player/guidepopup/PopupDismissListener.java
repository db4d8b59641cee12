/*
 * Click listener that dismisses the GuideTipsPopup it was created with; the bubble fades out
 * first.
 */
package app.player.guidepopup;

import android.view.View;

public class PopupDismissListener implements View.OnClickListener{
    public final GuideTipsPopup popup;

    public PopupDismissListener(GuideTipsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
