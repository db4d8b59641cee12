/*
 * Runs when the countdown completes: it reports onDismiss with type 2, unlike the close button's
 * type 1, and then finishes the activity.
 */
package ads.vb.popup;

import com.youku.xadsdk.vb.AdPopActivity;

import app.main.ad.boot.dialog.ui.CountdownTimer.AdLoadListener;

public class AdPopFinishListener implements AdLoadListener {
    public final AdPopActivity activity;

    public AdPopFinishListener(final AdPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (activity.popListener != null) {
            activity.popListener.onDismiss(2);
        }
        activity.finish();
    }

}
