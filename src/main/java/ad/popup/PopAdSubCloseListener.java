/*
 * Closes the sub ad when its close button is tapped: it hides the sub container, logs a manual
 * close with source "2" and notifies the callback.
 */
package ad.popup;

import android.view.View;

public class PopAdSubCloseListener implements View.OnClickListener {
    public final PopAdController popAd;

    public PopAdSubCloseListener(PopAdController popAd) {
        super();
        this.popAd = popAd;
    }

    @Override
    public void onClick(View view) {
        this.popAd.subContainer.setVisibility(View.GONE);
        this.popAd.trackEvent("manual_close", "2");
        this.popAd.listener.onClose();
    }

}
