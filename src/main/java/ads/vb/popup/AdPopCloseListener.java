/*
 * Handles the close button by reporting onDismiss with type 1 to the activity's listener, if one
 * is set. It then finishes the activity whether or not a listener exists.
 */
package ads.vb.popup;

import android.view.View;

import com.youku.xadsdk.vb.AdPopActivity;

public class AdPopCloseListener implements View.OnClickListener {
    public final AdPopActivity activity;

    public AdPopCloseListener(final AdPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdPopState.AdPopListener listener = activity.popListener;
        if (listener != null) {
            listener.onDismiss(1);
        }
        activity.finish();
    }
}
